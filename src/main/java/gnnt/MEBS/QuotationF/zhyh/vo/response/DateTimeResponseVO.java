/*
 * Decodes protocol 0x09 as a market ID followed by two ints for date and time, read in that order;
 * toString prints all three.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;

public class DateTimeResponseVO extends ResponseVO{
	public static final byte PROTOCOL = 0x09;
	
	public String marketID;
	public int date;
	public int time;
	
	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}
	
	@Override
	public void setValue(DataInputStream dis) throws IOException {
		marketID = dis.readUTF();
		// Date and time are kept as the raw ints sent, with no format conversion here.
		date = dis.readInt();
		time = dis.readInt();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");
    	sb.append("marketID:" + marketID + "\n");
    	sb.append("date:" + date + "\n");
    	sb.append("time:" + time + "\n");
    	return sb.toString();
	}
}
