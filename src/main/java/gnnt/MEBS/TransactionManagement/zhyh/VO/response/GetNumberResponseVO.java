/*
 * Response value object whose nested result carries a return code, a message and a NUM string that
 * the getters read in three ways: as text, by its first digit and as a whole number.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/****
 * 获取交易动态密码数字
 *  
 */
public class GetNumberResponseVO extends RepVO{


	private GetNumberResult RESULT;
	
	public GetNumberResponseVO(){
		
	}
	
	public GetNumberResult getResult(){
		return RESULT;
	}
	
	public class GetNumberResult{
		private String RETCODE;
		private String MESSAGE;
		private String NUM;
		
		//返回码
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		//返回信息
		public String getRetMessage(){
			return MESSAGE;
		}
		
		public String getNumber(){
			// Both null and the exact string "0" give null, so callers can't tell them apart here;
			// "00" passes through unchanged.
			if(NUM!=null && !NUM.equals("0"))
				return NUM;
			else
				return null;
		}
		
		/**
		 * Only the first character is parsed, so "305" gives 3; an empty NUM makes substring throw
		 * StringIndexOutOfBoundsException.
		 */
		public int getNumberType(){
			if(NUM==null)
				return -1;
			else
				return StrConvertTool.strToInt(NUM.substring(0,1));
		}
		
		/**
		 * Null gives -1, while "0" gives 0 even though getNumber returns null for it. The value is
		 * parsed with strToLong.
		 */
		public long getNumberN(){
			if(NUM==null)
				return -1;
			else
				return StrConvertTool.strToLong(NUM);
		}
	}
}
