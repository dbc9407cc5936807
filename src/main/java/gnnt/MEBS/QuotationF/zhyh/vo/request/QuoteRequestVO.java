/*
 * Builds a protocol-4 request for one commodity. It sends the market ID, the commodity ID and a
 * time string, each through writeUTF with null turned into an empty string.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;

import java.io.DataOutputStream;
import java.io.IOException;

// 请求商品的实时最新指标数据
public class QuoteRequestVO extends RequestVO {
	public CommodityInfo commodityInfo;
	public String time;// 时间

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		out.writeUTF(this.delNull(commodityInfo.marketID));
		out.writeUTF(this.delNull(commodityInfo.commodityID));
		out.writeUTF(this.delNull(time));
	}

	@Override
	public String toString() {
		// commodityInfo is read directly, so a null value throws here. Its IDs print raw, with
		// null shown as "null".
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append("marketID:" + commodityInfo.marketID + "\n");
		buf.append("commodityID:" + commodityInfo.commodityID + "\n");
		buf.append("morStr:" + this.delNull(time));
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 4;
	}
}
