/*
 * Builds a protocol-10 request that names a market and a count, and the class is marked
 * deprecated. sendRequest writes the market ID, empty if null, and then num as an int.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 按指定市场排序，num 为数量
 */
@Deprecated
public class MarketSortRequestVO extends RequestVO {
	public String marketID;
	public int num;
	
	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		// This check does the same job as delNull, so a null ID goes out as two zero length bytes
		// and the request is still sent.
		if(null==this.marketID){
			out.writeUTF("");
		}else{
			out.writeUTF(marketID);
		}
		out.writeInt(num);
		
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append("marketID:" + this.delNull(marketID) + "\n");
		buf.append("num:" + this.num + "\n");
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 10;
	}
}
