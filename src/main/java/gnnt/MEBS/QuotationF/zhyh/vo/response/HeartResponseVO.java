/*
 * Represents the protocol 0x00 message, which carries no payload; only its protocol code and class
 * name are used.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;

public class HeartResponseVO extends ResponseVO {
	public static final byte PROTOCOL = 0x00;
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");

    	return sb.toString();
	}

	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}

	/**
	 * Reads nothing, so no bytes are consumed from the stream.
	 */
	@Override
	public void setValue(DataInputStream dis) throws IOException {
	}

}
