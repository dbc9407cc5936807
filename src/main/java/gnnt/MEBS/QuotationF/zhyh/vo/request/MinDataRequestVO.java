/*
 * Builds a protocol-6 request for one or more commodities held in commodityInfoList, along with a
 * mode byte, a date and a time. sendRequest writes the mode byte and a one-byte entry count. It
 * then writes each entry's market ID and commodity ID in list order, followed by date and time as
 * ints. The list starts empty rather than null and date starts at 0, so an untouched request still
 * serializes.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// 请求一个或多个商品的分时数据
public class MinDataRequestVO extends RequestVO {
	public byte oneOrManyType;
	public List<CommodityInfo> commodityInfoList = new ArrayList<CommodityInfo>();
	public int date = 0;
	public int time;
	
	public MinDataRequestVO() {
	}

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		out.writeByte(oneOrManyType);
		// writeByte keeps only the low eight bits of the size, so the count sent wraps at 256. For
		// example, 300 entries send a count of 44 while all 300 ID pairs still follow.
		out.writeByte(commodityInfoList.size());
		for (int i = 0; i < commodityInfoList.size(); i++) {
			// A null list entry throws on cinfo.marketID, and RequestVO then drops the whole
			// packet.
			CommodityInfo cinfo = commodityInfoList.get(i);
			out.writeUTF(this.delNull(cinfo.marketID));
			out.writeUTF(this.delNull(cinfo.commodityID));
		}
		out.writeInt(date);
		out.writeInt(time);
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append("marketID:" + this.oneOrManyType + "\n");
		buf.append("commodityInfoList.size():" + commodityInfoList.size() + "\n");
		for (int i = 0; i < commodityInfoList.size(); i++) {
			buf.append(commodityInfoList.get(i).toString());
			buf.append("\n");
		}
		buf.append("date:" + this.date + "\n");
		buf.append("time:" + this.time + "\n");
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 6;
	}

	/**
	 * This is an inner, non-static class, so each instance needs an enclosing MinDataRequestVO.
	 * Its toString uses that object's delNull to print null IDs as empty.
	 */
	public class MinData_Request {
		public String marketID;
		public String commodityID;

		public MinData_Request() {
		}

		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append("**" + getClass().getName() + "**" + "\n");
			buf.append("marketID:" + MinDataRequestVO.this.delNull(marketID) + "\n");
			buf.append("commodityID:" + MinDataRequestVO.this.delNull(commodityID) + "\n");
			return buf.toString();
		}
	}
}
