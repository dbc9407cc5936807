/*
 * Models a delivery list reply: RESULT carries RETCODE and MESSAGE, and RESULTLIST holds
 * DeliveryInfo records. Each record keeps every value as the received string and converts on read:
 * quantities to int, status to short, fees to double, while ids, names, unit, dates and times are
 * returned unchanged. It carries both frozen fees and plain fees for the same four kinds.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class DeliveryQueryRepVO extends RepVO {

	private DeliveryQueryResult RESULT;
	private DeliveryQueryResultList RESULTLIST;

	public DeliveryQueryResult getResult() {
		return RESULT;
	}

	public DeliveryQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class DeliveryQueryResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class DeliveryQueryResultList {
		private ArrayList<DeliveryInfo> REC;

		public ArrayList<DeliveryInfo> getDeliveryInfoList() {
			return REC;
		}
	}

	public class DeliveryInfo {
		private String UT;
		private String DS;
		private String IF;
		private String WHI;
		private String WHN;
		private String DAI;
		private String SF;
		private String COI;
		private String DD;
		private String CT;
		private String CON;
		private String AQ;
		private String IN;
		private String FIF;
		private String FTF;
		private String U;
		private String TF;
		private String FSF;
		private String FDF;
		private String DQ;
		private String DF;

		/*提货申请ID*/
		public String getDeliveryApplyID() {
			return DAI;
		}

		/*品种ID*/
		public String getCommodityID() {
			return COI;
		}

		/*品种名称*/
		public String getCommodityName(){
			return CON;
		}

		/*仓库ID*/
		public String getWarehouseID() {
			return WHI;
		}

		/*仓库名称*/
		public String getWarehouseName() {
			return WHN;
		}

		/*提货数量*/
		public int getDeliveryQTY() {
			// DQ and AQ are separate counts, both parsed to int.
			return StrConvertTool.strToInt(DQ);
		}

		/*交收数量*/
		public int getDeliveryJS(){
			return StrConvertTool.strToInt(AQ);
		}

		/*单位*/
		public String getUnit() {
			return U;
		}

		/*交收日期*/
		public String getDeliveryDate() {
			return DD;
		}

		/*状态*/
		public short getStatus() {
			// DS is narrowed to a short, e.g. "2" gives 2.
			return StrConvertTool.strToShort(DS);
		}

		/*是否选中*/
		public boolean isSelectNO() {
			// True only when IN converts to 0; "1" or any other number gives false.
			return StrConvertTool.strToInt(IN) == 0;
		}

		/*冻结提货费*/
		public double getFrozenDeliveryFee() {
			// The frozen fees FDF, FIF, FSF and FTF mirror the plain fees DF, IF, SF and TF below;
			// each is parsed separately.
			return StrConvertTool.strToDouble(FDF);
		}

		/*冻结保险费*/
		public double getFrozenInsuranceFee() {
			return StrConvertTool.strToDouble(FIF);
		}

		/*冻结仓储费*/
		public double getFrozenStorageFee() {
			return StrConvertTool.strToDouble(FSF);
		}

		/*冻结信托费*/
		public double getFrozenTrustFee() {
			return StrConvertTool.strToDouble(FTF);
		}

		/*提货费*/
		public double getDeliveryFee() {
			return StrConvertTool.strToDouble(DF);
		}

		/*保险费*/
		public double getInsuranceFee() {
			return StrConvertTool.strToDouble(IF);
		}

		/*仓储费*/
		public double getStorageFee() {
			return StrConvertTool.strToDouble(SF);
		}

		/*信托费*/
		public double getTrustFee() {
			return StrConvertTool.strToDouble(TF);
		}

		/*申请时间*/
		public String getCreateTime() {
			// Returned as the received string with no parsing.
			return CT;
		}

		public String getUpdateTime() {
			return UT;
		}
	}
}
