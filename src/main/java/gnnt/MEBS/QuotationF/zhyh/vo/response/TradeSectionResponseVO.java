/*
 * Decodes the trading sessions of one market: setValue reads a market ID, a count, and seven ints
 * per session into tradeSetionList. ResponseVO.getResponseVO creates it for message code 8.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 市场综合时间段响应
 */
public class TradeSectionResponseVO extends ResponseVO
{
    public String marketID;
    /**
     * Appended to by setValue and never cleared.
     */
    public List<TradeSection> tradeSetionList = new ArrayList();

    public void setValue(DataInputStream dis)
            throws IOException
    {
        this.marketID = dis.readUTF();

        int count = dis.readInt();

        // Each session is 28 bytes in the order orderID, beginDate, beginTime, endDate, endTime,
        // tradeDate, status; two sessions take 4 + 56 = 60 bytes after the market ID, and a count
        // of zero or less adds none.
        for (int i = 0; i < count; i++)
        {
            TradeSection ts = new TradeSection();
            ts.orderID = dis.readInt();
            ts.beginDate = dis.readInt();
            ts.beginTime = dis.readInt();
            ts.endDate = dis.readInt();
            ts.endTime = dis.readInt();
            ts.tradeDate = dis.readInt();
            ts.status = dis.readInt();
            this.tradeSetionList.add(ts);
        }
    }

    public class TradeSection
    {
        public int orderID;
        public int beginDate;
        public int beginTime;
        public int endDate;
        public int endTime;
        public int tradeDate;
        public int status;

        public TradeSection()
        {
        }

        /**
         * Lines carry no field names, only ":" and the value, so fields are told apart by
         * position, in the same order setValue reads them.
         */
        public String toString()
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("**" + getClass().getName() + "**\n");
            buffer.append(":" + this.orderID + "\n");
            buffer.append(":" + this.beginDate + "\n");
            buffer.append(":" + this.beginTime + "\n");
            buffer.append(":" + this.endDate + "\n");
            buffer.append(":" + this.endTime + "\n");
            buffer.append(":" + this.tradeDate + "\n");
            buffer.append(":" + this.status + "\n");
            return buffer.toString();
        }
    }

    public byte getProtocolName()
    {
        // Must match case 8 in ResponseVO.getResponseVO.
        return 8;
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("**" + getClass().getName() + "**\n");
        buffer.append("marketID:" + this.marketID + "\n");

        for (int i = 0; i < this.tradeSetionList.size(); i++)
        {
            buffer.append(this.tradeSetionList.get(i).toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
