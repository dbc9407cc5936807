/*
 * Builds a protocol-22 request with an empty body, so RequestVO sends just the one code byte.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

public class GetServiceNameRequest extends RequestVO {
	@Override
	public byte getProtocolName() {
		return 22;
	}
	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		
	}
}
