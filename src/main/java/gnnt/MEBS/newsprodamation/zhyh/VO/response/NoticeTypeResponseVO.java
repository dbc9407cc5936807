/*
 * Holds the reply to a notice-type request in the same shape as the notice reply. The result
 * carries a return code, a message and an UPTIME value, and the list holds NoticeTypeInfo entries
 * that pair a NAME with a numeric TYPE. Numeric fields are kept as strings and converted through
 * StrConvertTool on each read.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取公告类型的底层应答信息
 */
public class NoticeTypeResponseVO extends RepVO {
	private NoticeTypeResult RESULT;
	private NoticeTypeResultList RESULTLIST;
	public NoticeTypeResult getResult() {
		return RESULT;
	}
	public NoticeTypeResultList getResultList() {
		return RESULTLIST;
	}
	public class NoticeTypeResult {
		// {"RETCODE":"0","MESSAGE":"单点登录成功"}
		private String RETCODE;//返回码
		private String MESSAGE;//返回的说明信息
		private String UPTIME;

		/**
		 * Returns a boxed Long here, while the matching getter in NoticeResponseVO returns a
		 * primitive long.
		 */
		public Long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		public long getUptime() {
			return StrConvertTool.strToLong(UPTIME);
		}
	}

	public class NoticeTypeResultList {
		/**
		 <REC NAME="行情快讯" TYPE="1"/>
		 <REC NAME="技术分析" TYPE="2"/>
		                   ...
		 */
		private ArrayList<NoticeTypeInfo> REC;

		public ArrayList<NoticeTypeInfo> getNoticeTypeInfoList() {
			return REC;
		}
	}

	public static class NoticeTypeInfo {

		private String NAME;
		private String TYPE;

		public String getName() {
			return NAME;
		}
		public int getType() {
			return StrConvertTool.strToInt(TYPE);
		}

		public void setName(String name) {
			this.NAME = name;
		}

		public void setType(int type) {
			this.TYPE = String.valueOf(type);
		}

		@Override
		public String toString() {
			return "NoticeTypeInfo [NAME=" + NAME + ", TYPE=" + TYPE + "]";
		}
	}
}
