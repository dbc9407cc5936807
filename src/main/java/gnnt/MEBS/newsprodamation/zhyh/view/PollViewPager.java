/*
 * Wraps ViewPager as an auto-rotating banner. A Handler message posted every 6000 ms moves to the
 * next page and wraps to page 0 after the last. The constructor swaps in a Scroller through
 * reflection, so each animated page change lasts mScrollDuration. mIsPoll gates each tick, and a
 * tick that finds it false does not reschedule; this is how touches and stopPoll end the chain. An
 * adapter must be set before startPoll, which reads its count.
 */
package gnnt.MEBS.newsprodamation.zhyh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * <p>
 * <pre>
 * 带轮询的 ViewPager Banner.
 * </pre>
 * </p>
 */
public class PollViewPager extends ViewPager {

	private static final String TAG = "PollViewPager";

	/**
	 * 轮询的延迟时间
	 */
	private static final int AD_POLL_DELAYED = 6000;// 轮播间隔时间

	/**
	 * handler的标识
	 */
	private static final int MESSAGE_POLL = 1;

	/**
	 * 轮询handler
	 */
	private PollHandler mPollHandler;

	/**
	 * 是否在轮询标识
	 */
	private boolean mIsPoll;

	/**
	 * 是否因触摸而暂停轮询
	 */
	private boolean mTouchPaused;

	public PollViewPager(Context context) {
		this(context, null);
	}

	public PollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewPagerScroller scroller = new ViewPagerScroller(context);
		scroller.initViewPagerScroll(this);
		mIsPoll = true;
		mPollHandler = new PollHandler(this);
	}

	/**
	 * 当手指触摸此view时，暂停轮播
	 * @param event
	 */
	@SuppressLint("ClickableViewAccessibility") @Override public boolean onTouchEvent(MotionEvent event) {
		// A gesture that ends in ACTION_CANCEL (a parent took it) resumes polling like ACTION_UP.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Remembers whether polling was running when the finger went down, so release restarts
			// the timer only if this touch paused it.
			mTouchPaused = mIsPoll;
			mIsPoll = false;
		}
		if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
			// Polling is re-enabled on every release, but a new message is posted only when
			// mTouchPaused is set. The old message is removed first, so the next switch comes a
			// full 6000 ms after release.
			mIsPoll = true;
			if (mTouchPaused) {
				mTouchPaused = false;
				mPollHandler.removeMessages(MESSAGE_POLL);
				mPollHandler.sendEmptyMessageDelayed(MESSAGE_POLL, AD_POLL_DELAYED);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 开始轮询
	 */
	public void startPoll() {
		// Nothing is posted for zero or one page, so a single-page banner never rotates.
		if (getAdapter().getCount() > 1) {
			mIsPoll = true;
			mPollHandler.sendEmptyMessageDelayed(MESSAGE_POLL, AD_POLL_DELAYED);
		}
	}

	/**
	 * 停止轮询
	 */
	public void stopPoll() {
		GnntLog.i(TAG, "---------停止广告轮播------");
		mIsPoll = false;
		mTouchPaused = false;
		mPollHandler.removeMessages(MESSAGE_POLL);
	}

	/**
	 * <html>
	 *
	 * 此类主要的作用:
	 * - 用来设置ViewPager的切换图片的间隔事件
	 *
	 * </html>
	 */
	@SuppressLint("NewApi") public class ViewPagerScroller extends Scroller {

		// 两页之间切换的间隔时间
		private int mScrollDuration = 1000;

		public ViewPagerScroller(Context context) {
			super(context);
		}

		public ViewPagerScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		public void setScrollDuration(int mScrollDuration) {
			this.mScrollDuration = mScrollDuration;
		}

		/**
		 * 滑动，忽略传入的时长，使用 mScrollDuration
		 */
		@Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Both overloads replace the requested duration, so swipe settling and setCurrentItem
			// animations all take mScrollDuration (1000 ms unless setScrollDuration changed it).
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		@Override public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		/**
		 * 初始化界面
		 * Viewpager滑动
		 */
		public void initViewPagerScroll(ViewPager viewPager) {
			try {
				// Sets ViewPager's private mScroller field to this scroller. If the field cannot
				// be found or set, the stack trace is printed and the default scroller stays.
				Field mScroller = ViewPager.class.getDeclaredField("mScroller");
				mScroller.setAccessible(true);
				mScroller.set(viewPager, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static class PollHandler extends Handler {

		private WeakReference<PollViewPager> mViewPagerReference;

		public PollHandler(PollViewPager viewPager) {
			// The weak reference lets the view be garbage collected while a delayed message is
			// still queued. Ticks then find null and stop.
			mViewPagerReference = new WeakReference<>(viewPager);
		}

		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MESSAGE_POLL && mViewPagerReference != null) {
				PollViewPager mPollViewPager = mViewPagerReference.get();
				if (mPollViewPager != null && mPollViewPager.mIsPoll) {
					GnntLog.i(TAG, "切换广告" + toString());
					int currentPoint = mPollViewPager.getCurrentItem();
					// With 3 pages, item 0 or 1 advances by one, while item 2 fails the test 3 > 3
					// and jumps back to 0.
					if (mPollViewPager.getAdapter().getCount() > currentPoint + 1) {
						mPollViewPager.setCurrentItem(currentPoint + 1);
					} else {
						mPollViewPager.setCurrentItem(0);
					}
					// Clearing pending messages before posting keeps a single tick chain alive,
					// even if startPoll posted an extra one.
					removeMessages(MESSAGE_POLL);
					sendEmptyMessageDelayed(MESSAGE_POLL, AD_POLL_DELAYED);
				}
			}
		}

	}

	public boolean ismIsPoll() {
		return mIsPoll;
	}

	/**
	 * Setting false stops rotation at the next tick. Setting true alone posts nothing, so a
	 * stopped chain needs startPoll to resume.
	 */
	public void setmIsPoll(boolean mIsPoll) {
		this.mIsPoll = mIsPoll;
	}
}
