/*
 * Decodes protocol 0x0F into industry code and name pairs, read as two UTF strings each after a
 * leading int count. The constructor creates the list and setValue appends to it, so repeated
 * decoding into one instance accumulates entries. toString prints every pair.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IndustryDictResponseVO extends ResponseVO{
	public static final byte PROTOCOL = 0x0F;
	
	public class IndustryDict{
		public String industryCode;
		public String industryName;
		public String toString() {
			StringBuffer sb = new StringBuffer();
	    	sb.append("**" + this.getClass().getName() + "**\n");
	    	sb.append("industryCode:" + industryCode + "\n");
	    	sb.append("industryName:" + industryName + "\n");
	    	return sb.toString();
		}
		
	}
	
	/**
	 * Package-private with no accessor here, so only code in this package can read the decoded
	 * entries.
	 */
	List<IndustryDict> industryDictList;
	
	public IndustryDictResponseVO(){
		industryDictList = new ArrayList<IndustryDictResponseVO.IndustryDict>();
	}

	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}

	@Override
	public void setValue(DataInputStream dis) throws IOException {
		//信息内容
		int count = dis.readInt();
		// Zero or a negative count leaves the list empty.
		for(int i = 0 ; i < count ; i++){
			IndustryDict industryDict = new IndustryDict();
			industryDict.industryCode = dis.readUTF();
			industryDict.industryName = dis.readUTF();
			industryDictList.add(industryDict);
		}
	}
	
	public String toString() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");
    	
		for(int i = 0; i < industryDictList.size(); i++){
			sb.append(industryDictList.get(i).toString());
	    	sb.append("\n");
		}
		
		return sb.toString();
	}
}
