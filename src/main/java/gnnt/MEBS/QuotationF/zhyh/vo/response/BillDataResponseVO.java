/*
 * Turns a protocol 0x07 message into a header (market, commodity, a join flag, start and end
 * serial numbers), a list of per-trade records, and a trailing string. setValue must read each
 * field in exact wire order, because every read advances the stream and one mismatch shifts all
 * later fields. The constructor creates the list and setValue only appends to it, so decoding
 * twice into one instance accumulates records. toString renders the header and each record for
 * logging.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BillDataResponseVO extends ResponseVO{
	public static final byte PROTOCOL = 0x07;
	/** 市场ID */
    public String marketID;
    /** 品种ID */
    public String commodityID;
    public boolean isJoinCalculate;
    /** 流水编号--开始 */
    public long startNum;
    /** 流水编号--结束 */
    public long endNum;
    
    public List<BillData> billDataList;
    public String moreStr;
    
	public class BillData{
		public int tradeDate;
		public int tradeTime;
		public int num;
		public int reserveCount;
		public float buyPrice;
		public float curPrice;
		public float sellPrice;
		public long totalAmount;
		public double totalMoney;
		public int openAmount;
		public int closeAmount;
		public float balancePrice;
		public String moreStr;
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
	    	sb.append("**" + this.getClass().getName() + "**\n");
	    	sb.append("tradeDate:" + tradeDate + "\n");
	    	sb.append("tradeTime:" + tradeTime + "\n");
	    	sb.append("num:" + num + "\n");
	    	sb.append("reserveCount:" + reserveCount + "\n");
	    	sb.append("buyPrice:" + buyPrice + "\n");
	    	sb.append("curPrice:" + curPrice + "\n");
	    	sb.append("sellPrice:" + sellPrice + "\n");
	    	sb.append("totalAmount:" + totalAmount + "\n");
	    	sb.append("totalMoney:" + totalMoney + "\n");
	    	sb.append("openAmount:" + openAmount + "\n");
	    	sb.append("closeAmount:" + closeAmount + "\n");
	    	sb.append("balancePrice:" + balancePrice + "\n");
	    	return sb.toString();
		}
		
	}

	public BillDataResponseVO(){
		billDataList = new ArrayList<BillDataResponseVO.BillData>();
	}		
	
	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}
	
	@Override
	public void setValue(DataInputStream dis) throws IOException {
		marketID = dis.readUTF();
		commodityID = dis.readUTF();
		// Any byte other than 1, including 0 or 2, gives false.
		isJoinCalculate = dis.readByte() == 1 ? true : false;
		startNum = dis.readLong();
		endNum = dis.readLong();
		/* 数据区信息 */
		int count = dis.readInt();
		// Zero or a negative count skips the loop and leaves the list empty; if the stream ends
		// early, a read throws EOFException and keeps the records already added.
		for(int i = 0 ; i < count ; i++){
			// Each record is a fixed 60 bytes of numbers (4+4+8+4+4+4+4+8+8+4+4+4), followed by a
			// length-prefixed UTF string.
			BillData billData = new BillData();
			billData.tradeDate = dis.readInt();
			billData.tradeTime = dis.readInt();
			// The serial number arrives as an 8-byte long and is narrowed to int, keeping only the
			// low 32 bits, so 4294967297 becomes 1.
			billData.num = (int)dis.readLong();
			billData.reserveCount = dis.readInt();
			billData.buyPrice = dis.readFloat();
			billData.curPrice = dis.readFloat();
			billData.sellPrice = dis.readFloat();
			billData.totalAmount = dis.readLong();
			billData.totalMoney = dis.readDouble();
			billData.openAmount = dis.readInt();
			billData.closeAmount = dis.readInt();
			billData.balancePrice = dis.readFloat();
			billData.moreStr = dis.readUTF();
			billDataList.add(billData);
		}
		/*自定义字符串*/
		moreStr = dis.readUTF();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");
    	sb.append("marketID:" + marketID + "\n");
    	sb.append("commodityID:" + commodityID + "\n");
    	sb.append("isJoinCalculate:" + isJoinCalculate + "\n");
		sb.append("startNum:" + startNum + "\n");
		sb.append("endNum:" + endNum + "\n");
		for (int i = 0; i < billDataList.size(); i++) {
			sb.append(billDataList.get(i).toString());
			sb.append("\n");
		}
    	return sb.toString();
	}

}
