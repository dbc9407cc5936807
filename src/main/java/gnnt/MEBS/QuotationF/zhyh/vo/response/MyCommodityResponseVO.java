/*
 * Decodes a list of quote rows for the user's chosen commodities from a binary DataInputStream.
 * ResponseVO.getResponseVO creates this class for message code 19, the same value getProtocolName
 * returns, and then calls setValue to fill myCommodityList. Each row is a MyCommodityQuote read in
 * a fixed field order that has to match the sender's layout byte for byte.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自选行情响应
 */
public class MyCommodityResponseVO extends ResponseVO
{
    /**
     * Starts empty and is only appended to by setValue, so a second setValue call on the same
     * object adds new rows after the old ones rather than replacing them.
     */
    public List<MyCommodityQuote> myCommodityList = new ArrayList();

    /**
     * Static nested class, so rows need no outer instance; the twenty fields from marketID to
     * moreStr come from the stream.
     */
    public static class MyCommodityQuote
    {
        public String marketID = "";

        public String commodityID = "";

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
        public String moreStr = "";
        /**
         * Not read from the stream: isMarketLine starts false, and marketName and curPriceRect
         * start null.
         */
        public boolean isMarketLine;
        public String marketName;
        public Rect curPriceRect;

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

    /**
     * Each row is 76 fixed bytes (six floats, a long, a double, an int, three floats, an int, two
     * ints, two floats) plus three length-prefixed UTF strings, so two rows with six-character
     * ASCII IDs and an empty moreStr take 4 + 2 × (76 + 8 + 8 + 2) = 192 bytes.
     */
    public void setValue(DataInputStream dis)
            throws IOException
    {
        // A zero or negative count skips the loop; if the stream ends mid-row the next read throws
        // EOFException.
        int count = dis.readInt();

        for (int i = 0; i < count; i++)
        {
            MyCommodityQuote myCommodityQuote = new MyCommodityQuote();
            myCommodityQuote.marketID = dis.readUTF();
            myCommodityQuote.commodityID = dis.readUTF();

            myCommodityQuote.yesterBalancePrice = dis.readFloat();
            myCommodityQuote.closePrice = dis.readFloat();
            myCommodityQuote.openPrice = dis.readFloat();
            myCommodityQuote.highPrice = dis.readFloat();
            myCommodityQuote.lowPrice = dis.readFloat();
            myCommodityQuote.curPrice = dis.readFloat();
            myCommodityQuote.totalAmount = dis.readLong();
            myCommodityQuote.totalMoney = dis.readDouble();
            myCommodityQuote.curAmount = dis.readInt();
            myCommodityQuote.consignRate = dis.readFloat();
            myCommodityQuote.amountRate = dis.readFloat();
            myCommodityQuote.balancePrice = dis.readFloat();
            myCommodityQuote.reserveCount = dis.readInt();

            myCommodityQuote.buyAmount = dis.readInt();
            myCommodityQuote.sellAmount = dis.readInt();
            myCommodityQuote.buyPrice = dis.readFloat();
            myCommodityQuote.sellPrice = dis.readFloat();

            myCommodityQuote.moreStr = dis.readUTF();
            // Added only after every field, moreStr included, was read, so a failed read never
            // adds a half-filled row.
            this.myCommodityList.add(myCommodityQuote);
        }
    }

    /**
     * Prints the class name, then each row's dump followed by a blank line.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("**" + getClass().getName() + "**\n");

        for (int i = 0; i < this.myCommodityList.size(); i++)
        {
            buffer.append(this.myCommodityList.get(i).toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }

    public byte getProtocolName()
    {
        return 19;
    }
}
