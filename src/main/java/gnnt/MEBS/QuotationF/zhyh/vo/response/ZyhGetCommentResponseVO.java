package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**************************
 * 综合研报统一接入接口
 * 用户反馈评论获取接口
 **************************/
public class ZyhGetCommentResponseVO extends RepVO{
	//结果
	private ZyhGetCommentResult RESULT;
	/**
	 * RESULTLIST is null when the response carries no list; callers must check before reading
	 * comments.
	 */
	private ZyhGetCommentResultList RESULTLIST;
			
	public ZyhGetCommentResult getResult() {
		return RESULT;
	}

	public ZyhGetCommentResultList getResultList(){
		return RESULTLIST;
	}
	
	//响应返回状态
	public class ZyhGetCommentResult{
		private String RETCODE;
		private String MESSAGE;
		// 市场编号    长度(20)<p>
		private String SCBH;
		// 商品编号    长度(20)<p>
		private String SPBH;
		// 是否刷新缓存  长度(1) N:默认不刷新Y:需要刷新<p>
		private String SF;
		
		public long getRetCode(){
			// A missing or non-numeric RETCODE goes through StrConvertTool's default conversion,
			// so check the message too.
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage(){
			return MESSAGE;
		}
		
		public String getMarketID(){
			return SCBH;
		}
		
		public String getCommodityID(){
			return SPBH;
		}
		
		public boolean isClearCache(){
			// Only an exact "Y" asks for a cache refresh; null, "N", lowercase or any other value
			// means no refresh.
			return "Y".equals(SF);
		}
	}
	public class ZyhGetCommentResultList{
		//评论内容列表   长度(0-N) <p>
		private ArrayList<Comment> REC;
		
		public ArrayList<Comment> getCommentList(){
			return REC;
		}
	}
//评论内容列表   长度(0-N) 
	public class Comment{
		//评论人昵称,是否需要脱敏  长度20  是
		private String NC;
		//评论内容   长度1000  是
		private String NR;
		//评论时间  YYYYMMDDHH24MISS 长度14 是<p>
		private String SJ;
		//类型  长度1  是<p>"1": IPHONE  "2": ANDROID
		private String LX;
		//是否置顶  长度1  是 <p>Y-置顶、N-非置顶
		private String ZD;
		
		public String getNickName(){
			return NC;
		}
		public String getCommentContent(){
			return NR;
		}
		public long getTime(){
			// SJ is YYYYMMDDHH24MISS read as a plain number, e.g. "20240101123000" gives
			// 20240101123000, not epoch millis; unparsable text gives 0.
			return StrConvertTool.strToLong(SJ , 0);			
		}
		public String getType(){
			return LX;
		}
		public boolean isTop(){
			return "Y".equals(ZD);
		}

		/**
		 * 输出评论客户端名称
		 * @return
		 */
		public String getClientName(){
			// Any LX other than "1" or "2", including null, maps to the fallback name.
			if("1".equals(LX)){
				return "iphone";
			}else if("2".equals(LX)){
				return "android";
			}
			return "其他";
		}
	}
}
