/*
 * Response body for the my_weekorder_query protocol, filled by RepVO's reflection parser. The
 * uppercase field names must match the XML element names exactly. RESULT and RESULTLIST become
 * nested objects, and each REC element becomes one WeekOrderInfo in the list. The inner classes
 * are non-static, so the parser passes this response in as their outer instance.
 */
package gnnt.MEBS.HttpTrade.Test;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * my_weekorder_query协议返回
 */
public class WeekOrderQueryRepVO extends RepVO {

	private WeekOrderResult RESULT;
	private WeekOrderResultList RESULTLIST;

	public WeekOrderResult getResult() {
		return RESULT;
	}

	public WeekOrderResultList getResultList() {
		return RESULTLIST;
	}

	public class WeekOrderResult {
		private String RETCODE;
		private String MESSAGE;
		private String TTLREC;
		private String UT;

		/**
		 * RETCODE holds either the parsed element text or the string that RepVO.setValueByReflect
		 * writes after a communication failure.
		 */
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
	}

	public class WeekOrderResultList {
		private ArrayList<WeekOrderInfo> REC;

		public ArrayList<WeekOrderInfo> getWeekOrderList() {
			return REC;
		}
	}

	public class WeekOrderInfo {
		private String OR_N;
		private String TIME;
		private String STA;
		private String TYPE;
		private String SE_F;
		private String TR_I;
		private String FI_I;
		private String CU_I;
		private String CO_I;
		private String PRI;
		private String QTY;
		private String BAL;
		private String L_P;
		private String WD_T;
		private String C_F;
		private String B_T_T;

		// 商品代码
		public String getCommodityID() {
			return CO_I;
		}
	}
}
