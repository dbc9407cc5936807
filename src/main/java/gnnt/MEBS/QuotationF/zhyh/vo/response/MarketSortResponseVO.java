/*
 * Decodes the protocol 0x0A ranking: a requested size, then an int count and that many entries.
 * Each entry has market ID, commodity ID, current price, a status byte and a ranking value. The
 * 0x1B ranking message adds a sort mode and a per-entry commodity name. toString prints num and
 * every entry.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MarketSortResponseVO extends ResponseVO{
	public static final byte PROTOCOL = 0x0A;
	
	public class MarketSort{
		public String marketID;
		public String commodityID;
		public float curPrice;
		public byte status;
		public float value;
		
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
	    	sb.append("**" + this.getClass().getName() + "**\n");
	    	sb.append("marketID:" + marketID + "\n");
	    	sb.append("commodityID:" + commodityID + "\n");
	    	sb.append("curPrice:" + curPrice + "\n");
	    	sb.append("status:" + status + "\n");
	    	sb.append("value:" + value + "\n");
	    	return sb.toString();
		}
	}
	
	public int num;
	public List<MarketSort> marketSortList;
	
	public MarketSortResponseVO(){
		marketSortList = new ArrayList<MarketSort>();
	}
	
	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}

	@Override
	public void setValue(DataInputStream dis) throws IOException {
		num = dis.readInt();
		// The loop follows this count, not num, so one decode adds exactly this many entries.
		int count = dis.readInt();
		for(int i = 0 ; i < count ; i++){
			// Each entry is two length-prefixed UTF strings followed by 9 bytes: a 4-byte float, a
			// 1-byte status and a 4-byte float.
			MarketSort marketSort = new MarketSort();
			marketSort.marketID = dis.readUTF();
			marketSort.commodityID = dis.readUTF();
			marketSort.curPrice = dis.readFloat();
			marketSort.status = dis.readByte();
			marketSort.value = dis.readFloat();
			marketSortList.add(marketSort);
		}
	}
	
	public String toString() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");
    	sb.append("num:" + num + "\n");
		for(int i = 0; i < marketSortList.size(); i++){
			sb.append(marketSortList.get(i).toString());
	    	sb.append("\n");
		}
		
		return sb.toString();
	}
}
