/*
 * Stacks a header RowView above a TableListView of quote rows and mirrors the list's horizontal
 * scroll onto the header so the columns stay aligned. setAdapter must run before
 * restoreScrollStatus or refreshTheme, since both use the adapter. refreshTheme reads the saved
 * colour style. It rebuilds the colour set, the adapter's colours, the divider and the background
 * only when that style differs from the last one applied.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.adapter.MultiQuoteAdapter;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.TableListView.RowView;
import gnnt.MEBS.TableListView.TableListView;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class MultiQuoteView extends LinearLayout implements TableListView.OnCustomScrollListener {


    protected TableListView mQuotationListView;
    protected RowView mTitleView;
    protected MultiQuoteAdapter mAdapter;
    protected SharedPreferenceUtils mSharedUtils;
    protected RHColor mRHColor;

    public MultiQuoteView(Context context) {
        this(context, null);
    }

    public MultiQuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSharedUtils = new SharedPreferenceUtils(context);
        //添加标题
        mTitleView = new RowView(context);
        mTitleView.setContentGravity(Gravity.CENTER);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.hq_background));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mTitleView, layoutParams);

        //添加内容列表
        mQuotationListView = new TableListView(context);
        mQuotationListView.setDivider(context.getResources().getDrawable(R.color.hq_divier));
        // ListView.setDivider resets the divider height to the drawable's own height, so the 0.5
        // dp height is applied after it.
        mQuotationListView.setDividerHeight(DisplayUtil.dip2px(context, 0.5f));
        mQuotationListView.setOverScrollMode(OVER_SCROLL_NEVER);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mQuotationListView, layoutParams1);
        // Registers this view so onHorizontalScroll receives the list's total horizontal offset.
        mQuotationListView.addOnCustomScrollListener(this);
    }


    @Override
    public void onHorizontalScroll(int totalScrollX) {
        mTitleView.scrollContentTo(totalScrollX);
    }

    @Override
    public void onHorizontalScrollStop() {

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 重置当前行情列表，滚动到起始位置
     */
    public void restoreScrollStatus() {
        // Returns the list to the first row and zeroes the horizontal offset in the header, the
        // list and the adapter, so all three agree again.
        mQuotationListView.setSelection(0);
        mTitleView.scrollContentTo(0);
        mQuotationListView.setHorizontalScrollX(0);
        mAdapter.setScrollX(0);
    }

    /**
     * 展示
     *
     * @param adapter
     */
    public void setAdapter(MultiQuoteAdapter adapter) {
        mAdapter = adapter;
        // Colours are given to the adapter before it is attached, so the first rows bind with the
        // current theme.
        refreshTheme();
        mQuotationListView.setAdapter(adapter);
    }

    public void refreshTheme() {
        int colorStyle = mSharedUtils.getColorStyle();
        // The first call always rebuilds because no colour set exists yet. Later calls rebuild
        // only when the stored style changes.
        boolean needReSetStyle = (mRHColor == null || mRHColor.style != colorStyle);
        if (needReSetStyle) {
            mRHColor = new RHColor(colorStyle);
            mAdapter.setRhColor(mRHColor);
            mAdapter.notifyDataSetChanged();
            // Replaces the divider from the constructor with the theme's colour and applies the
            // 0.5 dp height again after setDivider resets it.
            Drawable dividerDrawable = new ColorDrawable(mRHColor.clDivider_list);
            mQuotationListView.setDivider(dividerDrawable);
            mQuotationListView.setDividerHeight(DisplayUtil.dip2px(getContext(),0.5f));
            setBackgroundColor(mRHColor.clBackGround);
        }
    }
    
    public TableListView getQuotationListView() {
        return mQuotationListView;
    }

    public RowView getTitleView() {
        return mTitleView;
    }

    /**
     * Adds another listener to the list alongside this view's own, which keeps the header in sync.
     */
    public void addOnCustomScrollListener(TableListView.OnCustomScrollListener onCustomScrollListener) {
        mQuotationListView.addOnCustomScrollListener(onCustomScrollListener);
    }
}
