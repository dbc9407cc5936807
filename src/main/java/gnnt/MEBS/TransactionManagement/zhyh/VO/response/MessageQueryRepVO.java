/*
 * Response value object for message queries: a result with a return code and message, and a list
 * of entries that each hold a title, content, publish time, type, sender, receiver, subtype and
 * summary as strings. The entry class reuses the name MyAssetMode, but as an inner class here it
 * is distinct from the one in MyAssetRepVO.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取消息的响应VO
 *  
 * 
 */

public class MessageQueryRepVO extends RepVO {	
	private MessageSysResult RESULT;
	private MessageSysInfoResultList RESULTLIST;
	
	public MessageQueryRepVO(){
		
	}
	
	public MessageSysResult getResult(){
		return RESULT;
	}
	
	public MessageSysInfoResultList getResultList(){
		return RESULTLIST;
	}
	
	public class MessageSysResult{
		private String RETCODE;
		private String MESSAGE;
		
		public MessageSysResult(){
			
		}
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getRetMessage(){
			return MESSAGE;
		}
		
	}
	
	public class MessageSysInfoResultList{
		private ArrayList<MyAssetMode> REC;
		public ArrayList<MyAssetMode> getMessageSysInfoList(){
			return REC;
		}
		
		public MessageSysInfoResultList(){
			
		}
	}
	
	public class MyAssetMode{
		
		private String BT;//标题
		private String BC;//公告内容
		private String BPT;//发布时间
		private String BTY;//公告类型
		private String IFS;//发送人
		private String JS;//接收人
		private String SBT;//子类型
		private String SYI;//摘要
		
		public MyAssetMode(){
			
		}

		public String getBTY(){
			// Maps type codes to labels: "1" market message, "2" market notice, "3" member
			// message, "4" system message. Any other value is returned as is. Because the constant
			// is on the left, a null BTY returns null without throwing.
			if("1".equals(BTY)){
				return "市场消息";
			}else if("2".equals(BTY)){
				return "市场公告";
			}else if("3".equals(BTY)){
				return "会员消息";
			}else if("4".equals(BTY)){
				return "系统消息";
			}else{
				return BTY;
			}
		}
		
		public String getSBT(){
			return SBT;
		}

		public String getSYI() {
			return SYI;
		}

		public String getIFS() {
			return IFS;
		}

		public String getBT() {
			return BT;
		}

		public String getBPT() {
			return BPT;
		}

		public String getMessageConent() {
			return BC;
		}

		public String getJS() {
			return JS;
		}
				
	}
}
