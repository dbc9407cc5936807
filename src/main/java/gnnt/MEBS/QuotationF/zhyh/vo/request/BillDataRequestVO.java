/*
 * Builds the body of a protocol-7 request for one commodity's records between startNum and endNum.
 * RequestVO.sendRequest(Socket) writes the code byte first and then calls
 * sendRequest(DataOutputStream) here. That method writes the market ID, commodity ID, a one-byte
 * flag, the two longs and moreStr, always in that order. commodityInfo must be set before either
 * sending or calling toString, because both read its fields directly.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;

import java.io.DataOutputStream;
import java.io.IOException;

// 请求逐笔数据
public class BillDataRequestVO extends RequestVO {
	public CommodityInfo commodityInfo;
	public boolean isJoinCalculate;// 是否参与计算

	public long startNum;
	public long endNum;
	public String moreStr;// 扩展字符串

	public BillDataRequestVO() {
	}

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		out.writeUTF(this.delNull(commodityInfo.marketID));
		out.writeUTF(this.delNull(commodityInfo.commodityID));
		out.writeByte(isJoinCalculate ? 1 : 0);
		out.writeLong(startNum);
		out.writeLong(endNum);
		out.writeUTF(this.delNull(moreStr));
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append("marketID:" + commodityInfo.marketID + "\n");
		buf.append("commodityID:" + commodityInfo.commodityID + "\n");
		buf.append("isJoinCalculate:" + this.isJoinCalculate + "\n");
		buf.append("startNum:" + this.startNum + "\n");
		buf.append("endNum:" + this.endNum + "\n");
		buf.append("morStr:" + this.delNull(moreStr));
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 7;
	}
}
