/*
 * Builds a protocol-16 request with an empty body. toString prints only the class name.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

//地区字典
public class RegionDictRequestVO extends RequestVO {

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 16;
	}

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
	}

	public RegionDictRequestVO() {
	}
}
