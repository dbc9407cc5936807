/*
 * Builds a row of radio buttons, one per market type code, and reports the code of the checked
 * button to a listener. setMarketTypes stores the codes, a title and a type flag, then rebuilds
 * the buttons. Each button's label comes from getTypeStringRes, which reads the stored flag, so
 * the flag is set before the rebuild. A single button is restyled as a full-width title. Two or
 * three buttons get left, center and right segment backgrounds. checkRadioByType maps a code back
 * to its position in the stored array.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

/**
 * 根据交易模式，生成单选按钮组
 */

public class MarketTypeRadioGroup extends RadioGroup {
    public static final int WIDTH = 60;
    public static final int PADDING = 5;
    public static final int TITLE_TEXT_SIZE = 20;

    public static final int TAB_TEXT_SIZE = 13;

    public static final int TEXT_COLOR_STATE_LIST = R.color.hq_selector_rbtn_text_multiquote_mode;
    public static final int TYPE_FLAG_TRADE = 1;
    public static final int TYPE_FLAG_QUOTATION = 2;
    private static final int ID_START = 500;
    /**
     * Reads the market code from the tag that initMarketTypeTab put on each button and forwards
     * it. RadioGroup also calls this when a child is checked from code, so checkRadioByType
     * triggers the callback too.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton button = (RadioButton) group.findViewById(checkedId);
            int type = (Integer) button.getTag();
            if (mOnTypeCheckedChangedListener != null) {
                mOnTypeCheckedChangedListener.onTypeCheckedChange(type);
            }
        }
    };
    private OnTypeCheckedChangeListener mOnTypeCheckedChangedListener;
    private Context mContext;
    private int mPadding;
    /**
     * Selects which code-to-label table getTypeStringRes uses until setMarketTypes passes another
     * flag.
     */
    private int mTypeFlag = TYPE_FLAG_TRADE;
    private int mWidth;
    private int[] mMarketTypes;
    private String mTitleString;

    public MarketTypeRadioGroup(Context context) {
        this(context, null);
    }

    /**
     * Converts the fixed button width and vertical padding from dp to pixels once, so every
     * rebuild reuses them.
     */
    public MarketTypeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        mContext = context;
        mWidth = DisplayUtil.dip2px(context, WIDTH);
        mPadding = DisplayUtil.dip2px(context, PADDING);
        setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Resolves the string resource as the title and uses the trade table.
     */
    public void setMarketTypes(int[] marketTypes, int strRes) {
        setMarketTypes(marketTypes, getContext().getString(strRes), TYPE_FLAG_TRADE);
    }

    public void setMarketTypes(int[] marketTypes, int strRes, int typeFlag) {
        setMarketTypes(marketTypes, getContext().getString(strRes), typeFlag);
    }

    /**
     * 以单个button显示当前所选的地方
     *
     * @param marketTypes
     * @param marketTypesStr
     */
    public void setMarketTypes(int[] marketTypes, String marketTypesStr) {
        setMarketTypes(marketTypes, marketTypesStr, TYPE_FLAG_TRADE);
    }

    /**
     * The flag must be assigned before initMarketTypeTab, because the labels are looked up from it
     * during the rebuild.
     */
    public void setMarketTypes(int[] marketTypes,
                               String marketTypesStr, int typeFlag) {
        mMarketTypes = marketTypes;
        mTitleString = marketTypesStr;
        mTypeFlag = typeFlag;
        initMarketTypeTab(marketTypes);
    }

    public void setmOnTypeCheckedChangedListener(
            OnTypeCheckedChangeListener mOnTypeCheckedChangedListener) {
        this.mOnTypeCheckedChangedListener = mOnTypeCheckedChangedListener;
    }

