/*
 * Reply of the server name request: RESULT holds the return code, message and server name as
 * strings, and only the code is converted, to a long through StrConvertTool.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取服务器名称(getsname)的底层应答信息
 */
public class GetServerNameResponseVO extends RepVO {
	private ServerNameResult RESULT;

	public ServerNameResult getResult() {
		return RESULT;
	}

	public class ServerNameResult {
		private String RETCODE;//返回码
		private String MESSAGE;//返回的说明信息
		private String SNAME;//服务器名称

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getServerName() {
			return SNAME;
		}
	}
}
