/*
 * Builds a protocol-13 request that carries curPage as one four-byte int.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 设置分页请求
 */
public class SetPageRequestVO extends RequestVO {
	public int curPage;

	public SetPageRequestVO() {
	}

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		out.writeInt(curPage);
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append("curPage:" + this.curPage + "\n");
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 13;
	}
}
