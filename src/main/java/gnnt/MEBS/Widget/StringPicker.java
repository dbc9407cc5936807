/*
 * Draws a vertical wheel of strings whose selection is the row under the middle band, by moving
 * the view's own scroll offset rather than the rows. Rows sit at fixed multiples of the row height
 * in content coordinates. onMeasure fixes the height, centre line and scroll bounds, and onDraw
 * renders only the rows in the scrolled window, enlarging text near the centre. A GestureDetector
 * drags or flings the offset, and a Scroller animates flings and snaps from computeScroll. A
 * shared ScrollState decides whether a finished animation snaps to the nearest row or stops, and
 * each snap reports its row to the listener.
 */
package gnnt.MEBS.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class StringPicker extends View {
   /**
    * The dimension constants are in dp and are turned into pixels through WidgetUtils.dip2px
    * before use; colours are ARGB, so the mask is half-transparent white.
    */
   private static final int DEFAULT_INDICATOR_COLOR = 0xffaaaaaa;
   private static final float DEFAULT_SELECTION_TEXT_SIZE = 20;
   private static final float DEFAULT_TEXT_SIZE = 16;
   private static final int DEFAULT_DISPLAY_COUNT = 5;
   private static final int DEFAULT_TEXT_COLOR = 0xff333333;
   private static final int DEFAULT_ITEM_HEIGHT = 40;
   private static final int DEFAULT_SELECTOR_STROKE_WIDTH = 1;
   private static final int TEXT_PADDING = 5;
   private static final int MASK_LAYER_START_COLOR = 0x80ffffff;
   private static final int SELECTION_SCROLL_DURATION = 300;
   private static final int MIN_WIDTH = 100;

   private boolean isShowMask = true;
   
   private int mDisplayCount = DEFAULT_DISPLAY_COUNT;
   /**
    * Index of the selected row, -1 until setSelectionPosition accepts one; onLayout re-applies it
    * so the offset follows size changes.
    */
   private int mPosition = -1;
   /**
    * Vertical middle of the view in its own coordinates, set in onMeasure and zero before the
    * first measure.
    */
   private int mCenterY;
   
   private final Paint mIndicatorPaint;
   private final Paint mTextPaint;
   private final Paint mMaskPaint;
   
   private Context mContext;
   
   private OnSelectChangedListener onSelectChangedListener;
   
   /**
    * computeScroll advances the Scroller only in FLING or COLUMN_START_SCROLL; DRAG follows the
    * finger and STOP is idle.
    */
   private enum ScrollState { 
	   STOP, 
	   DRAG, 
	   FLING, 
	   COLUMN_START_SCROLL 
	   }
   
   private ScrollState mScrollState = ScrollState.STOP;
   
   private GestureDetector mGestureDetector;
   private Scroller mScroller;
   private PointF mDownPoint;
   
   private int mItemHeight;
   /**
    * Scroll bounds that centre the first and the last row; drags and flings are clamped to them.
    */
   private int mMinScrollY;
   private int mMaxScrollY;
   
   private int mTextPadding;
   private float mTextSize;
   private float mSelectionTextSize;
   
   private String[] mDisplayStrings = null;
   
   public StringPicker(Context context) {
       this(context,null);
   }

   public StringPicker(Context context, AttributeSet attrs){
       super(context,attrs);
       
       setBackgroundColor(Color.WHITE);
       
       mContext = context;

       mItemHeight = WidgetUtils.dip2px(mContext, DEFAULT_ITEM_HEIGHT);
       mTextSize = WidgetUtils.dip2px(mContext, DEFAULT_TEXT_SIZE);
       mSelectionTextSize = WidgetUtils.dip2px(mContext, DEFAULT_SELECTION_TEXT_SIZE);
       mTextPadding = WidgetUtils.dip2px(mContext, TEXT_PADDING);

       mIndicatorPaint = new Paint();
       mIndicatorPaint.setColor(DEFAULT_INDICATOR_COLOR);
       mIndicatorPaint.setStrokeWidth(WidgetUtils.dip2px(mContext, DEFAULT_SELECTOR_STROKE_WIDTH));
       
       mTextPaint = new Paint();
       mTextPaint.setColor(DEFAULT_TEXT_COLOR);
       mTextPaint.setTextSize(mTextSize);
       mTextPaint.setAntiAlias(true);
       
       mMaskPaint = new Paint();
       mMaskPaint.setColor(MASK_LAYER_START_COLOR);
       mMaskPaint.setStyle(Paint.Style.FILL);
       
       mDownPoint = new PointF();
       mScroller = new Scroller(mContext);
       mGestureDetector = new GestureDetector(mContext,onGestureListener);
       mScrollState = ScrollState.STOP;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With no strings the default measurement stands; otherwise the height is exactly
		// displayCount rows, e.g. 5 rows of 40 px give 200 px and a centre of 100.
		if (mDisplayStrings == null)
			return;

		int height = mItemHeight * mDisplayCount;
		int width = getMeasuredWidth();
		int minWidth = WidgetUtils.dip2px(mContext, MIN_WIDTH);
		setMeasuredDimension(width < minWidth ? minWidth : width, height);
		mCenterY = height / 2;
		measureScrollY();
   }
   
   protected void measureScrollY(){
	   // Row i is centred when scrollY equals i*itemHeight - centerY + itemHeight/2. With 40 px
	   // rows, a centre of 100 and 10 strings, min is -80 (row 0) and max is 280 (row 9).
	   mMinScrollY = -mCenterY+mItemHeight/2;
	   mMaxScrollY = mDisplayStrings.length*mItemHeight-mCenterY-mItemHeight/2;
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
       super.onLayout(changed, left, top, right, bottom);
       // Re-centres the stored row without animation after each layout, since the centre may have
       // moved.
       setSelectionPosition(mPosition,false);
   }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mDisplayStrings == null || mDisplayStrings.length == 0)
			return;

		int scrollY = getScrollY();
		// Only rows that meet the visible window, plus one extra, are drawn, with indices clamped
		// to the array.
		int startPositioin = scrollY / mItemHeight;
		int endPositoin = (scrollY + getHeight() + mItemHeight) / mItemHeight;

		if (startPositioin < 0)
			startPositioin = 0;
		if (endPositoin > mDisplayStrings.length)
			endPositoin = mDisplayStrings.length;

		for (int i = startPositioin; i < endPositoin; i++) {
			// 计算文字的Y坐标，居中显示
			float textCenterY = mItemHeight * i + (mItemHeight + mTextSize) / 2;

			String text = mDisplayStrings[i];
			if (TextUtils.isEmpty(mDisplayStrings[i]))
				continue;

			float textSize = mTextSize;
			// 计算文字与中心线的距离
			float disFromCenter = Math.abs((float) (int) (textCenterY - mTextSize / 2) - getScrollY() - mCenterY);
			if (disFromCenter < mItemHeight) {
				// Text shrinks linearly from the selection size at the centre to the normal size
				// one row away: with sizes 20 and 16 and 40 px rows, a distance of 20 gives 18.
				textSize = mSelectionTextSize - (mSelectionTextSize - mTextSize) * (disFromCenter / mItemHeight);
			}

			// 计算文字X坐标
			mTextPaint.setTextSize(textSize);
			float textWidth = mTextPaint.measureText(text);
			float maxTextWidth = getWidth() - mTextPadding * 2;

			if (textWidth > maxTextWidth) {
				int stringWidthNumber = 0;
				// 测算在宽度范围内的文本长度
				for (stringWidthNumber = text.length() - 1; mTextPaint.measureText(text, 0, stringWidthNumber) > maxTextWidth; stringWidthNumber--);
				if (--stringWidthNumber < 1)
					stringWidthNumber = 1;
				text = text.substring(0, stringWidthNumber) + "…";
				// The clipped text is treated as full width so it stays centred.
				textWidth = maxTextWidth;
			}

			float startX = (getWidth() - textWidth) / 2;
			canvas.drawText(text, startX, textCenterY, mTextPaint);
		}

		if (isShowMask) {
			// 画遮罩
			float endY = (mCenterY - mItemHeight / 2.0f);
			// The canvas is in scrolled coordinates, so scrollY is added to keep the mask and
			// lines fixed on screen while rows move.
			canvas.drawRect(0, getScrollY() + 0, getRight(), endY + scrollY, mMaskPaint);
			endY = (mCenterY + mItemHeight / 2.0f);
			canvas.drawRect(0, endY + scrollY, getRight(), getBottom() + scrollY, mMaskPaint);
		}

		// 画选中中间区域的线
		int topLineY = mCenterY - mItemHeight / 2 + scrollY;
		int bottomLineY = mCenterY + mItemHeight / 2 + scrollY;
		canvas.drawLine(0, topLineY, getRight(), topLineY, mIndicatorPaint);
		canvas.drawLine(0, bottomLineY, getRight(), bottomLineY, mIndicatorPaint);
	}
   
   @Override
   public boolean performClick() {
	return super.performClick();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
       performClick();
       // Feeding the detector first lets onDown and onFling set the state before ACTION_UP checks
       // it; a lifted drag snaps at once, while a fling snaps when computeScroll sees it end.
       mGestureDetector.onTouchEvent(event);
       switch (event.getAction()) {
       case MotionEvent.ACTION_UP:
           if (mScrollState != ScrollState.FLING)
        	   setSelectionPosition(getSelectionPositionByScrollY(), true);
           break;
       case MotionEvent.ACTION_DOWN:
           mDownPoint.set(event.getX(), event.getY());
           break;
       }
       // Consuming every event keeps the later MOVE and UP events coming to this view.
       return true;            
   }
   
   @Override
   public void computeScroll() {
       if (mScrollState != ScrollState.FLING 
               && mScrollState != ScrollState.COLUMN_START_SCROLL)
           return;
       if (mScroller.computeScrollOffset()){
           scrollTo(0, mScroller.getCurrY());
           postInvalidate();
       } else {
    	   // A finished fling starts a snap, which switches the state to COLUMN_START_SCROLL; a
    	   // finished snap returns to STOP.
    	   if (mScrollState == ScrollState.FLING){    		   
    		   // 快速移动停止时调用中断
    		   setSelectionPosition(getSelectionPositionByScrollY(), true);
    	   } else {
    		   // 通过setSelection设置位置
    		   mScrollState = ScrollState.STOP;
    	   }
       }
   }
   
   private int getSelectionPositionByScrollY(){
       // Row under the centre line: at scrollY 30 with a centre of 100 and 40 px rows, (30+100)/40
       // gives row 3.
       return (getScrollY() + mCenterY) / mItemHeight;
   }
   
   public void setSelectionPosition(int position, boolean isAnimation){
	   // Returns without change or callback when there are no strings or the position is past the
	   // last index.
	   if(mDisplayStrings==null || mDisplayStrings.length == 0 || position >= mDisplayStrings.length)
		   return;
       mPosition = position;
       mScrollState = ScrollState.COLUMN_START_SCROLL;
       int endY = mItemHeight * mPosition - mCenterY + mItemHeight / 2;
       int dy = endY - getScrollY();
       int duration = isAnimation ? SELECTION_SCROLL_DURATION : 0;
       mScroller.startScroll(0, getScrollY(), 0, dy, duration);
       // Calling computeScroll directly applies the first Scroller step now instead of waiting for
       // the next draw pass.
       computeScroll();
       // The listener fires on every accepted call, including unanimated ones from layout and
       // setDisplayString, even when the row is unchanged.
       if(onSelectChangedListener != null){
    	   onSelectChangedListener.onSelectChanged(mPosition);
       }
   }
   
   public void setDisplayString(String[] strings){
	   setDisplayString(strings,0);
   }
   
   public void setDisplayString(String[] strings, int selectPosition){
	   mDisplayStrings = strings;
	   // Bounds use the current centre, which onMeasure recomputes later; the requested row is
	   // shown without animation.
	   measureScrollY();
	   setSelectionPosition(selectPosition, false);
	   postInvalidate();
   }
   
   private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener(){           
       @Override
       public boolean onDown(MotionEvent e) {
           // Setting STOP makes computeScroll ignore a running animation, so touching a moving
           // wheel halts it where it is.
           mScrollState = ScrollState.STOP;
           return true;
       }

       @Override
       public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
           mScrollState = ScrollState.DRAG;


           // distanceY is positive when the finger moves up, which raises the offset and shows
           // later rows.
           int toScrollY = (int) (getScrollY() + distanceY);
           if (toScrollY > mMaxScrollY){
               toScrollY = mMaxScrollY;
           } else if (toScrollY < mMinScrollY){
               toScrollY = mMinScrollY;
           }
           scrollTo(0, toScrollY);
           return true;
       }

       @Override
       public boolean onFling(MotionEvent e1, MotionEvent e2,
               float velocityX, float velocityY) {
           mScrollState = ScrollState.FLING;
           // Velocity is negated so a downward swipe lowers the offset, and halved to shorten the
           // fling; the end stays inside the scroll bounds.
           mScroller.fling(0, getScrollY(), 0, (int) -velocityY/2, 0, 0, mMinScrollY, mMaxScrollY);
           StringPicker.this.computeScroll();
           return true;
       }
   };
   
   public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener){
       this.onSelectChangedListener = onSelectChangedListener;
   }
   
   public interface OnSelectChangedListener{
	   void onSelectChanged(int position);
   }
   
   /**
    * 设置列表显示个数
    * @param count
    */
   public void setDispalyCount(int count){
	   // The count is only read in onMeasure, so the height changes at the next measure pass.
	   mDisplayCount = count;
   }
   
   public int getSelectionPosition(){
	   return mPosition;
   }
   
}
