/*
 * Decodes protocol 0x0C, whose only payload is one int time interval; toString prints it.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;

public class MinLineIntervalResponseVO extends ResponseVO{
	public static final byte PROTOCOL = 0x0C;
	
	public int timeInterval;
	
	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}
	
	@Override
	public void setValue(DataInputStream dis) throws IOException {
		// The value is stored as sent, with no unit conversion.
		timeInterval = dis.readInt();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");
    	sb.append("timeInterval:" + timeInterval + "\n");
    	return sb.toString();
	}
}
