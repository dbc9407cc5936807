/*
 * GridView whose items can be reordered by long-press dragging. A press records its coordinates
 * and installs a long-click listener bound to that press. The long click snapshots the item into a
 * bitmap, shows it enlarged in a floating window, hides the original and keeps parents from taking
 * the gesture. Move events reposition the floating window. When the finger is over another item
 * and no shift is running, the items in between slide one slot with TranslateAnimations. When the
 * animation marked as last ends, the adapter's exchange is called and the positions advance.
 * Release removes the window and refreshes the adapter.
 */
package gnnt.MEBS.DragGridView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGridView extends GridView {
	/**
	 * Floating view in the WindowManager while a drag is in progress; being non-null is what makes
	 * onTouchEvent run the drag handling.
	 */
	private View dragImageView = null;

	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null;
	private Vibrator mVibrator;
	public int dragPosition;
	private int dropPosition;
	private int startPosition;
	/**
	 * Slot each shifted item moves into during OnMove; the animation whose slot equals
	 * dropPosition is recorded as the last one.
	 */
	private int holdPosition;
	int dragOffsetX;
	int dragOffsetY;
	private boolean isMoving = false;
	/**
	 * Touch offset inside the dragged item, subtracted from raw coordinates so the finger keeps
	 * its spot on the image. For example, an item with left 100 pressed at x 130 gives 30, so a
	 * raw x of 500 places the window at 470.
	 */
	private int win_view_x;
	private int win_view_y;
	public int windowX;
	public int windowY;
	public int downX;
	public int downY;
	private double dragScale = 1.2D;
	/**
	 * toString value of the animation whose end triggers the adapter exchange.
	 */
	private String LastAnimationID;
	private boolean canDrag = true;

	public DragGridView(Context context) {
		super(context);
		init(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		this.mVibrator = ((Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE));
	}

	/**
	 * Each press stores its coordinates and installs a fresh long-click listener capturing this
	 * event, so a later long click uses this press's position.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.downX = ((int) ev.getX());
			this.downY = ((int) ev.getY());
			this.windowX = ((int) ev.getX());
			this.windowY = ((int) ev.getY());
			setOnItemClickListener(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public boolean performClick() {
		return super.performClick();
	}

	public boolean onTouchEvent(MotionEvent ev) {
		performClick();
		// Drag handling applies only while a floating image exists; otherwise events go straight
		// to the normal GridView handling below.
		if ((this.dragImageView != null) && (this.dragPosition != -1)) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.downX = (int) ev.getX();
				this.windowX = (int) ev.getX();
				this.downY = (int) ev.getY();
				this.windowY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The floating window is removed before the drop is handled. Interception is then
				// handed back to parents, undoing the request made when the drag began.
				stopDrag();
				onDrop(x, y);
				requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_MOVE:
				onDrag(x, y, (int) ev.getRawX(), (int) ev.getRawY());
				// A new shift starts only when none is running: isMoving becomes true when an
				// animation starts and false when the last one ends.
				if (!this.isMoving) {
					OnMove(x, y);
				}
				pointToPosition(x, y);
			}
		}
		return super.onTouchEvent(ev);
	}

	private void onDrag(int x, int y, int rawx, int rawy) {
		if (this.dragImageView != null) {
			// The floating image is kept at 60% opacity and moved to follow the raw (screen)
			// finger position, minus the in-item touch offset.
			this.windowParams.alpha = 0.6F;
			this.windowParams.x = (rawx - this.win_view_x);
			this.windowParams.y = (rawy - this.win_view_y);
			this.windowManager.updateViewLayout(this.dragImageView,
					this.windowParams);
		}
	}

	private void onDrop(int x, int y) {
		this.dropPosition = pointToPosition(x, y);
		// The adapter must extend BaseDragAdapter, or this cast fails.
		BaseDragAdapter adapter = (BaseDragAdapter) getAdapter();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Despite its name, this replaces the long-click listener; the listener reads coordinates from
	 * the captured down event, not from the long click.
	 */
	public void setOnItemClickListener(final MotionEvent ev) {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!DragGridView.this.canDrag)
					return false;
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				DragGridView.this.startPosition = position;
				DragGridView.this.dragPosition = position;
				// The adapter position minus the first visible position gives the child index of
				// the pressed item.
				ViewGroup dragger = (ViewGroup) DragGridView.this
						.getChildAt(DragGridView.this.dragPosition
								- DragGridView.this.getFirstVisiblePosition());
				if (DragGridView.this.dragPosition != -1) {
					DragGridView.this.win_view_x = (DragGridView.this.windowX - dragger
							.getLeft());
					DragGridView.this.win_view_y = (DragGridView.this.windowY - dragger
							.getTop());
					// Raw minus local coordinates gives the grid's offset on screen.
					DragGridView.this.dragOffsetX = ((int) (ev.getRawX() - x));
					DragGridView.this.dragOffsetY = ((int) (ev.getRawY() - y));
					// The drawing cache is rebuilt and then copied, so the dragged bitmap does not
					// depend on the view's cache.
					dragger.destroyDrawingCache();
					dragger.setDrawingCacheEnabled(true);
					Bitmap bm = Bitmap.createBitmap(dragger.getDrawingCache());
					DragGridView.this.mVibrator.vibrate(50L);
					DragGridView.this.startDrag(bm, (int) ev.getRawX(),
							(int) ev.getRawY());
					DragGridView.this.hideDropItem();
					dragger.setVisibility(View.INVISIBLE);
					DragGridView.this.isMoving = false;
					// Stops parent views from intercepting the move and up events that follow.
					DragGridView.this.requestDisallowInterceptTouchEvent(true);
					return true;
				}
				return false;
			}
		});
	}

	public void startDrag(Bitmap bm, int x, int y) {
		// Any existing floating view is removed first, so only one drag window is shown.
		stopDrag();
		this.windowParams = new WindowManager.LayoutParams();
		this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		this.windowParams.x = (x - this.win_view_x);
		this.windowParams.y = (y - this.win_view_y);
		// The copy is shown at dragScale size; for example, a 200x150 bitmap becomes a 240x180
		// window.
		this.windowParams.width = ((int) (this.dragScale * bm.getWidth()));
		this.windowParams.height = ((int) (this.dragScale * bm.getHeight()));
		// Not touchable and not focusable, so touches keep reaching the grid beneath. Laid out in
		// screen coordinates to match the raw positions used for x and y.
		this.windowParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		this.windowParams.format = PixelFormat.TRANSLUCENT;
		this.windowParams.windowAnimations = 0;
		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(bm);
		this.windowManager = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE));
		this.windowManager.addView(iv, this.windowParams);
		this.dragImageView = iv;
	}

	private void stopDrag() {
		if (this.dragImageView != null) {
			this.windowManager.removeView(this.dragImageView);
			this.dragImageView = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the floating window on detach keeps it from staying on screen after the grid is
		// gone.
		stopDrag();
		super.onDetachedFromWindow();
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so 2^29-1 is a large size that still
		// fits. With AT_MOST, the grid measures all rows and takes its full content height.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public Animation getMoveAnimation(float toXDelta, float toYDelta) {
		TranslateAnimation move = new TranslateAnimation(0.0F, toXDelta, 0.0F,
				toYDelta);
		move.setFillAfter(true);
		// Each shift lasts 300 ms, and fillAfter keeps the item drawn at its moved spot until the
		// adapter refreshes.
		move.setDuration(300L);
		return move;
	}

	/**
	 * After the reset to startPosition, the count is simply dropPosition minus startPosition. For
	 * example, start 2 and drop 5 give 3: items 5, 4 and 3 slide toward 4, 3 and 2, with slots 3,
	 * 4 and 5. The third animation, on item 3, has slot 5 and is recorded as last. Start 5 and
	 * drop 2 give -3: items 2, 3 and 4 slide toward 3, 4 and 5.
	 */
	public void OnMove(int x, int y) {
		int tempPosition = pointToPosition(x, y);
		if (tempPosition == -1)
			return;
		if (tempPosition == this.dragPosition) {
			return;
		}
		this.dropPosition = tempPosition;
		if (this.dragPosition != this.startPosition)
			this.dragPosition = this.startPosition;
		int mMoveCount;
		if ((this.dragPosition == this.startPosition)
				|| (this.dragPosition != this.dropPosition))
			mMoveCount = this.dropPosition - this.dragPosition;
		else
			mMoveCount = 0;
		if (mMoveCount == 0)
			return;
		int moveCount = Math.abs(mMoveCount);

		if (tempPosition != this.dragPosition) {
			((ViewGroup) getChildAt(this.dragPosition))
					.setVisibility(View.INVISIBLE);
			for (int ii = 0; ii < moveCount; ii++) {
				int _position;
				float off_x;
				float off_y;
				if (mMoveCount > 0) {
					_position = this.dropPosition - ii;
					this.holdPosition = (this.dragPosition + ii + 1);
					View dragview_1 = getChildAt(_position);
					View dragview_2 = getChildAt(_position - 1);
					// The offset from this item to its neighbour toward the start position, so the
					// item slides into that neighbour's slot.
					off_x = dragview_2.getLeft() - dragview_1.getLeft();
					off_y = dragview_2.getTop() - dragview_1.getTop();
				} else {
					_position = this.dropPosition + ii;
					this.holdPosition = (this.dragPosition - ii - 1);
					View dragview_1 = getChildAt(_position);
					View dragview_2 = getChildAt(_position + 1);
					off_x = dragview_2.getLeft() - dragview_1.getLeft();
					off_y = dragview_2.getTop() - dragview_1.getTop();
				}
				ViewGroup dragger = (ViewGroup) getChildAt(_position);
				Animation mAnimation = getMoveAnimation(off_x, off_y);
				dragger.startAnimation(mAnimation);
				if (this.holdPosition == this.dropPosition) {
					this.LastAnimationID = mAnimation.toString();
				}
				mAnimation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						DragGridView.this.isMoving = true;
					}

					public void onAnimationRepeat(Animation animation) {
					}

					// Only the end of the animation marked last, matched by its toString value,
					// swaps the adapter data. It then makes the drop position the new start and
					// allows the next shift.
					public void onAnimationEnd(Animation animation) {
						if (animation.toString().equalsIgnoreCase(
								DragGridView.this.LastAnimationID)) {
							DragGridView.BaseDragAdapter adapter = (DragGridView.BaseDragAdapter) DragGridView.this
									.getAdapter();
							adapter.exchange(DragGridView.this.startPosition,
									DragGridView.this.dropPosition);
							DragGridView.this.startPosition = (DragGridView.this.dropPosition);
							DragGridView.this.dragPosition = (DragGridView.this.dropPosition);
							DragGridView.this.isMoving = false;
						}
					}
				});
			}
		}
	}

	/**
	 * When false, the long-click listener returns false and no drag begins.
	 */
	public void setCanDrag(boolean mcanDrag) {
		this.canDrag = mcanDrag;
	}

	private void hideDropItem() {
	}

	/**
	 * Adapters for this grid must extend this class; exchange receives the start and drop
	 * positions once a shift finishes.
	 */
	public static abstract class BaseDragAdapter extends BaseAdapter {
		public abstract void exchange(int startPosition, int endPosition);
	}
}
