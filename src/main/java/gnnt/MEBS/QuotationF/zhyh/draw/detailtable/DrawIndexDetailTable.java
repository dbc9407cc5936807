/*
 * Lays out and draws the detail table for an index quote: a block of label and value pairs for the
 * current quote, and a list of the latest trades below it. The two setters, setQuoteTexts and
 * setBillTexts, turn the quote and trade data into positioned, coloured TextPaintUnit entries held
 * in mQuoteTexts and mBillTexts. paintDetailTable then only draws the table border and replays
 * those lists, so a setter must run before painting for its part to appear. Font sizes, gaps,
 * paint and colours come from BaseDrawDetailTable. getHeight and getWidth report the fixed size of
 * the table.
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
 * 指数行情的详情表格，显示报价和成交明细
 */
public class DrawIndexDetailTable extends BaseDrawDetailTable {
    private final String TAG = "DrawIndexDetailTable";
    
    /**
     * Filled by setQuoteTexts as label/value units, four per row for seven rows and two for the
     * last row, so each row starts at a multiple of 4 (0, 4, … 28).
     */
    private ArrayList<TextPaintUnit> mQuoteTexts;//报价表格中的文字
    /**
     * Stays null until setQuoteTexts runs, and paintQuote uses that null to skip drawing.
     */
    private Rect mQuoteRect;//报价表格的矩形区域
    
    /**
     * Filled by setBillTexts with three units per trade (time, price, volume), so the unit three
     * places back is always the same column one row up.
     */
    private ArrayList<TextPaintUnit>mBillTexts;//成交明细中的文字
    
    public DrawIndexDetailTable(Context context, RHColor color) {
        super(context, color);
        mQuoteTexts = new ArrayList<TextPaintUnit>();
        mBillTexts = new ArrayList<TextPaintUnit>();
        
        // Both orientations set the gap between the two column pairs to one mFontWidth1, truncated
        // to an int.
        if(mIsH){
            mHGap = (int)mFontWidth1;
        }else{
            mHGap = (int)mFontWidth1;
        }
    }

