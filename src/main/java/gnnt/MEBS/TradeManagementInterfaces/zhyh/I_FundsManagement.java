package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_FundsManagement
 * @Description: 3.0银行资金接口
 */
public interface I_FundsManagement {
	/**
	 * 初始化Sdk
	 */
	boolean init(TraderVO trader, String url, I_FrameworkInterface frameworkInterface);
	/**
	 * 销毁
	 */
	void destory();
	/**
	 * 资金功能界面
	 */
	Fragment gotoMainViewByFunctionKey(E_FundsFunctionKey functionKey);
	/**
	 * 快捷出入金界面
	 */
	Fragment getQuickInOutMoneyView(TraderVO trader);
	/**
	 * 资金安全密码界面
	 */
	Fragment gotoFundsSafePasswordView(TraderVO trader);
}
