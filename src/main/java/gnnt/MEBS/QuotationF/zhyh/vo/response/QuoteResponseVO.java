/*
 * Decodes the full quote of one commodity: price and volume fields, a trade date and time, and a
 * variable-length list of bid and ask levels. ResponseVO.getResponseVO creates it for message code
 * 4 and calls setValue, which builds a fresh Quote and fills it in wire order. Quote and
 * BSPriceAmount are inner classes tied to this response; toString reads quote and so expects
 * setValue to have run first.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报价响应
 */
public class QuoteResponseVO extends ResponseVO
{
    /**
     * Null until setValue runs; each setValue call replaces it with a new Quote, so earlier levels
     * are not kept.
     */
    public Quote quote;

    public void setValue(DataInputStream dis)
            throws IOException
    {
        this.quote = new Quote();

        this.quote.marketID = dis.readUTF();
        this.quote.commodityID = dis.readUTF();
        // Held in locals because both raw ints are stored and also passed together to
        // CommonUtils.HHmmssToDateTime to build the Date kept in time.
        int tradeDate = dis.readInt();
        int tradeTime = dis.readInt();
        this.quote.tradeDate = tradeDate;
        this.quote.tradeTime = tradeTime;
        this.quote.time = CommonUtils.HHmmssToDateTime(tradeDate, tradeTime).getTime();
        // Unlike the list responses, yesterBalancePrice comes after reserveCount here, not right
        // after the IDs; the 80 bytes from tradeDate to outAmount must follow exactly this order.
        this.quote.closePrice = dis.readFloat();
        this.quote.openPrice = dis.readFloat();
        this.quote.highPrice = dis.readFloat();
        this.quote.lowPrice = dis.readFloat();
        this.quote.curPrice = dis.readFloat();
        this.quote.totalAmount = dis.readLong();
        this.quote.totalMoney = dis.readDouble();
        this.quote.curAmount = dis.readInt();
        this.quote.consignRate = dis.readFloat();
        this.quote.amountRate = dis.readFloat();
        this.quote.balancePrice = dis.readFloat();
        this.quote.reserveCount = dis.readInt();
        this.quote.yesterBalancePrice = dis.readFloat();
        this.quote.reserveChange = dis.readInt();
        this.quote.inAmount = dis.readInt();
        this.quote.outAmount = dis.readInt();

        // Each level is 16 bytes (float, int, float, int), so a count of 5 consumes 80 bytes
        // before moreStr; a count of zero or less leaves bsList empty and moreStr is read straight
        // after.
        int bsCount = dis.readInt();
        for (int i = 0; i < bsCount; i++)
        {
            // BSPriceAmount is an inner class, so this unqualified new binds the level to the
            // current response instance.
            QuoteResponseVO.BSPriceAmount bsPriceAmount = new BSPriceAmount();
            bsPriceAmount.buyPrice = dis.readFloat();
            bsPriceAmount.buyAmount = dis.readInt();
            bsPriceAmount.sellPrice = dis.readFloat();
            bsPriceAmount.sellAmount = dis.readInt();
            this.quote.bsList.add(bsPriceAmount);
        }
        this.quote.moreStr = dis.readUTF();
    }

    /**
     * Inner class: creating one needs an enclosing QuoteResponseVO, which setValue supplies as
     * this.
     */
    public class Quote
    {
        public Date time;
        public String marketID;
        public String commodityID;
        public float closePrice;
        public float balancePrice;
        public float openPrice;
        public float highPrice;
        public float lowPrice;
        public float curPrice;
        public long totalAmount;
        public double totalMoney;
        public int tradeDate;
        public int tradeTime;
        public int curAmount;
        public float consignRate;
        public float amountRate;
        public int reserveCount;
        public float yesterBalancePrice;
        public int reserveChange;
        public int inAmount;
        public int outAmount;
        public String moreStr;
        /**
         * Filled in stream order; each entry pairs one buy price and amount with one sell price
         * and amount.
         */
        public List<QuoteResponseVO.BSPriceAmount> bsList = new ArrayList();

        public Quote()
        {
        }


    }

    public class BSPriceAmount
    {
        public float buyPrice;
        public int buyAmount;
        public float sellPrice;
        public int sellAmount;

        public BSPriceAmount()
        {
        }

        /**
         * Lists the four numbers of one level under the class name.
         */
        public String toString()
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("**" + getClass().getName() + "**\n");
            buffer.append("buyPrice:" + this.buyPrice + "\n");
            buffer.append("buyAmount:" + this.buyAmount + "\n");
            buffer.append("sellPrice:" + this.sellPrice + "\n");
            buffer.append("sellAmount:" + this.sellAmount + "\n");
            return buffer.toString();
        }
    }

    /**
     * Must match case 4 in ResponseVO.getResponseVO.
     */
    public byte getProtocolName()
    {
        return 4;
    }

    /**
     * Throws NullPointerException if setValue has not set quote; otherwise prints every scalar
     * field, then each bid and ask level followed by a blank line.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("**" + getClass().getName() + "**\n");
        buffer.append("marketID:" + this.quote.marketID + "\n");
        buffer.append("commodityID:" + this.quote.commodityID + "\n");
        buffer.append("tradeDate:" + this.quote.tradeDate + "\n");
        buffer.append("tradeTime:" + this.quote.tradeTime + "\n");
        buffer.append("time:" + this.quote.time + "\n");
        buffer.append("closePrice:" + this.quote.closePrice + "\n");
        buffer.append("openPrice:" + this.quote.openPrice + "\n");
        buffer.append("highPrice:" + this.quote.highPrice + "\n");
        buffer.append("lowPrice:" + this.quote.lowPrice + "\n");
        buffer.append("curPrice:" + this.quote.curPrice + "\n");
        buffer.append("totalAmount:" + this.quote.totalAmount + "\n");
        buffer.append("totalMoney:" + this.quote.totalMoney + "\n");
        buffer.append("curAmount:" + this.quote.curAmount + "\n");
        buffer.append("consignRate:" + this.quote.consignRate + "\n");
        buffer.append("amountRate:" + this.quote.amountRate + "\n");
        buffer.append("balancePrice:" + this.quote.balancePrice + "\n");
        buffer.append("reserveCount:" + this.quote.reserveCount + "\n");
        buffer.append("yesterBalancePrice:" + this.quote.yesterBalancePrice + "\n");
        buffer.append("reserveChange:" + this.quote.reserveChange + "\n");
        buffer.append("inAmount:" + this.quote.inAmount + "\n");
        buffer.append("outAmount:" + this.quote.outAmount + "\n");
        buffer.append("moreStr:" + this.quote.moreStr + "\n");

        for (int i = 0; i < this.quote.bsList.size(); i++)
        {
            buffer.append(this.quote.bsList.get(i).toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
