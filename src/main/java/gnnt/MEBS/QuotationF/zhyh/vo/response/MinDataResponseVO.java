/*
 * Decodes protocol 0x06 into a market ID, a commodity ID and a list of intraday points. Each point
 * has trade date and time, current price, volume, average price and reserve count. After the two
 * strings come an int count and that many fixed 28-byte points (4+4+4+8+4+4). setValue never
 * assigns type, date or time, so they keep their initial zero values, which toString still prints.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MinDataResponseVO extends ResponseVO{
	public static final byte PROTOCOL = 0x06;
	
	public class MinData{
		public int tradeDate;
		public int tradeTime;
		public float curPrice;
		public long totalAmount;
		public float averPrice;
		public int reserveCount;
		public String toString() {
			StringBuffer sb = new StringBuffer();
	    	sb.append("**" + this.getClass().getName() + "**\n");
	    	sb.append("tradeDate:" + tradeDate + "\n");
	    	sb.append("tradeTime:" + tradeTime + "\n");
	    	sb.append("curPrice:" + curPrice + "\n");
	    	sb.append("totalAmount:" + totalAmount + "\n");
	    	sb.append("averPrice:" + averPrice + "\n");
	    	sb.append("reserveCount:" + reserveCount + "\n");
	    	return sb.toString();
		}
		
	}

	public String marketID;
	public String commodityID;
    public byte type;
    /** 日期*/
    public int date;
    /** 时间*/
    public int time;
    /** 分时线信息 */
    public List<MinData> minDataList;
	
    /**
	 * 分时折线消息POJO
	 */
	public MinDataResponseVO() {
		// date is set to 0 explicitly, while time and type rely on the Java default of 0.
		date = 0;
		minDataList = new ArrayList<MinData>();
	}
		
	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}
	
	@Override
	public void setValue(DataInputStream dis) throws IOException {
		marketID = dis.readUTF();
		commodityID = dis.readUTF();
		//信息内容
		int count = dis.readInt();
		// Zero or a negative count leaves the list empty; a stream ending early throws
		// EOFException partway and keeps the points already added.
		for(int i = 0 ; i < count ; i++){
			MinData minData = new MinData();
			minData.tradeDate = dis.readInt();
			minData.tradeTime = dis.readInt();
			minData.curPrice = dis.readFloat();
			minData.totalAmount = dis.readLong();
			minData.averPrice = dis.readFloat();
			minData.reserveCount = dis.readInt();
			minDataList.add(minData);
		}
	}
	
	public String toString() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");
    	sb.append("marketID:" + marketID + "\n");
    	sb.append("commodityID:" + commodityID + "\n");
    	sb.append("type:" + type + "\n");
		sb.append("date:" + date + "\n");
		sb.append("time:" + time + "\n");
		for(int i = 0; i < minDataList.size(); i++){
			sb.append(minDataList.get(i).toString());
	    	sb.append("\n");
		}
		
		return sb.toString();
	}
	
}
