/*
 * Models a reply listing stock by warehouse: RESULT carries RETCODE and MESSAGE, and RESULTLIST
 * holds WarehouseInfo entries pairing a commodity id with a warehouse id, name and quantity Q.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class CommodityWarehouseQueryRepVO extends RepVO {
	private WarehouseQueryResult RESULT;
	private WarehouseQueryResultList RESULTLIST;

	public WarehouseQueryResult getResult() {
		return RESULT;
	}

	public WarehouseQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class WarehouseQueryResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class WarehouseQueryResultList {
		private ArrayList<WarehouseInfo> REC;

		public ArrayList<WarehouseInfo> getWarehouseInfoList() {
			return REC;
		}
	}

	/**
	 * Inner class, so each entry is tied to an enclosing CommodityWarehouseQueryRepVO instance.
	 */
	public class WarehouseInfo {
		private String WHI;
		private String WHN;
		private String Q;
		private String COI;

		/*品种ID*/
		public String getCommodityID() {
			return COI;
		}

		/*仓库ID*/
		public String getWarehouseID() {
			return WHI;
		}

		/*仓库名称*/
		public String getWarehouseName() {
			return WHN;
		}

		/*库存量*/
		public long getEnableQTY() {
			// Q is parsed as a long on each call, e.g. "500" gives 500.
			return StrConvertTool.strToLong(Q);
		}

	}



}
