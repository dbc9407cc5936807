/*
 * Decodes protocol 0x0E, whose only payload is a market ID read as one UTF string; toString prints
 * that ID for logging.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;

public class ClearResponseVO extends ResponseVO{
	public static final byte PROTOCOL = 0x0E;
	public String marketID;
	
	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}
	
	public void setValue(DataInputStream dis) throws IOException{
		// readUTF reads a 2-byte length, then that many modified UTF-8 bytes.
		marketID = dis.readUTF();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");
    	sb.append("marketID:" + marketID + "\n");

    	return sb.toString();
	}
}
