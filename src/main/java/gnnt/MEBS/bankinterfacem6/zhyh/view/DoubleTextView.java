/*
 * Horizontal row of two text views built in code: a grey label whose text comes from android:text
 * in the layout XML, and a darker value that setText fills.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 名称与值一行：名称取布局的 android:text，setText 设置值
 */
public class DoubleTextView extends LinearLayout {
    private final TextView mValue;

    public DoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Reads only android:text from the XML attributes, and the TypedArray is recycled right
        // after use.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        a.recycle();
        label.setTextColor(0xFF888888);
        // The label is at least 96dp wide, converted to pixels by screen density, so the values in
        // stacked rows start at the same position.
        label.setMinWidth((int) (96 * getResources().getDisplayMetrics().density));
        mValue = new TextView(context);
        mValue.setTextColor(0xFF333333);
        addView(label);
        addView(mValue);
    }

    /**
     * Sets only the value; the label keeps the text given in the XML.
     */
    public void setText(CharSequence text) {
        mValue.setText(text);
    }
}
