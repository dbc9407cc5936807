/*
 * Abstract base for the quotation drawing views. The main constructor records the orientation,
 * host activity and fragment, loads the saved color style into an RHColor palette, and paints the
 * background with it. All touch events go through a GestureDetector whose callbacks do nothing by
 * default. A subclass can draw into mCacheBitmap through mCacheCanvas, which onLayout creates once
 * the view has a size and onDetachedFromWindow releases.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.paintview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;

import java.lang.reflect.Field;

public abstract class BaseView extends View implements GestureDetector.OnGestureListener {
    private final String TAG = BaseView.class.getSimpleName();
    /**
     * Long-press delay in milliseconds that the constructor writes into GestureDetector.
     */
    private final int LONGPRESS_TIMEOUT = 150;
    private int mCurColorStyle = 0;//颜色样式

    public Context mContext;
    /**
     * Set only when the context is a CommodityDetailActivity; otherwise it stays null.
     */
    public CommodityDetailActivity mActivity;
    public Fragment mFragment;
    public Toast mToast;

    /**
     * True when the constructor saw a landscape configuration; it is assigned only in the
     * constructor.
     */
    public boolean mIsH;
    public GestureDetector mGestureDetector;
    protected Resources mResources;

    public SharedPreferenceUtils mSpUtils;
    public RHColor mColor;

    /**
     * Offscreen buffer and its canvas; both are null until the first layout with a non-zero size.
     */
    protected Bitmap mCacheBitmap;
    protected Canvas mCacheCanvas;


    public BaseView(Context context, Fragment fragment) {
        super(context);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mIsH = true;
        } else {
            mIsH = false;
        }
        mContext = context;
        mResources = context.getResources();

        if (context instanceof CommodityDetailActivity) {
            mActivity = (CommodityDetailActivity) context;
        }
        mFragment = fragment;

        mGestureDetector = new GestureDetector(context, this);

        mSpUtils = new SharedPreferenceUtils(context);

        mCurColorStyle = mSpUtils.getColorStyle();//颜色

        // The palette built from the stored style supplies every color, including the background
        // set next.
        mColor = new RHColor(mCurColorStyle);

        setBackgroundColor(mColor.clBackGround);

        //set LongPress Time
        Field field;
        // Overwrites GestureDetector's LONGPRESS_TIMEOUT by reflection; the null target means only
        // a static field can be written, so the delay applies to the class rather than to
        // mGestureDetector alone. If any of the three caught exceptions occurs, it is printed and
        // construction continues with the delay left unchanged.
        try {
            field = GestureDetector.class.getDeclaredField("LONGPRESS_TIMEOUT");
            field.setAccessible(true);
            field.set(null, LONGPRESS_TIMEOUT);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }


    /**
     * Layout-inflation constructor: it only calls View's constructor, so the context, palette,
     * gesture detector and preference fields all stay null.
     */
    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The cache is created at the first layout with a non-zero size and recreated whenever
        // the view size changes; a layout with zero width or height keeps the current cache.
        if (getWidth() > 0 && getHeight() > 0 && (mCacheBitmap == null
                || mCacheBitmap.getWidth() != getWidth() || mCacheBitmap.getHeight() != getHeight())) {
            if (mCacheBitmap != null) {
                // Releases the old buffer's pixel memory before replacing it.
                mCacheBitmap.recycle();
            }
            // RGB_565 stores two bytes per pixel and has no alpha channel, so anything drawn into
            // the cache is opaque.
            mCacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.RGB_565);
            mCacheCanvas = new Canvas(mCacheBitmap);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        if (mCacheBitmap != null) {
            mCacheBitmap.recycle();
        }
        // Dropping the reference means the next non-empty layout after reattaching allocates a new
        // bitmap.
        mCacheBitmap = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every gesture callback, including subclass overrides, is driven from here.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true for the down event makes onTouchEvent report the gesture as handled, so
        // the view keeps receiving the rest of it; otherwise fling and scroll callbacks would
        // never fire.
        return true;
    }


    /**
     * The remaining callbacks consume nothing; subclasses override the ones they need, as the
     * fling handler in the table view does.
     */
    @Override
    public void onShowPress(MotionEvent e) {
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    /**
     * Shows the message in a reused Toast
     */
    public void showToast(String info) {
        // One Toast is created lazily and reused, so repeated calls replace the visible text
        // instead of queuing a toast per message.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, info, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(info);
        }
        mToast.show();
    }

}
