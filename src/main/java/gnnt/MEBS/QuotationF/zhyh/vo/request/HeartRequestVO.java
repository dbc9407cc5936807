/*
 * Builds the protocol-0 request, whose body is empty, so each send writes the single byte 0.
 * toString gives only the class name.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

public class HeartRequestVO extends RequestVO {

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		return buf.toString();
	}
	

	@Override
	public byte getProtocolName() {
		return 0;
	}


	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
	}

	public HeartRequestVO() {
	}
}
