/*
 * Holds a signing-information query response in two parts. getResult gives the member-level
 * header: return code, message, user type, sign date, ID number, name and state. getResultList
 * gives the REC list of per-bank records. Fields keep the raw strings. The getters for bank card,
 * phones and ID number pass the stored value through EncryptUtil.decode on each call. The flag and
 * type getters turn codes into a boolean or a label.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @功能 会员最新签约查询
 */
public class RegestInfoQueryRepVO extends RepVO {

	private RegestInfoQueryResult RESULT;

	private RegestInfoQueryResultList RESULTLIST;

	public RegestInfoQueryResult getResult() {
		return RESULT;
	}

	public RegestInfoQueryResultList getResultList() {
		return RESULTLIST;
	}


	/**
	 * @功能 签约信息
	 */
	public class RegestInfo {

		//银行代码	BI
		private String BI;
		//银行账号	BN（加密）
		private String BN;
		//会员资金账号	MB
		private String MB;
		//会员电话	P（加密）
		private String P;
		//会员手机号	CP（加密）
		private String CP;
		//主银行标识	PB：需转换：当PB值为"Y"，代表主银行；否则，非主银行
		private String PB;
		//子银行标识
		private String SBI;
		//子银行代码
		private String SBN;

		public String getBankId(){
			return BI;
		}

		/**
		 * Decodes on every call rather than caching the result, so each read repeats the
		 * EncryptUtil.decode work.
		 */
		public String getBankCard(){
			return EncryptUtil.decode(BN);
		}

		public String getTelePhone(){
			return EncryptUtil.decode(P);
		}

		public String getMobilePhone(){
			return EncryptUtil.decode(CP);
		}

		public String getMB(){
			return MB;
		}

		public String getSBI(){
			return SBI;
		}

		public String getSBN(){
			return SBN;
		}

		/**
		 * Only the exact string "Y" counts as the main bank; "y", null or any other value gives
		 * false.
		 */
		public boolean isMainBank(){
			if("Y".equals(PB)){
				return true;
			}else{
				return false;
			}
		}

	}


	/**
	 * @功能 签约列表
	 */
	public class RegestInfoQueryResultList{

		private ArrayList<RegestInfo> REC ;

		public ArrayList<RegestInfo> getREC(){
			return REC;
		}
	}



	/**
	 * @功能 返回条目信息
	 */
	public class RegestInfoQueryResult {
		//返回码
		private String RETCODE;
		//返回消息描述
		private String MESSAGE;
		//用户类型：1 企业，2 个人
		private String UT;
		//签约日期
		private String CT;
		//证件号码（加密）
		private String IDC;
		//会员名称
		private String CN;
		//当前签约状态
		private String IR;

		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage(){
			return MESSAGE;
		}

		public String getUT(){
			return UT;
		}

		public String getCT(){
			return CT;
		}

		public String getIDC(){
			return EncryptUtil.decode(IDC);
		}

		public String getCN(){
			return CN;
		}

		public String getRegestState(){
			return IR;
		}

		/**
		 * Maps "1" to 企业 and "2" to 个人; any other value, including null, yields an empty string.
		 * getUserTypeId returns the raw code unchanged.
		 */
		public String getUserTypeNm(){
			if("1".equals(UT)){
				return "企业";
			}else if("2".equals(UT)){
				return "个人";
			}else{
				return "";
			}
		}

		public String getUserTypeId(){
			return UT;
		}
	}

}
