/*
 * Decodes protocol 0x01 into a list of markets, each with ID, name, an int type and an int
 * commodity count, then one int time interval. setValue reads an int count, that many records, and
 * then the interval. toString prints the interval and every market.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MarketInfoResponseVO extends ResponseVO{
	public static final byte PROTOCOL = (byte)0x01;
	public class MarketInfo{
		public String marketID;
		public String marketName;
		public int marketType;
		public int commodityNum;
		public String toString() {
			StringBuffer sb = new StringBuffer();
	    	sb.append("**" + this.getClass().getName() + "**\n");
	    	sb.append("marketID:" + marketID + "\n");
	    	sb.append("marketName:" + marketName + "\n");
	    	sb.append("marketType:" + marketType + "\n");
	    	sb.append("commodityNum:" + commodityNum + "\n");
	    	return sb.toString();
		}
		
	}
	
	public List<MarketInfo> marketInfoList;
	public int timeInterval;
	
	public MarketInfoResponseVO(){
		marketInfoList = new ArrayList<MarketInfoResponseVO.MarketInfo>();
	}


	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}

	@Override
	public void setValue(DataInputStream dis) throws IOException {
		//信息内容
		int count = dis.readInt();
		// A count of zero or less reads no records, but the interval is still read afterwards.
		for(int i = 0 ; i < count ; i++){
			MarketInfo marketInfo = new MarketInfo();
			marketInfo.marketID = dis.readUTF();
			marketInfo.marketName = dis.readUTF();
			marketInfo.marketType = dis.readInt();
			marketInfo.commodityNum = dis.readInt();
			marketInfoList.add(marketInfo);
		}
		// The interval comes after the last record, so it can only be read once the loop has
		// consumed every record.
		timeInterval = dis.readInt();
	}
	
	public String toString() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");
    	sb.append("timeInterval:" + timeInterval + "\n");
		for(int i = 0; i < marketInfoList.size(); i++){
			sb.append(marketInfoList.get(i).toString());
	    	sb.append("\n");
		}
		
		return sb.toString();
	}
}
