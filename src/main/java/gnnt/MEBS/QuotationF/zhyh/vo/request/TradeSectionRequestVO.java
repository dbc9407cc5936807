/*
 * Builds a protocol-8 request whose whole body is one market ID written by writeUTF. toString
 * prints a null ID as empty.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

public class TradeSectionRequestVO extends RequestVO{
	public String marketID;
	
	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		// No delNull, so a null marketID throws and nothing is sent.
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
		return 8;
	}

}
