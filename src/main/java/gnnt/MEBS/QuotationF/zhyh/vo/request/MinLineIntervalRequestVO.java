/*
 * Builds a protocol-12 request with no body, so sending writes only the code byte. toString prints
 * just the class name.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 获取分时数据间隔请求
 */
public class MinLineIntervalRequestVO extends RequestVO {

	public MinLineIntervalRequestVO() {
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 12;
	}

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
	}
}
