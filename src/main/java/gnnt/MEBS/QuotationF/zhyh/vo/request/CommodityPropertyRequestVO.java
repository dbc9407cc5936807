/*
 * Builds a protocol-3 request that names one commodity by market ID and commodity ID, plus an int
 * date and an int time. The body is written in that order. Each ID is length-prefixed by writeUTF,
 * and a null ID is sent as an empty string.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

// 请求商品属性
public class CommodityPropertyRequestVO extends RequestVO {
	public String marketID;
	public String commodityID;
	public int date;// 日期
	public int time;// 时间

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		out.writeUTF(this.delNull(marketID));
		out.writeUTF(this.delNull(commodityID));
		// date and time go out as raw ints, and no range or format is checked here.
		out.writeInt(date);
		out.writeInt(time);

	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append("marketID:" + this.delNull(marketID) + "\n");
		buf.append("commodityID:" + this.delNull(commodityID) + "\n");
		buf.append("date:" + date + "\n");
		buf.append("time:" + time + "\n");
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 3;
	}
}
