/*
 * Lays out and draws a quote detail panel with three areas: a five-row quote summary, a list of
 * recent trades, and buy/sell order-book levels. Each set*Texts call stores its target rect and
 * rebuilds a list of positioned, coloured TextPaintUnit entries from response data.
 * paintDetailTable then draws the border and replays those lists, so the set calls must run before
 * painting for anything besides the border to appear. In the quote and buy/sell areas, most values
 * that are missing or not positive are shown as defaultStr. The buy/sell entries are also copied
 * into a snapshot that the touch methods use to map a point to a level and to read that level's
 * price.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.detailtable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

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
 * Relies on the mPaint, mColor, mResources, font metrics and gap fields from BaseDrawDetailTable.
 * The layout methods here use the font values to place each baseline.
 */
public class DrawOtherDetailTable extends BaseDrawDetailTable
{
	private final String TAG = "DrawOtherDetailTable";

	/**
	 * Drawing lists that the matching set method clears and rebuilds, and that the matching paint
	 * method only reads. Each entry carries its own text, colour and baseline position.
	 */
	private ArrayList<TextPaintUnit> mQuoteTexts = new ArrayList<TextPaintUnit>();
	private ArrayList<TextPaintUnit> mBillTexts = new ArrayList<TextPaintUnit>();
	private ArrayList<TextPaintUnit> mBuySellTexts = new ArrayList<TextPaintUnit>();
	/**
	 * Holds three entries per level in the order name, price, count, sells first and then buys.
	 * The getEvery* methods index it as level*3 and level*3+1.
	 */
	private ArrayList<TextPaintUnit> mBuySellPartTexts = new ArrayList<TextPaintUnit>(); //买卖档文字的副本，用于判断触摸的档位
	/**
	 * Target areas passed to the set methods. Each is null until its first call, and while null
	 * the matching paint method draws nothing.
	 */
	private Rect mQuoteRect;
	private Rect mBillRect;
	private Rect mBuySellRect;
	/**
	 * Circled-digit suffixes for level labels; entry i labels level i, so labels exist for five
	 * levels.
	 */
	private String[] bsNum = {"①","②","③","④","⑤"};

	/**
	 * mHGap ends up as 1dp in either orientation. It is the space split evenly around the vertical
	 * centre of the quote and buy/sell areas, between a left value and the right-hand title.
	 */
	public DrawOtherDetailTable(Context context , RHColor rhColor)
	{
		super(context , rhColor);
		if(mIsH) {
			mHGap = DisplayUtil.dip2px(context,1f);
		} else {
			mHGap = DisplayUtil.dip2px(context,1f);
		}
	}

	@Override
	public void paintDetailTable(Canvas canvas , Rect rect)
	{
		//画细框
		mPaint.setStyle(Paint.Style.STROKE);
		// The border is stroked with anti-aliasing off so the thin divider stays sharp. Fill style
		// and anti-aliasing are switched back on afterwards because the text drawing that follows
		// uses the same paint.
		mPaint.setAntiAlias(false);
		mPaint.setColor(mColor.clDivider);
		canvas.drawRect(rect, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);

		// The three areas are painted independently. Each returns early if its rect was never set,
		// so only the border shows before the set methods have run.
		paintQuote(canvas);
		paintBill(canvas);
		paintBuySell(canvas);
	}

	private void paintQuote(Canvas canvas)
	{
		if(mQuoteRect == null)
		{
			return;
		}

		mPaint.setColor(mColor.clDivider);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(false);
		//行情区左边的竖线
		canvas.drawLine(mQuoteRect.left , mQuoteRect.top , mQuoteRect.left , mQuoteRect.bottom , mPaint);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		// Entries are drawn in list order, each with its own colour, at the baseline position
		// computed in setQuoteTexts.
		for(int i = 0 ; i < mQuoteTexts.size() ; i ++)
		{
			mPaint.setColor(mQuoteTexts.get(i).color);
			canvas.drawText(mQuoteTexts.get(i).text , mQuoteTexts.get(i).x , mQuoteTexts.get(i).y , mPaint);

			// The bottom divider sits at the last entry's baseline plus fontMetrics.bottom, just
			// under its descent. Because setQuoteTexts adds the total-money value last, the line
			// runs under the fifth row.
			if(i == mQuoteTexts.size() - 1)
			{
				//行情下面的横线
				mPaint.setColor(mColor.clDivider);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setAntiAlias(false);
				canvas.drawLine(mQuoteRect.left , mQuoteTexts.get(i).y + mFontMetrics.bottom , mQuoteRect.right , mQuoteTexts.get(i).y + mFontMetrics.bottom , mPaint);
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setAntiAlias(true);
			}
		}
	}

	private void paintBill(Canvas canvas)
	{
		if(mBillRect == null)
		{
			return;
		}

		mPaint.setColor(mColor.clDivider);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(false);
		//明细左边的竖线
		canvas.drawLine(mBillRect.left , mBillRect.top , mBillRect.left , mBillRect.bottom , mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);

		// The left divider has already been drawn at this point, so an empty trade list still
		// shows the area's edge.
		if(mBillTexts.size() == 0)
		{
			return;
		}

		for(int i = 0 ; i < mBillTexts.size() ; i ++)
		{
			mPaint.setColor(mBillTexts.get(i).color);
			canvas.drawText(mBillTexts.get(i).text , mBillTexts.get(i).x , mBillTexts.get(i).y , mPaint);
		}
	}

