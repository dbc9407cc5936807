/*
 * Builds a protocol-21 request for one commodity, carrying a type code and a start time. The class
 * offers constants 0, 1, 2 and 5 for kLintType, but sendRequest writes whatever int the field
 * holds. The body is the market ID, the commodity ID, kLintType as an int and startTime as a long.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;

import java.io.DataOutputStream;
import java.io.IOException;

public class KLineRequestVO extends RequestVO {
	public static final int DAYKLINE = 0;
	public static final int MINKLINE = 1;
	public static final int MONTHKLINE = 2;
	public static final int MIN5KLINE = 5;
	public CommodityInfo commodityInfo;
	public int kLintType;
	public long startTime;

	public KLineRequestVO() {
	}

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		// IDs are written without delNull, so a null ID throws and nothing is sent.
		out.writeUTF(commodityInfo.marketID);
		out.writeUTF(commodityInfo.commodityID);
		// With IDs "A" and "B" the body is 3+3+4+8 = 18 bytes, or 19 bytes with the code byte.
		out.writeInt(kLintType);
		out.writeLong(startTime);
	}

	/**
	 * commodityInfo is read directly, so if it is null this throws a NullPointerException that
	 * nothing here catches.
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append("marketID:" + commodityInfo.marketID + "\n");
		buf.append("commodityID:" + commodityInfo.commodityID + "\n");
		buf.append("kLintType:" + this.kLintType + "\n");
		buf.append("startTime:" + this.startTime + "\n");
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 21;
	}
}
