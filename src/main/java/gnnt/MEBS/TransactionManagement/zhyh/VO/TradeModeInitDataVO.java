/*
 * Bundles the three values that a 3.0 module's init takes: the trader, the framework callback and
 * a URL. The constructor stores the references as given and there are no setters, so the bundle
 * cannot change after it is built.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * 交易模块初始化所需的数据
 */
public class TradeModeInitDataVO {
	private TraderVO traderVo;
	private I_FrameworkInterface frameworkInterface;
	private String url;

	public TradeModeInitDataVO(TraderVO traderVo, I_FrameworkInterface frameworkInterface, String url) {
		this.traderVo = traderVo;
		this.frameworkInterface = frameworkInterface;
		this.url = url;
	}

	public TraderVO getTraderVo() {
		return traderVo;
	}

	public I_FrameworkInterface getFrameworkInterface() {
		return frameworkInterface;
	}

	public String getUrl() {
		return url;
	}
}