    @Override
    public void paintDetailTable(Canvas canvas, Rect tableRect) {
        // The border is drawn as a hairline stroke without anti-aliasing, then the paint goes back
        // to filled, anti-aliased text mode, which paintQuote and paintBill rely on.
        mPaint.setColor(mColor.clDivider);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(false);
        canvas.drawRect(tableRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        
        // The quote block is drawn before the trade list; the two only read their own prepared
        // lists.
        paintQuote(canvas);
        paintBill(canvas);
    }
    
    /**
     * 绘制报价表格，在setXXXTexts()方法后执行
     */
    private void paintQuote(Canvas canvas){
        // Null means setQuoteTexts has not been called yet, so there is no layout to draw.
        if(mQuoteRect == null){
            return;
        }
        
        mPaint.setStyle(Paint.Style.FILL);
        for(int i=0; i<mQuoteTexts.size(); i++){
            mPaint.setColor(mQuoteTexts.get(i).color);
            canvas.drawText(mQuoteTexts.get(i).text,mQuoteTexts.get(i).x,mQuoteTexts.get(i).y,mPaint);
            // Index 0 is the first row's first label and the last index is the final value, so one
            // divider goes under the first row and one under the last row. Each sits at the
            // baseline plus the font's bottom metric, across the full width of mQuoteRect.
            if(i == 0 || i == mQuoteTexts.size()-1){//第一行和最后一行的下边线
                mPaint.setColor(mColor.clDivider);
                mPaint.setStyle(Paint.Style.STROKE);
                // The paint style and anti-aliasing are switched for the line and then restored,
                // so the next text draws filled again.
                mPaint.setAntiAlias(false);
                canvas.drawLine(mQuoteRect.left,mQuoteTexts.get(i).y+mFontMetrics.bottom
                        ,mQuoteRect.right,mQuoteTexts.get(i).y+mFontMetrics.bottom,mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAntiAlias(true);
            }
        }
    }
    
    private void paintBill(Canvas canvas){
        // Empty after a setBillTexts call that had no trades or no quote, or when it fitted no
        // rows in landscape.
        if(mBillTexts.size() == 0){
            return;
        }
        
        mPaint.setStyle(Paint.Style.FILL);
        for(int i=0; i<mBillTexts.size(); i++){
            mPaint.setColor(mBillTexts.get(i).color);
            canvas.drawText(mBillTexts.get(i).text,mBillTexts.get(i).x,mBillTexts.get(i).y,mPaint);
        }
    }
    
    /**
     * 根据当前价和昨结的大小关系返回价格显示的颜色
     * @param curPrice 当前价
     * @param pre 前结或昨结
     */
    public int getPriceColor(float curPrice, float pre){
        // The comparison is exact on floats. For example, 10.5 against 10.0 gives the increase
        // colour, and equal values give clEqual.
        if(curPrice > pre){
            return mColor.clIncrease;
        }else if(curPrice < pre){
            return mColor.clDecrease;
        }else{
            return mColor.clEqual;
        }
    }
    
    @Override
    public int getHeight() {
        // The height allows eleven rows of font height plus vertical gap. For example, a 14 px
        // font with a 2 px gap gives (14+2)*11 = 176.
        return (mFontHeight+mVGap)*11;
    }

    @Override
    public int getWidth() {
        // Each font width is truncated to an int before multiplying. For example, widths of 12.6
        // and 6.4 give 12*4 + 6*18 + mHGap = 156 + mHGap.
        return (int)mFontWidth2 * 4 + (int)mFontWidth1 * 18 + mHGap;
    }
    
    /**
     * 静态方法，传入上下文，获取详情表格在默认可见状态下的高度
     */
    public static int getHeightStatic(Context context){
        // A local Paint is built because this method is static and cannot use the instance paint.
        // The height therefore comes from a 10 sp text size and the named typeface, not from the
        // instance's own font settings.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        Typeface font = Typeface.create("字体", Typeface.NORMAL);
        mPaint.setTypeface(font);
        mPaint.setTextSize(DisplayUtil.sp2px(context, 10.0F));
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        int fontHeight = (int)(fontMetrics.bottom - fontMetrics.top);
        // mVGap is used from a static context here, so it must be a static field of the base
        // class; the eleven-row formula matches getHeight.
        return (fontHeight + mVGap)*11;
    }

    /**
     * 设置表格中报价部分的文字，例如"总金额"
     */
    @Override
    public void setQuoteTexts(Rect quoteRect, QuoteResponseVO.Quote quote, int commodityType, int numberPointCount) {
        // The rectangle is kept so that paintQuote can draw dividers across its full width.
        mQuoteRect = quoteRect;
        
        // Clearing first means that each call rebuilds the whole layout, and the indices used
        // below (0, 4, 8, …) refer to units added in this call.
        mQuoteTexts.clear();
        TextPaintUnit textPaintUnit;
        String defaultString = defaultStr;
        
        //外盘量、内盘量
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_out_amount);
        textPaintUnit.color = mColor.clItem;
        // Each row follows the same pattern: the left label starts at left + mSideGap, and its
        // value is right-aligned to the centre minus half of mHGap.
        textPaintUnit.x = quoteRect.left + mSideGap;
        // Subtracting the negative top metric places the baseline so the glyphs start at
        // quoteRect.top. Later rows add mFontHeight per row, with no extra vertical gap.
        textPaintUnit.y = quoteRect.top - mFontMetrics.top;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        // Volumes that are zero or negative, and a null quote, show the default string instead of
        // a number.
        if(quote != null && quote.outAmount > 0){
            textPaintUnit.text = String.valueOf(quote.outAmount);
        }else{
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.color = mColor.clVolume;
        // Right-aligns the value against the centre: the x is the midpoint minus the text width
        // minus half the gap. The text must be set before measuring.
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 - mPaint.measureText(textPaintUnit.text) - mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(0).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_in_amount);
        textPaintUnit.color = mColor.clItem;
        // The right-hand label starts half a gap to the right of the centre, so the gap between
        // the two pairs is mHGap wide in total.
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(0).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        if(quote != null && quote.inAmount > 0){
            textPaintUnit.text = String.valueOf(quote.inAmount);
        }else{
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.color = mColor.clVolume;
        // The right-hand value is right-aligned to the table's right edge, inset by mSideGap.
        textPaintUnit.x = quoteRect.right - mPaint.measureText(textPaintUnit.text) - mSideGap;
        textPaintUnit.y = mQuoteTexts.get(0).y;
        mQuoteTexts.add(textPaintUnit);
        
        //当前指数、成交均价
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_cur_price);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + mSideGap;
        textPaintUnit.y = quoteRect.top + mFontHeight - mFontMetrics.top;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        // Prices also need a positive previous settlement, because the colour is chosen by
        // comparing with it. Otherwise the default string is shown in the neutral number colour.
        if(quote != null && quote.curPrice>0 && quote.yesterBalancePrice>0){
            textPaintUnit.color = 
                    getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            textPaintUnit.text = CommonUtils.FloatToString(quote.curPrice, numberPointCount);
        }else{
            textPaintUnit.color = mColor.clNumber;
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 - 
                mPaint.measureText(textPaintUnit.text) - mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(4).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_average);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(4).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        // Uses the same rule as the current price. The average price is coloured against the
        // previous settlement, not against the current price.
        if(quote != null && quote.balancePrice > 0 && quote.yesterBalancePrice > 0){
            textPaintUnit.color = 
                    getPriceColor(quote.balancePrice, quote.yesterBalancePrice);
            textPaintUnit.text = CommonUtils.FloatToString(quote.balancePrice, numberPointCount);
        }else{
            textPaintUnit.color = mColor.clNumber;
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.x = quoteRect.right - mPaint.measureText(textPaintUnit.text) - mSideGap;
        textPaintUnit.y = mQuoteTexts.get(4).y;
        mQuoteTexts.add(textPaintUnit);
        
        //涨跌、开盘价
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_value_change);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + mSideGap;
        textPaintUnit.y = quoteRect.top + mFontHeight * 2 - mFontMetrics.top;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        // The change is the current price minus the previous settlement. For example, 105 against
        // 100 gives 5, shown with numberPointCount decimals, and a fall gives a negative value in
        // the decrease colour.
        if(quote != null && quote.curPrice>0 && quote.yesterBalancePrice>0){
            textPaintUnit.color = 
                    getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            textPaintUnit.text = CommonUtils.FloatToString(
                    (quote.curPrice-quote.yesterBalancePrice), numberPointCount);
        }else{
            textPaintUnit.color = mColor.clNumber;
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.x =  quoteRect.left + quoteRect.width()/2 - 
                mPaint.measureText(textPaintUnit.text) - mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(8).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_open_price);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(8).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        if(quote != null && quote.openPrice > 0 && quote.yesterBalancePrice > 0){
            textPaintUnit.color = 
                    getPriceColor(quote.openPrice, quote.yesterBalancePrice);
            textPaintUnit.text = CommonUtils.FloatToString(quote.openPrice, numberPointCount);
        }else{
            textPaintUnit.color = mColor.clNumber;
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.x = quoteRect.right - mPaint.measureText(textPaintUnit.text) - mSideGap;
        textPaintUnit.y = mQuoteTexts.get(8).y;
        mQuoteTexts.add(textPaintUnit);
        
        //涨跌幅、最高价
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_value_change_rate);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + mSideGap;
        textPaintUnit.y = quoteRect.top + mFontHeight * 3 - mFontMetrics.top;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        if(quote != null && quote.curPrice>0 && quote.yesterBalancePrice>0){
            textPaintUnit.color = 
                    getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            // The rate is the change over the previous settlement times 100, always formatted with
            // 2 decimals. For example, (105-100)/100*100 = 5 before "%" is appended. The
            // positive-settlement check above keeps the divisor above zero.
            textPaintUnit.text = CommonUtils.FloatToString(
                    (quote.curPrice-quote.yesterBalancePrice)/quote.yesterBalancePrice*100f, 2);
            textPaintUnit.text += "%";
        }else{
            textPaintUnit.color = mColor.clNumber;
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.x =  quoteRect.left + quoteRect.width()/2 - 
                mPaint.measureText(textPaintUnit.text) - mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(12).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_high_price);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(12).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        // The high price is coloured against the previous settlement, just like the open and low
        // prices.
        if(quote != null && quote.highPrice > 0 && quote.yesterBalancePrice > 0){
            textPaintUnit.color = 
                    getPriceColor(quote.highPrice, quote.yesterBalancePrice);
            textPaintUnit.text = CommonUtils.FloatToString(quote.highPrice, numberPointCount);
        }else{
            textPaintUnit.color = mColor.clNumber;
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.x = quoteRect.right - mPaint.measureText(textPaintUnit.text) - mSideGap;
        textPaintUnit.y = mQuoteTexts.get(12).y;
        mQuoteTexts.add(textPaintUnit);
        
        //成交量、最低价
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_cur_amount);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + mSideGap;
        textPaintUnit.y = quoteRect.top + mFontHeight * 4 - mFontMetrics.top;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        if(quote != null && quote.curAmount>0){
            textPaintUnit.text = String.valueOf(quote.curAmount);
        }else{
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.color = mColor.clVolume;
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 - 
                mPaint.measureText(textPaintUnit.text) - mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(16).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_low_price);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(16).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        if(quote != null && quote.lowPrice > 0 && quote.yesterBalancePrice > 0){
            textPaintUnit.color = 
                    getPriceColor(quote.lowPrice, quote.yesterBalancePrice);
            textPaintUnit.text = CommonUtils.FloatToString(quote.lowPrice, numberPointCount);
        }else{
            textPaintUnit.color = mColor.clNumber;
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.x = quoteRect.right - mPaint.measureText(textPaintUnit.text) - mSideGap;
        textPaintUnit.y = mQuoteTexts.get(16).y;
        mQuoteTexts.add(textPaintUnit);
        
        //总量、量比
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_total_amount);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + mSideGap;
        textPaintUnit.y = quoteRect.top + mFontHeight * 5 - mFontMetrics.top;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        if(quote != null && quote.totalAmount>0){
            textPaintUnit.text = String.valueOf(quote.totalAmount);
        }else{
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.color = mColor.clVolume;
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 - 
                mPaint.measureText(textPaintUnit.text) - mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(20).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_amount_rate);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(20).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        // The ratio is formatted with 2 decimals and coloured as a volume; zero or negative shows
        // the default string.
        if(quote != null && quote.amountRate > 0){
            textPaintUnit.text = CommonUtils.FloatToString(quote.amountRate, 2);
        }else{
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.color = mColor.clVolume;
        textPaintUnit.x = quoteRect.right - mPaint.measureText(textPaintUnit.text) - mSideGap;
        textPaintUnit.y = mQuoteTexts.get(20).y;
        mQuoteTexts.add(textPaintUnit);
        
        //昨结、换手率或仓差
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_yesterday_balance);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + mSideGap;
        textPaintUnit.y = quoteRect.top + mFontHeight * 6 - mFontMetrics.top;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        // The previous settlement is always drawn in the neutral number colour, since it is the
        // reference that the other prices are compared with.
        if(quote != null && quote.yesterBalancePrice>0){
            textPaintUnit.text = CommonUtils.FloatToString(
                    quote.yesterBalancePrice, numberPointCount);
        }else{
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.color = mColor.clNumber;
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 - 
                mPaint.measureText(textPaintUnit.text) - mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(24).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        // Commodity types 1 and 6 get the reserve-difference label and value in this cell; every
        // other type gets the rate label. The value cell below uses the same test, so the label
        // and value stay paired.
        if(commodityType == 1 || commodityType == 6){
            textPaintUnit.text = mResources.getString(R.string.hq_index_reserve_difference);
        }else{
            textPaintUnit.text = mResources.getString(R.string.hq_index_exchange_rate);
        }
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
        textPaintUnit.y = mQuoteTexts.get(24).y;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        if(quote != null){
            if(commodityType == 1 || commodityType == 6){
                // For types 1 and 6, only a positive reserve change is shown; zero or negative
                // shows the default string.
                if(quote.reserveChange > 0){
                    textPaintUnit.text = String.valueOf(quote.reserveChange);
                }else{
                    textPaintUnit.text = defaultString;
                }
            }else if(quote.reserveCount > 0){
                // The rate is total volume over reserve count times 100, computed in double to
                // avoid integer division. For example, 500 / 2000 * 100 = 25 before "%" is
                // appended. The reserveCount check rules out division by zero.
                textPaintUnit.text = CommonUtils.FloatToString(
                        (double) quote.totalAmount / (double) quote.reserveCount * 100d, 2);
                textPaintUnit.text += "%";
            }else{
                textPaintUnit.text = defaultString;
            }
        }else{
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.color = mColor.clVolume;
        textPaintUnit.x = quoteRect.right - mPaint.measureText(textPaintUnit.text) - mSideGap;
        textPaintUnit.y = mQuoteTexts.get(24).y;
        mQuoteTexts.add(textPaintUnit);
        
        //总金额
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mResources.getString(R.string.hq_index_total_money);
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = quoteRect.left + mSideGap;
        // The last row holds only one pair, so its value below is right-aligned to the right edge
        // rather than to the centre.
        textPaintUnit.y = quoteRect.top + mFontHeight * 7 - mFontMetrics.top;
        mQuoteTexts.add(textPaintUnit);
        
        textPaintUnit = new TextPaintUnit();
        if(quote != null && quote.totalMoney > 0){
            textPaintUnit.text = CommonUtils.FloatToString(
                    quote.totalMoney, numberPointCount);
        }else{
            textPaintUnit.text = defaultString;
        }
        textPaintUnit.color = mColor.clVolume;
        // Index 28 is this row's label, since seven full rows of four units come first.
        textPaintUnit.x = quoteRect.right - mPaint.measureText(textPaintUnit.text) - mSideGap;
        textPaintUnit.y = mQuoteTexts.get(28).y;
        mQuoteTexts.add(textPaintUnit);
    }

    @Override
    public void setBillTexts(Rect billRect, QuoteResponseVO.Quote quote, Vector<BillDataResponseVO.BillData> billDatas,
            int numberPointCount) {
        // Clearing before the early return means a call with no data leaves the list empty, and
        // paintBill then draws nothing.
        mBillTexts.clear();
        
        if(billDatas == null || billDatas.size() == 0 || quote == null){
            return;
        }
        
        //横屏时显示区域能容纳的最后若干笔、竖屏时显示最后3笔
        int maxCount;
        if(mIsH){
            // In landscape the row count is as many font heights as fit in billRect. If fewer than
            // one fits, maxCount is 0 and no rows are laid out.
            maxCount = billRect.height()/mFontHeight;
            if(maxCount <= 0){
                return;
            }
        }else{
            // Portrait always shows at most three trades, whatever the height of billRect.
            maxCount = 3;
        }
        
        int firstIndex = 0;
        // Shows the newest trades at the end of the vector. For example, with 10 trades and
        // maxCount 3, firstIndex is 7, so trades 7, 8 and 9 are shown; fewer trades than maxCount
        // start at 0.
        if(billDatas.size() > maxCount){
            firstIndex = billDatas.size()-maxCount;
        }
        
        TextPaintUnit textPaintUnit;
        //第一行的时间
        String timeString = String.valueOf(billDatas.get(firstIndex).tradeTime);
        // Left-pads tradeTime to six digits, then splits it as HH:mm:ss. For example, 93005
        // becomes "093005" and then "09:30:05".
        while(timeString.length() < 6){
            timeString = "0" + timeString;
        }
        timeString = String.format("%s:%s:%s", 
                timeString.substring(0, 2),
                timeString.substring(2, 4),
                timeString.substring(4, 6));
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = timeString;
        textPaintUnit.color = mColor.clNumber;
        textPaintUnit.x = billRect.left + mSideGap;
        // The first trade row is aligned to billRect.top in the same way as the first quote row.
        textPaintUnit.y = billRect.top - mFontMetrics.top;
        mBillTexts.add(textPaintUnit);
        
        //第一行的价格，以其文字中点定位
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = CommonUtils.FloatToString(
                        billDatas.get(firstIndex).curPrice,numberPointCount);
        textPaintUnit.color = getPriceColor(billDatas.get(firstIndex).curPrice, quote.yesterBalancePrice);
        // Centres the price on a point eight font widths into a fifteen-width span that is itself
        // centred in billRect, offset by mSideGap. Half the measured text width is then
        // subtracted.
        textPaintUnit.x = billRect.left + mSideGap + (billRect.width()-mFontWidth1*15f)/2
                    + mFontWidth1 * 8f - mPaint.measureText(textPaintUnit.text)/2;
        textPaintUnit.y = mBillTexts.get(0).y;
        mBillTexts.add(textPaintUnit);
        
        //第一行显示内容的第一个量
        textPaintUnit = new TextPaintUnit();
        // totalAmount is treated as cumulative, so a trade's volume is its total minus the
        // previous trade's total. For example, totals 100 then 130 give 30. The very first trade
        // in the vector has no predecessor, so its full total is shown.
        if(firstIndex == 0){
            textPaintUnit.text = String.valueOf(billDatas.get(0).totalAmount);
        }else{
            textPaintUnit.text = String.valueOf(billDatas.get(firstIndex).totalAmount
                    - billDatas.get(firstIndex-1).totalAmount);
        }
        textPaintUnit.color = mColor.clVolume;
        textPaintUnit.x =   billRect.right - mPaint.measureText(textPaintUnit.text) - mSideGap;
        textPaintUnit.y = mBillTexts.get(0).y;
        mBillTexts.add(textPaintUnit);
        //后面所有
        for(int i=firstIndex+1; i<billDatas.size(); i++){
            //时间
            timeString = String.valueOf(billDatas.get(i).tradeTime);
            while(timeString.length() < 6){
                timeString = "0" + timeString;
            }
            timeString = String.format("%s:%s:%s", 
                    timeString.substring(0, 2),
                    timeString.substring(2, 4),
                    timeString.substring(4, 6));
            textPaintUnit = new TextPaintUnit();
            textPaintUnit.text = timeString;
            textPaintUnit.color = mColor.clNumber;
            textPaintUnit.x = mBillTexts.get(mBillTexts.size()-3).x;
            textPaintUnit.y = mBillTexts.get(mBillTexts.size()-3).y+mFontHeight;
            mBillTexts.add(textPaintUnit);
            //价格
            textPaintUnit = new TextPaintUnit();
            textPaintUnit.text = CommonUtils.FloatToString(billDatas.get(i).curPrice,numberPointCount);
            textPaintUnit.color = getPriceColor(billDatas.get(i).curPrice, quote.yesterBalancePrice);
            // The price x is copied rather than re-centred, so every price starts at the same x as
            // the first row's price, whatever its own width.
            textPaintUnit.x = mBillTexts.get(mBillTexts.size()-3).x;
            textPaintUnit.y = mBillTexts.get(mBillTexts.size()-3).y+mFontHeight;
            mBillTexts.add(textPaintUnit);
            //量
            textPaintUnit = new TextPaintUnit();
            // i starts at firstIndex + 1, so i - 1 is always a valid index for the volume
            // difference.
            textPaintUnit.text = String.valueOf(
                    billDatas.get(i).totalAmount - billDatas.get(i-1).totalAmount);
            textPaintUnit.color = mColor.clVolume;
            // Volume widths vary, so each row's volume is measured again to keep it right-aligned
            // to billRect.right minus mSideGap.
            textPaintUnit.x =   billRect.right - mPaint.measureText(textPaintUnit.text) - mSideGap;
            textPaintUnit.y = mBillTexts.get(mBillTexts.size()-3).y+mFontHeight;
            mBillTexts.add(textPaintUnit);
        }
    }
    
}
