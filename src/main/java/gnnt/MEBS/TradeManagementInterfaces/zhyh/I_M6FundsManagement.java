package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

import java.util.List;

/**
 * @ClassName: I_M6FundsManagement
 * @Description: 6.0资金管理接口
 */
public interface I_M6FundsManagement {
	/**
	 * 初始化Sdk
	 * @param sysIdList 系统id列表
	 */
	boolean init(TraderVO trader, String url, I_FrameworkInterface frameworkInterface, List<String> sysIdList);
	/**
	 * 销毁
	 */
	void destory();
	/**
	 * 资金功能界面
	 */
	Fragment gotoMainViewByFunctionKey(E_M6FundsFunctionKey functionKey);
	/**
	 * 是否可以修改签约信息
	 */
	String isCanableChangeUserInfo();
	/**
	 * 修改资金密码
	 */
	String changeFundPwd(String oldPwd, String newPwd);
}
