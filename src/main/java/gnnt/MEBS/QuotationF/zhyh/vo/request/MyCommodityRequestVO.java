/*
 * Builds a protocol-19 request that lists commodities as market ID and commodity ID pairs. The
 * body is a four-byte count followed by each pair in list order, with both IDs written by
 * writeUTF.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// 客户自选商品的协议
public class MyCommodityRequestVO extends RequestVO {
	public List<CommodityInfo> myCommodityList = new ArrayList<CommodityInfo>();

	public MyCommodityRequestVO() {
	}

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		// With an empty list no count is written at all, so the packet is the lone code byte
		// rather than the code byte followed by a zero count.
		if(myCommodityList.size()==0){
			return;
		}
		out.writeInt(myCommodityList.size());
		for (int i = 0; i < myCommodityList.size(); i++) {
			CommodityInfo commodityInfo = myCommodityList.get(i);
			// These IDs go out without delNull, so one null ID throws and RequestVO sends nothing
			// for the whole list.
			out.writeUTF(commodityInfo.marketID);
			out.writeUTF(commodityInfo.commodityID);
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append(" myCommodityList.size():" + myCommodityList.size() + "\n");
		for (int i = 0; i < myCommodityList.size(); i++) {
			buf.append(myCommodityList.get(i).toString());
			buf.append("\n");
		}
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 19;
	}
}
