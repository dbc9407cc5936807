/*
 * Turns each commodity's quote record into display text and colours for one row of a commodity
 * quote list, reusing the list, column-tag and commodity-property state kept by the parent
 * multi-quote adapter. Callers hand over rows through setSortList, which also triggers a redraw.
 * The list then calls getCount, getNameText, getIdText and setColumnText for each visible row.
 * setColumnText looks up the commodity's precision, picks or derives a number for the column's
 * tag, formats it with tag-specific empty-value rules, and leaves colouring to the inherited
 * setColor.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.SortNewResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.List;

/** 
 * @description 品种行情列表适配器，继承自多品种的行情适配器
 */
public class BreedQuoteAdapter extends MultiQuoteAdapter {

	public BreedQuoteAdapter(Context context) {
		super(context);
		// Replaces whatever colour scheme the parent constructor set with RHColor style 0.
		mRhColor = new RHColor(0);
	}

	@Override
	public int getCount() {
		return mSortList == null ? 0 : mSortList.size();
	}

	/**
	 * 设置列内容
	 * 
	 * @param tv
	 *            文本控件
	 * @param itemIndex
	 *            位于行内的第几个列表项
	 * @param columnIndex
	 *            设置到第几列
	 */
	@Override
	public void setColumnText(TextView tv, int itemIndex, int columnIndex) {
		// Every cell starts as "--" in the normal colour, so an empty list or a null row leaves
		// that placeholder.
		tv.setText("--");
		tv.setTextColor(mRhColor.clNormal);
		if (mSortList == null || mSortList.isEmpty()) {
			return;
		}
		SortNewResponseVO.Sort sort = mSortList.get(itemIndex);
		if (sort == null) {
			return;
		}
		double value = 0;
		int precision = 0; // 小数位数 默认为0
		int columnTag = mColumnTagArray[columnIndex];
		// 从静态数据表中根据唯一标识组合获得长数字id
		CommodityPropertyResponseVO.CommodityProperty commodityProp = mCommodityMap
				.get(new CommodityInfo(sort.marketID, sort.commodityID));
		
		// Precision comes from the commodity's static properties only when a property with a name
		// exists; otherwise prices fall back to 0 decimals. The amount columns force 0 anyway, and
		// the rate columns force 2.
		if (commodityProp != null && commodityProp.commodityName != null) {
			precision = commodityProp.getPrecision();
		}
		float yesterBalancePrice = sort.yesterBalancePrice;
		StringBuffer sbValue = new StringBuffer();
		String unit = "";
		switch (columnTag) {
		case TitleTagVO.CUR_PRICE:// 最新价
			value = sort.curPrice;
			break;
		case TitleTagVO.CUR_AMOUNT:// 现量
			value = sort.curAmount;
			precision = 0;
			break;
		case TitleTagVO.SELL_PRICE:// 卖价
			value = sort.sellPrice;
			break;
		case TitleTagVO.SELL_AMOUNT:// 卖量
			value = sort.sellAmount;
			precision = 0;
			break;
		case TitleTagVO.BUY_PRICE:// 买价
			value = sort.buyPrice;
			break;
		case TitleTagVO.BUY_AMOUNT:// 买量
			value = sort.buyAmount;
			precision = 0;
			break;
		case TitleTagVO.TOTAL_AMOUNT:// 总成交量
			value = sort.totalAmount;
			precision = 0;
			break;
		case TitleTagVO.UP_VALUE:// 涨跌额
			// The difference is computed only when both prices are non-zero. For example,
			// yesterday 50 and current 52 give 2, which gets a "+" prefix below. A negative
			// difference carries its own minus sign from formatting.
			if (yesterBalancePrice != 0 && sort.curPrice != 0) {
				value = sort.curPrice - yesterBalancePrice;
			} else {
				value = 0;
			}
			
			if (value > 0) {
				sbValue.append("+");
			}
			break;
		case TitleTagVO.UP_RATE:// 涨跌幅
			// Percentage against yesterday's settlement. For example, yesterday 50 and current 55
			// give (55 - 50) / 50 * 100 = 10.
			if (yesterBalancePrice > 0 && sort.curPrice > 0) {
				value = (sort.curPrice - yesterBalancePrice)
						/ yesterBalancePrice * 100;
			} else {
				value = 0;
			}
			precision = 2;// 涨跌幅显示两位小数
			break;
		case TitleTagVO.REVERSE_COUNT:// 持仓量
			value = sort.reserveCount;

			break;
		case TitleTagVO.BALANCE:// 均价
			value = sort.balancePrice;
			break;
		case TitleTagVO.OPEN_PRICE:// 开盘价
			value = sort.openPrice;
			break;
		case TitleTagVO.HIGH_PRICE:// 最高价
			value = sort.highPrice;
			break;
		case TitleTagVO.LOW_PRICE:// 最低价
			value = sort.lowPrice;
			break;
		case TitleTagVO.YESTERDAY_BALANCE:// 昨结算价
			value = sort.yesterBalancePrice;
			break;
		case TitleTagVO.TOTAL_MONEY:// 总成交额
			value = sort.totalMoney;

			break;
		case TitleTagVO.AMOUNT_RATE:
			value = sort.amountRate;
			precision = 2;// 换手率显示两位小数
			break;
		case TitleTagVO.CONSIGN_RATE:// 委托比
			value = sort.consignRate;
			precision = 2;// 委托比显示两位小数
			unit = "%";
			break;
		case TitleTagVO.TURNOVER_RATE:// 成交量与持仓量之比
			// Total amount as a percentage of the reserve count, for example 300 / 1200 * 100 =
			// 25.00%. A reserve count of 0 leaves value at 0, which avoids dividing by zero.
			if (sort.reserveCount > 0) {
				value = (double) sort.totalAmount / (double) sort.reserveCount * 100;
				precision = 2;
				unit = "%";
			}
			break;
		default:
			break;
		}

		// Tag 111 always gets a "%" appended. It shows "--" when value is exactly -100, or when
		// value is 0 and there is no current price.
		if (columnTag == 111) {// 涨跌幅
			if (value == -100 || (value == 0 && sort.curPrice == 0)) {
				sbValue.append("--");
			} else {
				sbValue.append(CommonUtils.FloatToString(value, precision));
				sbValue.append("%");
			}
		} else {
			// A zero value normally becomes "--" with the unit dropped. Tag 110 shows "0" when a
			// current price exists, and tag 120 shows "0.00" and keeps its unit. Tag 121 shows
			// "0.00" only when both amountRate and reserveCount are positive.
			if (value == 0) {
				if (columnTag == 110
						&& sort.curPrice > 0) {
					sbValue.append("0");// 涨跌额在最新价不为0的情况下显示为0
				} else if (columnTag == 120) {// 委托比在值为0时，显示为0.00%
					sbValue.append("0.00");
				} else if (columnTag == 121) {

					if (sort.amountRate > 0 && sort.reserveCount > 0) {

						sbValue.append("0.00");
					} else {
						sbValue.append("--");
						unit = "";
					}
				} else {
					sbValue.append("--");
					unit = "";
				}
			} else if (columnTag == 118
					|| columnTag == 109
					|| columnTag == 112) {
				// Tags 118, 109 and 112 use the big-number formatter instead of fixed decimals.
				sbValue.append(StrConvertTool.formatBigNumber(value));
			} else {

				sbValue.append(CommonUtils.FloatToString(value, precision));
			}
		}
		sbValue.append(unit);
		tv.setText(sbValue.toString());
		// Colour is decided from the numeric value and yesterday's settlement, not from the text
		// built above.
		setColor(tv, value, yesterBalancePrice, columnTag);
	}

