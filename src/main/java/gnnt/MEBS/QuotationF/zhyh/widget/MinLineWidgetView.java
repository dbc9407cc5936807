/*
 * A time-sharing chart view with the quote table turned off. resetView clears its data, cursor and
 * cached drawing.
 */
package gnnt.MEBS.QuotationF.zhyh.widget;

import android.content.Context;
import android.support.v4.app.Fragment;

import gnnt.MEBS.QuotationF.zhyh.draw.paintview.MinLineView;

/**
 * 嵌入其他界面的分时图：只画价格线、均价线和成交量，不画行情表
 */
public class MinLineWidgetView extends MinLineView {

    public MinLineWidgetView(Context context, Fragment fragment) {
        super(context, fragment);
        mIsShowTable = false;
    }

    /** 换商品时清掉原来的图和光标 */
    public void resetView() {
        mCommodityData = null;
        mCursorIndex = -1;
        // The cache is painted only when the canvas and bitmap exist and the bitmap is not
        // recycled, since drawing into a recycled bitmap throws.
        if (mCacheCanvas != null && mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            mCacheCanvas.drawColor(mColor.clBackGround);
        }
        postInvalidate();
    }
}
