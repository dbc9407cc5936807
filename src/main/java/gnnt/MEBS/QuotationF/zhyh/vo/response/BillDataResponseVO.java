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
	public void setValue(DataInputStream inputString) throws IOException {
		marketID = inputString.readUTF();
		commodityID = inputString.readUTF();
		// Only a byte of exactly 1 gives true; 0 and any other value give false.
		isJoinCalculate = inputString.readByte() == 1 ? true : false;
		startNum = inputString.readLong();
		endNum = inputString.readLong();
		/* 数据区信息 */
		int count = inputString.readInt();
		for(int i = 0 ; i < count ; i++){
			BillData billData = new BillData();
			billData.tradeDate = inputString.readInt();
			billData.tradeTime = inputString.readInt();
			// The wire carries eight bytes here but only the low 32 bits are kept, so values
			// beyond int range wrap around.
			billData.num = (int)inputString.readLong();
			billData.reserveCount = inputString.readInt();
			billData.buyPrice = inputString.readFloat();
			billData.curPrice = inputString.readFloat();
			billData.sellPrice = inputString.readFloat();
			billData.totalAmount = inputString.readLong();
			billData.totalMoney = inputString.readDouble();
			billData.openAmount = inputString.readInt();
			billData.closeAmount = inputString.readInt();
			billData.balancePrice = inputString.readFloat();
			// Each record carries its own trailing string, read before the next record starts.
			billData.moreStr = inputString.readUTF();
			// Records are appended, so calling this twice on one object accumulates both responses
			// in the list.
			billDataList.add(billData);
		}
		/*自定义字符串*/
		moreStr = inputString.readUTF();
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