	@Override
	public String getNameText(int position) {
		// Returns the loading placeholder until the row exists and its commodity name has arrived
		// in mCommodityMap under its market and commodity IDs.
		if (mSortList != null && !mSortList.isEmpty()) {
			SortNewResponseVO.Sort sort = mSortList.get(position);
			if (sort == null) {
				return "加载中......";
			}
			String id = sort.commodityID;
			String marketID = sort.marketID;
			CommodityInfo commodityInfo = new CommodityInfo(marketID, id);
			String name = null;

			if (mCommodityMap.get(commodityInfo) != null) {
				name = mCommodityMap.get(commodityInfo).commodityName;

			}
			if (TextUtils.isEmpty(name)) {
				return "加载中......";
			} else {
				return name;
			}
		}
		return "加载中......";
	}

	@Override
	public String getIdText(int position) {
		// Returns null, not a placeholder, when the list is empty or the row is null.
		if (mSortList != null && !mSortList.isEmpty()) {
			SortNewResponseVO.Sort sort = mSortList.get(position);
			if (sort == null) {
				return null;
			}
			return sort.commodityID;
		} else {
			return null;
		}
	}

	@Override
	public void setSortList(List<SortNewResponseVO.Sort> sortList) {
		super.setSortList(sortList);
		// Notifying here makes every list replacement redraw without a separate call from the
		// caller.
		notifyDataSetChanged();
	}
}
