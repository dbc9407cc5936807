/*
 * Holds a fund summary query response: getResult gives the return code and message, and
 * getResultList gives the REC list of per-account rows. Each row's getters return the account
 * name, balance, frozen and available amounts as raw strings, so callers must parse them before
 * doing arithmetic.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @功能 资金汇总查询接口
 */
public class TotalFundsQueryRepVO extends RepVO {

	private TotalFundsQueryResult RESULT;

	private TotalFundsQueryResultList RESULTLIST;

	public TotalFundsQueryResult getResult() {
		return RESULT;
	}

	public TotalFundsQueryResultList getResultList() {
		return RESULTLIST;
	}


	/**
	 * @功能 资金汇总信息
	 */
	public class TotalFundsInfo {


		//账户性质名称	/	账户编号	FPN
		private String FPN;
		//账户余额		/	交易金额	B
		private String B;
		//冻结金额		/	冻结金额	FF
		private String FF;
		//可用金额		/	可用金额	AF
		private String AF;

		public String getFundPoolNm(){
			return FPN;
		}

		public String getBalance(){
			return B;
		}

		public String getAbleMoney(){
			return AF;
		}

		public String getFreezeMoney(){
			return FF;
		}

	}


	/**
	 * @功能 返回资金列表
	 */
	public class TotalFundsQueryResultList{

		private ArrayList<TotalFundsInfo> REC ;

		public ArrayList<TotalFundsInfo> getREC(){
			return REC;
		}
	}



	/**
	 * @功能 返回条目信息
	 */
	public class TotalFundsQueryResult {

		//返回码
		private String RETCODE;
		//返回消息描述
		private String MESSAGE;

		/**
		 * Only RETCODE is converted, to long through StrConvertTool.strToLong; MESSAGE is returned
		 * as stored.
		 */
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage(){
			return MESSAGE;
		}
	}

}
