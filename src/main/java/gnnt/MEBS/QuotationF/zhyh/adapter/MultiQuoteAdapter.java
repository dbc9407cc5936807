/*
 * Fills the cells of a quote table whose row count can exceed the quotes loaded so far. Each row
 * is looked up first in the visible quote window, which begins at the first visible position, then
 * in a cache indexed by absolute row; a row found in neither shows a placeholder name or "--". The
 * commodity property table, keyed by market and commodity id, gives each row its name and decimal
 * precision. Callers set the column ids, the visible window, the quote list, the cache and the
 * property table before rows are drawn, because getNameText and setColumnText read that table
 * directly. Only setCount and setCommodityTable refresh the list themselves.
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
import gnnt.MEBS.TableListView.TableBaseAdapter;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.Hashtable;
import java.util.List;

public class MultiQuoteAdapter extends TableBaseAdapter
{
    /**
     * Placeholder returned as the row name while the row has no quote, no property entry or an
     * empty name.
     */
    protected final String mNameDefault = "加载中......";
    //当前可见范围的行情列表
    protected List<SortNewResponseVO.Sort> mSortList;
    //自己缓存的行情
    protected SortNewResponseVO.Sort[] mSortCache;
    //显示的条数
    protected int mCount;
    /**
     * Each entry is a column id that decides which field or figure setColumnText shows in that
     * column; the array length is the column count.
     */
    protected int[] mColumnTagArray; //列数据
    //当前页面第一个和最后显示的商品
    private int mFirstPosition = 0;
    private int mLastPosition = 0;
    //基本信息
    protected Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> mCommodityMap;
    //颜色
    protected RHColor mRhColor;

    /**
     * Uses RHColor style 0 until setRhColor replaces it.
     */
    public MultiQuoteAdapter(Context context)
    {
        super(context);
        mRhColor = new RHColor(0);
    }

    @Override
    public int getCount()
    {
        return mCount;
    }

    public void setCount(int counts)
    {
        mCount = counts;
        // Notifying makes the list ask getCount again and redraw, so rows beyond the loaded quotes
        // show placeholders until data arrives.
        notifyDataSetChanged();
    }

    @Override
    public int getColumnCount()
    {
        return mColumnTagArray == null ? 0 : mColumnTagArray.length;
    }

    /**
     * An empty visible list gives the placeholder at once, even if the cache holds the row,
     * because the cache is only a fallback.
     */
    @Override
    public String getNameText(int position)
    {
        SortNewResponseVO.Sort sort = null;
        String name;
        if (mSortList == null || mSortList.isEmpty())
        {
            return mNameDefault;
        }
        // Item 0 of mSortList is the row at mFirstPosition. With a first position of 20 and ten
        // visible quotes, row 25 reads list index 5, while row 35 falls back to mSortCache[35] if
        // the cache is that long.
        int location = position - mFirstPosition;
        if ((location < (mSortList.size())) && (location >= 0))
        {
            sort = mSortList.get(location);
        }
        else if (mSortCache != null && position < mSortCache.length)
        {
            sort = mSortCache[position];
        }
        if (sort == null)
        {
            return mNameDefault;
        }
        String id = sort.commodityID;
        String markertId = sort.marketID;
        CommodityInfo systemInfo = new CommodityInfo(markertId, id);
        if (mCommodityMap.get(systemInfo) != null)
        {
            name = mCommodityMap.get(systemInfo).commodityName;
        }
        else
        {
            name = null;
        }
        if (TextUtils.isEmpty(name))
        {
            name = mNameDefault;
        }
        return name;
    }

    /**
     * Uses the same window-then-cache lookup as getNameText, but returns null instead of a
     * placeholder when there is no list or no quote for the row.
     */
    @Override
    public String getIdText(int position)
    {
        if (mSortList == null || mSortList.isEmpty())
        {
            return null;
        }
        SortNewResponseVO.Sort sort = null;
        int location = position - mFirstPosition;
        if ((location < (mSortList.size())) && (location >= 0))
        {
            sort = mSortList.get(location);
        }
        else if (mSortCache != null && position < mSortCache.length)
        {
            sort = mSortCache[position];
        }
        if (sort == null)
        {
            return null;
        }
        return sort.commodityID;
    }

    /**
     * The view is reset to "--" in the normal color first, so every early return leaves that
     * placeholder. The column id then selects a quote field or a derived figure, and that same id
     * decides how the number is formatted and colored.
     */
    @Override
    public void setColumnText(TextView view, int rowPosition, int position)
    {
        double value = 0;
        String extra = "";
        view.setText("--");
        view.setTextColor(mRhColor.clNormal);
        if (mSortList == null || mSortList.isEmpty())
        {
            return;
        }
        SortNewResponseVO.Sort sort = null;
        int location = rowPosition - mFirstPosition;
        if ((location < (mSortList.size())) && (location >= 0))
        {
            sort = mSortList.get(location);
        }
        else if (mSortCache != null && rowPosition < mSortCache.length)
        {
            sort = mSortCache[rowPosition];
        }
        if (sort == null)
        {
            return;
        }
        int colID = mColumnTagArray[position];

        CommodityInfo info = new CommodityInfo(sort.marketID, sort.commodityID);
        CommodityPropertyResponseVO.CommodityProperty pro = mCommodityMap.get(info);
        // Decimal places come from the property only when it has a name. The volume columns below
        // force 0 and the rate columns force 2.
        int precision = pro != null && pro.commodityName != null ? pro.getPrecision() : 0;
        // Yesterday's settlement price is the reference for change, change rate and the color of
        // price columns.
        float preClosePrice = sort.yesterBalancePrice;
        // Collects an optional sign, the number and a suffix in that order; the UP_VALUE case may
        // add "+" here before the number.
        StringBuffer strBuffer = new StringBuffer();
        switch (colID)
        {
            case TitleTagVO.TOTAL_AMOUNT: //成交量
                value = sort.totalAmount;
                precision = 0;
                break;
            case TitleTagVO.SELL_AMOUNT: //卖量
                value = sort.sellAmount;
                precision = 0;
                break;
            case TitleTagVO.CUR_PRICE: //最新价
                value = (sort.curPrice);
                break;
            case TitleTagVO.BUY_PRICE: //买价
                value = (sort.buyPrice);
                break;
            case TitleTagVO.SELL_PRICE: //卖价
                value = (sort.sellPrice);
                break;
            case TitleTagVO.CUR_AMOUNT: //现手
                value = sort.curAmount;
                precision = 0;
                break;
            case TitleTagVO.BUY_AMOUNT: //买量
                value = sort.buyAmount;
                precision = 0;
                break;
            case TitleTagVO.UP_VALUE: //涨跌
                // Change stays 0 unless both prices are non-zero. A current price of 98 against
                // 100 gives -2, shown without a sign; 103 gives 3 with a leading "+".
                float curPrice = preClosePrice != 0 && sort.curPrice != 0 ? sort.curPrice - preClosePrice : 0;
                value = curPrice;
                if (value > 0)
                {
                    strBuffer.append("+");
                }
                break;
            case TitleTagVO.UP_RATE: //涨跌幅
                // With a reference of 100 and a current price of 105, the rate is (105 - 100) /
                // 100 * 100 = 5, shown with two decimals; any non-positive price makes it 0.
                if (preClosePrice > 0 && sort.curPrice > 0)
                {
                    value = (sort.curPrice - preClosePrice) / preClosePrice * 100;
                }
                else
                {
                    value = 0;
                }
                precision = 2;
                break;
            case TitleTagVO.REVERSE_COUNT: //持仓量
                value = (sort.reserveCount);
                break;
            case TitleTagVO.BALANCE: //结算价
                value = (sort.balancePrice);
                break;
            case TitleTagVO.OPEN_PRICE: //开盘价
                value = (sort.openPrice);
                break;
            case TitleTagVO.HIGH_PRICE: //最高价
                value = (sort.highPrice);
                break;
            case TitleTagVO.LOW_PRICE: //最低价
                value = (sort.lowPrice);
                break;
            case TitleTagVO.YESTERDAY_BALANCE: //昨结算价
                value = (sort.yesterBalancePrice);
                break;
            case TitleTagVO.TOTAL_MONEY: //成交金额
                value = sort.totalMoney;
                break;
            case TitleTagVO.AMOUNT_RATE: //量比
                value = (sort.amountRate);
                extra = "";
                precision = 2;
                break;
            case TitleTagVO.CONSIGN_RATE: //委比
                value = (sort.consignRate);
                extra = "%";
                precision = 2;
                break;
            case TitleTagVO.TURNOVER_RATE: //换手率
                // Total amount divided by open interest, as a percentage: 300 traded against 1200
                // held gives 25 with "%". Without open interest, value stays 0 and no suffix is
                // set.
                if (sort.reserveCount > 0)
                {
                    double amonu = sort.totalAmount;
                    double amonuOP = sort.reserveCount;
                    double handRate = amonu / amonuOP;
                    value = 100 * handRate;
                    extra = "%";
                    precision = 2;
                }
                break;
        }

        // Id 111 is formatted on its own: it gets a "%" suffix unless value is -100, or is zero
        // with no current price, in which case it shows "--".
        if (colID == 111)
        {
            if (value == -100 || (value == 0 && sort.curPrice == 0))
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
            // A zero value shows "--" and drops any suffix, with three exceptions: id 110 shows
            // "0" when there is a current price, id 120 always shows "0.00", and id 121 shows
            // "0.00" when both amount rate and open interest are positive.
            if (value == 0)
            {
                if (colID == 110 && sort.curPrice > 0)
                {
                    strBuffer.append(0);
                }
                else if (colID == 120)
                {
                    strBuffer.append("0.00");
                }
                else if (colID == 121 && sort.amountRate > 0 && sort.reserveCount > 0)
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
                // These three ids use StrConvertTool.formatBigNumber instead of fixed-precision
                // formatting.
                if (colID == 118 ||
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
        // The suffix follows the number; the zero branch has already cleared it wherever "--" is
        // shown.
        strBuffer.append(extra);
        view.setText(strBuffer.toString());
        //设置颜色
        setColor(view, value, preClosePrice, colID);
    }

    /**
     * Ids 110 and 111 are colored by the sign of value, id 112 and ids 104, 106, 108, 109 and 119
     * get fixed list colors, ids 118, 120 and 121 get the number color, and id 117 gets the equal
     * color. Every other column compares value with the reference price: an open of 101 against
     * 100 is a rise, and a zero value counts as equal so missing prices are not colored as falls.
     */
    protected void setColor(TextView textview, double value, float preClosePrice, int colNum)
    {
        if (colNum == 112)//持仓量
        {
            textview.setTextColor(mRhColor.clReserve_list);
        }
        else if (colNum == 106 || colNum == 104 || colNum
                == 108 || colNum == 109 || colNum == 119)//成交量
        {
            textview.setTextColor(mRhColor.clVolume_list);
        }
        else if (colNum == 110 || colNum == 111)
        {
            if (value > 0)
            {
                textview.setTextColor(mRhColor.clIncrease);
            }
            else if (value == 0)
            {
                textview.setTextColor(mRhColor.clEqual);
            }
            else
            {
                textview.setTextColor(mRhColor.clDecrease);
            }
        }
        else if (colNum == 118 ||
                colNum == 120 || colNum == 121)
        {
            textview.setTextColor(mRhColor.clNumber);
        }
        else if (colNum == 117)
        {
            textview.setTextColor(mRhColor.clEqual);
        }
        else
        {
            if (value > preClosePrice)
            {
                textview.setTextColor(mRhColor.clIncrease);
            }
            else if (value == preClosePrice || value == 0)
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
    public int getNameColor()
    {
        return mRhColor.clProductName;
    }

    @Override
    public int getIdColor()
    {
        return mRhColor.clCode;
    }

    /**
     * Does not notify the list, so a redraw waits for a later notify such as setCount or
     * setCommodityTable. The first item must be the row passed as first to setVisiblePosition.
     */
    public void setSortList(List<SortNewResponseVO.Sort> mSortList)
    {
        this.mSortList = mSortList;
    }

    /**
     * Also not notified; row positions index this array directly, not through the window offset.
     */
    public void setSortCache(SortNewResponseVO.Sort[] mSortCache)
    {
        this.mSortCache = mSortCache;
    }

    public void setColumnTagArrays(int[] columnTagArray)
    {
        this.mColumnTagArray = columnTagArray;
    }

    public void setCommodityTable(Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty>
                                          priceCommodity)
    {
        this.mCommodityMap = priceCommodity;
        // Notifying makes names, precision and every cell be read again from the new table.
        notifyDataSetChanged();
    }

    //动态接收当前页面的第一个和最后显示的商品
    public void setVisiblePosition(int first, int last)
    {
        // The lookups subtract mFirstPosition from each row, so it must match the list given to
        // setSortList or rows show the wrong quote.
        mFirstPosition = first;
        mLastPosition = last;
    }

    public void setRhColor(RHColor rhColor)
    {
        // Takes effect on the next redraw, since no notify is issued here.
        this.mRhColor = rhColor;
    }

}
