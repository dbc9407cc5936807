/*
 * Holds the reply to a notice-list request: a result part with a return code and message, and a
 * list part with one NoticeInfo per REC entry. Fields are strings named after the reply's keys.
 * The getters convert ID, TYPE, MTID and NUMBER to numbers through StrConvertTool. NoticeInfo's
 * setters turn numbers back into strings, so entries can also be built in code.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取公告信息的底层应答信息
 */
public class NoticeResponseVO extends RepVO {
	private NoticeResult RESULT;
	private NoticeResultList RESULTLIST;
	public NoticeResult getResult() {
		return RESULT;
	}
	public NoticeResultList getResultList() {
		return RESULTLIST;
	}

	/**
	 * Inner (non-static) class, so each instance belongs to an enclosing NoticeResponseVO; RETCODE
	 * stays a string and is converted to a number only when it is read.
	 */
	public class NoticeResult {
		// {"RETCODE":"0","MESSAGE":"单点登录成功"}
		private String RETCODE;//返回码
		private String MESSAGE;//返回的说明信息

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class NoticeResultList {
		/**
		 <REC ID="38866" TITLE="标题" TIME="2015-06-29 14:24:50" URL="/b2/wwwroot/jsp/b2/notice/41/d17/38866/testnew.htm" TYPE="4039" MTID="413878" MTN="..." NUMBER="4"/>
		 <REC ID="41847" TITLE="测试公告内容" TIME="2015-06-29 14:24:49" URL="/b2/wwwroot/jsp/b2/notice/41/d17/41847/testnew.htm" TYPE="4039" MTID="413878" MTN="..." NUMBER="3"/>
		                  ...
		 */
		private ArrayList<NoticeInfo> REC;

		public ArrayList<NoticeInfo> getNoticeInfoList() {
			return REC;
		}
	}

	/**
	 * Static nested class, so it can be created without a response object. Setters write numbers
	 * with String.valueOf, e.g. setType(4039) stores "4039", which getType then converts back.
	 */
	public static class NoticeInfo {
		private String ID;
		private String TITLE;
		private String TIME;
		private String URL;
		private String TYPE;
		private String MTID;
		private String MTN;
		private String NUMBER;

		public String getTitle() {
			return TITLE;
		}
		public String getTime() {
			return TIME;
		}
		public String getUrl() {
			return URL;
		}
		public int getType() {
			return StrConvertTool.strToInt(TYPE);
		}
		/**
		 * Returns a boxed Long, unlike the other numeric getters here.
		 */
		public Long getNoticeID() {
			return StrConvertTool.strToLong(ID);
		}
		public int getMarketID() {
			return StrConvertTool.strToInt(MTID);
		}
		public String getMarketName() {
			return MTN;
		}
		public long getNumber() {
			return StrConvertTool.strToLong(NUMBER);
		}

		public void setNoticeID(long noticeID) {
			this.ID = String.valueOf(noticeID);
		}

		public void setTitle(String title) {
			this.TITLE = title;
		}

		public void setTime(String time) {
			this.TIME = time;
		}

		public void setUrl(String url) {
			this.URL = url;
		}

		public void setType(int type) {
			this.TYPE = String.valueOf(type);
		}

		public void setMarketID(int marketID) {
			this.MTID = String.valueOf(marketID);
		}

		public void setMarketName(String marketName) {
			this.MTN = marketName;
		}

		public void setNumber(long number) {
			this.NUMBER = String.valueOf(number);
		}

		@Override
		public String toString() {
			return "NoticeInfo [ID=" + ID + ", TITLE=" + TITLE + ", TIME=" +
					TIME + ", URL=" + URL + ", TYPE=" + TYPE + ", MTID=" +
					MTID + ", MTN=" + MTN + ", NUMBER=" + NUMBER + "]/n";
		}
	}
}
