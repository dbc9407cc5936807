/*
 * Builds a horizontal row of at most three radio tabs from a list of market infos and reports the
 * market of whichever tab gets checked. setMarketList stores the list and title and rebuilds the
 * tabs. Each tab carries its market info as a tag and an ID counting up from 500, which the shared
 * checked-change listener uses to find it. The number of tabs decides the look: one tab becomes a
 * full-width title, while two or three tabs get left, center and right segment backgrounds.
 * checkRadioByMarketID maps a market ID back to a tab and checks it, which in turn fires the
 * listener.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.List;

public class MarketRadioGroup extends RadioGroup {

    public static final int TITLE_TEXT_SIZE = 20; // dp
    public static final int TAB_TEXT_SIZE = 13; // dp
    public static final int WIDTH = 60; // dp
    public static final int PADDING = 5; // dp
    /**
     * 起始ID
     */
    private static final int ID_START = 500;
    /**
     * Tab width and vertical padding in pixels, converted once in the constructor from the dp
     * constants.
     */
    private int mWidth;
    private int mPadding;
    private Context mContext;

    private OnMarketChangeListener onMarketChangeListener;
    public static final int TEXT_COLOR_STATE_LIST = R.color.hq_selector_rbtn_text_multiquote_mode;

    private List<QuotationStartInfoVO.FrameMarketInfo> mMarketInfoList;
    private String mTitleString;

    public MarketRadioGroup(Context context) {
        this(context, null);
    }

    public MarketRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        mContext = context;
        mWidth = DisplayUtil.dip2px(context, WIDTH);
        mPadding = DisplayUtil.dip2px(context, PADDING);
        // Registered once here; it stays in place across rebuilds, because removeAllViews only
        // drops the children.
        setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * The list is kept by reference and is also read by checkRadioByMarketID. A null or empty list
     * leaves any existing tabs unchanged.
     */
    public void setMarketList(List<QuotationStartInfoVO.FrameMarketInfo> marketInfoList, String title) {
        mMarketInfoList = marketInfoList;
        mTitleString = title;
        initMarketTab();
    }

    public void setOnMarketChangedListener(OnMarketChangeListener listener) {
        onMarketChangeListener = listener;
    }

    /**
     * Looks up the checked button by its ID and reads its market info tag, so the ID must belong
     * to a tab built by initMarketTab.
     */
    OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            QuotationStartInfoVO.FrameMarketInfo marketInfo = (QuotationStartInfoVO.FrameMarketInfo) radioButton.getTag();
            if (onMarketChangeListener != null) {
                onMarketChangeListener.onMarketChanged(marketInfo);
            }
        }
    };

    private void initMarketTab() {
        if (mMarketInfoList == null || mMarketInfoList.isEmpty()) {
            return;
        }

        // Old tabs are removed before new ones are added, so a repeated setMarketList does not
        // duplicate them.
        removeAllViews();

        // 添加MarketTab
        for (int i = 0; i < mMarketInfoList.size() && i < 3; i++) {
            // Markets after the third get no tab.
            QuotationStartInfoVO.FrameMarketInfo marketInfo = mMarketInfoList.get(i);
            RadioButton radioButton = new RadioButton(mContext);
            // IDs 500, 501 and 502 let the group track which button is checked and let the
            // listener find it.
            radioButton.setId(ID_START + i);
            radioButton.setTag(marketInfo);
            radioButton.setPadding(0, mPadding, 0, mPadding);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setSingleLine();
            radioButton.setTextColor(mContext.getResources().getColorStateList(TEXT_COLOR_STATE_LIST));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TAB_TEXT_SIZE);
            // A transparent drawable replaces the radio circle, so only the text and the
            // background show.
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            colorDrawable.setBounds(0, 0, colorDrawable.getIntrinsicWidth(), colorDrawable.getIntrinsicHeight());
            radioButton.setButtonDrawable(colorDrawable);
            radioButton.setText(marketInfo.marketName);
            addView(radioButton, new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT));
        }

        int count = getChildCount();

        // A single market shows the title text in white at 20 dp across the full width. Its market
        // info tag is kept, so checking it still reports that market.
        if (count == 1) {
            // 只有一个市场时显示标题
            RadioButton rb = (RadioButton) getChildAt(0);
            rb.setText(mTitleString);
            rb.setTextColor(getResources().getColor(R.color.hq_white));
            rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
            LayoutParams lp = (LayoutParams) rb.getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            rb.setLayoutParams(lp);
        } else if (count == 2) {
            // 有两个市场
            RadioButton rb1 = (RadioButton) getChildAt(0);
            RadioButton rb2 = (RadioButton) getChildAt(1);
            rb1.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_left);
            rb2.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_right);
        } else if (count == 3) {
            // 有三个市场
            RadioButton rb1 = (RadioButton) getChildAt(0);
            RadioButton rb2 = (RadioButton) getChildAt(1);
            RadioButton rb3 = (RadioButton) getChildAt(2);
            // The middle tab gets margins of minus 1 dp on both sides, so it overlaps each
            // neighbour by 1 dp.
            int one = DisplayUtil.dip2px(mContext, 1);

            LayoutParams lp = (LayoutParams) rb2.getLayoutParams();
            lp.leftMargin = -one;
            lp.rightMargin = -one;
            rb2.setLayoutParams(lp);

            rb1.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_left);
            rb2.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_center);
            rb3.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_right);
        }
    }

    /**
     * 修改RadioGroup的选中项
     */
    public void checkRadioByMarketID(String marketId) {
        // Falls back to the first tab when no market matches the ID, and TextUtils.equals treats
        // two nulls as equal. A match after the third market has no tab, so getChildAt returns
        // null and nothing is checked.
        if (mMarketInfoList == null || mMarketInfoList.size() <= 0) {
            return;
        }
        int checkIndex = 0;
        for (int i = 0; i < mMarketInfoList.size(); i++) {
            if (TextUtils.equals(mMarketInfoList.get(i).hqMarketID, marketId)) {
                checkIndex = i;
                break;
            }
        }

        RadioButton radioButton = (RadioButton) this.getChildAt(checkIndex);
        if (radioButton != null) {
            // setChecked fires the group's listener and so onMarketChanged, unless that tab is
            // already checked.
            radioButton.setChecked(true);
        }
    }

    public interface OnMarketChangeListener {
        void onMarketChanged(QuotationStartInfoVO.FrameMarketInfo marketInfo);
    }
}
