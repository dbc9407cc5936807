/*
 * Lets the user long-press a grid cell and drag a floating copy of it to reorder the items of a
 * MarketSortAdapter. A touch-down records the press point and installs a long-click listener that
 * holds that event. The long click snapshots the pressed cell into a bitmap, shows it in a
 * WindowManager overlay and hides the real cell. Move events reposition the overlay and, while no
 * shift animation is running, slide the cells between the origin and the target; when the last of
 * those animations ends, the adapter swaps the two positions. Up or cancel removes the overlay,
 * records the drop cell and refreshes the adapter.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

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
import android.widget.GridView;
import android.widget.ImageView;

import gnnt.MEBS.QuotationF.zhyh.adapter.MarketSortAdapter;

public class DragGridView extends GridView {
    /**
     * Holds the toString of the animation on the cell that reaches the drop position, so that only
     * the end of that animation triggers the adapter exchange.
     */
    private String LastAnimationID;
    private int dropPosition;
    public int downX;
    public int downY;
    /**
     * Offset of the touch point inside the pressed cell. It is subtracted from raw screen
     * coordinates so the overlay keeps the finger on the same spot of the copied cell.
     */
    private int win_view_x;
    private int win_view_y;
    public int windowX;
    public int windowY;
    /**
     * The floating image shown during a drag. It is non-null only between startDrag and stopDrag,
     * and onTouchEvent treats a non-null value as a sign that a drag is active.
     */
    private View dragImageView = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Adapter position of the dragged item. It starts at the long-pressed position and is moved to
     * the drop position after each completed exchange.
     */
    public int dragPosition;
    private int holdPosition;
    /**
     * Position the adapter currently treats as the dragged item's place; it is passed to exchange
     * together with dropPosition.
     */
    private int startPosition;
    /**
     * True from the start of a shift animation until the last one ends. While it is true, move
     * events only update the overlay, so shifts never overlap.
     */
    private boolean isMoving = false;
    private Vibrator mVibrator;
    int dragOffsetY;
    int dragOffsetX;
    /**
     * The overlay is drawn at this multiple of the snapshot size, so a 100 by 50 pixel cell floats
     * as 120 by 60.
     */
    private double dragScale = 1.2;
    //行情排序是否能够拖拽标志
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

    /**
     * The literal "vibrator" names the same service as Context.VIBRATOR_SERVICE; it gives the
     * short buzz when a drag starts.
     */
    public void init(Context context) {
        this.mVibrator = ((Vibrator) context.getSystemService("vibrator"));
    }

    /**
     * On each touch-down, stores the point in both the down and window fields and re-registers the
     * long-click listener with this event. It always leaves the intercept decision to GridView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                windowX = (int) ev.getX();
                windowY = (int) ev.getY();
                // The listener keeps this MotionEvent, and onItemLongClick later reads the press
                // coordinates from it.
                setOnItemClickListener(ev);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Drag handling runs only while an overlay exists and a position is set. In every case the
     * event then goes on to GridView, so scrolling and item clicks still work.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        performClick();
        if ((this.dragImageView != null) && (this.dragPosition != -1)) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    windowX = (int) ev.getX();
                    downY = (int) ev.getY();
                    windowY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Up and cancel end the drag the same way. The overlay is removed first, then the
                // drop cell is computed and the adapter refreshed. Finally parents may intercept
                // again, undoing the request made when the drag started.
                case MotionEvent.ACTION_UP:
                    stopDrag();
                    onDrop(x, y);
                    this.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The overlay follows raw screen coordinates, while OnMove uses grid-local
                    // coordinates to find the cell under the finger.
                    onDrag(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                    // Skipped while shift animations run; the first move after the final animation
                    // ends resumes shifting.
                    if (!isMoving) {
                        OnMove(x, y);
                    }
                    this.pointToPosition(x, y);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Places the overlay so the offset recorded at the long click stays under the finger. A raw
     * touch at (400, 900) with an offset of (30, 20) puts the overlay's top-left at (370, 880).
     * The overlay is also drawn at 60 percent opacity.
     */
    private void onDrag(int x, int y, int rawX, int rawY) {
        if (this.dragImageView != null) {
            this.windowParams.alpha = 0.6F;
            this.windowParams.x = (rawX - win_view_x);
            this.windowParams.y = (rawY - win_view_y);
            this.windowManager.updateViewLayout(this.dragImageView, this.windowParams);
        }
    }

    /**
     * Records the cell under the release point, which is INVALID_POSITION when the point falls
     * between cells, then asks the adapter to redraw. The cast requires the adapter to be a
     * MarketSortAdapter.
     */
    private void onDrop(int x, int y) {
        this.dropPosition = this.pointToPosition(x, y);
        MarketSortAdapter sortAdapter = (MarketSortAdapter) getAdapter();
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the item long-click listener with one that starts a drag from the given down event;
     * it is called on each touch-down.
     */
    public void setOnItemClickListener(final MotionEvent ev) {
        this.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With dragging disabled, the long click is not consumed.
                if (!canDrag) {
                    return false;
                }
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                DragGridView.this.startPosition = position;
                DragGridView.this.dragPosition = position;
                if (DragGridView.this.dragPosition != -1) {
                    // getChildAt takes an index among visible children, so the adapter position is
                    // shifted by the first visible position.
                    ViewGroup dragView = (ViewGroup) DragGridView.this.getChildAt(DragGridView.this.dragPosition - DragGridView.this.getFirstVisiblePosition());
                    // Offset of the press inside the cell: a press at x 130 in a cell whose left
                    // edge is at 100 gives 30.
                    DragGridView.this.win_view_x = (DragGridView.this.windowX - dragView.getLeft());
                    DragGridView.this.win_view_y = (DragGridView.this.windowY - dragView.getTop());
                    DragGridView.this.dragOffsetX = ((int) (ev.getRawX() - x));
                    DragGridView.this.dragOffsetY = ((int) (ev.getRawY() - y));
                    // Drops any stale cache and turns caching on so getDrawingCache renders the
                    // cell's current look; the bitmap made from it becomes the overlay image.
                    dragView.destroyDrawingCache();
                    dragView.setDrawingCacheEnabled(true);
                    Bitmap dragBitmap = Bitmap.createBitmap(dragView.getDrawingCache());
                    DragGridView.this.mVibrator.vibrate(50L);
                    DragGridView.this.startDrag(dragBitmap, (int) ev.getRawX(), (int) ev.getRawY());
                    DragGridView.this.hideDropItem();
                    // The real cell is hidden so that only the floating copy shows while dragging.
                    dragView.setVisibility(View.INVISIBLE);
                    DragGridView.this.isMoving = false;
                    // Stops parents from intercepting the rest of the gesture so that move events
                    // keep reaching this grid. The request is released again on up or cancel.
                    DragGridView.this.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Removes any previous overlay before adding a new one, so at most one floating view exists.
     * The overlay is positioned from the top-left of the screen and cannot take focus or touches,
     * so events still reach the grid. It is translucent and has no window animation.
     */
    public void startDrag(Bitmap dragBitmap, int x, int y) {
        stopDrag();
        this.windowParams = new WindowManager.LayoutParams();
        this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.windowParams.x = (x - this.win_view_x);
        this.windowParams.y = (y - this.win_view_y);
        this.windowParams.width = ((int) (this.dragScale * dragBitmap.getWidth()));
        this.windowParams.height = ((int) (this.dragScale * dragBitmap.getHeight()));
        this.windowParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        this.windowParams.format = PixelFormat.TRANSLUCENT;
        this.windowParams.windowAnimations = 0;
        ImageView imageView = new ImageView(this.getContext());
        imageView.setImageBitmap(dragBitmap);
        // The manager is kept so stopDrag removes the view from the same manager it was added to.
        this.windowManager = ((WindowManager) this.getContext().getSystemService("window"));
        this.windowManager.addView(imageView, this.windowParams);
        this.dragImageView = imageView;
    }

    /**
     * Does nothing when no overlay is shown, so every path that ends a drag can call it.
     */
    private void stopDrag() {
        if (this.dragImageView != null) {
            this.windowManager.removeView(this.dragImageView);
            this.dragImageView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopDrag();
        super.onDetachedFromWindow();
    }

    /**
     * Measures with an AT_MOST bound of Integer.MAX_VALUE shifted right by two, the largest size
     * that fits a MeasureSpec. As a result the grid reports the full height of all its rows
     * instead of a height limited by its parent.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Slides a view from its own place by the given pixel deltas over 300 ms and keeps it at the
     * end point, because the cells are not laid out again until the adapter changes.
     */
    public Animation getMoveAnimation(float toXValue, float toYValue) {
        TranslateAnimation animation = new TranslateAnimation(0.0F, toXValue, 0.0F, toYValue);
        animation.setFillAfter(true);
        animation.setDuration(300L);
        return animation;
    }

    /**
     * Shifts every cell between the dragged item and the cell under the finger one slot toward the
     * origin, each with a slide animation. For example, dragging from 2 to 5 gives an offset of 3:
     * cells 5, 4 and 3 slide to the places of 4, 3 and 2. Nothing happens when the finger is off
     * every cell or over the dragged item itself.
     */
    public void OnMove(int x, int y) {
        int position = this.pointToPosition(x, y);
        if ((position == AdapterView.INVALID_POSITION) ||
                (position == this.dragPosition)) {
            return;
        }
        this.dropPosition = position;
        // Shifts are always measured from startPosition.
        if (this.dragPosition != this.startPosition) {
            this.dragPosition = this.startPosition;
        }
        int dragOffset;
        if (this.dragPosition != this.startPosition && this.dragPosition == this.dropPosition) {
            dragOffset = 0;
        } else {
            // A positive offset means the drop cell is after the origin, a negative one means it
            // is before.
            dragOffset = this.dropPosition - this.dragPosition;
        }
        if (dragOffset == 0) {
            return;
        }
        int absDragOffset = Math.abs(dragOffset);
        if (position != this.dragPosition) {
            ViewGroup dragViewGroup = (ViewGroup) this.getChildAt(this.dragPosition);
            dragViewGroup.setVisibility(View.INVISIBLE);
            for (int i = 0; i < absDragOffset; i++) {
                ViewGroup visibleViewGroup = null;
                float animXValue = 0;
                float animYValue = 0;
                // Moving forward, cell dropPosition - i slides onto the place of the cell just
                // before it. Moving backward, cell dropPosition + i slides onto the place of the
                // cell just after it.
                if (dragOffset > 0) {
                    this.holdPosition = (this.dragPosition + i + 1);
                    View transStartView = this.getChildAt(this.dropPosition - i);
                    View transEndView = this.getChildAt(this.dropPosition - i - 1);
                    animXValue = transEndView.getLeft() - transStartView.getLeft();
                    animYValue = transEndView.getTop() - transStartView.getTop();
                    visibleViewGroup = (ViewGroup) this.getChildAt(this.dropPosition - i);
                } else {
                    this.holdPosition = (this.dragPosition - i - 1);

                    View transStartView = this.getChildAt(this.dropPosition + i);
                    View transEndView = this.getChildAt(this.dropPosition + i + 1);
                    animXValue = transEndView.getLeft() - transStartView.getLeft();
                    animYValue = transEndView.getTop() - transStartView.getTop();
                    visibleViewGroup = (ViewGroup) this.getChildAt(this.dropPosition + i);
                }
                Animation animation = this.getMoveAnimation(animXValue, animYValue);
                visibleViewGroup.startAnimation(animation);
                // holdPosition reaches dropPosition only on the last pass of the loop. That
                // animation is remembered so the end callback can tell it apart from the others.
                if (this.holdPosition == this.dropPosition) {
                    this.LastAnimationID = animation.toString();
                }
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isMoving = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only the last animation commits the move. The adapter swaps the items at
                        // the start and drop positions, and both positions move to the drop cell
                        // so the next shift starts there. Clearing isMoving lets OnMove run again.
                        if (animation.toString().equalsIgnoreCase(LastAnimationID)) {
                            MarketSortAdapter sortAdapter = (MarketSortAdapter) getAdapter();
                            sortAdapter.exchange(startPosition, dropPosition);
                            startPosition = dropPosition;
                            dragPosition = dropPosition;
                            isMoving = false;
                        }
                    }
                });
            }
        }
    }

    private void hideDropItem() {
    }

    /**
     * With false, long presses no longer start a drag; a drag already under way is not affected.
     */
    public void setCanDrag(boolean isCanDrag) {
        this.canDrag = isCanDrag;
    }
}
