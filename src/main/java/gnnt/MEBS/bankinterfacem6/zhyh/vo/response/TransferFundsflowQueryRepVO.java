/*
 * Holds a deposit and withdrawal flow query response. getResult carries the return code, message,
 * total record count and total amount, and getResultList carries the REC list of flow rows. Row
 * getters mostly return raw strings. getState and getOperPersonTypeNm turn known codes into
 * Chinese labels and pass unknown codes through unchanged.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @功能 出入金查询接口
 */
public class TransferFundsflowQueryRepVO extends RepVO {

	private TransferFundsflowQueryResult RESULT;

	private TransferFundsflowQueryResultList RESULTLIST;

	public TransferFundsflowQueryResult getResult() {
		return RESULT;
	}

	public TransferFundsflowQueryResultList getResultList() {
		return RESULTLIST;
	}


	/**
	 * @功能 出入金流水信息
	 */
	public class TransferFundsflowInfo {

		//交易流水		ION
		private String ION;
		//出金系统		FFI	枚举变量
		private String FFI;
		//出金银行		OB
		private String OB;
		//入金系统		TFI	枚举变量
		private String TFI;
		//入金银行		IB
		private String IB;
		//交易日期		TM
		private String TM;
		//交易状态		ST
		private String ST;
		//交易类型描述	TT
		private String TT;
		//操作员代码	OP
		private String OP;
		//操作员类型	OT
		private String OT;



		public String getION(){
			return ION;
		}

		public String getOutSys(){
			return FFI;
		}

		public String getOB(){
			return OB;
		}

		public String getInSys(){
			return TFI;
		}

		public String getIB(){
			return IB;
		}

		public String getTM(){
			return TM;
		}

		/**
		 * Maps "0" to 处理中, "1" to 成功 and "2" to 失败; any other value, such as "5", is returned as
		 * is, and null stays null.
		 */
		public String getState(){
			if("0".equals(ST)){
				return "处理中";
			}else if("1".equals(ST)){
				return "成功";
			}else if("2".equals(ST)){
				return "失败";
			}else{
				return ST;
			}
		}

		public String getTT(){
			return TT;
		}

		public String getOperPerson(){
			return OP;
		}

		public String getOperPersonTypeId(){
			return OT;
		}

		/**
		 * Code "2" has no label, so it falls through and returns "2" itself, like any other
		 * unknown code; getOperPersonTypeId gives the raw code for comparisons.
		 */
		public String getOperPersonTypeNm(){
			if("0".equals(OT)){
				return "市场管理员";
			}else if("1".equals(OT)){
				return "会员管理员";
			}else if("3".equals(OT)){
				return "交易员";
			}else if("4".equals(OT)){
				return "银行";
			}else{
				return OT;
			}
		}

	}


	/**
	 * @功能 返回出入金流水列表
	 */
	public class TransferFundsflowQueryResultList{

		private ArrayList<TransferFundsflowInfo> REC ;

		public ArrayList<TransferFundsflowInfo> getREC(){
			return REC;
		}
	}



	/**
	 * @功能 返回信息描述
	 */
	public class TransferFundsflowQueryResult {

		//返回码
		private String RETCODE;
		//返回消息描述
		private String MESSAGE;
		//查询总条目数	TTLREC
		private String TTLREC;
		//查询成交总金额	TTM
		private String TTM;

		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage(){
			return MESSAGE;
		}

		/**
		 * The record count is parsed as int, while the total amount from getTTM stays a string.
		 */
		public int getTotalRecord(){
			return StrConvertTool.strToInt(TTLREC);
		}

		public String getTTM(){
			return TTM;
		}
	}

}