	private void paintBuySell(Canvas canvas)
	{
		if(mBuySellRect == null)
		{
			return;
		}

		// The horizontal divider sits a fixed five font heights below the rect top, independent of
		// levelNum and of where the level rows are centred.
		mPaint.setColor(mColor.clDivider);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(false);
		//中间的横线
		canvas.drawLine(mBuySellRect.left , mBuySellRect.top + mFontHeight *5 , mBuySellRect.right , mBuySellRect.top + mFontHeight *5, mPaint);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		for(int i = 0 ; i < mBuySellTexts.size() ; i ++)
		{
			mPaint.setColor(mBuySellTexts.get(i).color);
			canvas.drawText(mBuySellTexts.get(i).text , mBuySellTexts.get(i).x , mBuySellTexts.get(i).y , mPaint);
		}
	}

	@Override
	public int getHeight()
	{
		// The preferred height is eleven rows, each one font height plus the vertical gap.
		return (mFontHeight + mVGap) * 11;
	}

	@Override
	public int getWidth()
	{
		// The preferred width is nine mFontWidth2 plus 28 mFontWidth1 widths, each truncated to
		// int separately, plus two mHGap gaps.
		return (int)mFontWidth2 * 9 + (int)mFontWidth1 * 28 + mHGap*2 ;
	}

	/**
	 * 获取委比和委差:委差=（委买手数-委卖手数），委比=委差/（委卖手数+委买手数）×100%
	 * @return [0]:委比 [1]:委差；无买卖档数据时返回null
	 */
	private float[] computeConsignDiffRate(QuoteResponseVO.Quote quote ,int levelNum)
	{
		float []results = new float[2];
		float buyAmounts = 0f;
		float sellAmounts = 0f;
		// Returns null only when there is no quote or no level data; setBuySellTexts then shows
		// placeholders.
		if(quote == null || quote.bsList == null || quote.bsList.size() <= 0){
			return null;
		}
		// Sums buy and sell amounts over the first levelNum levels, stopping early if bsList is
		// shorter. A levelNum of zero gives [0, 0].
		for(int i = 0 ; i < levelNum ; i ++){
			if(i >= quote.bsList.size()) break;
			buyAmounts += quote.bsList.get(i).buyAmount;
			sellAmounts += quote.bsList.get(i).sellAmount;
		}
		// When both sums are zero, both results are set to zero instead of computing 0/0, which
		// would give NaN.
		if(buyAmounts == 0 && sellAmounts == 0){
			results[0] = 0f;
			results[1] = 0f;
		}else{
			// Example: buy total 30 and sell total 10 give a difference of 20 and a rate of 20 /
			// 40 * 100 = 50.
			results[1] = buyAmounts - sellAmounts;
			results[0] = results[1] / (buyAmounts + sellAmounts) * 100;
		}
		return results;
	}


	/**
	 * Compares a value with a reference: above gives clIncrease, below gives clDecrease, equal
	 * gives clEqual. Callers pass yesterBalancePrice for prices and 0 for the consign difference,
	 * so the sign of the difference picks the colour.
	 */
	private int getPriceColor(float price1 , float balancePrice)
	{
		if(price1 > balancePrice)
		{
			return mColor.clIncrease;
		}
		else if(price1 < balancePrice)
		{
			return mColor.clDecrease;
		}

		return mColor.clEqual;
	}

	/**
	 * 根据上一笔的买一卖一价判断本笔成交方向
	 * @return 0:向上 1:向下 2:持平
	 */
	private byte getArrow(BillDataResponseVO.BillData billData1 , BillDataResponseVO.BillData billData2)
	{
		// billData1 is the previous record and billData2 the current one. Without a previous
		// record the direction is flat (2).
		if(billData1 == null)
		{
			return 2;
		}
		// A previous bid at or below 0.001 counts as no bid, and the trade is marked down (1)
		// before sellPrice is examined.
		if(billData1.buyPrice <= 0.001f)
		{
			return 1;
		}

		//成交价不低于卖一
		if(billData2.curPrice >= billData1.sellPrice)
		{
			return 0;
		}
		//成交价不高于买一
		else if(billData2.curPrice <= billData1.buyPrice)
		{
			return 1;
		}
		//卖一与当前价的差
		int diffBuy = (int)((billData1.sellPrice - billData2.curPrice) * 1000);
		//买一与当前价的差
		int diffSell = (int)((billData2.curPrice - billData1.buyPrice) * 1000);
		// A trade between the two quotes is classed by the nearer side, with both distances scaled
		// by 1000 and truncated to int. Example: previous bid 10.0, ask 11.0, trade 10.25 gives
		// diffBuy 750 and diffSell 250; the trade is nearer the bid, so it is down (1). A trade at
		// 10.5 gives 500 on each side and is flat (2).
		if(diffBuy < diffSell)
		{
			return 0;
		}
		else if(diffBuy > diffSell)
		{
			return 1;
		}
		else
		{
			return 2;
		}
	}

