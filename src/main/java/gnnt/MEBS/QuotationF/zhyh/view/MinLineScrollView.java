/*
 * Holds three children, the last a MinLineWebView. The container's own scroll offset runs from 0
 * to the first child's height, so the first child can be pushed out of view. After that, vertical
 * drags belong to the web view. dispatchTouchEvent looks at every event before passing it on and
 * moves the container for mostly vertical drags. A GestureDetector turns flings into OverScroller
 * animations that computeScroll plays frame by frame. MinLineWebView reads this container's scroll
 * offset to swallow moves until the first child is hidden.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class MinLineScrollView extends LinearLayout {

    /**
     * Finger movement since the previous move event; a positive Y means the finger moved down.
     */
    private float mDistanceY = 0;
    private float mDistanceX = 0;
    private GestureDetector mGestureDetector;
    private OverScroller mScroller;
    private MinLineWebView mWebView;
    /**
     * Pointer position at the previous event, seeded on ACTION_DOWN so the first move is measured
     * from the press.
     */
    private float mLastX;
    private float mLastY;
    /**
     * 是否处于长按状态
     */
    private boolean mIsLongPress = false;
    /**
     * 拖动状态，STATE_DRAGGED 或 -1
     */
    private int mState = -1;
    public static final int STATE_DRAGGED = 0;

    public MinLineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Blocks container drags in ACTION_MOVE until ACTION_UP or ACTION_CANCEL clears
                // the flag.
                mIsLongPress = true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //若已完全滚过第一个元素，则不触发滚动
                if (getScrollY() == mViewFirstElement.getHeight()) {
                    return true;
                }
                mScroller.forceFinished(true);
                // Velocity is negated so an upward flick raises scrollY. For example, -2000 px/s
                // becomes +2000, moving toward the first child's height. The fling is clamped
                // between 0 and that height.
                mScroller.fling(0, getScrollY(), 0, (int) -velocityY, 0, 0, 0, mViewFirstElement.getHeight());
                // Starts the redraw loop that calls computeScroll.
                postInvalidate();
                return true;
            }


            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
        });
    }

    @Override
    public void computeScroll() {
        // Steps the scroller and keeps posting invalidates until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            //持续刷新动画
            postInvalidate();
        }
    }


    private View mViewFirstElement;
    private View mViewSecondElement;

    private float mDownY;
    private float mDownX;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Rejects any layout that does not have exactly three children, so the fields below can be
        // read without checks.
        if (getChildCount() != 3) {
            throw new IllegalStateException("必须包含3个部分");
        }
        if (!(getChildAt(2) instanceof WebView)) {
            throw new IllegalStateException("第3个元素必须是WebView");
        }
        mViewFirstElement = getChildAt(0);
        mViewSecondElement = getChildAt(1);
        mWebView = (MinLineWebView) getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Remeasures the web view at the container's full width and its height minus the second
        // child. For example, a 1000 px container with a 120 px second child gives an 880 px web
        // view. The second child's height is the one from the last layout, which is 0 before the
        // first layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //手动适应，网页的宽度和高度，
        mWebView.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - mViewSecondElement.getHeight(), MeasureSpec.EXACTLY));

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //如果webview为GONE，则不对其事件进行控制
        if (mWebView.getVisibility() == GONE) {
            return super.dispatchTouchEvent(ev);
        }
        //配合Scroller实现滑动
        mGestureDetector.onTouchEvent(ev);
        //获取容器的上下滑动量
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //若是长按，则不触发上下滑动
                if (!mIsLongPress) {
                    mDistanceY = ev.getY() - mLastY;
                    mDistanceX = ev.getX() - mLastX;
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    //若上下滑动量能够大于左右滑动量，则进一步判断
                    if (Math.abs(mDistanceY) * 0.5 > Math.abs(mDistanceX)) {
                        //已滚过第一个元素
                        if (getScrollY() >= mViewFirstElement.getHeight()) {
                            //固定在第一个元素之下
                            scrollTo(0, mViewFirstElement.getHeight());
                            //WebView已滚动到顶部时，下拉由容器处理
                            if (mWebView.getScrollY() <= 0) {
                                //上滑时不处理，让子元素滑动
                                if (mDistanceY < 0) {
                                } else {
                                    if (mDistanceY > 0) {
                                        //下滑则手动处理
                                        mScroller.forceFinished(true);
                                        // Clamps at 0. For example, scrollY 300 with dy 20 moves
                                        // to 280, while scrollY 10 with dy 20 stops at 0.
                                        if (getScrollY() - mDistanceY < 0) {
                                            scrollTo(getScrollX(), 0);
                                        } else {
                                            scrollTo(getScrollX(), getScrollY() - (int) mDistanceY);
                                        }
                                        //标记为拖动状态
                                        mState = STATE_DRAGGED;
                                    }
                                    mIsLongPress = false;
                                    mState = -1;
                                }
                            }
                        } else {
                            //当容器的滑动量没到达第一个元素的高度，完全自己处理事件
                            mScroller.forceFinished(true);
                            // Before the first child is hidden, the container follows the finger
                            // both ways within 0 to the first child's height. For example, with a
                            // height of 200, scrollY 190 and dy -30, the target 220 is clamped to
                            // 200.
                            if (mDistanceY > 0) {
                                if (getScrollY() - mDistanceY < 0) {
                                    scrollTo(getScrollX(), 0);
                                } else {
                                    scrollTo(getScrollX(), getScrollY() - (int) mDistanceY);
                                }
                            } else if (mDistanceY < 0) {
                                if (getScrollY() - mDistanceY > mViewFirstElement.getHeight()) {
                                    scrollTo(getScrollX(), mViewFirstElement.getHeight());
                                } else {
                                    scrollTo(getScrollX(), getScrollY() - (int) mDistanceY);
                                }
                            }
                            //标记为拖动状态
                            mState = STATE_DRAGGED;
                            //重置状态
                            mIsLongPress = false;
                            mState = -1;
                        }
                    } else {
                        // A clearly horizontal move stops any running fling. Moves where neither
                        // direction dominates by twice do not scroll at all.
                        if (Math.abs(mDistanceX) * 0.5 > Math.abs(mDistanceY)) {
                            //左右滑动时停止当前的惯性滚动
                            mScroller.forceFinished(true);
                        }
                        mIsLongPress = false;
                        mState = -1;

                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                //重置状态
                mIsLongPress = false;
                mState = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsLongPress = false;
                mState = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownX = ev.getX();
                mLastY = mDownY;
                mLastX = mDownX;
                break;
        }
        // Children always receive every event after this handling, so container movement happens
        // alongside their own handling.
        return super.dispatchTouchEvent(ev);
    }

    public int getState() {
        return mState;
    }
}
