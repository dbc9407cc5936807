/*
 * Builds a vertical quotation list: a header RowView above a FrameLayout that stacks the
 * TableListView, a floating market-name bar and an empty-state TextView. The view registers itself
 * as the list's custom scroll listener. Horizontal scrolls move the header columns so they stay
 * aligned with the rows. Vertical scrolls move the floating bar so it shows the market of the
 * first visible row, and push the bar upward when the next row with view type 0 reaches it.
 * setAdapter must be called before refreshTheme or restoreScrollStatus, because both use the
 * adapter directly. Colours come from the style number stored in shared preferences.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.adapter.MyCommodityAdapter;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.TableListView.RowView;
import gnnt.MEBS.TableListView.TableListView;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class MyCommodityView extends LinearLayout implements TableListView.OnCustomScrollListener {
    private MyCommodityAdapter mAdapter;
    private TableListView mQuotationListView;
    private RowView mTitleView;
    private TextView mEmptyView;
    private MarketView mFloatView;
    /**
     * Top offset of the floating bar inside the list area, always zero or negative. onScroll
     * computes it and onLayout applies it again, so a layout pass does not snap the bar back to
     * the top.
     */
    private int mFloatTop;
    protected RHColor mRHColor;

    public MyCommodityView(Context context) {
        this(context, null);
    }

    public MyCommodityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Must be set before refreshTheme runs, because refreshTheme reads the colour style
        // through it.
        mSharedUtils = new SharedPreferenceUtils(context);

        // 标题
        mTitleView = new RowView(context);
        mTitleView.setContentGravity(Gravity.CENTER);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.hq_background));
        addView(mTitleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout listArea = new FrameLayout(context);
        addView(listArea, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 商品列表
        mQuotationListView = new TableListView(context);
        mQuotationListView.setOverScrollMode(OVER_SCROLL_NEVER);
        mQuotationListView.setDivider(context.getResources().getDrawable(R.color.hq_divier));
        mQuotationListView.setDividerHeight(DisplayUtil.dip2px(context, 0.5f));
        listArea.addView(mQuotationListView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 悬浮市场名称
        mFloatView = new MarketView(context);
        mFloatView.setBackgroundResource(R.color.hq_bg_mycommodity_market);
        // Added after the list, so the FrameLayout draws the bar on top of the rows.
        listArea.addView(mFloatView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 空视图
        mEmptyView = new TextView(context);
        mEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        mEmptyView.setTextColor(getResources().getColor(R.color.hq_text_gray));
        mEmptyView.setText(R.string.hq_mycommodity_empty);
        mEmptyView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mEmptyView.setLayoutParams(params);
        listArea.addView(mEmptyView);
        // Starts hidden; the list's empty-view handling decides when to show it.
        mEmptyView.setVisibility(GONE);
        mQuotationListView.setEmptyView(mEmptyView);

        mQuotationListView.addOnCustomScrollListener(this);
    }

    @Override
    public void onHorizontalScroll(int scrollX) {
        // Scrolls the header content by the same offset as the rows, so column titles stay over
        // their columns.
        mTitleView.scrollContentTo(scrollX);
    }

    @Override
    public void onHorizontalScrollStop() {

    }

    /**
     * When false, onScroll hides the floating bar. enableFloatView sets it, and the change takes
     * effect on the next scroll callback.
     */
    private boolean mEnableFloat = true;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no adapter, no rows or floating disabled, the bar is hidden and its position is
        // left as it was.
        if (mAdapter == null || mAdapter.getCount() == 0 || !mEnableFloat) {
            mFloatView.setVisibility(View.GONE);
            return;
        }
        mFloatView.setVisibility(View.VISIBLE);
        int firstViewType = mAdapter.getItemViewType(firstVisibleItem);
        // Reset on every scroll, so the bar sits at the top unless the check below pushes it up.
        mFloatTop = 0;
        if (firstViewType == 0) {
            mFloatTop = 0;
        }
        int nextPos = firstVisibleItem + 1;
        if (nextPos < mAdapter.getCount())
            if (mAdapter.getItemViewType(nextPos) == 0) {
                View child = view.getChildAt(0);
                if (child != null) {
                    if (child.getBottom() < mFloatView.getHeight()) {
                        mFloatTop = child.getBottom() - mFloatView.getHeight();
                    }
                }
            }
        // The bar always names the market of the first visible position, even while it is partly
        // pushed out.
        mFloatView.setText(mAdapter.getMarketName(firstVisibleItem));
        // Lays the bar out directly at the new offset instead of requesting a layout, so it
        // follows the scroll on every callback.
        mFloatView.layout(mFloatView.getLeft(), mFloatTop, mFloatView.getRight(), mFloatTop + mFloatView.getHeight());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // super.onLayout places the bar at the top of the list area, so it is laid out again here
        // at mFloatTop to keep the push offset.
        mFloatView.layout(mFloatView.getLeft(), mFloatTop, mFloatView.getRight(), mFloatTop + mFloatView.getHeight());
    }

    public void setAdapter(MyCommodityAdapter adapter) {
        this.mAdapter = adapter;
        // Themes the adapter before the list receives it, so the first rows are built with the
        // current colours.
        refreshTheme();
        mQuotationListView.setAdapter(adapter);
    }

    protected SharedPreferenceUtils mSharedUtils;

    public void refreshTheme() {
        int style = mSharedUtils.getColorStyle();
        // Rebuilds the colours only on the first call or when the stored style differs from the
        // current one; otherwise nothing changes and the adapter is not refreshed.
        if (mRHColor == null || mRHColor.style != style) {
            mRHColor = new RHColor(style);

            mAdapter.setRhColor(mRHColor);
            mAdapter.notifyDataSetChanged();

            mFloatView.setBackgroundColor(mRHColor.clMarketBackground);
            mFloatView.setTextColor(mRHColor.clMarketName);
            mEmptyView.setTextColor(mRHColor.clCode);
            // Replaces the divider with the theme colour, then sets the 0.5dp height again on the
            // new drawable.
            mQuotationListView.setDivider(new ColorDrawable(mRHColor.clDivider_list));
            mQuotationListView.setDividerHeight(DisplayUtil.dip2px(getContext(), 0.5f));
            this.setBackgroundColor(mRHColor.clBackGround);
        }
    }

    public TextView getEmptyView() {
        return mEmptyView;
    }

    public RowView getTitleView() {
        return mTitleView;
    }

    /**
     * Returns to the first row and sets the horizontal offset of the header, the list and the
     * adapter all to 0, so the three stay aligned.
     */
    public void restoreScrollStatus() {
        mQuotationListView.setSelection(0);
        mTitleView.scrollContentTo(0);// 滚动列表到开始的位置
        mQuotationListView.setHorizontalScrollX(0);
        mAdapter.setScrollX(0);
    }

    /**
     * Listeners added here receive the same list scroll callbacks as this view, which stays
     * registered.
     */
    public void addOnCustomScrollListener(TableListView.OnCustomScrollListener listener) {
        mQuotationListView.addOnCustomScrollListener(listener);
    }

    public TableListView getQuotationListView() {
        return mQuotationListView;
    }

    public void enableFloatView(boolean enable) {
        mEnableFloat = enable;
    }

}
