/*
 * Holds a response that carries only a return code and a message, both reached through getResult.
 * The code is kept as a string and getRetcode converts it to long.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * @功能 只返回信息的接口
 */
public class OnlyMessagRepVO extends RepVO {

	private MessageResult RESULT;

	public MessageResult getResult() {
		return RESULT;
	}



	/**
	 * @功能 返回条目信息
	 */
	public class MessageResult {

		//返回码
		private String RETCODE;
		//返回消息描述
		private String MESSAGE;

		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage(){
			return MESSAGE;
		}
	}

}
