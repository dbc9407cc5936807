/*
 * Lays out and draws a three-part quote detail panel on an Android Canvas: a grid of current,
 * change, open, high, low and settlement figures, a list of the newest trades, and a ladder of
 * sell and buy price levels. The three set*Texts methods do all the layout. Each clears its own
 * list and fills it with TextPaintUnit entries holding text, colour and baseline position computed
 * from the Rect it is given. paintDetailTable later draws the outer border and replays those lists
 * without measuring anything. The hit-testing methods at the end read the buy/sell list and depend
 * on its fixed order of three entries per row.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.detailtable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Relies on the inherited paint, font metrics, gaps, resources and colour set; mPaint is shared by
 * layout measurement and drawing, so each painter resets its style before use.
 */
public class DrawQuoteDetailTable extends BaseDrawDetailTable {
    @SuppressWarnings("unused")
    private final String TAG = "DrawQuoteDetailTable";

    /**
     * Stored by setQuoteTexts and stays null until then; paintQuote draws nothing while it is
     * null.
     */
    private Rect mQuoteRect;
    /**
     * Stored by setBuySellTexts; paintBuySell and getEveryBSIndex return early while it is null,
     * but getEveryBSRect reads it without a check.
     */
    private Rect mBuySellRect;
    /**
     * Fourteen entries once filled: label/value pairs in four rows, where indices 0, 2, 6 and 10
     * are the left-hand labels whose y the rest of each row copies.
     */
    private ArrayList<TextPaintUnit> mQuoteTexts = new ArrayList<>();
    /**
     * Four entries per trade row, in the order time, price, volume, arrow; the row-building loop
     * indexes back by these offsets.
     */
    private ArrayList<TextPaintUnit> mBillTexts = new ArrayList<>();
    /**
     * Three entries per ladder row (label, price, amount), with all sell rows first and then all
     * buy rows.
     */
    private ArrayList<TextPaintUnit> mBuySellTexts = new ArrayList<>();
    /**
     * Level suffixes indexed by the level loop, so the number passed to setBuySellTexts must not
     * exceed these five entries.
     */
    private String[] bsNum = new String[]{"①", "②", "③", "④", "⑤"};


    public DrawQuoteDetailTable(Context context, RHColor color) {
        super(context, color);

        // mHGap is the gap between the left and right half columns: 1 dip in one mode, one
        // mFontWidth1 in the other; getWidth adds it once.
        if (mIsH) {
            mHGap = DisplayUtil.dip2px(context, 1);
        } else {
            mHGap = (int) mFontWidth1;
        }
    }

    @Override
    public void paintDetailTable(Canvas canvas, Rect rect) {
        // Stroke without anti-aliasing keeps the border a crisp single pixel; the paint is
        // switched back to fill with anti-aliasing because the text painters share it.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(false);
        mPaint.setColor(mColor.clDivider);
        canvas.drawRect(rect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        // The painters only replay positions computed by the matching set*Texts call, so those
        // setters must run again after the panel's rect changes.
        paintQuote(canvas);
        paintBill(canvas);
        paintBuySell(canvas);
    }

    //行情表
    private void paintQuote(Canvas canvas) {
        if (mQuoteRect == null) {
            return;
        }
        // With mIsH the divider runs along the bottom edge of the quote block; otherwise it runs
        // down its left edge.
        if (mIsH) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(false);
            mPaint.setColor(mColor.clDivider);
            canvas.drawLine(mQuoteRect.left, mQuoteRect.bottom,
                    mQuoteRect.right, mQuoteRect.bottom, mPaint);
            mPaint.setAntiAlias(true);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(false);
            mPaint.setColor(mColor.clDivider);
            canvas.drawLine(mQuoteRect.left, mQuoteRect.top,
                    mQuoteRect.left, mQuoteRect.bottom, mPaint);
            mPaint.setAntiAlias(true);
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mQuoteTexts.size(); i++) {
            mPaint.setColor(mQuoteTexts.get(i).color);
            canvas.drawText(mQuoteTexts.get(i).text, mQuoteTexts.get(i).x, mQuoteTexts.get(i).y, mPaint);
        }
    }