	@Override
	public void setQuoteTexts(Rect quoteRect , QuoteResponseVO.Quote quote ,int commodityId , int originPriceDigit)
	{
		// The rect is stored even when quote is null, so paintQuote still draws its dividers and
		// the placeholder rows.
		mQuoteRect = quoteRect;
		mQuoteTexts.clear();

		//外盘、内盘：只计算位置，不加入绘制列表
		TextPaintUnit textNameTitle = new TextPaintUnit();
		textNameTitle.text = mResources.getString(R.string.hq_other_out_amount);
		textNameTitle.color = mColor.clItem;
		textNameTitle.x = quoteRect.left + mSideGap;
		textNameTitle.y = quoteRect.top - mFontMetrics.top;

		TextPaintUnit textNameItem = new TextPaintUnit();
		if(quote != null && quote.outAmount > 0)
		{
			textNameItem.text = String.valueOf(quote.outAmount);
		}
		else
		{
			textNameItem.text = defaultStr;
		}
		textNameItem.color = mColor.clVolume;
		textNameItem.x = quoteRect.left + quoteRect.width()/2 - mPaint.measureText(textNameItem.text) - mHGap/2;
		textNameItem.y = textNameTitle.y;

		TextPaintUnit textCodeTitle = new TextPaintUnit();
		textCodeTitle.text = mResources.getString(R.string.hq_other_in_amount);
		textCodeTitle.color = mColor.clItem;
		textCodeTitle.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
		textCodeTitle.y = textNameTitle.y;

		TextPaintUnit textCodeItem = new TextPaintUnit();
		if(quote != null && quote.inAmount > 0)
		{
			textCodeItem.text = String.valueOf(quote.inAmount);
		}
		else
		{
			textCodeItem.text = defaultStr;
		}
		textCodeItem.color = mColor.clVolume;
		textCodeItem.x = quoteRect.right - mPaint.measureText(textCodeItem.text) - mSideGap;
		textCodeItem.y = textNameTitle.y;

		//第一行：现价、均价
		TextPaintUnit textVarietyTitle = new TextPaintUnit();
		textVarietyTitle.text = mResources.getString(R.string.hq_other_cur_price);
		textVarietyTitle.color = mColor.clItem;
		// Row layout used throughout: titles start mSideGap from the left or mHGap/2 right of the
		// centre. Left values end mHGap/2 before the centre, and right values end mSideGap before
		// the right edge, using mPaint.measureText. The baseline is the row top minus
		// fontMetrics.top (a negative value), which puts the ascent at the row top; row n adds
		// n*mFontHeight.
		textVarietyTitle.x = quoteRect.left + mSideGap;
		textVarietyTitle.y = quoteRect.top - mFontMetrics.top;
		mQuoteTexts.add(textVarietyTitle);

		TextPaintUnit textVarietyItem = new TextPaintUnit();
		// A price gets a rise/fall colour only when both it and yesterBalancePrice are positive;
		// otherwise the placeholder is shown in clNumber. The average, open, high and low rows
		// follow the same rule.
		if(quote!=null && quote.curPrice> 0 && quote.yesterBalancePrice > 0 )
		{
			textVarietyItem.color = getPriceColor(quote.curPrice , quote.yesterBalancePrice);
			textVarietyItem.text = CommonUtils.FloatToString(quote.curPrice , originPriceDigit);
		}
		else
		{
			textVarietyItem.color = mColor.clNumber;
			textVarietyItem.text = defaultStr;
		}
		// Example: left 0, width 200, mHGap 2 and a text width of 40 give x = 0 + 100 - 40 - 1 =
		// 59, so the value ends one pixel before the centre.
		textVarietyItem.x = quoteRect.left + quoteRect.width()/2 - mPaint.measureText(textVarietyItem.text) - mHGap/2;
		textVarietyItem.y = textVarietyTitle.y;
		mQuoteTexts.add(textVarietyItem);

		TextPaintUnit textOpenPriceTitle = new TextPaintUnit();
		textOpenPriceTitle.text = mResources.getString(R.string.hq_other_average);
		textOpenPriceTitle.color = mColor.clItem;
		textOpenPriceTitle.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
		textOpenPriceTitle.y = textVarietyTitle.y;
		mQuoteTexts.add(textOpenPriceTitle);

		TextPaintUnit textOpenPriceItem = new TextPaintUnit();
		if(quote!=null && quote.balancePrice> 0 && quote.yesterBalancePrice > 0 )
		{
			textOpenPriceItem.color = getPriceColor(quote.balancePrice , quote.yesterBalancePrice);
			textOpenPriceItem.text = CommonUtils.FloatToString(quote.balancePrice , originPriceDigit);
		}
		else
		{
			textOpenPriceItem.color = mColor.clNumber;
			textOpenPriceItem.text = defaultStr;
		}
		textOpenPriceItem.x = quoteRect.right - mPaint.measureText(textOpenPriceItem.text) - mSideGap;
		textOpenPriceItem.y = textVarietyTitle.y;
		mQuoteTexts.add(textOpenPriceItem);


		//第二行：开盘、最高
		TextPaintUnit textColseTitle = new TextPaintUnit();
		textColseTitle.text = mResources.getString(R.string.hq_other_open_price);
		textColseTitle.color = mColor.clItem;
		textColseTitle.x = quoteRect.left + mSideGap;
		textColseTitle.y = quoteRect.top + mFontHeight - mFontMetrics.top;
		mQuoteTexts.add(textColseTitle);

		TextPaintUnit textColseItem = new TextPaintUnit();
		if(quote!=null && quote.openPrice> 0 && quote.yesterBalancePrice > 0 )
		{
			textColseItem.color = getPriceColor(quote.openPrice , quote.yesterBalancePrice);
			textColseItem.text = CommonUtils.FloatToString(quote.openPrice , originPriceDigit);
		}
		else
		{
			textColseItem.color = mColor.clNumber;
			textColseItem.text = defaultStr;
		}
		textColseItem.x = quoteRect.left + quoteRect.width()/2 - mPaint.measureText(textColseItem.text) - mHGap/2;
		textColseItem.y = textColseTitle.y;
		mQuoteTexts.add(textColseItem);

		TextPaintUnit textRiseFallTitle = new TextPaintUnit();
		textRiseFallTitle.text = mResources.getString(R.string.hq_other_high_price);
		textRiseFallTitle.color = mColor.clItem;
		textRiseFallTitle.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
		textRiseFallTitle.y = textColseTitle.y;
		mQuoteTexts.add(textRiseFallTitle);

		TextPaintUnit textRiseFallItem = new TextPaintUnit();
		if(quote != null && quote.highPrice > 0 && quote.yesterBalancePrice > 0)
		{
			textRiseFallItem.color = getPriceColor(quote.highPrice , quote.yesterBalancePrice);
			textRiseFallItem.text = CommonUtils.FloatToString(quote.highPrice , originPriceDigit);
		}
		else
		{
			textRiseFallItem.color = mColor.clNumber;
			textRiseFallItem.text = defaultStr;
		}
		textRiseFallItem.x = quoteRect.right - mPaint.measureText(textRiseFallItem.text) - mSideGap;
		textRiseFallItem.y = textColseItem.y;
		mQuoteTexts.add(textRiseFallItem);

		//第三行：现量、最低
		TextPaintUnit textMoneyTitle = new TextPaintUnit();
		textMoneyTitle.text = mResources.getString(R.string.hq_other_cur_amount);
		textMoneyTitle.color = mColor.clItem;
		textMoneyTitle.x = quoteRect.left + mSideGap;
		textMoneyTitle.y = quoteRect.top + mFontHeight *2 - mFontMetrics.top;
		mQuoteTexts.add(textMoneyTitle);

		TextPaintUnit textMoneyItem = new TextPaintUnit();
		// Volumes keep clVolume whether or not a value is present; only a positive amount replaces
		// the placeholder.
		if(quote != null && quote.curAmount > 0)
		{
			textMoneyItem.text = String.valueOf(quote.curAmount);
		}
		else
		{
			textMoneyItem.text = defaultStr;
		}
		textMoneyItem.color = mColor.clVolume;
		textMoneyItem.x = quoteRect.left + quoteRect.width()/2 - mPaint.measureText(textMoneyItem.text) - mHGap/2;
		textMoneyItem.y = textMoneyTitle.y;
		mQuoteTexts.add(textMoneyItem);

		TextPaintUnit textAmountTitle = new TextPaintUnit();
		textAmountTitle.text = mResources.getString(R.string.hq_other_low_price);
		textAmountTitle.color = mColor.clItem;
		textAmountTitle.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
		textAmountTitle.y = textMoneyTitle.y;
		mQuoteTexts.add(textAmountTitle);

		TextPaintUnit textAmountItem = new TextPaintUnit();
		if(quote != null && quote.lowPrice > 0 && quote.yesterBalancePrice > 0)
		{
			textAmountItem.color = getPriceColor(quote.lowPrice , quote.yesterBalancePrice);
			textAmountItem.text = CommonUtils.FloatToString(quote.lowPrice , originPriceDigit);
		}
		else
		{
			textAmountItem.color = mColor.clNumber;
			textAmountItem.text = defaultStr;
		}
		textAmountItem.x = quoteRect.right - mPaint.measureText(textAmountItem.text) - mSideGap;
		textAmountItem.y = textMoneyTitle.y;
		mQuoteTexts.add(textAmountItem);

		//第四行：总量、昨结
		TextPaintUnit textCurHandTitle = new TextPaintUnit();
		textCurHandTitle.text = mResources.getString(R.string.hq_other_total_amount);
		textCurHandTitle.color = mColor.clItem;
		textCurHandTitle.x = quoteRect.left + mSideGap;
		textCurHandTitle.y = quoteRect.top + mFontHeight * 3 - mFontMetrics.top;
		mQuoteTexts.add(textCurHandTitle);

		TextPaintUnit textCurHandItem = new TextPaintUnit();
		if(quote != null && quote.totalAmount > 0)
		{
			textCurHandItem.text = String.valueOf(quote.totalAmount);
		}
		else
		{
			textCurHandItem.text = defaultStr;
		}
		textCurHandItem.color = mColor.clVolume;
		textCurHandItem.x = quoteRect.left + quoteRect.width()/2 - mPaint.measureText(textCurHandItem.text) - mHGap/2;
		textCurHandItem.y = textCurHandTitle.y;
		mQuoteTexts.add(textCurHandItem);

		TextPaintUnit textQuidityRatioTitle = new TextPaintUnit();
		textQuidityRatioTitle.text = mResources.getString(R.string.hq_other_amount_rate);
		textQuidityRatioTitle.color = mColor.clItem;
		textQuidityRatioTitle.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
		textQuidityRatioTitle.y = textCurHandTitle.y;

		TextPaintUnit textQuidityRatioItem = new TextPaintUnit();
		if(quote != null && quote.amountRate > 0)
		{
			// Formatted with two decimals, independent of originPriceDigit.
			textQuidityRatioItem.text = CommonUtils.FloatToString(quote.amountRate , 2);
		}
		else
		{
			textQuidityRatioItem.text = defaultStr;
		}
		textQuidityRatioItem.color = mColor.clVolume;
		textQuidityRatioItem.x = quoteRect.right - mPaint.measureText(textQuidityRatioItem.text) - mSideGap;
		textQuidityRatioItem.y = textCurHandTitle.y;

		TextPaintUnit textBidTitle = new TextPaintUnit();
		textBidTitle.text = mResources.getString(R.string.hq_other_yesterday_balance);
		textBidTitle.color = mColor.clItem;
		// Yesterday's settlement fills the right-hand slot of the fourth row.
		textBidTitle.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
		textBidTitle.y = textCurHandTitle.y;
		mQuoteTexts.add(textBidTitle);

		TextPaintUnit textBidItem = new TextPaintUnit();
		if(quote != null && quote.yesterBalancePrice > 0)
		{
			// Shown in plain clNumber; it is the reference value that the other prices are
			// coloured against.
			textBidItem.text = CommonUtils.FloatToString(quote.yesterBalancePrice , originPriceDigit);
		}
		else
		{
			textBidItem.text = defaultStr;
		}
		textBidItem.color = mColor.clNumber;
		textBidItem.x = quoteRect.right - mPaint.measureText(textBidItem.text) - mSideGap;
		textBidItem.y = textCurHandTitle.y;
		mQuoteTexts.add(textBidItem);


		//换手率或仓差：只计算位置，不加入绘制列表
		TextPaintUnit textAskTitle = new TextPaintUnit();
		// Commodity ids 1 and 6 get the reserve-difference label and the raw reserveChange. Every
		// other id gets the exchange-rate label and totalAmount / reserveCount * 100 with two
		// decimals, for example 500 / 2000 gives "25.00%". The placeholder is used when
		// reserveCount is not positive.
		if(commodityId != 1 && commodityId != 6)
		{
			textAskTitle.text = mResources.getString(R.string.hq_other_exchange_rate);
		}
		else
		{
			textAskTitle.text = mResources.getString(R.string.hq_other_reserve_difference);
		}
		textAskTitle.color = mColor.clItem;
		textAskTitle.x = quoteRect.left + quoteRect.width()/2 + mHGap/2;
		textAskTitle.y = textBidTitle.y;

		TextPaintUnit textAskItem = new TextPaintUnit();
		if(quote != null)
		{
			if(commodityId != 1 && commodityId != 6 && quote.reserveCount > 0)
			{
				textAskItem.text = CommonUtils.FloatToString((double)quote.totalAmount / (double)quote.reserveCount * 100.0 , 2) + "%";
			}
			else if(commodityId != 1 && commodityId != 6)
			{
				textAskItem.text = defaultStr;
			}
			else
			{
				textAskItem.text = String.valueOf(quote.reserveChange);
			}
		}
		else
		{
			textAskItem.text = defaultStr;
		}
		textAskItem.color = mColor.clVolume;
		textAskItem.x = quoteRect.right - mPaint.measureText(textAskItem.text) - mSideGap;
		textAskItem.y = textBidTitle.y;

		//第五行：总额
		TextPaintUnit textTotalMoneyTitle = new TextPaintUnit();
		textTotalMoneyTitle.text = mResources.getString(R.string.hq_other_total_money);
		textTotalMoneyTitle.color = mColor.clItem;
		textTotalMoneyTitle.x = quoteRect.left + mSideGap;
		// The fifth row holds only total money, right-aligned and formatted with originPriceDigit
		// decimals.
		textTotalMoneyTitle.y = quoteRect.top + mFontHeight * 4 - mFontMetrics.top;
		mQuoteTexts.add(textTotalMoneyTitle);

		TextPaintUnit textTotalMoneyItem = new TextPaintUnit();
		if(quote != null && quote.totalMoney > 0)
		{
			textTotalMoneyItem.text = CommonUtils.FloatToString(quote.totalMoney , originPriceDigit);
		}
		else
		{
			textTotalMoneyItem.text = defaultStr;
		}
		textTotalMoneyItem.color = mColor.clVolume;
		textTotalMoneyItem.x = quoteRect.right - mPaint.measureText(textTotalMoneyItem.text) - mSideGap;
		textTotalMoneyItem.y = textTotalMoneyTitle.y;
		mQuoteTexts.add(textTotalMoneyItem);
	}

