/*
 * Decodes protocol 0x15 into a commodity identity, a file number, a bar type and a list of price
 * bars. Each bar holds high, low, open, close, volume, money, balance price and reserve count.
 * Bars are a fixed 52 bytes each, read after an int count, and every bar gets the same trade-day
 * flag derived from the file number.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KLineResponseVO extends ResponseVO{
	
	public static final byte PROTOCOL = 0x15;
	
	public CommodityInfo commodityInfo;
	public List<KLineData> kLineDataList;
	/** K线类型 */
    public int kLineType;
    public short preFileNO;
	
	public KLineResponseVO(){
		kLineDataList = new ArrayList<KLineData>();
	}

	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}

	@Override
	public void setValue(DataInputStream dis) throws IOException {
		// Java evaluates arguments left to right, so the first string on the wire becomes the
		// first constructor argument.
		commodityInfo =  new CommodityInfo(dis.readUTF(), dis.readUTF());
		preFileNO = dis.readShort();
		kLineType = dis.readInt();
		//数据区
		int count = dis.readInt();
		for(int i = 0 ; i < count ; i++){
			KLineData kLineData = new KLineData();
			kLineData.date = dis.readLong();
			kLineData.highPrice = dis.readFloat();
			kLineData.lowPrice = dis.readFloat();
			kLineData.openPrice = dis.readFloat();
			kLineData.closePrice = dis.readFloat();
			kLineData.totalAmount = dis.readLong();
			kLineData.totalMoney = dis.readDouble();
			kLineData.balancePrice = dis.readFloat();
			kLineData.reserveCount = dis.readLong();
			// Computed in int arithmetic, so preFileNO 3 gives 4 and 32767 gives 32768, with no
			// short wraparound.
			kLineData.tradeDayFlag = preFileNO + 1;
			kLineDataList.add(kLineData);
		}
		
	}
	
	/**
	 * commodityInfo is null until setValue runs, so calling toString earlier throws
	 * NullPointerException.
	 */
	public String toString() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");
    	sb.append("commodityID:" + commodityInfo.commodityID + "\n");
    	sb.append("marketID:" + commodityInfo.marketID + "\n");
    	sb.append("kLineType:" + kLineType + "\n");
    	sb.append("preFileNO:" + preFileNO + "\n");
		for(int i = 0; i < kLineDataList.size(); i++){
			sb.append(kLineDataList.get(i).toString());
	    	sb.append("\n");
		}
		
		return sb.toString();
	}

}
