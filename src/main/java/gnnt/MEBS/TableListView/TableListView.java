/*
 * Makes every row of a ListView shift sideways together, like a table whose columns are wider than
 * the screen, while the list still scrolls vertically. Touches are split by direction. Horizontal
 * drags and flings go through a GestureDetector to scrollChildTo, which stores the offset in
 * mCurrentX and pushes it to the adapter, the listeners and each RowView child on screen. When a
 * drag or fling ends, scrollWithColumnStart animates to the column start reported by the first
 * row. onDraw polls the Scroller each frame through computeHorizontalScroll until the state
 * returns to STOP, and mMaxScrollX, refreshed on each measure and layout, bounds every offset.
 */
package gnnt.MEBS.TableListView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class TableListView extends ListView{

	
	/**
	 * Length in milliseconds of the Scroller animation that snaps the offset to a column start.
	 */
	private static final int COLUMN_START_SCROLL_DURTAION = 300;
	
	/**
	 * 收集<code>OnCustomScrollListener</code>
	 */
	private List<OnCustomScrollListener> mOnScrollListenerList;
	/**
	 * 水平滚动的偏移量
	 */
	private int mCurrentX;
	/**
	 * 水平滚动的最大偏移量
	 */
	private int mMaxScrollX;
	/**
	 * 手机触摸事件的按下点
	 */
	private PointF mDownPoint;
	
	/**
	 * 手指操作行为识别，可识别单击事件、双击事件、滚动事件、飞滑事件等。
	 */
	private GestureDetector mGestureDetector;
	
	/**
	 * 飞滑效果,带有惯性的水平滚动行为可由该类实现。
	 */
	private Scroller mScroller;
	
	/**
	 * 手机触屏的滚动状态。分为，停止滚动状态(STOP)，手指拖动状态(DRAG)
	 * 、飞滑状态(FLING)、列表滚动到最近列开始状态(COLUMN_START_SCROLL)。
	 * 默认停止滚动状态。
	 */
	private ScrollState mScrollState;
	
	/**
	 * 手指的拖动方向。手指滑动有方向的区别，上下和左右，使用该状态来做区分。
	 * 分为无滑动状态（NO_TOUCH）、横向滑动状态、纵向滑动状态。
	 * 默认无滑动。
	 */
	private TouchState mTouchState;
	
	/**
	 * 适配器
	 */
	private TableBaseAdapter mAdapter;
	
	/**
	 * 参考视图，用于测量最大偏移量，而缺省当视图中没有行视图时的测量失败情况。默认为空。
	 */
	private RowView mConsultView;
	
	/**
	 * 自定义得监听器
	 */
	private OnCustomLayoutChangedListener mOnCustomLayoutChangedListener;
	
	public TableListView(Context context) {
		this(context, null);
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public TableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			mTouchState = TouchState.NO_TOUCH;
		}
		// With the scrolling cache off, children are drawn directly during vertical scrolling
		// rather than from a cached drawing.
		this.setScrollingCacheEnabled(false);
		// The list's own scroll listener is fixed here, so outside code registers through
		// addOnCustomScrollListener and the forwarding listener passes every event on.
		this.setOnScrollListener(onScrollListener);
		this.setOverScrollMode(OVER_SCROLL_NEVER);
		mOnScrollListenerList = new ArrayList<OnCustomScrollListener>();
		mDownPoint = new PointF();
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, onGestureListener);
		// Long press is disabled because a GestureDetector stops reporting onScroll after a long
		// press, so a finger held still before dragging would block the drag.
		mGestureDetector.setIsLongpressEnabled(false);
		mScrollState = ScrollState.STOP;
		mMaxScrollX = 0;
	}
	
	/**
	 * 手指行为的回调
	 */
	private GestureDetector.SimpleOnGestureListener onGestureListener = 
		new GestureDetector.SimpleOnGestureListener(){

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true lets the detector go on to report this gesture's scroll and fling.
			mScrollState = ScrollState.STOP;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			mScrollState = ScrollState.DRAG;
			// distanceX is the previous X minus the current X, so dragging left raises the offset.
			// Example: mCurrentX 100, distanceX 30 and mMaxScrollX 120 give 130, which is clamped
			// to 120.
			int newOffset = (int) (mCurrentX + distanceX);
			if(newOffset > mMaxScrollX){
				newOffset = mMaxScrollX;
			}else if(newOffset < 0){
				newOffset = 0;
			}
			scrollChildTo(newOffset);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			mScrollState = ScrollState.FLING;
			// Velocity is negated because a leftward finger (negative velocityX) must increase the
			// offset. X is bounded to 0..mMaxScrollX with no Y travel, and the first step is
			// applied at once.
			mScroller.fling(mCurrentX, 0, 
					(int) (-velocityX), 0, 
					0, mMaxScrollX, 
					0, 0);
			computeHorizontalScroll();
			return true;
		}
		
		
	};
	
	/**
	 * 纵向滚动的回调，转发给所有<code>OnCustomScrollListener</code>
	 */
	private AbsListView.OnScrollListener onScrollListener = 
		new AbsListView.OnScrollListener(){

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Each registered listener gets the vertical event in the order it was added.
			if(mOnScrollListenerList != null && !mOnScrollListenerList.isEmpty()){
				for(OnCustomScrollListener listener : mOnScrollListenerList){
					listener.onScrollStateChanged(view, scrollState);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if(mOnScrollListenerList != null && !mOnScrollListenerList.isEmpty()){
				for(OnCustomScrollListener listener : mOnScrollListenerList){
					listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		}
	};
	
	/**
	 * 触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Actions other than the four cases below are consumed and never reach ListView.
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			mDownPoint.set(ev.getX(), ev.getY());
			// Both the detector and ListView see the down, since either may take the gesture once
			// its direction is known.
			mGestureDetector.onTouchEvent(ev);
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if(mTouchState == TouchState.NO_TOUCH){
				float disX =ev.getX() - mDownPoint.x;
				float disY = ev.getY() - mDownPoint.y;
				// The direction is decided only once the finger has moved on both axes. It is then
				// kept until ACTION_UP or ACTION_CANCEL. Horizontal is chosen only when there is room to scroll
				// (mMaxScrollX > 0) and the X move is larger than the Y move. Everything else goes
				// to the list's own vertical scrolling.
				if(disX != 0 && disY != 0){
					if(mMaxScrollX >0 && Math.abs(disX)>Math.abs(disY)){
						mTouchState = TouchState.HORIZONTAL;
					}else{
						mTouchState = TouchState.VERTICAL;
					}
				}
			}
			// Once a move is horizontal, it goes only to the detector, so ListView gets no moves
			// and does not scroll vertically.
			if(mTouchState == TouchState.HORIZONTAL){
				return mGestureDetector.onTouchEvent(ev);
			}else{
				return super.onTouchEvent(ev);
			}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mGestureDetector.onTouchEvent(ev);
			// If a drag, fling or snap is active, ListView gets CANCEL instead of UP, so the
			// lifted finger is not taken as a row click.
			if(mScrollState != ScrollState.STOP 
					|| mTouchState == TouchState.HORIZONTAL){
				// 滚动的时候取消自身的滚动处理，不与子控件一同滚动
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			// The direction is reset first because callHorizontalScrollStop only notifies when the
			// touch state is NO_TOUCH.
			mTouchState = TouchState.NO_TOUCH;
			super.onTouchEvent(ev);
			// A fling snaps only after its Scroller finishes; any other release snaps at once.
			if(mScrollState != ScrollState.FLING){
				scrollWithColumnStart();
			}
			break;
		}
		return true;
	};
	
	@Override
	public boolean performItemClick(View view, int position, long id) {
		Log.v("View", "itemclick");
		return super.performItemClick(view, position, id);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// onDraw acts as the animation loop: computeHorizontalScroll posts another invalidate
		// while the Scroller still runs.
		if(!mScroller.isFinished()){
			computeHorizontalScroll();
		}else if(mScrollState == ScrollState.FLING){
			scrollWithColumnStart();
		}else{
			// This branch is also reached during a drag. The listeners are skipped then because a
			// touch is active, but the state still becomes STOP.
			callHorizontalScrollStop();
			mScrollState = ScrollState.STOP;
		}
	};
	
	/**
	 * 在飞滑或列滑动状态下由<code>mScroller.computeScrollOffset()</code>
	 * 计算水平滚动的偏移量并同步到子视图。</br>
	 * 该方法主要在{@link TableListView#onDraw(Canvas)}中不断调用实现飞滑的自然效果。</br>
	 * 飞滑结束后滑动到最近列对齐由<code>scrollWithColumnStart()</code>实现。
	 */
	public void computeHorizontalScroll(){
		// A STOP set by a new touch makes this a no-op even with Scroller time left, so touching
		// halts a fling or snap where it is.
		if(mScrollState == ScrollState.FLING || mScrollState == ScrollState.COLUMN_START_SCROLL){
			if(mScroller.computeScrollOffset()){
				this.scrollChildTo(mScroller.getCurrX());
				this.postInvalidate();
			}else if(mScrollState == ScrollState.FLING){
				this.scrollWithColumnStart();
			}else{
				callHorizontalScrollStop();
				mScrollState = ScrollState.STOP;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Called after super so that any existing rows are already measured.
		measureMaxScrollX();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		measureMaxScrollX();
		if(mOnCustomLayoutChangedListener != null){
			this.mOnCustomLayoutChangedListener.onLayoutChanged();
		}
	}

	/**
	 * Takes the first RowView child that reports a positive maximum; if none does, mMaxScrollX
	 * keeps its earlier value. With no children at all, the consult view supplies the value if it
	 * is set.
	 */
	public void measureMaxScrollX() {
		int count = this.getChildCount();
		View view;
		for(int i=0;i<count;i++){
			view = this.getChildAt(i);
			if(view != null && view instanceof RowView){
				int maxScrollX = ((RowView) view).getMaxScrollX();
				if(maxScrollX > 0){
					mMaxScrollX = maxScrollX;
					break;
				}
			}
		}
		if(count == 0){
			if(mConsultView != null)
				mMaxScrollX = mConsultView.getMaxScrollX();
		}
	}

	
	/**
	 * 水平滑动停止时调用
	 */
	private void callHorizontalScrollStop() {
		// Listeners hear a stop only after movement happened (state not STOP) and the finger is
		// up.
		if(mScrollState != ScrollState.STOP && mTouchState == TouchState.NO_TOUCH){
			if(mOnScrollListenerList != null){
				for(OnCustomScrollListener listener : mOnScrollListenerList){
					listener.onHorizontalScrollStop();
				}
			}
		}
		
	}
	
	/**
	 * 改变列对应对齐线的位置,同时同步已加载的<code>RowView</code>
	 * @param scrollX 水平偏移量
	 */
	private void scrollChildTo(int scrollX){
		// Without an adapter nothing changes, not even mCurrentX.
		if(mAdapter == null){
			Log.w("View", "Adapter is null, can't scroll");
			return;
		}
		this.mCurrentX = scrollX;
		// The adapter also receives the offset, since this loop updates only the children
		// currently on screen.
		this.mAdapter.setScrollX(this.mCurrentX);
		if(mOnScrollListenerList != null &&!mOnScrollListenerList.isEmpty()){
			for(OnCustomScrollListener listener : mOnScrollListenerList){
				listener.onHorizontalScroll(mCurrentX);
			}
		}
		int childCount = this.getChildCount();
		if(childCount>0){
			for(int i=0;i<childCount;i++){
				View view = this.getChildAt(i);
				if(view != null && view instanceof RowView){
					((RowView) view).scrollContentTo(scrollX);
				}
			}
		}
	}
	
	/**
	 * 列滑动效果，滚动到最近列的开始位置。
	 */
	private void scrollWithColumnStart(){
		// At either edge, no snap is needed.
		if(mCurrentX == 0 || mCurrentX == mMaxScrollX){
			callHorizontalScrollStop();
			mScrollState = ScrollState.STOP;
			return;
		}
		// The first RowView child picks the target. When children exist but none is a RowView,
		// closeColumn stays mCurrentX and the method stops below.
		int closeColumn = mCurrentX;
		int count = this.getChildCount();
		RowView column;
		for(int i=0;i<count;i++){
			if((getChildAt(i)) instanceof RowView){
				column = (RowView) getChildAt(i);
				closeColumn = column.measureColumnStartX();
				break;
			}
		}
		if(count == 0){
			if(mConsultView != null)
				closeColumn = mConsultView.measureColumnStartX();
		}
		if(closeColumn == mCurrentX){
			callHorizontalScrollStop();
			mScrollState = ScrollState.STOP;
			return;
		}
		// Clamped to 0..mMaxScrollX. Example: mCurrentX 250, column start 300 and max 280 give a
		// snap of +30 over 300 ms.
		if(closeColumn > mMaxScrollX){
			closeColumn = mMaxScrollX;
		}else if(closeColumn < 0){
			closeColumn = 0;
		}
		mScrollState = ScrollState.COLUMN_START_SCROLL;
		mScroller.startScroll(mCurrentX, 0, closeColumn - mCurrentX, 
				0, COLUMN_START_SCROLL_DURTAION);
		// The first step runs now and onDraw drives the rest.
		computeHorizontalScroll();
	}
	
	@Override
	public void setAdapter(ListAdapter adapter){
		// Other adapter types are rejected because offsets are pushed through
		// TableBaseAdapter.setScrollX.
		if(!(adapter instanceof TableBaseAdapter)){
			throw new IllegalArgumentException("adapter must extends TableBaseAdapter");
		}
		this.setAdapter((TableBaseAdapter)adapter);
	}
	
	/**
	 * Both overloads end here, so mAdapter matches the adapter held by ListView.
	 */
	public void setAdapter(TableBaseAdapter adapter){
		super.setAdapter(adapter);
		this.mAdapter = adapter;
	}
	
	/**
	 * 监听器状态接口
	 */
	public interface OnCustomScrollListener{
		/** 滚动状态，停止 **/
		final int SCROLL_STATE_IDLE = 0;
		/** 滚动状态，手指触摸 **/
		final int SCROLL_STATE_TOUCH_SCROLL = 1;
		/** 滚动状态，飞滑 **/
		final int SCROLL_STATE_FLING = 2;

		/**
		 * 纵向滚动
		 * @param view 滚动的视图
		 * @param firstVisibleItem 
		 * @param visibleItemCount
		 * @param totalItemCount
		 */
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);

		/**
		 * 滚动状态变化。滚动状态见{@link OnCustomScrollListener#SCROLL_STATE_IDLE}
		 * @param view 状态变化的视图
		 * @param scrollState 滚动的状态
		 */
		public void onScrollStateChanged(AbsListView view, int scrollState);

		/**
		 * 横向滚动
		 * @param scrollX
		 */
		public void onHorizontalScroll(int scrollX);

		/**
		 * 横向滚动停止时
		 */
		public void onHorizontalScrollStop();
	}
	
	/**
	 * 添加监听器到列表，该监听器为自定义的<code>OnCustomScrollListener</code>。
	 * @param onCustomScrollListener
	 */
	public void addOnCustomScrollListener(OnCustomScrollListener onCustomScrollListener){
		// Duplicates are not checked, so a listener added twice receives each event twice.
		mOnScrollListenerList.add(onCustomScrollListener);
	}
	
	/**
	 * 当列表控件大小发生变化时需要重新测算最大偏移量和其他测量参数
	 */
	public interface OnCustomLayoutChangedListener{
		public void onLayoutChanged();
	}
	
	public void setOnCustomLayoutChangedListener(OnCustomLayoutChangedListener listener){
		this.mOnCustomLayoutChangedListener = listener;
	}
	
	/**
	 * The next measure or layout may replace this value with one from a row or the consult view.
	 */
	public void setMaxScrollX(int maxScrollX){
		this.mMaxScrollX = maxScrollX;
	}
	
	/**
	 * Sets the stored offset and state without moving rows or notifying listeners, so the next
	 * drag, fling or snap starts from this value.
	 */
	public void setHorizontalScrollX(int scrollX){
		this.mCurrentX = scrollX;
		mScrollState = ScrollState.STOP;
	}
	
	/**
	 * 滚动的状态。分为无操作，手指拖动，飞滑，滚动到最近列。
	 */
	private enum ScrollState{
		/** 无操作 */
		STOP,
		/** 手指拖动 */
		DRAG,
		/** 飞滑 */
		FLING,
		/** 列滑动 */
		COLUMN_START_SCROLL;
	}
	
	/**
	 * 手指触摸状态。分为无触摸，垂直触摸和水平触摸
	 */
	private enum TouchState{
		/** 无触摸 */
		NO_TOUCH,
		/** 垂直触摸 */
		VERTICAL,
		/** 水平触摸 */
		HORIZONTAL;
	}
	
	public ScrollState getScrollState() {
		return mScrollState;
	}
	
	/**
	 * True during a drag, a fling or a column snap.
	 */
	public boolean isHorizontalScrolling(){
		return mScrollState !=ScrollState.STOP ;
	}

	public void setConsultView(RowView consultView) {
		this.mConsultView = consultView;
		// The consult view's maximum is applied at once only when the list has no children;
		// otherwise the rows supply it at the next measure.
		if(this.getChildCount() == 0){
			this.mMaxScrollX = consultView.getMaxScrollX();
		}
	}
}
