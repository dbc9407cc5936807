/*
 * Decodes a ranked list of commodities for one market and breed together with market-wide totals.
 * setValue reads, in this order, a header echoing the ranking request, a count and that many Sort
 * rows, then totals and a date and time trailer; all parts share one stream, so a wrong size in
 * any row shifts every later field. ResponseVO.getResponseVO creates it for message code 26.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 市场品种排行榜响应VO
 */
public class SortNewResponseVO extends ResponseVO
{
    public String marketID;
    public int breedID;
    public byte requestTypeFlag;
    public byte sortType;
    public byte sequenceType;
    public int startNumber;
    public int endNumber;
    public int totalCount;
    /**
     * Stays 0 until setValue reads the trailer, which only happens after every row was read.
     */
    public int date = 0;
    public int time;
    public List<Sort> sortList = new ArrayList();

    public int breedId;

    public double totalTradeMoney;

    public long totalTradeQuantity;

    public long inventoryQuantity;

    /**
     * After marketID the header is 19 bytes: breedID as an int, three single bytes for request
     * flag, sort type and sequence type, then three ints for start, end and total count.
     */
    public void setValue(DataInputStream dis)
            throws IOException
    {
        this.marketID = dis.readUTF();
        this.breedID = dis.readInt();
        this.requestTypeFlag = dis.readByte();
        this.sortType = dis.readByte();
        this.sequenceType = dis.readByte();
        this.startNumber = dis.readInt();
        this.endNumber = dis.readInt();
        this.totalCount = dis.readInt();

        // Count of rows actually sent, read separately from totalCount; zero or less skips
        // straight to the totals.
        int count = dis.readInt();

        for (int i = 0; i < count; i++)
        {
            // Each row is 92 fixed bytes, more than in SortResponseVO because curAmount,
            // reserveCount, buyAmount and sellAmount are longs here: six floats 24, long 8, double
            // 8, long 8, three floats 12, three longs 24, two floats 8, plus three UTF strings.
            Sort sort = new Sort();
            sort.marketID = dis.readUTF();
            sort.commodityID = dis.readUTF();
            sort.yesterBalancePrice = dis.readFloat();
            sort.closePrice = dis.readFloat();
            sort.openPrice = dis.readFloat();
            sort.highPrice = dis.readFloat();
            sort.lowPrice = dis.readFloat();
            sort.curPrice = dis.readFloat();
            sort.totalAmount = dis.readLong();
            sort.totalMoney = dis.readDouble();
            sort.curAmount = dis.readLong();
            sort.consignRate = dis.readFloat();
            sort.amountRate = dis.readFloat();
            sort.balancePrice = dis.readFloat();
            sort.reserveCount = dis.readLong();
            sort.buyAmount = dis.readLong();
            sort.sellAmount = dis.readLong();
            sort.buyPrice = dis.readFloat();
            sort.sellPrice = dis.readFloat();
            sort.moreStr = dis.readUTF();
            this.sortList.add(sort);
        }

        // The 32-byte trailer (a double, two longs, two ints) follows the last row, so it lines up
        // only when every row matched the layout above.
        this.totalTradeMoney = dis.readDouble();

        this.totalTradeQuantity = dis.readLong();

        this.inventoryQuantity = dis.readLong();

        this.date = dis.readInt();

        this.time = dis.readInt();
    }

    public String toString()
    {
        // Only the ranking parameters; rows, totals, date and time are left out.
        return "SortNewResponseVO{sortType=" + this.sortType + ", sequenceType=" + this.sequenceType + ", startNumber=" + this.startNumber + ", endNumber=" + this.endNumber + ", totalCount=" + this.totalCount + '}';
    }

    public byte getProtocolName()
    {
        // Must match case 26 in ResponseVO.getResponseVO.
        return 26;
    }

    public class Sort
    {
        public String marketID;
        public String commodityID;
        public float yesterBalancePrice;
        public float closePrice;
        public float openPrice;
        public float highPrice;
        public float lowPrice;
        public float curPrice;
        public long totalAmount;
        public double totalMoney;
        public long curAmount;
        public float consignRate;
        public float amountRate;
        public float balancePrice;
        public long reserveCount;
        public long buyAmount;
        public long sellAmount;
        public float buyPrice;
        public float sellPrice;
        public String moreStr;
        /**
         * isDraw, curPriceRect and hightLightTime are not read from the stream; they start false,
         * null and 0.
         */
        public boolean isDraw;
        public Rect curPriceRect;
        public int hightLightTime;

        public Sort()
        {
        }

        public String toString()
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("**" + getClass().getName() + "**\n");
            buffer.append("marketID:" + this.marketID + "\n");
            buffer.append("commodityID:" + this.commodityID + "\n");

            buffer.append("yesterBalancePrice:" + this.yesterBalancePrice + "\n");
            buffer.append("closePrice:" + this.closePrice + "\n");
            buffer.append("openPrice:" + this.openPrice + "\n");
            buffer.append("highPrice:" + this.highPrice + "\n");
            buffer.append("lowPrice:" + this.lowPrice + "\n");
            buffer.append("curPrice:" + this.curPrice + "\n");
            buffer.append("totalAmount:" + this.totalAmount + "\n");
            buffer.append("totalMoney:" + this.totalMoney + "\n");
            buffer.append("curAmount:" + this.curAmount + "\n");
            buffer.append("consignRate:" + this.consignRate + "\n");
            buffer.append("amountRate:" + this.amountRate + "\n");
            buffer.append("balancePrice:" + this.balancePrice + "\n");
            buffer.append("reserveCount:" + this.reserveCount + "\n");
            buffer.append("buyAmount:" + this.buyAmount + "\n");
            buffer.append("sellAmount:" + this.sellAmount + "\n");
            buffer.append("buyPrice:" + this.buyPrice + "\n");
            buffer.append("sellPrice:" + this.sellPrice + "\n");
            buffer.append("moreStr:" + this.moreStr + "\n");
            return buffer.toString();
        }
    }
}
