/*
 * Fills a watch-list table in which market header lines and commodity quote lines share one list.
 * getItemViewType splits rows by the isMarketLine flag. getView draws header rows as a MarketView
 * showing the market name and hands quote rows to the base table adapter, which calls getNameText,
 * getIdText and setColumnText. Names found in the property table are copied into the caller's name
 * cache, keyed by market and commodity id, so a name is still shown after a table that lacks the
 * entry replaces it. The starting colors come from the saved color style.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MarketView;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO;
import gnnt.MEBS.TableListView.TableBaseAdapter;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MyCommodityAdapter extends TableBaseAdapter {

	/**
	 * Row i of the table is item i of this list, header lines included.
	 */
	protected List<MyCommodityResponseVO.MyCommodityQuote> mMyCommodityList;//自选商品列表
	/**
	 * Each entry is a column id that selects the field setColumnText shows; the array length is
	 * the column count.
	 */
	protected int[] mColumnTagArray; //列数据
	protected Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> mCommodityMap;//基本信息
	protected RHColor mRhColor;
	private final String mNameDefault = "加载中......";
	//自选商品名称缓存
	private Map<String,String> mNameCache;

	//两种布局的类型
	public static final int TYPE_MARKET = 0;
	/**
	 * These are the values getItemViewType returns, and both must stay below getViewTypeCount,
	 * which is 2.
	 */
	public static final int TYPE_COMMODITY = 1;

	public MyCommodityAdapter(Context context,@NonNull Map<String,String> nameCache) {
		super(context);
		// The saved color style picks the palette when the adapter is built.
		int colorStyle = new SharedPreferenceUtils(context).getColorStyle();
		mRhColor = new RHColor(colorStyle);
		// The map is held by reference, so names written by getNameText are visible to the caller
		// and outlive this adapter.
		mNameCache = nameCache;
	}

	@Override
	public int getCount() {
		// Header lines count as rows, so the count is the full list size.
		return mMyCommodityList == null ? 0 : mMyCommodityList.size();
	}

	@Override
	public int getColumnCount() {
		return mColumnTagArray == null ? 0 : mColumnTagArray.length;
	}
	
	/**
	 * Used for header rows; a missing list or an out-of-range position gives null, which
	 * getGroupView shows as "--".
	 */
	public String getMarketName(int position)
	{
		if(mMyCommodityList == null)
		{
			return null;
		}
		if((position < (mMyCommodityList.size())) 
				&&(position >= 0))
		{
			return mMyCommodityList.get(position).marketName;
		}
		return null;
	}

	/**
	 * Reads the name from the property table and stores it under the market id, a hyphen and the
	 * commodity id. If the table has no entry, the name comes from that cache instead. A missing
	 * list, an out-of-range position or an empty name gives the placeholder.
	 */
	@Override
	public String getNameText(int position) {
		if(mMyCommodityList == null)
		{

			return mNameDefault;
		}
		if((position < (mMyCommodityList.size()))
				&&(position >= 0))
		{
			String id = mMyCommodityList.get(position).commodityID;
			String markertId = mMyCommodityList.get(position).marketID;
			CommodityInfo systemInfo = new CommodityInfo(markertId,id);
			String name;
			if(mCommodityMap.get(systemInfo) != null)
			{
				name =  mCommodityMap.get(systemInfo).commodityName;
				// Writing the name on every hit keeps the cached name in step with the latest
				// table.
				mNameCache.put(markertId+"-"+id,name);
			}else
			{
				//从缓存里面拿
				name = mNameCache.get(markertId+"-"+id);
			}
			if(TextUtils.isEmpty(name)){
			    return mNameDefault;
			}
			return name;
		}
		return mNameDefault;
		}
	

	/**
	 * Plain index lookup: null when there is no list or the position is outside it.
	 */
	@Override
	public String getIdText(int position) {
		if(mMyCommodityList == null)
		{
			return null;
		}
		if((position < (mMyCommodityList.size())) 
				&&(position >= 0))
		{
			return mMyCommodityList.get(position).commodityID;
		}
		return null;

	}

	/**
	 * The view is reset to "--" in the normal color first, so a missing list or an out-of-range
	 * row leaves that placeholder.
	 */
	@Override
	public void setColumnText(TextView view, int rowPosition, int position) {
		double value = 0;
		String extra="";
		view.setText("--");
		view.setTextColor(mRhColor.clNormal);
		if(mMyCommodityList == null)
		{
			return;
		}
		if((rowPosition < (mMyCommodityList.size())) 
				&&(rowPosition >= 0))
		{
			int colID = mColumnTagArray[position];
			MyCommodityResponseVO.MyCommodityQuote commodity = mMyCommodityList.get(rowPosition);
			CommodityInfo systemInfo = new CommodityInfo(commodity.marketID,commodity.commodityID); ///市场、商品代码
			CommodityPropertyResponseVO.CommodityProperty commodityInfo = mCommodityMap.get(systemInfo);
			// Without property data for the commodity, the cell stays "--" in the normal color.
			if(commodityInfo == null)
			{
				return;
			}
			// Decimal places come from the property only when it has a name; volume columns below
			// force 0 and rate columns force 2.
			int precision = commodityInfo.commodityName != null ? commodityInfo.getPrecision() : 0; ///小数点的位数
			float preClosePrice = commodity.yesterBalancePrice;

			StringBuffer strBuffer = new StringBuffer();

			switch(colID)
			{
				case TitleTagVO.TOTAL_AMOUNT: //成交量
					value = (commodity.totalAmount);
					precision = 0;
					break;
				case TitleTagVO.SELL_AMOUNT: //卖量
					value = commodity.sellAmount;
					precision = 0;
					break;
				case TitleTagVO.CUR_PRICE: //最新价
					value = (commodity.curPrice);
					break;
				case TitleTagVO.BUY_PRICE: //买价
					value = (commodity.buyPrice);
					break;
				case TitleTagVO.SELL_PRICE: //卖价
					value = (commodity.sellPrice);
					break;
				case TitleTagVO.CUR_AMOUNT: //现手
					value = commodity.curAmount;
					precision = 0;
					break;
				case TitleTagVO.BUY_AMOUNT: //买量
					value = commodity.buyAmount;
					precision = 0;
					break;
				case TitleTagVO.UP_VALUE: //涨跌
					// Change stays 0 unless both prices are non-zero; 103 against a reference of
					// 100 gives 3, printed after a "+".
					float curPrice =preClosePrice!= 0 && commodity.curPrice !=0? commodity.curPrice - preClosePrice:0;
					value = curPrice;
					if(value>0) {
						strBuffer.append("+");
					}
					break;
				case TitleTagVO.UP_RATE: //涨跌幅
					if(preClosePrice>0&&commodity.curPrice>0)
					{
						// For example, 95 against 100 gives (95 - 100) / 100 * 100 = -5, shown
						// with two decimals and a "%".
						value = (commodity.curPrice - preClosePrice) / preClosePrice *100;
					}
					else
					{
						value = 0;
					}
					precision = 2;
					break;
				case TitleTagVO.REVERSE_COUNT: //持仓量
					value = (commodity.reserveCount);
					break;
				case TitleTagVO.BALANCE: //结算价
					value = (commodity.balancePrice);
					break;
				case TitleTagVO.OPEN_PRICE: //开盘价
					value = (commodity.openPrice);
					break;
				case TitleTagVO.HIGH_PRICE: //最高价
					value = (commodity.highPrice);
					break;
				case TitleTagVO.LOW_PRICE: //最低价
					value = (commodity.lowPrice);
					break;
				case TitleTagVO.YESTERDAY_BALANCE: //昨结算价
					value = (commodity.yesterBalancePrice);
					break;
				case TitleTagVO.TOTAL_MONEY: //成交金额
					value = commodity.totalMoney;
					break;
				// Amount rate gets no suffix, because extra keeps its empty starting value.
				case TitleTagVO.AMOUNT_RATE: //量比
					value = (commodity.amountRate);
					precision = 2;
					break;
				case TitleTagVO.CONSIGN_RATE: //委比
					value = (commodity.consignRate);
					extra = "%";
					precision = 2;
					break;
				case TitleTagVO.TURNOVER_RATE: //换手率
					// Traded amount over open interest, times 100; without open interest value
					// stays 0, and the zero rules below decide the text.
					if(commodity.reserveCount > 0)
					{
						double amonu = commodity.totalAmount;
						double amonuOP = commodity.reserveCount;
						double handRate = amonu/amonuOP;
						value = 100 * handRate;
						extra = "%";
						precision = 2;
					}
					break;
				default:
					break;
			}

			//涨跌幅
			if(colID == 111)
			{
				// A value of -100, or zero with no current price, shows "--" without the "%".
				if(value == -100 || (value == 0 && commodity.curPrice == 0))
				{
					strBuffer.append("--");
				}
				else
				{
					strBuffer.append(CommonUtils.FloatToString(value, precision));
					strBuffer.append("%");
				}
			}
			else
			{
				// A zero value shows "--" without a suffix, except id 110 with a current price
				// ("0"), id 120 ("0.00") and id 121 when amount rate and open interest are both
				// positive ("0.00").
				if(value == 0)
				{
					if(colID == 110 && commodity.curPrice > 0)
					{
						strBuffer.append(0);
					}
					else if(colID == 120)
					{
						strBuffer.append("0.00");
					}
					else if(colID == 121 && commodity.amountRate > 0 && commodity.reserveCount > 0)
					{
						strBuffer.append("0.00");
					}
					else
					{
						strBuffer.append("--");
						extra = "";
					}
				}
				else
				{
					// These ids use the abbreviated big-number format instead of the precision.
					if(colID == 118 ||
							colID == 109 ||
							colID == 112)
					{
						strBuffer.append(StrConvertTool.formatBigNumber(value));
					}
					else
					{
						strBuffer.append(CommonUtils.FloatToString(value, precision));
					}
				}

			}
			strBuffer.append(extra);
			view.setText(strBuffer.toString());
			//设置颜色
			setColor(view,value,preClosePrice,colID);
		}
	}

	/**
	 * Ids 110 and 111 follow the sign of value. The fallback compares value with the reference
	 * price, so a high of 102 against 100 is a rise, and a zero value is shown as equal rather
	 * than as a fall.
	 */
	protected void setColor(TextView textview, double value,float preClosePrice,int colNum)
	{
		if(colNum== 112 )//持仓量
		{
			textview.setTextColor(mRhColor.clReserve_list);
		}
		else if(colNum== 106 || colNum== 104 || colNum== 108|| colNum== 109 || colNum== 119 )//成交量
		{
			textview.setTextColor(mRhColor.clVolume_list);
		}
		else if(colNum == 110 || colNum == 111 )
		{
			if(value > 0)
			{
				textview.setTextColor(mRhColor.clIncrease);
			}
			else if(value == 0)
			{
				textview.setTextColor(mRhColor.clEqual);
			}
			else
			{
				textview.setTextColor(mRhColor.clDecrease);
			}
		}
		else if(colNum == 118 ||
				colNum == 120 ||  colNum == 121)
		{
			textview.setTextColor(mRhColor.clNumber);
		}
		else if(colNum == 117)
		{
			textview.setTextColor(mRhColor.clEqual);
		}
		else
		{
			if(value > preClosePrice)
			{
				textview.setTextColor(mRhColor.clIncrease);
			}
			else if(value == preClosePrice || value == 0)
			{
				textview.setTextColor(mRhColor.clEqual);
			}
			else
			{
				textview.setTextColor(mRhColor.clDecrease);
			}
		}
	}

	@Override
	public int getNameColor() {
		return mRhColor.clProductName;
	}

	@Override
	public int getIdColor() {
		return mRhColor.clCode;
	}

	/**
	 * ListView hands back only recycled views of the same type as the row, which is what lets
	 * getGroupView cast convertView to MarketView.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return  getItemViewType(position) == TYPE_MARKET ?
				getGroupView(position,convertView,parent) : getChildView(position,convertView,parent);
	}

	/**
	 * 市场布局
	 */
	public View getGroupView(int position, View convertView,ViewGroup parent){
		// A new header view is built only when no recycled one is passed in.
		if(convertView == null){
			convertView = new MarketView(mContext);
		}
		MarketView marketName = (MarketView) convertView;
		String marketText = getMarketName(position);
		marketName.setText(TextUtils.isEmpty(marketText) ? "--" : marketText);
		marketName.setBackgroundColor(mRhColor.clMarketBackground);
		marketName.setTextColor(mRhColor.clMarketName);
		return convertView;
	}


	/**
	 * 商品布局
	 */
	public View getChildView(int position, View convertView,ViewGroup parent){
       // Quote rows use the base table layout, which fills its cells through the overrides above.
       return super.getView(position,convertView,parent);
	}

	@Override
	public int getViewTypeCount() {
		// One recycling pool for header rows and one for quote rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// With no list, an out-of-range position or a null item, the row is treated as a quote
		// row.
		if(mMyCommodityList == null)
		{
			return TYPE_COMMODITY;
		}
		if((position < (mMyCommodityList.size()))
				&&(position >= 0))
		{
			MyCommodityResponseVO.MyCommodityQuote commodity = mMyCommodityList.get(position);
			if(commodity != null && commodity.isMarketLine){
				return TYPE_MARKET;
			}
		}
		return TYPE_COMMODITY;
	}

	/**
	 * 设置自选商品列表
	 */
	public void setMyCommodityList(List<MyCommodityResponseVO.MyCommodityQuote> list)
	{
		// Does not notify the list, so a redraw waits for a later notify such as
		// setCommodityTable.
		this.mMyCommodityList = list;

	}

	//列数据
	public void setColumnTagArrays(int[] columnTagArray) {
		this.mColumnTagArray = columnTagArray;
	}

	public void setCommodityTable( Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> priceCommodity) {
		// A new table also changes which names are written into the cache at the next redraw.
		this.mCommodityMap = priceCommodity;
		notifyDataSetChanged();//通知适配器更新数据
	}
	//颜色
	public void setRhColor(RHColor rhColor)
	{
		// Takes effect on the next redraw, since no notify is issued here.
		this.mRhColor = rhColor;
	}

}
