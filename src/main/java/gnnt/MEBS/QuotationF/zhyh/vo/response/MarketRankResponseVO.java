/*
 * Decodes protocol 0x1B into a ranking: a sort mode, a requested size, and a list of entries. Each
 * entry has market ID, commodity ID and name, current price, a status byte and a ranking value.
 * The outer class does not override toString; only each entry formats itself.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MarketRankResponseVO extends ResponseVO{
	
	public static final byte PROTOCOL = 0x1B;
	
	public class MarketRank{
		public String marketID;
		public String commodityID;
		public String commodityName;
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
	
	/** 排序方式 */
	public int modeId;
	/** 上榜个数 */
	public int num;
	/** 排序列表 */
	public List<MarketRank> marketSortList;
	
	public MarketRankResponseVO(){
		marketSortList = new ArrayList<MarketRank>();
	}
	
	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}

	@Override
	public void setValue(DataInputStream dis) throws IOException {
		modeId = dis.readInt();
		num = dis.readInt();
		// The loop runs on this count, not on num, so one decode adds exactly this many entries
		// whatever num says.
		int count = dis.readInt();
		for(int i = 0 ; i < count ; i++){
			MarketRank marketSort = new MarketRank();
			marketSort.marketID = dis.readUTF();
			marketSort.commodityID = dis.readUTF();
			// Unlike the 0x0A sort message, each entry also carries the commodity name between the
			// ID and the price.
			marketSort.commodityName = dis.readUTF();
			marketSort.curPrice = dis.readFloat();
			marketSort.status = dis.readByte();
			marketSort.value = dis.readFloat();
			marketSortList.add(marketSort);
		}
	}

}
