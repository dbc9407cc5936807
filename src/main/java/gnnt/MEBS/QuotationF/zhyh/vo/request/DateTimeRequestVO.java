package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

// 请求服务器日期和时间信息
public class DateTimeRequestVO extends RequestVO {
	public String marketID;

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		// No delNull here, so a null marketID makes writeUTF throw, and nothing of the request is
		// sent.
		out.writeUTF(marketID);
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append("marketID:" + this.delNull(marketID) + "\n");
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 9;
	}
}
