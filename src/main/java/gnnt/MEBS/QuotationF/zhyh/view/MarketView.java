/*
 * A TextView styled at construction with a light grey background, dark grey 16 dp text and 5 dp
 * padding on every side, converted to pixels.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

/**
 * 显示市场的TextView
 */
public class MarketView extends TextView {

    private static final int DEFAULT_PADDING = 5;
    private static final int DEFAULT_TEXT_SIZE = 16;
    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    private static final int DEFAULT_BACKGROUOD = 0xFFDDDDDD;

    public MarketView(Context context) {
        this(context, null);
    }

    public MarketView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int padding = DisplayUtil.dip2px(context, DEFAULT_PADDING);
        setBackgroundColor(DEFAULT_BACKGROUOD);
        setPadding(padding, padding, padding, padding);
        setTextColor(DEFAULT_TEXT_COLOR);
        // The size is set in dip rather than sp, so the user's font scale setting does not change
        // it.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
    }

}