    //成交表
    private void paintBill(Canvas canvas) {
        // The trade block keeps no rect, so an empty list, which setBillTexts leaves on missing
        // data, is the only signal to skip it.
        if (mBillTexts.size() == 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mBillTexts.size(); i++) {
            mPaint.setColor(mBillTexts.get(i).color);
            canvas.drawText(mBillTexts.get(i).text, mBillTexts.get(i).x, mBillTexts.get(i).y, mPaint);
        }
    }


    //买卖档
    private void paintBuySell(Canvas canvas) {
        if (mBuySellRect == null) {
            return;
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(false);
        mPaint.setColor(mColor.clDivider);
        canvas.drawLine(mBuySellRect.left, mBuySellRect.bottom,
                mBuySellRect.right, mBuySellRect.bottom, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        for (int i = 0; i < mBuySellTexts.size(); i++) {
            mPaint.setColor(mBuySellTexts.get(i).color);
            canvas.drawText(mBuySellTexts.get(i).text, mBuySellTexts.get(i).x, mBuySellTexts.get(i).y, mPaint);
        }
    }

    /**
     * Compares a price with a reference (callers pass the previous settlement price); exact float
     * equality picks the neutral colour. Example: 10.5 against 10.0 gives clIncrease.
     */
    private int getPriceColor(float nowPrice, float maxTime) {
        if (nowPrice > maxTime) {
            return mColor.clIncrease;
        } else if (nowPrice < maxTime) {
            return mColor.clDecrease;
        } else {
            return mColor.clEqual;
        }
    }

    /**
     * @return 0 向上箭头，1 向下箭头，2 无箭头
     */
    private byte getArrow(BillDataResponseVO.BillData lastBillData, BillDataResponseVO.BillData nowBillData) {
        if (lastBillData == null) {
            return 2;
        } else {
            if (lastBillData.buyPrice <= 0.001f) {//买1价为0，显示向下箭头
                return 1;
            }
            if (nowBillData.curPrice >= lastBillData.sellPrice) {//大于等于卖1价，显示向上箭头
                return 0;
            } else if (nowBillData.curPrice <= lastBillData.buyPrice) {//小于等于买1价，显示向下箭头
                return 1;
            } else {//其它情况比较离卖1价和买1价的距离，离卖1价近显示向上箭头，离买1价近显示向下箭头
                // Scaling by 1000 and truncating to int drops differences finer than 0.001, so
                // near-equal distances count as equal and give no arrow.
                int distanceLast = (int) ((lastBillData.sellPrice - nowBillData.curPrice) * 1000);
                int distanceNow = (int) ((nowBillData.curPrice - lastBillData.buyPrice) * 1000);
                if (distanceLast < distanceNow) {
                    return 0;
                } else if (distanceLast > distanceNow) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }
    }

    @Override
    public int getHeight() {
        // Four text rows, each one font height plus the vertical gap, matching the four rows
        // setQuoteTexts lays out.
        return (mFontHeight + mVGap) * 4;
    }

    @Override
    public int getWidth() {
        // Left half is a four-character label plus a seven-character value, then mHGap, then the
        // right half with a label four mFontWidth2 wide and a seven-character value.
        return (int) mFontWidth1 * 4
                + (int) mFontWidth1 * 7
                + mHGap
                + (int) mFontWidth2 * 4
                + (int) mFontWidth1 * 7;
    }

    /**
     * Gives the same height formula without an instance by measuring a freshly built 10sp paint
     * (metrics bottom minus top); mVGap must therefore be static in the base class.
     */
    public static int getHeightStatic(Context context) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create("字体", Typeface.NORMAL));
        paint.setTextSize(DisplayUtil.sp2px(context, 10.0F));
        int fontHeight = (int) (paint.getFontMetrics().bottom - paint.getFontMetrics().top);
        return (fontHeight + mVGap) * 4;
    }

    /**
     * 设置行情表内容
     *
     * @param quoteRect 行情表矩形
     * @param quote     行情
     * @param DataType  显示位数，用于价格
     */
    @Override
    public void setQuoteTexts(Rect quoteRect, QuoteResponseVO.Quote quote, int count, int DataType) {
        // Only paintQuote uses this rect; the layout below reads the parameter directly.
        mQuoteRect = quoteRect;
        TextPaintUnit tpu;

        mQuoteTexts.clear();

        tpu = new TextPaintUnit();
        tpu.text = mResources.getString(R.string.hq_quote_cur_price);//现价
        tpu.color = mColor.clItem;
        tpu.x = quoteRect.left + mSideGap;
        // Subtracting the negative metrics top turns the rect's top edge into a baseline. Example:
        // top 100 and metrics top -12 give baseline 112.
        tpu.y = quoteRect.top - mFontMetrics.top;
        mQuoteTexts.add(tpu);
        tpu = new TextPaintUnit();
        // Zero or negative prices count as no data, so both the current and settlement prices must
        // be positive before a coloured value replaces defaultStr.
        if (quote != null && quote.curPrice > 0 && quote.yesterBalancePrice > 0) {
            tpu.color = getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            tpu.text = CommonUtils.FloatToString(quote.curPrice, DataType);
        } else {
            tpu.color = mColor.clNumber;
            tpu.text = defaultStr;
        }
        // Left-half values are right-aligned to end half a gap left of the centre line. Example:
        // left 0, width 200, text 40 px, gap 4 gives x = 100 - 40 - 2 = 58, ending at 98.
        tpu.x = quoteRect.left + quoteRect.width() / 2
                - mPaint.measureText(tpu.text) - mHGap / 2;
        tpu.y = mQuoteTexts.get(0).y;
        mQuoteTexts.add(tpu);

        tpu = new TextPaintUnit();
        tpu.text = mResources.getString(R.string.hq_quote_value_change);//涨跌
        tpu.color = mColor.clItem;
        tpu.x = quoteRect.left + mSideGap;
        tpu.y = quoteRect.top + mFontHeight - mFontMetrics.top;
        mQuoteTexts.add(tpu);
        tpu = new TextPaintUnit();
        if (quote != null && quote.curPrice > 0 && quote.yesterBalancePrice > 0) {
            tpu.color = getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            tpu.text = CommonUtils.FloatToString(quote.curPrice - quote.yesterBalancePrice, DataType);
        } else {
            tpu.color = mColor.clNumber;
            tpu.text = defaultStr;
        }
        tpu.x = quoteRect.left + quoteRect.width() / 2
                - mPaint.measureText(tpu.text) - mHGap / 2;
        tpu.y = mQuoteTexts.get(2).y;
        mQuoteTexts.add(tpu);

        tpu = new TextPaintUnit();
        tpu.text = mResources.getString(R.string.hq_quote_open_price);//开盘
        tpu.color = mColor.clItem;
        // Right-half labels start half a gap right of the centre, and their values are
        // right-aligned to the right edge minus mSideGap.
        tpu.x = quoteRect.left + quoteRect.width() / 2 + mHGap / 2;
        tpu.y = mQuoteTexts.get(2).y;
        mQuoteTexts.add(tpu);
        tpu = new TextPaintUnit();
        if (quote != null && quote.openPrice > 0 && quote.yesterBalancePrice > 0) {
            tpu.color = getPriceColor(quote.openPrice, quote.yesterBalancePrice);
            tpu.text = CommonUtils.FloatToString(quote.openPrice, DataType);
        } else {
            tpu.color = mColor.clNumber;
            tpu.text = defaultStr;
        }
        tpu.x = quoteRect.right
                - mPaint.measureText(tpu.text) - mSideGap;
        tpu.y = mQuoteTexts.get(2).y;
        mQuoteTexts.add(tpu);

        tpu = new TextPaintUnit();
        tpu.text = mResources.getString(R.string.hq_quote_value_change_rate);//涨幅
        tpu.color = mColor.clItem;
        tpu.x = quoteRect.left + mSideGap;
        tpu.y = quoteRect.top + mFontHeight * 2 - mFontMetrics.top;
        mQuoteTexts.add(tpu);
        tpu = new TextPaintUnit();
        if (quote != null && quote.curPrice > 0 && quote.yesterBalancePrice > 0) {
            tpu.color = getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            // Percentage change always uses two decimals, whatever DataType is. Example: current
            // 10.5, settlement 10.0 gives "5.00%"; the positive-settlement check keeps the
            // division away from zero.
            tpu.text = CommonUtils.FloatToString(
                    (quote.curPrice - quote.yesterBalancePrice) / quote.yesterBalancePrice * 100,
                    2) + "%";
        } else {
            tpu.color = mColor.clNumber;
            tpu.text = defaultStr;
        }
        tpu.x = quoteRect.left + quoteRect.width() / 2
                - mPaint.measureText(tpu.text) - mHGap / 2;
        tpu.y = mQuoteTexts.get(6).y;
        mQuoteTexts.add(tpu);

        tpu = new TextPaintUnit();
        tpu.text = mResources.getString(R.string.hq_quote_high_price);//最高
        tpu.color = mColor.clItem;
        tpu.x = quoteRect.left + quoteRect.width() / 2 + mHGap / 2;
        tpu.y = mQuoteTexts.get(6).y;
        mQuoteTexts.add(tpu);
        tpu = new TextPaintUnit();
        if (quote != null && quote.highPrice > 0 && quote.yesterBalancePrice > 0) {
            tpu.color = getPriceColor(quote.highPrice, quote.yesterBalancePrice);
            tpu.text = CommonUtils.FloatToString(quote.highPrice, DataType);
        } else {
            tpu.color = mColor.clNumber;
            tpu.text = defaultStr;
        }
        tpu.x = quoteRect.right
                - mPaint.measureText(tpu.text) - mSideGap;
        tpu.y = mQuoteTexts.get(6).y;
        mQuoteTexts.add(tpu);

        tpu = new TextPaintUnit();
        tpu.text = mResources.getString(R.string.hq_quote_yesterday_balance);//昨结
        tpu.color = mColor.clItem;
        tpu.x = quoteRect.left + mSideGap;
        tpu.y = quoteRect.top + mFontHeight * 3 - mFontMetrics.top;
        mQuoteTexts.add(tpu);
        tpu = new TextPaintUnit();
        // The settlement price is the reference every other colour compares against, so it is
        // always drawn in the neutral number colour.
        if (quote != null && quote.yesterBalancePrice > 0) {
            tpu.text = CommonUtils.FloatToString(quote.yesterBalancePrice, DataType);
        } else {
            tpu.text = defaultStr;
        }
        tpu.color = mColor.clNumber;
        tpu.x = quoteRect.left + quoteRect.width() / 2
                - mPaint.measureText(tpu.text) - mHGap / 2;
        tpu.y = mQuoteTexts.get(10).y;
        mQuoteTexts.add(tpu);

        tpu = new TextPaintUnit();
        tpu.text = mResources.getString(R.string.hq_quote_low_price);//最低
        tpu.color = mColor.clItem;
        tpu.x = quoteRect.left + quoteRect.width() / 2 + mHGap / 2;
        tpu.y = mQuoteTexts.get(10).y;
        mQuoteTexts.add(tpu);
        tpu = new TextPaintUnit();
        if (quote != null && quote.lowPrice > 0 && quote.yesterBalancePrice > 0) {
            tpu.color = getPriceColor(quote.lowPrice, quote.yesterBalancePrice);
            tpu.text = CommonUtils.FloatToString(quote.lowPrice, DataType);
        } else {
            tpu.color = mColor.clNumber;
            tpu.text = defaultStr;
        }
        tpu.x = quoteRect.right
                - mPaint.measureText(tpu.text) - mSideGap;
        tpu.y = mQuoteTexts.get(10).y;
        mQuoteTexts.add(tpu);

    }

    /**
     * 设置成交表内容
     *
     * @param billRect 成交表矩形
     * @param quote    行情
     * @param billData 逐笔成交数据
     * @param count    显示位数，用于价格
     */
    @Override
    public void setBillTexts(Rect billRect, QuoteResponseVO.Quote quote,
                             Vector<BillDataResponseVO.BillData> billData, int count) {
        TextPaintUnit tpu;
        mBillTexts.clear();

        // Returning after the clear leaves an empty list, which paintBill treats as nothing to
        // draw; quote is needed for the settlement price used in colouring.
        if (billData == null || billData.size() == 0 || quote == null) {
            return;
        }

        // start is the index of the oldest trade shown; only the newest trades are kept. With
        // mIsH, as many trades as whole font-height rows fit; otherwise the last two.
        int start = 0;
        if (mIsH) {
            if (billRect.height() / mFontHeight <= 0) {
                return;
            }
            // Example: 10 trades, height 60, font height 20 gives 3 rows, so start = 10 - 3 = 7
            // and trades 7, 8 and 9 are shown.
            if (billData.size() > billRect.height() / mFontHeight) {
                start = billData.size() - billRect.height() / mFontHeight;
            }
        } else {
            if (billData.size() > 2) {
                start = billData.size() - 2;
            }
        }

        //时间
        String strTime = String.valueOf(billData.get(start).tradeTime);
        while (strTime.length() < 6) {
            strTime = "0" + strTime;
        }
        strTime = String.format("%s:%s:%s", strTime.substring(0, 2), strTime.substring(2, 4), strTime.substring(4, 6));
        tpu = new TextPaintUnit();
        tpu.text = strTime;
        tpu.color = mColor.clNumber;
        tpu.x = billRect.left + mSideGap;
        tpu.y = billRect.top - mFontMetrics.top;
        mBillTexts.add(tpu);
        //价格
        tpu = new TextPaintUnit();
        tpu.text = CommonUtils.FloatToString(billData.get(start).curPrice, count);
        tpu.color = getPriceColor(billData.get(start).curPrice, quote.yesterBalancePrice);
        // Centres the price on a point eight mFontWidth1 into a fifteen-width block that is itself
        // centred in the rect, then subtracts half the text width.
        tpu.x = billRect.left + mSideGap + (billRect.width() - mFontWidth1 * 15) / 2
                + mFontWidth1 * 8 - mPaint.measureText(tpu.text) / (float) 2;
        tpu.y = mBillTexts.get(0).y;
        mBillTexts.add(tpu);
        //现手
        tpu = new TextPaintUnit();
        // totalAmount is cumulative, so each trade's volume is its total minus the previous
        // record's. Example: 120 then 135 gives 15. Record 0 has no predecessor and shows its own
        // total.
        if (start == 0) {
            tpu.text = String.valueOf(billData.get(0).totalAmount);
        } else {
            tpu.text = String.valueOf(billData.get(start).totalAmount
                    - billData.get(start - 1).totalAmount);
        }
        tpu.color = mColor.clVolume;
        // The volume is right-aligned one mFontWidth1 short of the right edge, leaving that width
        // for the arrow column.
        tpu.x = billRect.right - mFontWidth1
                - mPaint.measureText(tpu.text) - mSideGap;
        tpu.y = mBillTexts.get(0).y;
        mBillTexts.add(tpu);
        //箭头
        tpu = new TextPaintUnit();
        // When the first shown trade is record 0 there is no earlier record to compare with, so a
        // neutral dash is drawn.
        if (start == 0) {
            tpu.text = "-";
            tpu.color = mColor.clNumber;
        } else {
            byte arrow = getArrow(billData.get(start - 1), billData.get(start));
            if (arrow == 0) {
                tpu.text = "↑";
                tpu.color = mColor.clIncrease;
            } else if (arrow == 1) {
                tpu.text = "↓";
                tpu.color = mColor.clDecrease;
            } else {
                tpu.text = "-";
                tpu.color = mColor.clEqual;
            }
        }
        tpu.x = billRect.right
                - mPaint.measureText(tpu.text) - mSideGap;
        // Arrow glyphs are nudged 1.25 dp to the right, while the dash stays where it was
        // measured.
        if (!tpu.text.equals("-")) {
            tpu.x += DisplayUtil.dip2px(mContext, 1.25f);
        }
        tpu.y = mBillTexts.get(0).y;
        mBillTexts.add(tpu);


        // Each row adds four entries, so size()-4 always points to the same column one row up;
        // time and price copy its x and add one font height to its y.
        for (int i = start + 1; i < billData.size(); i++) {
            //时间
            strTime = String.valueOf(billData.get(i).tradeTime);
            while (strTime.length() < 6) {
                strTime = "0" + strTime;
            }
            strTime = String.format("%s:%s:%s", strTime.substring(0, 2), strTime.substring(2, 4), strTime.substring(4, 6));
            tpu = new TextPaintUnit();
            tpu.text = strTime;
            tpu.color = mColor.clNumber;
            tpu.x = mBillTexts.get(mBillTexts.size() - 4).x;
            tpu.y = mBillTexts.get(mBillTexts.size() - 4).y + mFontHeight;
            mBillTexts.add(tpu);
            //价格
            tpu = new TextPaintUnit();
            tpu.text = CommonUtils.FloatToString(billData.get(i).curPrice, count);
            tpu.color = getPriceColor(billData.get(i).curPrice, quote.yesterBalancePrice);
            tpu.x = mBillTexts.get(mBillTexts.size() - 4).x;
            tpu.y = mBillTexts.get(mBillTexts.size() - 4).y + mFontHeight;
            mBillTexts.add(tpu);
            //现手
            tpu = new TextPaintUnit();
            // Inside the loop i is at least 1, so the previous record always exists for the
            // difference.
            tpu.text = String.valueOf(billData.get(i).totalAmount
                    - billData.get(i - 1).totalAmount);
            tpu.color = mColor.clVolume;
            tpu.x = billRect.right - mFontWidth1
                    - mPaint.measureText(tpu.text) - mSideGap;
            tpu.y = mBillTexts.get(mBillTexts.size() - 4).y + mFontHeight;
            mBillTexts.add(tpu);
            //箭头
            tpu = new TextPaintUnit();
            byte arrow = getArrow(billData.get(i - 1), billData.get(i));
            if (arrow == 0) {
                tpu.text = "↑";
                tpu.color = mColor.clIncrease;
            } else if (arrow == 1) {
                tpu.text = "↓";
                tpu.color = mColor.clDecrease;
            } else {
                tpu.text = "-";
                tpu.color = mColor.clEqual;
            }
            tpu.x = billRect.right
                    - mPaint.measureText(tpu.text) - mSideGap;
            if (!tpu.text.equals("-")) {
                tpu.x += DisplayUtil.dip2px(mContext, 1.25f);
            }
            // After three entries of this row are added, size()-3 is this row's time entry, so the
            // arrow shares the current row's baseline.
            tpu.y = mBillTexts.get(mBillTexts.size() - 3).y;
            mBillTexts.add(tpu);
        }
    }

    /**
     * 设置买卖档内容
     *
     * @param buysellRect 买卖档矩形
     * @param quote       行情
     * @param count       显示位数，用于价格
     * @param number      需要显示的档数
     */
    @Override
    public void setBuySellTexts(Rect buysellRect, QuoteResponseVO.Quote quote, int count, int number) {
        mBuySellRect = buysellRect;
        TextPaintUnit tpu;
        mBuySellTexts.clear();

        // Number of levels per side; it indexes bsNum, so it must be at most 5, and zero leaves
        // the list empty.
        int buySellNum = number;

        for (int i = 0; i < buySellNum; i++) {
            //卖(卖5~卖1)
            tpu = new TextPaintUnit();
            tpu.text = mResources.getString(R.string.hq_quote_sell) + bsNum[i];
            tpu.color = mColor.clItem;
            tpu.x = buysellRect.left + mSideGap;
            // Sell rows stack upward from the vertical middle: row i's baseline is the middle
            // minus metrics bottom minus i font heights, so level 1 sits just above the middle and
            // higher levels go up.
            tpu.y = buysellRect.top + buysellRect.height() / 2
                    - mFontMetrics.bottom - mFontHeight * i;
            mBuySellTexts.add(tpu);
            tpu = new TextPaintUnit();
            // Entry i of bsList holds both the sell and buy side of level i+1; a missing level or
            // a non-positive price shows defaultStr.
            if (quote != null && quote.bsList != null
                    && quote.bsList.size() > 0
                    && i < quote.bsList.size() && quote.bsList.get(i).sellPrice > 0) {
                tpu.color = getPriceColor(quote.bsList.get(i).sellPrice, quote.yesterBalancePrice);
                tpu.text = CommonUtils.FloatToString(quote.bsList.get(i).sellPrice, count);
            } else {
                tpu.color = mColor.clNumber;
                tpu.text = defaultStr;
            }
            // The price is centred in the space left after a label two mFontWidth2 wide and a
            // volume column six mFontWidth1 wide.
            tpu.x = buysellRect.left + mSideGap + mFontWidth2 * 2
                    + (buysellRect.width() - mFontWidth2 * 2 - mFontWidth1 * 6) / 2
                    - mPaint.measureText(tpu.text) / (float) 2;
            tpu.y = mBuySellTexts.get(mBuySellTexts.size() - 1).y;
            mBuySellTexts.add(tpu);
            tpu = new TextPaintUnit();
            if (quote != null && quote.bsList != null
                    && quote.bsList.size() > 0
                    && i < quote.bsList.size() && quote.bsList.get(i).sellAmount > 0) {
                tpu.text = String.valueOf(quote.bsList.get(i).sellAmount);
            } else {
                tpu.text = defaultStr;
            }
            tpu.color = mColor.clVolume;
            // Amounts are right-aligned to the right edge minus mSideGap; zero amounts show
            // defaultStr rather than 0.
            tpu.x = buysellRect.right - mPaint.measureText(tpu.text) - mSideGap;
            tpu.y = mBuySellTexts.get(mBuySellTexts.size() - 1).y;
            mBuySellTexts.add(tpu);
        }

        // Buy rows are appended after every sell row, so list rows 0 to number-1 are sells and
        // number to 2*number-1 are buys.
        for (int i = 0; i < buySellNum; i++) {
            //买(买1~买5)
            tpu = new TextPaintUnit();
            tpu.text = mResources.getString(R.string.hq_quote_buy) + bsNum[i];
            tpu.color = mColor.clItem;
            tpu.x = buysellRect.left + mSideGap;
            // Buy rows hang below the middle: subtracting the negative metrics top puts row 0's
            // text top on the middle line, and each later level is one font height lower.
            tpu.y = buysellRect.top + buysellRect.height() / 2
                    - mFontMetrics.top + mFontHeight * i;
            mBuySellTexts.add(tpu);
            tpu = new TextPaintUnit();
            if (quote != null && quote.bsList != null
                    && quote.bsList.size() > 0
                    && i < quote.bsList.size() && quote.bsList.get(i).buyPrice > 0) {
                tpu.color = getPriceColor(quote.bsList.get(i).buyPrice, quote.yesterBalancePrice);
                tpu.text = CommonUtils.FloatToString(quote.bsList.get(i).buyPrice, count);
            } else {
                tpu.color = mColor.clNumber;
                tpu.text = defaultStr;
            }
            tpu.x = buysellRect.left + mSideGap + mFontWidth2 * 2
                    + (buysellRect.width() - mFontWidth2 * 2 - mFontWidth1 * 6) / 2
                    - mPaint.measureText(tpu.text) / (float) 2;
            tpu.y = mBuySellTexts.get(mBuySellTexts.size() - 1).y;
            mBuySellTexts.add(tpu);
            tpu = new TextPaintUnit();
            if (quote != null && quote.bsList != null
                    && quote.bsList.size() > 0
                    && i < quote.bsList.size() && quote.bsList.get(i).buyAmount > 0) {
                tpu.text = String.valueOf(quote.bsList.get(i).buyAmount);
            } else {
                tpu.text = defaultStr;
            }
            tpu.color = mColor.clVolume;
            tpu.x = buysellRect.right - mPaint.measureText(tpu.text) - mSideGap;
            tpu.y = mBuySellTexts.get(mBuySellTexts.size() - 1).y;
            mBuySellTexts.add(tpu);
        }
    }

    @Override
    public int getEveryBSIndex(float x, float y) {
        if (mBuySellRect == null) {
            return -1;
        }

        Rect rect = new Rect();
        rect.left = mBuySellRect.left;
        rect.right = mBuySellRect.right;

        for (int i = 0; i < mBuySellTexts.size(); i += 3) {
            rect.bottom = (int) (mBuySellTexts.get(i).y + mFontMetrics.bottom);
            rect.top = rect.bottom - mFontHeight;
            // Touch coordinates are truncated to int before the containment test.
            if (rect.contains((int) x, (int) y)) {
                return i / 3;
            }
        }

        return -1;
    }

    @Override
    public Rect getEveryBSRect(int index) {
        Rect rect = new Rect();
        rect.left = mBuySellRect.left;
        rect.right = mBuySellRect.right;
        rect.bottom = (int) (mBuySellTexts.get(index * 3).y + mFontMetrics.bottom);
        rect.top = rect.bottom - mFontHeight;
        return rect;
    }

    @Override
    public String getEveryBSPrice(int index) {
        return mBuySellTexts.get(index * 3 + 1).text;
    }
}