	@Override
	public void setBillTexts(Rect billRect , QuoteResponseVO.Quote quote, Vector<BillDataResponseVO.BillData> kLineHisList , int priceDigit)
	{
		// The rect is stored before the early return, so the left divider is still painted when
		// there is nothing to list.
		mBillRect = billRect;
		mBillTexts.clear();
		if(kLineHisList == null || kLineHisList.size() == 0 || quote == null)
		{
			return;
		}

		int count = 0;
		if(mIsH){
			int height = billRect.height();
			// In landscape the number of rows comes from the rect height, so a rect shorter than
			// one font height gives count 0 and no rows are laid out.
			count = height/mFontHeight;
			if(count <= 0){
				return;
			}
		}else{
			// Portrait always reserves six rows.
			count = 6;
		}
		int offset = 0;
		TextPaintUnit textBillTitle = null;
		TextPaintUnit textBillItem1 = null;
		TextPaintUnit textBillItem2 = null;
		TextPaintUnit textBillItem3 = null;
		String time = null;
		String timeShow = null;
		String price = null;
		String totalAmount = null;

		//只显示最后count笔
		if(kLineHisList.size() > count)
		{
			// Example: 10 records with count 6 give offset 4, so rows are built for records 4 to
			// 9.
			offset = kLineHisList.size() - count;
		}

		// tradeTime is turned into digits and left-padded with zeros to six characters. For
		// example, 93005 becomes "093005" and is shown as "09:30:05".
		time = String.valueOf(kLineHisList.get(offset).tradeTime);

		while(time.length()<6)
		{
			time = "0" +time;
		}
		timeShow = String.format("%s:%s:%s", time.substring(0, 2), time.substring(2, 4), time.substring(4, 6));
		textBillTitle = new TextPaintUnit();
		textBillTitle.text = timeShow;
		textBillTitle.color = mColor.clNumber;
		textBillTitle.x = billRect.left + mSideGap;
		textBillTitle.y = billRect.top - mFontMetrics.top;
		mBillTexts.add(textBillTitle);

		textBillItem1 = new TextPaintUnit();
		price = CommonUtils.FloatToString(kLineHisList.get(offset).curPrice, priceDigit);
		textBillItem1.text = price;
		textBillItem1.color = getPriceColor(kLineHisList.get(offset).curPrice, quote.yesterBalancePrice);
		// The centre point is left + mSideGap + 8*mFontWidth1 + (width - 15*mFontWidth1)/2, and
		// subtracting half the text width centres the first price on it. Later rows copy this x
		// rather than recentring.
		textBillItem1.x = (billRect.left + mSideGap) + (billRect.width() - mFontWidth1 * 8 - mFontWidth1 * 7)/2 + (mFontWidth1 * 8) - mPaint.measureText(textBillItem1.text)/2;
		textBillItem1.y = textBillTitle.y;
		mBillTexts.add(textBillItem1);

		textBillItem2 = new TextPaintUnit();
		// totalAmount is cumulative, so each row's volume is the difference from the previous
		// record: 1250 after 1200 shows 50. At offset 0 there is no previous record, so the
		// cumulative value itself is shown.
		if(offset == 0)
		{
			totalAmount = String.valueOf(kLineHisList.get(0).totalAmount);
		}
		else
		{
			totalAmount = String.valueOf(kLineHisList.get(offset).totalAmount - kLineHisList.get(offset -1).totalAmount);
		}
		textBillItem2.text = totalAmount;
		textBillItem2.color = mColor.clVolume;
		// The volume is right-aligned one mFontWidth1 in from the right margin, leaving room for
		// the arrow column.
		textBillItem2.x = billRect.right - mFontWidth1 - mPaint.measureText(textBillItem2.text) - mSideGap;
		textBillItem2.y = textBillTitle.y;
		mBillTexts.add(textBillItem2);

		textBillItem3 = new TextPaintUnit();
		// The first record has no predecessor, so its direction is shown as a neutral "-".
		if(offset == 0)
		{
			textBillItem3.text = "-";
			textBillItem3.color = mColor.clNumber;
		}
		else
		{
			byte arrow  =  getArrow(kLineHisList.get(offset-1), kLineHisList.get(offset));
			if(arrow == 0)
			{
				textBillItem3.text = "↑";
				textBillItem3.color = mColor.clIncrease;
			}
			else if(arrow == 1)
			{
				textBillItem3.text = "↓";
				textBillItem3.color = mColor.clDecrease;
			}
			else
			{
				textBillItem3.text = "-";
				textBillItem3.color = mColor.clEqual;
			}
		}
		textBillItem3.x = billRect.right - mPaint.measureText(textBillItem3.text) - mSideGap;
		// Arrows are nudged 1.25dp to the right, while "-" stays flush with the right margin.
		if(!(textBillItem3.text).equals("-")){
			textBillItem3.x = textBillItem3.x + DisplayUtil.dip2px(mContext,1.25f);
		}
		textBillItem3.y = textBillTitle.y;
		mBillTexts.add(textBillItem3);

		// Each later row copies x and y from the entry four places back, which is the same column
		// of the previous row, then moves down one mFontHeight. This depends on every row adding
		// exactly four entries in the order time, price, volume, arrow.
		for(int i=offset+1; i<kLineHisList.size(); i++){
			time = String.valueOf(kLineHisList.get(i).tradeTime);

			while(time.length()<6)
			{
				time = "0" +time;
			}
			timeShow = String.format("%s:%s:%s", time.substring(0, 2), time.substring(2, 4), time.substring(4, 6));
			textBillTitle = new TextPaintUnit();
			textBillTitle.text = timeShow;
			textBillTitle.color = mColor.clNumber;
			textBillTitle.x = mBillTexts.get(mBillTexts.size()-4).x;
			textBillTitle.y = mBillTexts.get(mBillTexts.size()-4).y + mFontHeight;
			mBillTexts.add(textBillTitle);

			textBillItem1 = new TextPaintUnit();
			price = CommonUtils.FloatToString(kLineHisList.get(i).curPrice, priceDigit);
			textBillItem1.text = price;
			textBillItem1.color = getPriceColor(kLineHisList.get(i).curPrice, quote.yesterBalancePrice);
			textBillItem1.x = mBillTexts.get(mBillTexts.size()-4).x;
			textBillItem1.y = mBillTexts.get(mBillTexts.size()-4).y + mFontHeight;
			mBillTexts.add(textBillItem1);

			textBillItem2 = new TextPaintUnit();
			// i starts at offset+1, so i-1 is always a valid earlier record.
			totalAmount = String.valueOf(kLineHisList.get(i).totalAmount - kLineHisList.get(i-1).totalAmount);
			textBillItem2.text = totalAmount;
			textBillItem2.color = mColor.clVolume;
			textBillItem2.x = billRect.right - mFontWidth1 - mPaint.measureText(textBillItem2.text) - mSideGap;
			textBillItem2.y = mBillTexts.get(mBillTexts.size()-4).y + mFontHeight;
			mBillTexts.add(textBillItem2);

			textBillItem3 = new TextPaintUnit();
			byte arrow  =  getArrow(kLineHisList.get(i-1), kLineHisList.get(i));
			if(arrow == 0)
			{
				textBillItem3.text = "↑";
				textBillItem3.color = mColor.clIncrease;
			}
			else if(arrow == 1)
			{
				textBillItem3.text = "↓";
				textBillItem3.color = mColor.clDecrease;
			}
			else
			{
				textBillItem3.text = "-";
				textBillItem3.color = mColor.clEqual;
			}
			textBillItem3.x = billRect.right - mPaint.measureText(textBillItem3.text) - mSideGap;
			if(!(textBillItem3.text).equals("-")){
				textBillItem3.x = textBillItem3.x + DisplayUtil.dip2px(mContext,1.25f);
			}
			// The arrow shares the baseline of this row's time entry.
			textBillItem3.y = textBillTitle.y;
			mBillTexts.add(textBillItem3);
		}

	}

