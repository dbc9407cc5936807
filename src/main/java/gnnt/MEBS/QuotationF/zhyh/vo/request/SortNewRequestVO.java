/*
 * Builds a protocol-26 sort request. It writes the market ID, breedID, the sortType and
 * sequenceType bytes, startNum and endNum, and then date and time, always in that order.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

public class SortNewRequestVO extends RequestVO{
	public String marketID;
	/**
	 * breedID starts at -1 and is sent unchanged if the caller never sets it.
	 */
	public int breedID = -1;
	public byte sortType;
	public byte sequenceType;
	public int startNum;
	public int endNum;
	public int date = 0;
	public int time;
	public SortNewRequestVO() {
	}
		
	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		out.writeUTF(this.delNull(marketID));
		out.writeInt(breedID);
		out.writeByte(sortType);
		out.writeByte(sequenceType);
		out.writeInt(startNum);
		out.writeInt(endNum);
		out.writeInt(date);
		out.writeInt(time);
	}

	@Override
	public byte getProtocolName() {
		return 26;
	}
}
