/*
 * Builds a deprecated protocol-5 sort request whose body matches SortNewRequestVO except that no
 * breedID is written. With a null marketID the body is 2+1+1+4+4+4+4 = 20 bytes, or 21 bytes with
 * the code byte.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

@Deprecated
public class SortRequestVO extends RequestVO{
	public String marketID;
	public byte sortType;
	public byte sequenceType;
	public int startNum;
	public int endNum;
	public int date = 0;
	public int time;
	public SortRequestVO() {
	}

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		out.writeUTF(this.delNull(marketID));
		out.writeByte(sortType);
		out.writeByte(sequenceType);
		out.writeInt(startNum);
		out.writeInt(endNum);
		out.writeInt(date);
		out.writeInt(time);
	}

	@Override
	public String toString() {
		// Prints every field that sendRequest writes, in the same order, with a null marketID
		// shown as empty.
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append("marketID:" + delNull(marketID) + "\n");
		buf.append("sortType:" + sortType + "\n");
		buf.append("sequenceType:" + sequenceType + "\n");
		buf.append("startNum:" + startNum + "\n");
		buf.append("endNum:" + endNum + "\n");
		buf.append("date:" + date + "\n");
		buf.append("time:" + time + "\n");
		return buf.toString();
	}

	@Override
	public byte getProtocolName() {
		return 5;
	}
}