	@Override
	public void setBuySellTexts(Rect buySellRect , QuoteResponseVO.Quote quote, int originPriceDigit , int levelNum)
	{
		// Stored before any check, so paintBuySell draws its divider even without a quote.
		mBuySellRect = buySellRect;
		mBuySellTexts.clear();
		float consignPercent[] = null;
		if(quote!=null)
		{
			consignPercent = computeConsignDiffRate(quote , levelNum);
		}
		TextPaintUnit textConsignPercentTitle = new TextPaintUnit();
		textConsignPercentTitle.text = mResources.getString(R.string.hq_other_entrust_rate);
		textConsignPercentTitle.color = mColor.clItem;
		textConsignPercentTitle.x = buySellRect.left + mSideGap;
		textConsignPercentTitle.y = buySellRect.top - mFontMetrics.top;

		TextPaintUnit textConsignPercentItem = new TextPaintUnit();
		if(quote==null)
		{
			textConsignPercentItem.color = mColor.clNumber;
			textConsignPercentItem.text = defaultStr;
		}
		else if(consignPercent != null)
		{
			// The difference's sign picks the colour against 0, while the rate keeps its sign and
			// two decimals. With buy 30 and sell 10, the rate reads "50.00%" in clIncrease.
			textConsignPercentItem.color = getPriceColor(consignPercent[1] , 0f);
			textConsignPercentItem.text = CommonUtils.FloatToString(consignPercent[0], 2) + "%";
		}
		else
		{
			textConsignPercentItem.color = mColor.clNumber;
			textConsignPercentItem.text = defaultStr;
		}
		textConsignPercentItem.x = buySellRect.left + buySellRect.width()/2 - mPaint.measureText(textConsignPercentItem.text) - mHGap/2;
		textConsignPercentItem.y = textConsignPercentTitle.y;

		TextPaintUnit textConsignDiffRateTitle = new TextPaintUnit();
		textConsignDiffRateTitle.text = mResources.getString(R.string.hq_other_entrust_difference);
		textConsignDiffRateTitle.color = mColor.clItem;
		textConsignDiffRateTitle.x = buySellRect.left + buySellRect.width()/2 + mHGap/2;
		textConsignDiffRateTitle.y = textConsignPercentTitle.y;

		TextPaintUnit textConsignDiffRateItem = new TextPaintUnit();
		if(quote==null)
		{
			textConsignDiffRateItem.color = mColor.clNumber;
			textConsignDiffRateItem.text = defaultStr;
		}
		else if(consignPercent != null)
		{

			textConsignDiffRateItem.color = getPriceColor(consignPercent[1] , 0f);
			// Only the magnitude is printed, with no decimals, so direction is conveyed by colour
			// alone; the example above shows "20".
			textConsignDiffRateItem.text = CommonUtils.FloatToString(Math.abs(consignPercent[1]) , 0);
		}
		else
		{
			textConsignDiffRateItem.color = mColor.clNumber;
			textConsignDiffRateItem.text = defaultStr;
		}
		textConsignDiffRateItem.x = buySellRect.right - mPaint.measureText(textConsignDiffRateItem.text) - mSideGap;
		textConsignDiffRateItem.y = textConsignPercentTitle.y;

		// Without a quote no level rows are built, and the snapshot at the end is not replaced, so
		// it keeps the previous levels.
		if(quote==null){
			return;
		}

		TextPaintUnit textBuySellName = null;
		TextPaintUnit textBuySellPrice = null;
		TextPaintUnit textBuySellCount = null;
		//卖档：从中线往上排列
		for(int i = 0 ; i < levelNum && (quote == null || i < quote.bsList.size()) ; i ++){
			textBuySellName = new TextPaintUnit();
			textBuySellName.text = mResources.getString(R.string.hq_other_sell) + bsNum[i];
			textBuySellName.color = mColor.clItem;
			textBuySellName.x = buySellRect.left + mSideGap;
			textBuySellName.y = buySellRect.top + (buySellRect.height() - mFontHeight)/2 - mFontMetrics.bottom - mFontHeight * i;
			mBuySellTexts.add(textBuySellName);

			textBuySellPrice = new TextPaintUnit();
			if(quote != null && quote.bsList != null && quote.bsList.size() > 0 && i < quote.bsList.size() && quote.bsList.get(i).sellPrice > 0)
			{
				textBuySellPrice.color = getPriceColor(quote.bsList.get(i).sellPrice , quote.yesterBalancePrice);
				textBuySellPrice.text = CommonUtils.FloatToString(quote.bsList.get(i).sellPrice , originPriceDigit);
			}
			else
			{
				textBuySellPrice.color = mColor.clNumber;
				textBuySellPrice.text = defaultStr;
			}
			// The price is centred, by subtracting half its measured width, in the space after a
			// two-mFontWidth2 label column and before a six-mFontWidth1 count column.
			textBuySellPrice.x = buySellRect.left + mSideGap+ mFontWidth2*2 + (buySellRect.width() - mFontWidth2 * 2 - mFontWidth1 * 6)/2 - mPaint.measureText(textBuySellPrice.text)/2;
			textBuySellPrice.y = textBuySellName.y;
			mBuySellTexts.add(textBuySellPrice);

			textBuySellCount = new TextPaintUnit();
			if(quote != null && quote.bsList != null && quote.bsList.size() > 0 && i < quote.bsList.size() &&  quote.bsList.get(i).sellAmount > 0) {
				textBuySellCount.text = String.valueOf(quote.bsList.get(i).sellAmount);
			}else{
				textBuySellCount.text = defaultStr;
			}
			textBuySellCount.color = mColor.clVolume;
			// Counts are right-aligned mSideGap in from the right edge, in clVolume whether or not
			// a value is present.
			textBuySellCount.x = buySellRect.right - mPaint.measureText(textBuySellCount.text) - mSideGap;
			textBuySellCount.y = textBuySellName.y;
			mBuySellTexts.add(textBuySellCount);

		}
		//买档：从中线往下排列
		for(int i = 0 ; i < levelNum && (quote == null || i < quote.bsList.size()) ; i ++){
			textBuySellName = new TextPaintUnit();
			textBuySellName.text = mResources.getString(R.string.hq_other_buy) + bsNum[i];
			textBuySellName.color = mColor.clItem;
			textBuySellName.x = buySellRect.left + mSideGap;
			textBuySellName.y = buySellRect.top + (buySellRect.height() - mFontHeight)/2 - mFontMetrics.top + mFontHeight * i;
			mBuySellTexts.add(textBuySellName);

			textBuySellPrice = new TextPaintUnit();
			if(quote != null && quote.bsList != null && quote.bsList.size() > 0 && i < quote.bsList.size() && quote.bsList.get(i).buyPrice > 0)
			{
				textBuySellPrice.color = getPriceColor(quote.bsList.get(i).buyPrice , quote.yesterBalancePrice);
				textBuySellPrice.text = CommonUtils.FloatToString(quote.bsList.get(i).buyPrice , 	originPriceDigit);
			}
			else
			{
				textBuySellPrice.color = mColor.clNumber;
				textBuySellPrice.text = defaultStr;
			}
			textBuySellPrice.x = buySellRect.left + mSideGap+ mFontWidth2*2 + (buySellRect.width() - mFontWidth2 * 2 - mFontWidth1 * 6)/2 - mPaint.measureText(textBuySellPrice.text)/2;
			textBuySellPrice.y = textBuySellName.y;
			mBuySellTexts.add(textBuySellPrice);

			textBuySellCount = new TextPaintUnit();
			if(quote != null && quote.bsList != null && quote.bsList.size() > 0 && i < quote.bsList.size() && quote.bsList.get(i).buyAmount > 0) {
				textBuySellCount.text = String.valueOf(quote.bsList.get(i).buyAmount);
			}else{
				textBuySellCount.text = defaultStr;
			}
			textBuySellCount.color = mColor.clVolume;
			textBuySellCount.x = buySellRect.right - mPaint.measureText(textBuySellCount.text) - mSideGap;
			textBuySellCount.y = textBuySellName.y;
			mBuySellTexts.add(textBuySellCount);
		}

		// A new list is built from the entries, so the clear() at the start of the next call
		// leaves the hit-testing data intact until it is replaced here.
		mBuySellPartTexts = new ArrayList<TextPaintUnit>(mBuySellTexts.subList(0, mBuySellTexts.size()));
	}

