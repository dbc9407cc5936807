/*
 * Decodes an older ranking list: a count, that many Sort rows, then a date and time trailer, with
 * no header or totals. Marked @Deprecated, yet ResponseVO.getResponseVO still creates it for
 * message code 5. Its Sort is an inner class separate from the one in SortNewResponseVO, with
 * narrower int fields, so rows of the two are not interchangeable.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 状态条件排名响应
 */
@Deprecated
public class SortResponseVO extends ResponseVO
{
    /**
     * Stays 0 until the trailer is read after all rows.
     */
    public int date = 0;
    public int time;
    public List<Sort> sortList = new ArrayList();

    public void setValue(DataInputStream dis)
            throws IOException
    {
        // Rows are appended to sortList, not replaced; a zero or negative count goes straight to
        // the date and time.
        int count = dis.readInt();

        for (int i = 0; i < count; i++)
        {
            // Each row is 76 fixed bytes, since curAmount, reserveCount, buyAmount and sellAmount
            // are ints here, plus three UTF strings; two rows with six-character IDs and an empty
            // moreStr take 4 + 2 × 94 + 8 = 200 bytes including the trailer.
            Sort rs = new Sort();
            rs.marketID = dis.readUTF();
            rs.commodityID = dis.readUTF();
            rs.yesterBalancePrice = dis.readFloat();
            rs.closePrice = dis.readFloat();
            rs.openPrice = dis.readFloat();
            rs.highPrice = dis.readFloat();
            rs.lowPrice = dis.readFloat();
            rs.curPrice = dis.readFloat();
            rs.totalAmount = dis.readLong();
            rs.totalMoney = dis.readDouble();
            rs.curAmount = dis.readInt();
            rs.consignRate = dis.readFloat();
            rs.amountRate = dis.readFloat();
            rs.balancePrice = dis.readFloat();
            rs.reserveCount = dis.readInt();
            rs.buyAmount = dis.readInt();
            rs.sellAmount = dis.readInt();
            rs.buyPrice = dis.readFloat();
            rs.sellPrice = dis.readFloat();
            rs.moreStr = dis.readUTF();
            this.sortList.add(rs);
        }
        this.date = dis.readInt();
        this.time = dis.readInt();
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
        public int curAmount;
        public float consignRate;
        public float amountRate;
        public float balancePrice;
        public int reserveCount;
        public int buyAmount;
        public int sellAmount;
        public float buyPrice;
        public float sellPrice;
        public String moreStr;
        /**
         * Not read from the stream; isDraw, curPriceRect and hightLightTime start false, null and
         * 0.
         */
        public boolean isDraw;
        public Rect curPriceRect;
        public int hightLightTime;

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

    public byte getProtocolName()
    {
        // Must match case 5 in ResponseVO.getResponseVO.
        return 5;
    }

    /**
     * Prints date and time before the rows, each row followed by a blank line.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("**" + getClass().getName() + "**\n");
        buffer.append("date:" + this.date + "\n");
        buffer.append("time:" + this.time + "\n");

        for (int i = 0; i < this.sortList.size(); i++)
        {
            buffer.append(this.sortList.get(i).toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
