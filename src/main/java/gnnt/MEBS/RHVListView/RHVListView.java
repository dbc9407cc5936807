/*
 * A ListView with a pull-down refresh header and a pull-up "more" footer, both built from
 * StatusView, whose rows scroll sideways in step with a separate column header. onScroll records
 * whether the list sits at its first or last item. onTouchEvent uses that record to track a
 * vertical pull, change padding and status, and on release call doRefresh or doMore, which hand
 * off to the listener. Inside the same touch handler, a GestureDetector classifies each gesture
 * once as horizontal or not. Horizontal drags scroll every visible row's R.id.head and mListHead
 * by the same offset. A long press expands a row's R.id.layout_other with content from the adapter
 * set by setItemLongClickAdapter.
 */
package gnnt.MEBS.RHVListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import gnnt.MEBS.gnntview.R;

/**
 * 封装了Head和ListView已经实现了相同列的共同滚动。横向滚动的RHVListView
 */
public class RHVListView extends ListView implements AbsListView.OnScrollListener {
	private static final int ITEM_FLAG_NONE = 0;
	private static final int ITEM_FLAG_FIRST = 1;
	private static final int ITEM_FLAG_LAST = -1;
	private int mOffset = 0;// 滚动的偏移位置
	private int itemFlag = ITEM_FLAG_LAST;// 当前显示的是第一行、最后一行还是中间
	/**
	 * True once downY holds the start point of the current pull. Only ACTION_UP resets it.
	 */
	private boolean isRecorded = false;
	private StatusView refreshView;
	private StatusView moreView;
	private int downY = -1;
	/**
	 * Must be assigned before any horizontal drag, because the gesture handler and getHeadScrollX
	 * read it without a null check.
	 */
	public LinearLayout mListHead;
	/**
	 * A pull must travel 1.5 times the status view's height to arm a refresh. For example, a
	 * height of 40 px needs 60 px.
	 */
	private final float minTimesToRefresh = 1.5f;
	private int screenWidth;
	private int scrollWidth;
	private int screenUsableWidth;
	private GestureDetector mGesture;
	private RHVListViewListener onRefreshListener;
	private RHVListViewListener onMoreListener;
	private boolean doMoreWhenBottom = false;
	/**
	 * Set together with isSetHorizontal at the first scroll event of a gesture, and fixed until
	 * ACTION_UP clears both.
	 */
	private boolean isHorizontal = false;
	private boolean isSetHorizontal = false;
	private BaseAdapter baseAdapter;
	/**
	 * The last row panel expanded by a long press. It is hidden on the next click or long press,
	 * so at most one panel is open at a time.
	 */
	private LinearLayout preDisplayLinearLayout;
	boolean ist = true;
	public RHVListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseAdapter getBaseAdapter() {
		return baseAdapter;
	}