	/**
	 * 判断手指处在买卖档的具体哪一档位
	 * @param x
	 * @param y
	 * @return -1:买卖档以外的地方,其余:买卖档档位序号
	 */
	@Override
	public int getEveryBSIndex(float x , float y) {
		if (mBuySellRect == null){
			return -1;
		}
		// Tests one row per level using that level's name entry. The row spans the full rect width
		// and is one mFontHeight tall, ending at baseline + fontMetrics.bottom. Touch coordinates
		// are truncated to int.
		Rect rect = new Rect();
		rect.left = mBuySellRect.left;
		rect.right = mBuySellRect.right;
		for(int index = 0 ; index < mBuySellPartTexts.size() ; index += 3){
			rect.bottom = (int) (mBuySellPartTexts.get(index).y + mFontMetrics.bottom);
			rect.top = rect.bottom - mFontHeight;
			if(rect.contains((int)x , (int)y)){
				// The entry index divided by three gives sells first (0 to n-1) and then buys. For
				// example, a touch in the second sell row matches entry 3 and returns 1.
				return index/3;
			}
		}
		return -1;
	}

	@Override
	public Rect getEveryBSRect(int level) {

		// Builds the same row rectangle that getEveryBSIndex tests, using the same level
		// numbering. level must be below the number of levels held in the snapshot.
		Rect rect = new Rect();
		rect.left = mBuySellRect.left;
		rect.right = mBuySellRect.right;
		rect.bottom = (int) (mBuySellPartTexts.get(level*3).y + mFontMetrics.bottom);
		rect.top = rect.bottom - mFontHeight;
		return rect;
	}

	@Override
	public String getEveryBSPrice(int index) {
		// Returns the price entry's display text, which is defaultStr when that level had no
		// positive price.
		return mBuySellPartTexts.get(index*3+1).text;
	}
}
