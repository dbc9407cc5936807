/*
 * Base class for detail tables drawn on a Canvas. The constructor stores the context, resources
 * and colour scheme, records whether the screen is landscape, and builds one Paint whose font
 * measurements subclasses use for layout. Subclasses must fill texts from quote or bill data,
 * report their size and paint themselves. The buy/sell hooks are optional: by default they do
 * nothing, return index 0, and return null for price and rect.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.detailtable;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.Vector;

public abstract class BaseDrawDetailTable {
    protected Resources mResources;
    public Context mContext;
    public Paint mPaint;
    public RHColor mColor;
    /**
     * Set only in the constructor, so after a rotation a new instance is needed to pick up the new
     * orientation.
     */
    public boolean mIsH = false;
    public int mFontHeight;
    public Paint.FontMetrics mFontMetrics;
    public float mFontWidth1;
    public float mFontWidth2;
    public float mSideGap;
    public int mHGap;

    /**
     * Static, so every table instance shares one value, unlike the per-instance mHGap. Neither is
     * assigned here.
     */
    public static int mVGap;
    public String defaultStr = "--";


    public BaseDrawDetailTable(Context context, RHColor color) {
        mContext = context;
        mResources = context.getResources();
        mColor = color;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsH = true;
        } else {
            mIsH = false;
        }

        // 初始化笔刷
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // A 0.8 dp stroke, converted to pixels for this display.
        mPaint.setStrokeWidth(DisplayUtil.dip2px(context, 0.8f));
        mPaint.setTypeface(Typeface.create("字体", Typeface.NORMAL));
        // The text size must be set before the measurements below, because they all depend on it.
        mPaint.setTextSize(DisplayUtil.sp2px(context, 10.0f));
        // Measures one narrow and one wide glyph, giving subclasses per-character widths for
        // layout.
        mFontWidth1 = mPaint.measureText("a");
        mFontWidth2 = mPaint.measureText("中");
        mFontMetrics = mPaint.getFontMetrics();
        // top is negative and bottom is positive relative to the baseline, so their difference is
        // the full line height, truncated to an int.
        mFontHeight = (int) (mFontMetrics.bottom - mFontMetrics.top);
        // The side gap equals the font's bottom extent below the baseline.
        mSideGap = mFontMetrics.bottom;
    }



    public abstract void  setQuoteTexts(Rect rect,QuoteResponseVO.Quote quote, int goodsId, int type);
    public abstract void    setBillTexts(Rect rect,QuoteResponseVO.Quote quote, Vector<BillDataResponseVO.BillData> BillList, int type);

    /**
     * Does nothing by default, so only subclasses with buy/sell rows need to override it.
     */
    public void setBuySellTexts(Rect rect, QuoteResponseVO.Quote quote, int goodsId, int type) {
    }

    public abstract int getWidth();
    public abstract int getHeight();
    public abstract void paintDetailTable(Canvas canvas, Rect r);

    /**
     * Every point maps to index 0 unless a subclass overrides this.
     */
    public int getEveryBSIndex(float x, float y) {
        return 0;
    }

    public String getEveryBSPrice(int index) {
        return null;
    }

    public Rect getEveryBSRect(int index) {
        return null;
    }


}
