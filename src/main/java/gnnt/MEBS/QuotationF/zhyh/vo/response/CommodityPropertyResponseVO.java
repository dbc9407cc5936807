/*
 * Decodes protocol 0x03 into a date, a time and a list of commodity properties. Each property has
 * IDs, name, unit, status, industry, region, a counted list of pinyin strings, a counted list of
 * trade-section numbers and a minimum price step. Each nested list is read through its own leading
 * count, so a wrong count misaligns every later record. getPrecision turns status and step into a
 * number of decimal places.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommodityPropertyResponseVO extends ResponseVO{
	public static final byte PROTOCOL = (byte)0x03;
	
	public int date;
	public int time;
	
	public List<CommodityProperty> commodityPropertyList ;
	
	public class CommodityProperty{
		/**
		 * Of these status values, only TYPE_INDEX and TYPE_INDEX_MAIN are checked here, by
		 * getPrecision.
		 */
		public static final int TYPE_INVALID = -1;
		public static final int TYPE_COMMON = 0;
		public static final int TYPE_CANCEL = 1;
		public static final int TYPE_INDEX = 2;
		public static final int TYPE_INDEX_MAIN = 3;
		
		public String commodityID;
		public String marketID;
		public float unit;
		public String commodityName;
		public int status;
		public String industry;
		public String region;
		//拼音
		public List<String> pinyinList;
		public List<Integer> tradeSecNoList;
		public Float minFloat;
		
		/**
		 * The lists start empty so setValue can append decoded pinyin and trade-section entries
		 * directly.
		 */
		public CommodityProperty(){
			pinyinList = new ArrayList<String>();
			tradeSecNoList = new ArrayList<Integer>();
		}
		
		/**
		 * Index statuses give 2 and a step of 1 or more gives 0; otherwise the result is the count
		 * of digits after the point in minFloat's string form. minFloat must be set first, as
		 * setValue does for each decoded record.
		 */
		public int getPrecision(){
			if(status == TYPE_INDEX || status == TYPE_INDEX_MAIN){
				return 2;
			}
			String strFloat =  minFloat.toString();
			// For example, 0.01f prints as "0.01", splits into "0" and "01", and yields 2; 5.0f
			// splits into "5" and "0" but yields 0 because it is at least 1.
			String[] arrFloat = strFloat.split("\\.");
			if(arrFloat != null && arrFloat.length > 1){
				if(minFloat >= 1){
					return 0;
				}
				return arrFloat[1].length();
			}
			return 0;
		}
		
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
	    	sb.append("**" + this.getClass().getName() + "**\n");
	    	sb.append("commodityID:" + commodityID + "\n");
	    	sb.append("marketID:" + marketID + "\n");
	    	sb.append("unit:" + unit + "\n");
	    	sb.append("commodityName:" + commodityName + "\n");
	    	sb.append("status:" + status + "\n");
	    	sb.append("industry:" + industry + "\n");
	    	sb.append("region:" + region + "\n");
	    	sb.append("pinyinList.size():" + pinyinList.size() + "\n");
	    	sb.append("tradeSecNoList.size():" + tradeSecNoList.size() + "\n");
	    	sb.append("minFloat:" + minFloat + "\n");
	    	return sb.toString();
		}
		
	}

	public CommodityPropertyResponseVO(){
		commodityPropertyList = new ArrayList<CommodityPropertyResponseVO.CommodityProperty>();
	}		
	
	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}
	
	@Override
	public void setValue(DataInputStream dis) throws IOException {
		date = dis.readInt();
		time = dis.readInt();
		//信息内容
		int count = dis.readInt();
		for(int i = 0 ; i < count ; i++){
			CommodityProperty commPro = new CommodityProperty();
			commPro.commodityID = dis.readUTF();
			commPro.marketID = dis.readUTF();
			commPro.unit = dis.readFloat();
			commPro.commodityName = dis.readUTF();
			commPro.status = dis.readInt();
			commPro.industry = dis.readUTF();
			commPro.region = dis.readUTF();
			// Each nested list has its own int count; zero or a negative count reads nothing for
			// that list.
			int pinyinCount = dis.readInt();
			for(int j = 0 ; j < pinyinCount ; j++){
				commPro.pinyinList.add(dis.readUTF());
			}
			int tradeSecNoCount = dis.readInt();
			for(int k = 0 ; k < tradeSecNoCount ; k++){
				commPro.tradeSecNoList.add(dis.readInt());
			}
			// minFloat comes last in each record, after both nested lists.
			commPro.minFloat = dis.readFloat();
			commodityPropertyList.add(commPro);
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
    	sb.append("**" + this.getClass().getName() + "**\n");
    	sb.append("date:" + date + "\n");
    	sb.append("time:" + time + "\n");
		for (int i = 0; i < commodityPropertyList.size(); i++) {
			sb.append(commodityPropertyList.get(i).toString());
			sb.append("\n");
		}
    	return sb.toString();
	}

}
