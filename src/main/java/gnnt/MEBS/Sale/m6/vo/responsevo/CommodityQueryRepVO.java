/*
 * Models a commodity list reply: RESULT carries RETCODE, MESSAGE and TTLREC, and RESULTLIST holds
 * M_CommodityInfo entries with each commodity's trading parameters as raw strings. Getters convert
 * on read through StrConvertTool to short, int, long or double, except the id, name and last trade
 * time, which are returned as stored.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class CommodityQueryRepVO extends RepVO {

	private CommodityQueryRepResult RESULT;
	private CommodityQueryResultList RESULTLIST;

	public CommodityQueryRepResult getResult() {
		return RESULT;
	}

	public CommodityQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class CommodityQueryRepResult {
		private String RETCODE;
		private String MESSAGE;
		private String TTLREC;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public int getTotalRecords() {
			// TTLREC parses as an int, e.g. "120" gives 120.
			return StrConvertTool.strToInt(TTLREC);
		}
	}

	public class CommodityQueryResultList {
		private ArrayList<M_CommodityInfo> REC;

		public ArrayList<M_CommodityInfo> getCommodityList() {
			return REC;
		}
	}

	public class M_CommodityInfo {
		private String CQ;
		private String LTD;
		private String MPM;
		private String MQM;
		private String CTS;
		private String SPU;
		private String SPD;
		private String PRC;
		private String UT;
		private String CS;
		private String COI;
		private String CON;
		private String OMOQ;
		private String IL;

		public String getCommodityID() {
			return COI;
		}

		public String getCommodityName() {
			return CON;
		}

		public String getLastTradeTime() {
			return LTD;
		}

		/*商品状态*/
		public short getStatus() {
			// CS is narrowed to a short status code.
			return StrConvertTool.strToShort(CS);
		}

		/*交易单位*/
		public double getTradeUnit() {
			return StrConvertTool.strToDouble(CTS);
		}

		//最小变动价位
		public double getMinPriceChange() {
			return StrConvertTool.strToDouble(MPM);
		}

		//最小变动数量
		public double getMinQuantityChange() {
			return StrConvertTool.strToDouble(MQM);
		}

		//上浮点数
		public double getSpreadUp() {
			return StrConvertTool.strToDouble(SPU);
		}

		//下浮点数
		public double getSpreadDown() {
			return StrConvertTool.strToDouble(SPD);
		}

		//上一结算价
		public double getPrevClear() {
			return StrConvertTool.strToDouble(PRC);
		}

		//最大委托数量
		public int getMaxOrderQty() {
			return StrConvertTool.strToInt(OMOQ);
		}

		//商品计量单位和交收单位的转换比例
		public int getConversion() {
			// Returned as an int, unlike the double trade unit and price steps.
			return StrConvertTool.strToInt(CQ);
		}

		//是否开盘
		public String isOpen() {
			// Returns the text "是" only when IL converts to 1; any other value, such as "0" or
			// "2", gives "否".
			return StrConvertTool.strToInt(IL)==1?"是":"否";
		}

		public long getUpdateTime() {
			// UT is read as a long, so the update time is numeric here, not a string.
			return StrConvertTool.strToLong(UT);
		}

	}

}
