/*
 * Draws a paged table of individual trades for one commodity, under a title line that shows the
 * name, ID and a page counter. Each page splits the area into column groups placed side by side,
 * and each group lists time, price and volume for a run of consecutive records. invalidateView
 * stores the data and lazily sizes the areas, column groups and rows. It then maps the current
 * page to a range of record numbers with initPageInfo and repaints into the cached bitmap that
 * onDraw copies. A vertical fling moves one page; when a page starts before the first loaded
 * record, the fragment is asked to fetch the gap through askBill.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.paintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.fragment.BillDetailFragment;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BillDetailCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BillDetailView extends BaseView {
    private final String TAG = BillDetailView.class.getSimpleName();
    private Rect mMainRect;
    private Rect mTitleRect;
    /**
     * Title strip on top and table below it; both are built once by getEveryRect and stay null
     * until then, which also keeps onDraw blank.
     */
    private Rect mBillRect;
    /**
     * Column definitions in drawing order; the label doubles as the key paintBillData matches on,
     * and hidden entries take no width.
     */
    private List<BillFieldInfo> mFieldInfoList = new ArrayList<BillFieldInfo>();
    private Paint mPaint;
    private Paint.FontMetrics mFontMetrics;
    private int mFontHeight;
    /**
     * Inclusive record numbers (each record's num) of the first and last trade on the current
     * page; both being 0 means no page has been computed yet.
     */
    private int mStartNum = 0;
    private int mEndNum = 0;
    private int mTotalPages = 0;//页数
    /**
     * One-based page number; 0 when there is no data to page.
     */
    private int mCurPageNo = 0;
    /**
     * Records per column group.
     */
    private int mPageRows = 0;
    private int mPageColumns = 0;//每页列数
    /**
     * Horizontal stretch applied to every field width; -1 until calculateColsOfPage runs.
     */
    private float mZoomRate = -1;
    private Paint mTitlePaint;
    private Paint.FontMetrics mTitleFontMetrics;
    private int mTitleFontHeight;
    private int mVGap;//行距
    private BillDetailCommodityData mCommodityData;

    public BillDetailView(Context context, Fragment fragment) {
        super(context, fragment);

        //行间距
        mVGap = DisplayUtil.dip2px(context, 1.0f);
        //初始化Paint和字体信息
        mTitlePaint = new Paint();
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setStrokeWidth(DisplayUtil.dip2px(context, 0.8f));
        mTitlePaint.setTypeface(Typeface.create("字体", Typeface.NORMAL));
        mTitlePaint.setTextSize(DisplayUtil.sp2px(context, 15.0f));
        mTitleFontMetrics = mTitlePaint.getFontMetrics();
        mTitleFontHeight = (int) (mTitleFontMetrics.bottom - mTitleFontMetrics.top);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.create("字体", Typeface.NORMAL));
        mPaint.setTextSize(DisplayUtil.sp2px(context, 10.0f));
        mFontMetrics = mPaint.getFontMetrics();
        mFontHeight = (int) (mFontMetrics.bottom - mFontMetrics.top);

        // Widths are pixels converted from dp; only the first three fields are visible, so a
        // column group is 60 + 50 + 45 = 155 dp wide.
        mFieldInfoList.add(new BillFieldInfo(context.getString(R.string.hq_Time), true, DisplayUtil.dip2px(context, 60.0f)));
        mFieldInfoList.add(new BillFieldInfo(context.getString(R.string.hq_Price), true, DisplayUtil.dip2px(context, 50.0f)));
        mFieldInfoList.add(new BillFieldInfo(context.getString(R.string.hq_CurAmount), true, DisplayUtil.dip2px(context, 45.0f)));
        mFieldInfoList.add(new BillFieldInfo(context.getString(R.string.hq_OpenAmount), false, DisplayUtil.dip2px(context, 40.0f)));
        mFieldInfoList.add(new BillFieldInfo(context.getString(R.string.hq_CloseAmount), false, DisplayUtil.dip2px(context, 40.0f)));
    }

    public BillDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitleRect == null || mBillRect == null) {
            return;
        }
        // Only the cached bitmap is drawn here; all painting happens in drawCache.
        canvas.drawBitmap(mCacheBitmap, 0, 0, mPaint);
    }

    private void getEveryRect() {
        mMainRect = new Rect(0, 0, getWidth(), getHeight());
        // The title strip is one title-font line tall and inset 1 dp on each side; the table fills
        // the rest.
        mTitleRect = new Rect(mMainRect.left + DisplayUtil.dip2px(mContext, 1.0f), mMainRect.top, mMainRect.right - DisplayUtil.dip2px(mContext, 1.0f), mMainRect.top + mTitleFontHeight);
        mBillRect = new Rect(mMainRect.left + DisplayUtil.dip2px(mContext, 1.0f), mTitleRect.bottom, mMainRect.right - DisplayUtil.dip2px(mContext, 1.0f), mMainRect.bottom);
    }

    /**
     * Fits as many whole column groups as the table width allows, then stretches them to fill it.
     * With 1 dp = 1 px and a 480 px table: group width 155, 480 / 155 = 3 groups, zoom 480 / 465 ≈
     * 1.032.
     */
    private void calculateColsOfPage() {
        int colWidth = 0;
        for (int i = 0; i < mFieldInfoList.size(); i++) {
            if (!mFieldInfoList.get(i).isVisible()) {
                continue;
            }
            colWidth = colWidth + mFieldInfoList.get(i).getWidth();
        }
        mPageColumns = mBillRect.width() / colWidth;
        mZoomRate = (float) mBillRect.width() / (mPageColumns * colWidth);
    }


    /**
     * Subtracts the header row, which is one title-font line, and divides by the row pitch: 300 px
     * tall, title font 20, body font 14 and gap 1 give (300 - 20) / 15 = 18 rows.
     */
    private void calculateRowsOfPage() {
        mPageRows = (mBillRect.height() - mTitleFontHeight) / (mFontHeight + mVGap);
    }


    /**
     * Turns the current page into mStartNum..mEndNum, using the num of the last loaded record as
     * the record count. Returns true when the page's first record is already loaded. Returns false
     * with no data or zero rows or columns, or after asking the fragment for the records from
     * mStartNum up to the first loaded num; that request requires mFragment to be a
     * BillDetailFragment.
     */
    private boolean initPageInfo() {
        if (mCommodityData == null || mCommodityData.detailPageBillDataList == null
                || mPageRows == 0 || mPageColumns == 0) {
            mCurPageNo = 0;
            mTotalPages = 0;
            return false;
        }

        int size;
        long endNum;
        if ((size = mCommodityData.detailPageBillDataList.size()) <= 0) {
            mCurPageNo = 0;
            mTotalPages = 0;
            return false;
        } else {
            endNum = mCommodityData.detailPageBillDataList.get(size - 1).num;
        }

        // Ceiling division: with 18 rows and 3 groups (54 per page), a last num of 120 gives 120 /
        // 54 = 2 remainder 12, so 3 pages.
        int newTotalPages = (int) endNum / (mPageRows * mPageColumns);

        if (endNum % (mPageRows * mPageColumns) != 0) {
            newTotalPages += 1;
        }

        // First computation: jump to the last page. In the example, page 3 starts at 2 * 54 + 1 =
        // 109 and ends at 120. The clamp covers a last num of 0, where the page count is 0.
        if (mStartNum == 0 && mEndNum == 0) {
            mEndNum = (int) endNum;
            mTotalPages = newTotalPages;
            mCurPageNo = mTotalPages;
            mStartNum = (mCurPageNo - 1) * (mPageRows * mPageColumns);
            if (mStartNum < 0) {
                mStartNum = 0;
            }
            mStartNum += 1;
            if (mStartNum < mCommodityData.detailPageBillDataList.get(0).num) {
                ((BillDetailFragment) mFragment).askBill(mStartNum, mCommodityData.detailPageBillDataList.get(0).num);
                return false;
            }
            return true;
        }

        // Keeps the current page when the page count is unchanged or the user is not on the last
        // page, and the count has not shrunk to or below the current page. Example: on page 2 of 3
        // when record 163 arrives, 163 / 54 makes 4 pages, so the view stays on page 2, spanning
        // 55 to 108.
        if ((newTotalPages == mTotalPages || mCurPageNo != mTotalPages)
                && (newTotalPages >= mTotalPages || mCurPageNo < newTotalPages)) {

            // In this case the page keeps its start, but mEndNum runs to the newest record rather
            // than to the page end.
            if (newTotalPages < mTotalPages && mCurPageNo < newTotalPages) {//总页数小于以前页数 并且当前页号小于新算出的总页数
                mEndNum = (int) endNum;
                mTotalPages = newTotalPages;
                mStartNum = (mCurPageNo - 1) * mPageRows * mPageColumns;
                if (mStartNum < 0) {
                    mStartNum = 0;
                }
                mStartNum += 1;
                if (mStartNum < mCommodityData.detailPageBillDataList.get(0).num) {
                    ((BillDetailFragment) mFragment).askBill(mStartNum, mCommodityData.detailPageBillDataList.get(0).num);
                    return false;
                }
                return true;
            }

            mTotalPages = newTotalPages;
            mStartNum = (mCurPageNo - 1) * mPageRows * mPageColumns;
            mEndNum = mCurPageNo * mPageRows * mPageColumns;
            // The last page may be partial, so the end is capped at the newest record.
            if (mEndNum > endNum) {
                mEndNum = (int) endNum;
            }
            mStartNum += 1;
            if (mStartNum < mCommodityData.detailPageBillDataList.get(0).num) {
                ((BillDetailFragment) mFragment).askBill(mStartNum, mCommodityData.detailPageBillDataList.get(0).num);
                return false;
            }
            return true;
        }

        // Otherwise the view follows the newest data. This is reached when the user was on the
        // last page and the count changed, or when the count shrank to or below the current page.
        // On page 3 of 3 when record 163 arrives, the view moves to page 4, covering 163 to 163.
        mEndNum = (int) endNum;
        mTotalPages = newTotalPages;
        mCurPageNo = mTotalPages;
        mStartNum = (mCurPageNo - 1) * mPageRows * mPageColumns;
        if (mStartNum < 0) {
            mStartNum = 0;
        }
        mStartNum += 1;
        if (mStartNum < mCommodityData.detailPageBillDataList.get(0).num) {
            ((BillDetailFragment) mFragment).askBill(mStartNum, mCommodityData.detailPageBillDataList.get(0).num);
            return false;
        }

        return true;
    }

    /**
     * Without commodity properties nothing is drawn at all, including the grid and the header
     * labels.
     */
    private void paintTitle(Canvas canvas) {
        CommodityPropertyResponseVO.CommodityProperty commodityProperty;
        if ((commodityProperty = mCommodityData.commodityProperty) != null) {
            String str1 = commodityProperty.commodityName + " " + commodityProperty.commodityID;
            String str2 = "";

            float size = mTitlePaint.getTextSize();
            // Shrinks the title font one unit at a time until the name and ID fit the strip with
            // four '中' widths to spare; the page counter is drawn at the right edge at that same
            // size.
            while (mTitlePaint.measureText(str1) > mTitleRect.width() - mTitlePaint.measureText("中") * 4) {
                mTitlePaint.setTextSize(--size);
            }
            mTitleFontMetrics = mTitlePaint.getFontMetrics();
            // The metrics are re-read so the centering below uses the reduced size;
            // mTitleFontHeight also sets the header row height used by the grid and by the data
            // rows.
            mTitleFontHeight = (int) (mTitleFontMetrics.bottom - mTitleFontMetrics.top);


            // Centers the text box in the strip: half the leftover height goes above it, and the
            // baseline sits the font's bottom above the box's lower edge.
            float baseline = (mTitleRect.height() - mTitleFontHeight) / 2 + mTitleFontHeight - mTitleFontMetrics.bottom;
            mTitlePaint.setColor(mColor.clTitle);
            canvas.drawText(str1, mBillRect.left, baseline, mTitlePaint);

            str2 = mContext.getString(R.string.hq_PagePrefix) + mCurPageNo + "/" + mTotalPages + mContext.getString(R.string.hq_TotalPageSuffix);
            mTitlePaint.setColor(mColor.clPageNumber);
            canvas.drawText(str2, mBillRect.right - mTitlePaint.measureText(str2), baseline, mTitlePaint);

            //Paint the grid
            mTitlePaint.setColor(mColor.clDivider);
            // Grid lines use stroke style without antialiasing so single-pixel lines stay sharp;
            // fill and antialiasing are restored afterwards.
            mTitlePaint.setStyle(Paint.Style.STROKE);
            mTitlePaint.setAntiAlias(false);
            canvas.drawRect(mBillRect, mTitlePaint);

            // Vertical separators sit between column groups, each group being width / columns wide
            // by integer division.
            for (int i = 1; i < mPageColumns; i++) {
                canvas.drawLine(mBillRect.left + (mBillRect.width() / mPageColumns)
                                * i, mBillRect.top, mBillRect.left
                                + (mBillRect.width() / mPageColumns) * i,
                        mBillRect.bottom, mTitlePaint);
            }
            canvas.drawLine(mBillRect.left, mBillRect.top + mTitleFontHeight,
                    mBillRect.right,
                    mBillRect.top + mTitleFontHeight,
                    mTitlePaint);
            mTitlePaint.setStyle(Paint.Style.FILL);
            mTitlePaint.setAntiAlias(true);
            mTitlePaint.setColor(mColor.clItem);
            // Restoring 15 sp also means the next title paint starts its shrink loop from full
            // size.
            mTitlePaint.setTextSize(DisplayUtil.sp2px(mContext, 15.0f));

            for (int i = 0; i < mPageColumns; i++) {
                // Each header label is right-aligned to the right edge of its scaled field, and
                // the baseline top - metrics.top puts the top of the glyphs on the table's top
                // edge.
                int posX = mBillRect.left + (mBillRect.width() / mPageColumns) * i;
                for (int j = 0; j < mFieldInfoList.size(); j++) {
                    if (mFieldInfoList.get(j).isVisible()) {
                        posX = (int) (posX + mFieldInfoList.get(j).getWidth() * mZoomRate);
                        str1 = mFieldInfoList.get(j).getName();
                        canvas.drawText(str1,
                                posX - (int) mTitlePaint.measureText(str1),
                                mBillRect.top - mTitleFontMetrics.top,
                                mTitlePaint);
                    }
                }
            }
        }
    }


    /**
     * Draws records mStartNum to mEndNum from the loaded list, filling each column group top to
     * bottom before moving to the next.
     */
    private void paintBillData(Canvas canvas) {
        if (mCommodityData == null || mCommodityData.quote == null ||
                mCommodityData.detailPageBillDataList == null || mCommodityData.detailPageBillDataList.size() == 0
                || mPageRows == 0 || mPageColumns == 0) {
            return;
        }
        int prdNo = -1;
        int precision = 0;

        CommodityPropertyResponseVO.CommodityProperty commodityProperty;
        if ((commodityProperty = mCommodityData.commodityProperty) != null) {
            // Status values 2 and 3 suppress the direction arrow below; with no properties prdNo
            // stays -1 and the arrow is drawn.
            precision = commodityProperty.getPrecision();
            prdNo = commodityProperty.status;
        }
        int x = 0, y = 0;
        String str;

        // Bottom of the first row: below the header row, one gap plus 2 px, plus one body-font
        // line. Text is drawn at y minus the font bottom so its descent ends at y.
        y = mBillRect.top + mTitleFontHeight + mVGap + 2 + mFontHeight;

        // Converts record numbers to list indexes by their offset from the first loaded num, which
        // presumes consecutive numbering. E.g. first num 100 and page 109..120: start index 9, end
        // index 120 + 9 - 109 = 20, capped at the last list index.
        int startInRvtList = mStartNum - mCommodityData.detailPageBillDataList.get(0).num;
        if (startInRvtList < 0) {
            startInRvtList = 0;
        }
        int endInRvtList = mEndNum + startInRvtList - mStartNum;
        if (endInRvtList >= mCommodityData.detailPageBillDataList.size()) {
            endInRvtList = mCommodityData.detailPageBillDataList.size() - 1;
        }

        for (int i = startInRvtList; i <= endInRvtList; i++) {
            // The offset divided by rows picks the column group, and each new group resets y to
            // the first row: with 18 rows, offset 18 is the top row of the second group.
            x = mBillRect.left + (mBillRect.width() / mPageColumns) * ((i - startInRvtList) / mPageRows);
            if ((i - startInRvtList) % mPageRows == 0) {
                y = mBillRect.top + mTitleFontHeight + mVGap + 2 + mFontHeight;
            }
            BillDataResponseVO.BillData lastBillData = null;
            // The previous list entry is used even when it lies before the page start, so the
            // first row on a page still gets a per-trade volume.
            if (i > 0) {
                lastBillData = mCommodityData.detailPageBillDataList.elementAt(i - 1);
            }
            BillDataResponseVO.BillData rvtBillDataResp = mCommodityData.detailPageBillDataList.elementAt(i);
            for (int j = 0; j < mFieldInfoList.size(); j++) {
                BillFieldInfo fieldInfo = mFieldInfoList.get(j);
                if (!fieldInfo.isVisible()) {
                    continue;
                }
                if (fieldInfo.getName().equals(mContext.getString(R.string.hq_Time))) {
                    str = String.valueOf(rvtBillDataResp.tradeTime);
                    // Pads the trade time to six digits and splits it in pairs, so 93005 becomes
                    // 093005 and then 09:30:05.
                    while (str.length() < 6) {
                        str = "0" + str;
                    }
                    str = String.format("%s:%s:%s", str.substring(0, 2), str.substring(2, 4), str.substring(4, 6));

                    mPaint.setColor(mColor.clNumber);
                    x = (int) (x + fieldInfo.getWidth() * mZoomRate);
                    canvas.drawText(str, x - mPaint.measureText(str), y - mFontMetrics.bottom, mPaint);
                } else if (fieldInfo.getName().equals(mContext.getString(R.string.hq_Price))) {
                    str = CommonUtils.FloatToString(rvtBillDataResp.curPrice, precision);

                    // Price color comes from comparing with quote.yesterBalancePrice: above, below
                    // or equal.
                    if (rvtBillDataResp.curPrice > mCommodityData.quote.yesterBalancePrice) {
                        mPaint.setColor(mColor.clIncrease);
                    } else if (rvtBillDataResp.curPrice < mCommodityData.quote.yesterBalancePrice) {
                        mPaint.setColor(mColor.clDecrease);
                    } else {
                        mPaint.setColor(mColor.clEqual);
                    }
                    x = (int) (x + fieldInfo.getWidth() * mZoomRate);
                    canvas.drawText(str, x - mPaint.measureText(str), y - mFontMetrics.bottom, mPaint);
                } else if (fieldInfo.getName().equals(mContext.getString(R.string.hq_CurAmount))) {
                    int type = 2;

                    // totalAmount is treated as cumulative: the shown volume is its difference
                    // from the previous entry, and the first list entry shows its raw total.
                    if (lastBillData == null) {
                        str = String.valueOf(rvtBillDataResp.totalAmount);
                    } else {
                        str = String.valueOf((int) (rvtBillDataResp.totalAmount - lastBillData.totalAmount));
                    }

                    mPaint.setColor(mColor.clVolume);
                    // Leaves room at the cell's right edge for an arrow plus one gap; the number
                    // is right-aligned to x and the arrow starts at x.
                    x = (int) (x + (fieldInfo.getWidth() * mZoomRate - mPaint.measureText("↑") - mVGap));
                    canvas.drawText(str, x - mPaint.measureText(str), y - mFontMetrics.bottom, mPaint);

                    // Arrow types are 0 up, 1 down and 2 dash. A previous buy price at or below
                    // 0.001 gives down. A price at or above the previous sell price gives up, and
                    // one at or below the previous buy price gives down. Otherwise the nearer side
                    // wins, using differences scaled by 1000 and truncated: buy 10, sell 11 and
                    // price 10.25 give 750 against 250, so down. With no previous entry the type
                    // stays dash.
                    if (prdNo != 2 && prdNo != 3) {
                        if (lastBillData != null && lastBillData.buyPrice <= 0.001f) {
                            type = 1;
                        } else if (lastBillData != null && rvtBillDataResp.curPrice >= lastBillData.sellPrice) {
                            type = 0;
                        } else if (lastBillData != null && rvtBillDataResp.curPrice <= lastBillData.buyPrice) {
                            type = 1;
                        } else if (lastBillData != null) {
                            int off = (int) ((lastBillData.sellPrice - rvtBillDataResp.curPrice) * 1000);
                            int off2 = (int) ((rvtBillDataResp.curPrice - lastBillData.buyPrice) * 1000);
                            if (off < off2) {
                                type = 0;
                            } else if (off > off2) {
                                type = 1;
                            } else {
                                type = 2;
                            }
                        }

                        String curArrow = "-";
                        if (type == 0) {
                            mPaint.setColor(mColor.clIncrease);
                            curArrow = "↑";
                        } else if (type == 1) {
                            mPaint.setColor(mColor.clDecrease);
                            curArrow = "↓";
                        } else {
                            mPaint.setColor(mColor.clEqual);
                            curArrow = "-";
                        }
                        canvas.drawText(curArrow, x, y - mFontMetrics.bottom, mPaint);
                    }
                } else if (fieldInfo.getName().equals(mContext.getString(R.string.hq_OpenAmount))) {
                    str = String.valueOf(rvtBillDataResp.openAmount);
                    x = (int) (x + fieldInfo.getWidth() * mZoomRate);
                    mPaint.setColor(mColor.clNumber);
                    canvas.drawText(str, x - mPaint.measureText(str), y - mFontMetrics.bottom, mPaint);
                } else if (fieldInfo.getName().equals(mContext.getString(R.string.hq_CloseAmount))) {
                    str = String.valueOf(rvtBillDataResp.closeAmount);
                    x = (int) (x + fieldInfo.getWidth() * mZoomRate);
                    mPaint.setColor(mColor.clNumber);
                    canvas.drawText(str, x - mPaint.measureText(str), y - mFontMetrics.bottom, mPaint);
                }
            }

            // Advances one row pitch; the reset above handles the wrap into the next group.
            y += mFontHeight + mVGap;
        }

    }


    /**
     * Only vertical flings change page: upward (negative velocity) goes to the next page and
     * downward to the previous. Flings are ignored at either end, when there is one page or none,
     * or before rows and columns are known.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mPageRows == 0 || mPageColumns == 0) {
            return false;
        }
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            return false;
        }
        if (mTotalPages <= 1) {
            return false;
        }
        if (velocityY < 0 && mCurPageNo == mTotalPages) {
            return false;
        }
        if (velocityY > 0 && mCurPageNo == 1) {
            return false;
        }
        if (velocityY < 0) {
            mCurPageNo += 1;
        } else {
            mCurPageNo -= 1;
        }
        // Repaints only when the page's records are loaded; otherwise initPageInfo has already
        // requested them and the old picture stays.
        if (initPageInfo()) {
            invalidateView(mCommodityData);
        }
        // The base handler returns false.
        return super.onFling(e1, e2, velocityX, velocityY);
    }


    /**
     * Does nothing before the first layout has created the cache. Areas, columns and rows are
     * computed only while unset, so later size changes do not recompute them. initPageInfo's
     * result is ignored here, so the page is painted with whatever records are loaded.
     */
    public void invalidateView(BillDetailCommodityData commodityData) {
        if (mCacheCanvas == null) {
            return;
        }

        mCommodityData = commodityData;
        if (mTitleRect == null || mBillRect == null) {
            getEveryRect();
        }
        if (mPageColumns == 0 || mZoomRate == -1) {
            calculateColsOfPage();
        }
        if (mPageRows == 0) {
            calculateRowsOfPage();
        }
        initPageInfo();
        drawCache();
        postInvalidate();
    }


    private void drawCache() {

        // Clears the whole cache to the background color first, so nothing from the previous page
        // remains.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor.clBackGround);
        mCacheCanvas.drawRect(mMainRect, mPaint);

        paintTitle(mCacheCanvas);
        paintBillData(mCacheCanvas);

    }


    /**
     * One table field: its label, whether it is drawn, and its unscaled pixel width.
     */
    public class BillFieldInfo {
        private String mName;
        private boolean mVisible;
        private int mWidth;

        public BillFieldInfo(String name, boolean visible, int width) {
            mName = name;
            mVisible = visible;
            mWidth = width;
        }


        public String getName() {
            return mName;
        }


        public boolean isVisible() {
            return mVisible;
        }

        public int getWidth() {
            return mWidth;
        }
    }

}
