/*
 * Builds a protocol-15 request with an empty body, so sending writes just the code byte. toString
 * prints only the class name.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

public class IndustryDictRequestVO extends RequestVO {

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 15;
	}

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
	}

	public IndustryDictRequestVO() {
	}
}