    /**
     * 根据交易模式，动态单选按钮组的内容
     * <p/>
     * 只有一个模式时，以单个button显示标题
     *
     * @param marketTypes
     */
    private void initMarketTypeTab(int[] marketTypes) {
        // A null or empty array leaves the current buttons in place, even though the stored codes
        // and title were already replaced.
        if (marketTypes == null || marketTypes.length == 0) {
            return;
        }
        // Clears the previous buttons so repeated calls do not add to the old ones.
        removeAllViews();
        for (int i = 0; i < marketTypes.length; i++) {
            int marketType = marketTypes[i];
            RadioButton button = new RadioButton(mContext);
            // Ids run from 500 by position, so the third button gets 502. RadioGroup needs the ids
            // to track which child is checked.
            button.setId(500 + i);
            // The tag keeps the raw market code, which the checked-change listener unboxes as an
            // Integer.
            button.setTag(marketType);
            button.setPadding(0, mPadding, 0, mPadding);
            button.setGravity(Gravity.CENTER);
            button.setSingleLine();
            button.setTextColor(mContext.getResources().getColorStateList(TEXT_COLOR_STATE_LIST));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TAB_TEXT_SIZE);
            // 不显示原有图标
            ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            button.setButtonDrawable(drawable);
            button.setText(getTypeStringRes(marketType));
            // Every button starts with the fixed width and a height that wraps its content.
            addView(button, new RadioGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int childCount = getChildCount();
        // With one type, the button shows the title in white at 20 dp and fills the width, instead
        // of showing the type label.
        if (childCount == 1) {
            RadioButton button = (RadioButton) getChildAt(0);
            button.setText(mTitleString);
            button.setTextColor(getResources().getColor(R.color.hq_white));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            LayoutParams layoutParams = (LayoutParams) button.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            button.setLayoutParams(layoutParams);
        } else if (childCount == 2) {
            RadioButton button1 = (RadioButton) getChildAt(0);
            RadioButton button2 = (RadioButton) getChildAt(1);
            button1.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_left);
            button2.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_right);
        } else if (childCount == 3) {
            RadioButton button1 = (RadioButton) getChildAt(0);
            RadioButton button2 = (RadioButton) getChildAt(1);
            RadioButton button3 = (RadioButton) getChildAt(2);
            int offset = DisplayUtil.dip2px(mContext, 1);
            LayoutParams layoutParams = (LayoutParams) button2.getLayoutParams();
            layoutParams.leftMargin = -offset;
            layoutParams.rightMargin = -offset;
            button2.setLayoutParams(layoutParams);

            button1.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_left);
            button2.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_center);
            button3.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_right);
        }
    }

    /**
     * 模式对应名称
     *
     * @param marketType
     * @return
     */
    public int getTypeStringRes(int marketType) {
        int stringRes = 0;
        if (mTypeFlag == TYPE_FLAG_TRADE) {
            switch (marketType) {
                case 1:
                    stringRes = R.string.hq_mode_issue;
                    break;
                case 3:
                    stringRes = R.string.hq_mode_quote;
                    break;
                case 4:
                    stringRes = R.string.hq_mode_order;
                    break;
            }
        } else if (mTypeFlag == TYPE_FLAG_QUOTATION) {
            switch (marketType) {
                case 1:
                    stringRes = R.string.hq_mode_order;
                    break;
                case 2:
                    stringRes = R.string.hq_mode_issue;
                    break;
                case 3:
                    stringRes = R.string.hq_mode_quote;
                    break;
            }
        }
        if (stringRes == 0) {
            stringRes = R.string.hq_mode_other;
        }
        return stringRes;
    }

    /**
     * Checks the button at the first index whose stored code matches. If no code matches, position
     * stays 0 and the first button is checked. For example, with stored codes {1, 3, 4}, asking
     * for 4 checks child 2, and the listener then receives 4. Nothing happens before
     * setMarketTypes has stored a non-empty array.
     */
    public void checkRadioByType(int marketType) {
        int position = 0;
        if (mMarketTypes != null && mMarketTypes.length > 0) {
            for (int i = 0; i < mMarketTypes.length; i++) {
                if (mMarketTypes[i] == marketType) {
                    position = i;
                    break;
                }
            }
            RadioButton radioButton = (RadioButton) getChildAt(position);
            if (radioButton != null) {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * Receives the market code stored on the newly checked button, not its id or position.
     */
    public interface OnTypeCheckedChangeListener {
        /**
         * 当交易模式单选按钮组，选中状态改变时，触发
         *
         * @param type 当前被选择的交易模式
         */
        void onTypeCheckedChange(int type);
    }
}
