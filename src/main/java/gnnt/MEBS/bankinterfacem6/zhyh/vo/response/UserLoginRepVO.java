/*
 * Holds a login response whose single result gives the return code, message, module ID, last login
 * time and IP, and flags for password change and whether a password is set. It also gives the user
 * name, user ID and a random key. The flags come back as raw strings, and only the return code is
 * converted, to long.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * @功能 用户登陆接口
 */
public class UserLoginRepVO extends RepVO {

	private UserLoginResult RESULT;

	public UserLoginResult getResult() {
		return RESULT;
	}


	/**
	 * @功能 返回条目信息
	 */
	public class UserLoginResult{

		//返回码
		private String RETCODE;
		//返回消息描述
		private String MESSAGE;
		//模块编号
		private String MODULE_ID;
		//上次登录时间
		private String LAST_TIME;
		//上次登录IP
		private String LAST_IP;
		//是否需要修改密码
		private String CHG_PWD;
		//用户名
		private String NAME;
		//用户是否已设置密码
		private String HAS_P;
		//用户ID
		private String U;
		//用户随机号
		private String RANDOM_KEY;

		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage(){
			return MESSAGE;
		}

		public String getModuleID(){
			return MODULE_ID;
		}

		public String getLastTime(){
			return LAST_TIME;
		}

		public String getLastIP(){
			return LAST_IP;
		}

		public String getChangePwd(){
			return CHG_PWD;
		}

		public String getName(){
			return NAME;
		}

		public String getHasPwd(){
			return HAS_P;
		}

		public String getTraderId(){
			return U;
		}

		public String getRandomKey(){
			return RANDOM_KEY;
		}

	}

}