	// 初始化参数加入刷新界面和初始化刷新状态
	private void init(final Context context) {
		mGesture = new GestureDetector(context, mOnGesture);
		refreshView = new StatusView(context);
		moreView = new StatusView(context);
		refreshView.setLayoutParams(new AbsListView.LayoutParams(getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		moreView.setLayoutParams(new AbsListView.LayoutParams(getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		// Both views are added as non-selectable, so their positions count toward
		// getHeaderViewsCount and the adapter positions.
		addHeaderView(refreshView, null, false);   //添加刷新的headview
		addFooterView(moreView, null, false);  //添加加载更多的footer
		setOnScrollListener(this);
		// Collapses the header and footer to their starting hidden padding.
		doneRefresh();
		doneMore();
		//点击后重置
		this.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if(baseAdapter!=null){
					if(preDisplayLinearLayout!=null){
						preDisplayLinearLayout.setVisibility(android.view.View.GONE);
					}
				}
			}

		});
		//长按显示隐藏行
		this.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, android.view.View view,
										   int position, long id) {
				// The ListView position includes the refresh header, so the header count is
				// subtracted to index baseAdapter.
				position -= getHeaderViewsCount();
				if(baseAdapter!=null){
					if(preDisplayLinearLayout!=null){
						preDisplayLinearLayout.setVisibility(android.view.View.GONE);
					}
					LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_other);
					android.view.View convertView = linearLayout.getChildAt(0);
					// The panel's existing child is offered to getView as convertView. It is
					// replaced only when the adapter returns a different view.
					if(linearLayout.getChildAt(0)!=null){
						android.view.View currentConvertView=baseAdapter.getView(position,convertView,RHVListView.this);
						if(convertView!=currentConvertView){
							linearLayout.removeAllViews();
							linearLayout.addView(currentConvertView);//获取隐藏布局内容
						}
					}else{
						linearLayout.addView(baseAdapter.getView(position,null,RHVListView.this));
					}
					// pixelsToDip treats 10 as dp and returns pixels. The top padding and the
					// equal negative margin offset each other.
					linearLayout.setPadding(0, pixelsToDip(context,10), 0, 0);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0,pixelsToDip(context,-10),0,0);
					linearLayout.setLayoutParams(lp);
					linearLayout.setVisibility(android.view.View.VISIBLE);  //显示隐藏布局
					preDisplayLinearLayout=linearLayout;
				}
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
	}


	/**
	 * Used only to fill long-press panels; it is separate from the adapter given to setAdapter.
	 */
	public void setItemLongClickAdapter(BaseAdapter baseAdapter) {
		this.baseAdapter = baseAdapter;
	}


	/**
	 * 刷新的文案
	 * 
	 * @param normalString
	 *            下拉刷新的文案
	 * @param willrefreshString
	 *            松开刷新的文案
	 * @param refreshingString
	 *            正在刷新的文案
	 */
	public void setRefreshStatusStrings(String normalString,
			String willrefreshString, String refreshingString) {
		refreshView.setStatusStrings(normalString, willrefreshString,
				refreshingString);
	}


	public void setMoreStatusStrings(String normalString,
									 String willrefreshString, String refreshingString) {
		moreView.setStatusStrings(normalString, willrefreshString,
				refreshingString);
	}
	/**
	 * 刷新事件
	 * 
	 * @param onRefreshListener
	 */
	public void setOnRefreshListener(
			RHVListViewListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnMoreListener(
			RHVListViewListener onMoreListener) {
		this.onMoreListener = onMoreListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 拖动到底部的时候自动加载更多
	 * 
	 * @param doMoreWhenBottom
	 */
	public void setDoMoreWhenBottom(boolean doMoreWhenBottom) {
		this.doMoreWhenBottom = doMoreWhenBottom;
	}

	/**
	 * 记录当前是否显示第一行或最后一行
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// firstVisibleItem counts the refresh header, so 0 means the header row is at the top.
		if (firstVisibleItem == 0) {// 当listview的第一个item显示的时候
			itemFlag = ITEM_FLAG_FIRST;
		} else if (firstVisibleItem + visibleItemCount == totalItemCount) { // 最后一条Item
			itemFlag = ITEM_FLAG_LAST;
			// The refreshing check stops every scroll callback at the bottom from starting another
			// load while one is running.
			if(doMoreWhenBottom&&onMoreListener!=null&&moreView.getRefreshStatus()!=RefreshStatus.refreshing){
				doMore();
			}
		} else {
			itemFlag = ITEM_FLAG_NONE;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull start is recorded only at an edge that has a listener and whose status
				// view is idle.
				if (!isRecorded && (
						(itemFlag == ITEM_FLAG_FIRST&&onRefreshListener != null&&refreshView .getRefreshStatus() == RefreshStatus.normal)
								|| ( itemFlag == ITEM_FLAG_LAST&&onMoreListener != null&&moreView.getRefreshStatus() ==RefreshStatus.normal))) {
					downY = (int) event.getY(0);
					isRecorded = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				isRecorded = false;
				isSetHorizontal = false;
				isHorizontal = false;
				if(ist){
					ist = false;
				}else{
					ist = true;
				}
				// Releasing past the threshold starts the refresh. Releasing short of it just
				// hides the header again.
				if(onRefreshListener != null&&refreshView.getRefreshStatus() == RefreshStatus.willrefresh){
					doRefresh();
				}else if (refreshView .getRefreshStatus() == RefreshStatus.normal) {
					refreshView .setPadding(0, -1 * refreshView.height, 0, 0);
				}
				if(onMoreListener != null&&moreView.getRefreshStatus()== RefreshStatus.willrefresh){
					doMore();
				}else if (moreView .getRefreshStatus() == RefreshStatus.normal) {
					moreView .setPadding(0, 0, 0, -1 * moreView.height);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Vertical pull tracking stops once the gesture is classified as horizontal.
				if(!isHorizontal){
					if (!isRecorded && ((itemFlag == ITEM_FLAG_FIRST&&onRefreshListener != null&&refreshView.getRefreshStatus() ==RefreshStatus.normal)
									|| (itemFlag == ITEM_FLAG_LAST&& onMoreListener != null&&moreView.getRefreshStatus() == RefreshStatus.normal))) {
						// Covers a drag that reaches the edge only mid-move: the start point is
						// taken there.
						downY = (int) event.getY(0);
						isRecorded = true;
					} else if (isRecorded) {
						// Example: height 40, downY 100, finger at 170 gives dy 70. Since 70 ≥ 60
						// the status becomes willrefresh, and the top padding of -(40-70) = 30
						// shows the header plus 30 px.
						int dy =  (int) event.getY(0) - downY;
						if (dy > 0 && itemFlag == ITEM_FLAG_FIRST) {// 向下刷新
							setSelection(0);
							if (dy >= refreshView.height * minTimesToRefresh) {
								refreshView.setRefreshStatus(RefreshStatus.willrefresh);
							} else {
								refreshView  .setRefreshStatus(RefreshStatus.normal);
							}
							refreshView
									.setPadding(
											0,
											-1 * (refreshView.height - dy),
											0, 0);
						} else if (dy < 0 && itemFlag == ITEM_FLAG_LAST) {
							setSelection(getCount());
							if (dy <= -1 * moreView.height * minTimesToRefresh) {
								moreView.setRefreshStatus(RefreshStatus.willrefresh);
							} else {
								moreView.setRefreshStatus(RefreshStatus.normal);
							}
							// Mirror of the header case. With height 40 and dy -50, the status
							// stays normal (-50 > -60) and the bottom padding is -(40-50) = 10.
							moreView.setPadding(0, 0,0, -1 * (moreView.height + dy));
						}
					}
				}
				break;
		}
		// Once a gesture is horizontal, only the detector receives events, so the list itself does
		// not scroll vertically.
		if (isSetHorizontal) {
			if (isHorizontal) {
				return mGesture.onTouchEvent(event);
			}
			return super.onTouchEvent(event);
		} else {
			// The detector runs first so that this event can classify the gesture before the event
			// is routed.
			boolean res = mGesture.onTouchEvent(event);
			if (isSetHorizontal) {
				if (res)
					return true;
				else {
					return super.onTouchEvent(event);
				}
			} else {
				return super.onTouchEvent(event);
			}
		}
	}

	/**
	 * The header is shown at its natural height with the progress bar. A true return ends the
	 * refresh at once; otherwise doneRefresh must be called later. Callers check that the listener
	 * is non-null.
	 */
	private void doRefresh(){
		refreshView.setRefreshStatus(RefreshStatus.refreshing);
		refreshView.setPadding(0, 0, 0, 0);
		if(onRefreshListener.onRefreshOrMore(this,true)){   //刷新方法执行
			doneRefresh();
		}
	}
	private void doMore(){
		moreView.setRefreshStatus(RefreshStatus.refreshing);
		moreView.setPadding(0, 0, 0, 0);
		if(onMoreListener.onRefreshOrMore(this,false)){
			doneMore();
		}
	}
	public void doneRefresh() {
		refreshView.setRefreshStatus(RefreshStatus.normal);
		refreshView.setPadding(0, -1 * refreshView.height, 0, 0);
		// After headers are added, getAdapter returns a HeaderViewListAdapter, so the wrapped
		// adapter is the one notified. The list's adapter must extend BaseAdapter for this cast.
		BaseAdapter adapter = getAdapter() instanceof HeaderViewListAdapter?(BaseAdapter) ((HeaderViewListAdapter)getAdapter()).getWrappedAdapter():(BaseAdapter)getAdapter();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
        }
	}
	public void doneMore() {
		moreView.setRefreshStatus(RefreshStatus.normal);
		moreView.setPadding(0, 0, 0, -1 * moreView.height);
		BaseAdapter adapter = getAdapter() instanceof HeaderViewListAdapter?(BaseAdapter) ((HeaderViewListAdapter)getAdapter()).getWrappedAdapter():(BaseAdapter)getAdapter();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
        }
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			// Direction is decided once per gesture, from its first scroll event: horizontal only
			// when the X distance exceeds the Y distance.
			synchronized (RHVListView.this) {
				if (!isSetHorizontal) {
					if (Math.abs(distanceY) < Math.abs(distanceX)) {
						isHorizontal = true;
					}
					isSetHorizontal = true;
				}
				if (!isHorizontal) {
					return false;
				}

				// distanceX is positive when the finger moves left. Example: scrollwidth 1000,
				// usable 600, mScrollX 380 and distanceX 50 give tmpcount 430. Because 430 + 600 >
				// 1000, offsetX becomes 20 and the header stops at 400.
				int offsetX = (int) distanceX;
				int mScrollX = mListHead.getScrollX();// 左右滚动条
				int scrollwidth = getScrollWidth();// 横向滚出屏幕范围的总长度
				int tmpcount = offsetX + mScrollX;
				if (tmpcount < 0) {
					offsetX = 0;
				}
				if (tmpcount + getScreenUsableWidth() > scrollwidth) {
					offsetX = scrollwidth - getScreenUsableWidth() - mScrollX;
				}
				mOffset += offsetX;// 滚动的偏移增减
				// The refresh header child is skipped when it is visible, and so is the footer
				// when the last row is visible. Every other child must be a LinearLayout
				// containing R.id.head.
				int s = getFirstVisiblePosition() == 0 ? 1 : 0;
				int combine_count = getLastVisiblePosition() == getCount() - 1 ? getChildCount() - 1
						: getChildCount();
				LinearLayout combine_cell = null;
				View cell_element = null;// 可视内容区
				for (int i = s; i < combine_count; i++) {
					combine_cell = (LinearLayout) getChildAt(i);
					cell_element = combine_cell
							.findViewById(R.id.head);
					// Rows use an absolute scrollTo so recycled rows catch up to mOffset, while
					// the header moves by the relative offset.
					if (cell_element.getScrollX() != mOffset) {
						cell_element.scrollTo(mOffset, 0);
					}
				}
				mListHead.scrollBy(offsetX, 0);
			}
			RHVListView.this.requestLayout();// 请求重新布局
			return true;
		}
	};

	public int getScreenWidth() {
		if (screenWidth == 0) {
			DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
		}
		return screenWidth;
	}

	/**
	 * The view width minus the fixed first header column. A result of 0, such as before layout, is
	 * not kept, so it is recomputed on a later call.
	 */
	public int getScrollWidth() {
		if (scrollWidth == 0) {
			scrollWidth = this.getWidth();
			if (mListHead != null && mListHead.getChildAt(0) != null) {
				scrollWidth -= mListHead.getChildAt(0).getMeasuredWidth();
			}
		}
		return scrollWidth;
	}

	/**
	 * Like getScrollWidth, but based on the display width rather than the view width.
	 */
	public int getScreenUsableWidth() {
		if (screenUsableWidth == 0) {
			screenUsableWidth = this.getScreenWidth();
			if (mListHead != null && mListHead.getChildAt(0) != null) {
				screenUsableWidth -= mListHead.getChildAt(0)
						.getMeasuredWidth();
			}
		}
		return screenUsableWidth;
	}

	public int getHeadScrollX() {
		return mListHead.getScrollX();
	}


	private int pixelsToDip(Context context, int pixels) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,pixels,context.getResources().getDisplayMetrics());
	}
	/**
	 * Cycle: normal while pulling short, willrefresh once past the threshold, refreshing while the
	 * listener works, then normal again through doneRefresh or doneMore.
	 */
	enum RefreshStatus {
		normal, willrefresh, refreshing
	}

	/**
	 * Serves as both header and footer. Its measured height is both the padding that hides it and
	 * the base of the pull threshold.
	 */
	private class StatusView extends LinearLayout {
		private ProgressBar progressBar = null;
		private TextView textView = null;
		private int height;
		private RefreshStatus refreshStatus = RefreshStatus.normal;
		private String normalString = "下拉刷新";
		private String willrefreshString = "松开刷新";
		private String refreshingString = "正在刷新";

		public StatusView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public StatusView(Context context) {
			super(context);
			init(context);
		}

		private void init(Context context) {
			this.setOrientation(HORIZONTAL);
			this.setGravity(Gravity.CENTER);
			progressBar = new ProgressBar(context);
			progressBar.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
			textView = new TextView(context);
			textView.setPadding(5, 0, 0, 0);
			this.addView(progressBar);
			this.addView(textView);
			// Measuring unconstrained before attachment gives the natural height before any layout
			// pass.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			this.measure(w, h);
			height = this.getMeasuredHeight();
			setRefreshStatus(RefreshStatus.normal);
		}

		public RefreshStatus getRefreshStatus() {
			return refreshStatus;
		}

		public void setRefreshStatus(RefreshStatus refreshStatus) {
			// Does nothing when the status is unchanged, so the text and progress bar update only
			// on a change.
			if (this.refreshStatus != refreshStatus) {
				this.refreshStatus = refreshStatus;
				if (this.refreshStatus == RefreshStatus.refreshing)
					progressBar.setVisibility(android.view.View.VISIBLE);
				else {
					progressBar.setVisibility(android.view.View.GONE);
				}
				refreshStatusString();
				this.invalidate();
			}
		}

		private void refreshStatusString() {
			switch (refreshStatus) {
			case normal:
				textView.setText(normalString);
				progressBar.setProgress(0);
				break;
			case willrefresh:
				textView.setText(willrefreshString);
				break;
			case refreshing:
				textView.setText(refreshingString);
				break;
			}
		}

		public void setStatusStrings(String normalString,
				String willrefreshString, String refreshingString) {
			this.normalString = normalString;
			this.willrefreshString = willrefreshString;
			this.refreshingString = refreshingString;
			// Applied directly, since setRefreshStatus would skip an unchanged status and leave
			// the old text showing.
			refreshStatusString();
		}
	}

	/**
	 * isRefresh is true from the header and false from the footer. Return true when the work is
	 * finished synchronously.
	 */
	public interface RHVListViewListener {
		 boolean onRefreshOrMore(RHVListView rhvListView,boolean isRefresh);
	}
}
