package gnnt.MEBS.TransactionManagement.zhyh;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host for the trade tab until the host part lands: hands TradeManagementInterface a framework
 * interface and the market of the stand-in (System property TransactionManagement.base), shows the
 * trade tab and passes back presses to it, as the host's MainActivity does.
 */
public class TradeTabHost extends FragmentActivity {
	/** Mode URLs of the market; a test may point them elsewhere before starting the activity. */
	public static String modeGroup = "sale-frontend-trade";
	public static boolean tradeTrue;
	Fragment tradeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setId(View.generateViewId());
		setContentView(content);
		TradeManagementInterface.getInstance().initNoPhone(new Framework(), market(System.getProperty("TransactionManagement.base")));
		tradeFragment = TradeManagementInterface.getInstance().gotoTradeManagementView();
		getSupportFragmentManager().beginTransaction().add(content.getId(), tradeFragment, "trade_tag").commitNow();
	}

	@Override
	public void onBackPressed() {
		if (!((I_Fragment) tradeFragment).onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TradeManagementInterface.getInstance().onDestroy();
	}

	static NoPhoneTradeManagerVO market(String base) {
		NoPhoneTradeManagerVO vo = new NoPhoneTradeManagerVO();
		vo.setMarketId("10");
		vo.setMarketNm("华东商品交易市场");
		vo.setLogo("/logo/market10.png");
		vo.setSupportM6(true);
		vo.setFileServerURL(base + "/files");
		vo.setZyhFrontMachineURL(base + "/sale-frontend-trade/mobileHttpServlet");
		vo.setZhyhFrontMachineURL(base + "/sale-frontend-trade/mobileHttpServlet");
		List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> modes = new ArrayList<>();
		List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> urls = new ArrayList<>();
		String[][] rows = { { "10", "现货销售", "/" + modeGroup }, { "4", "订货交易", "/timebargain-frontend-trade" },
				{ "6", "资金管理", "/" + modeGroup } };
		for (String[] row : rows) {
			NoPhoneTradeManagerVO.NoPhoneTradeModeVO mode = vo.new NoPhoneTradeModeVO();
			mode.setTradeModeId(row[0]);
			mode.setName(row[1]);
			mode.setModuleId(row[0]);
			modes.add(mode);
			NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO url = vo.new NoPhoneTradeModeUrlVO();
			url.setTradeModeId(row[0]);
			url.setTradeName(row[1]);
			url.setTradeUrl(base + row[2] + "/mobileHttpServlet");
			url.setTradeType("1");
			urls.add(url);
		}
		vo.setNoPhoneTradeModeVOs(modes);
		vo.setNoPhoneTradeModeUrlVOs(urls);
		return vo;
	}

	static class Framework implements I_FrameworkInterface {
		@Override
		public I_TradeManagementInterface getTradeManagementInterfaceDao() {
			return TradeManagementInterface.getInstance();
		}

		@Override
		public I_QuotationInterface getQuotationInterfaceDao() {
			return null;
		}

		@Override
		public String getSecret() {
			return "[{\"marketID\":\"10\",\"a\":3,\"b\":7}]";
		}

		@Override
		public void jumpWebShop(Context context, String url) {
		}

		@Override
		public void setTradeTrue() {
			tradeTrue = true;
		}

		@Override
		public NotificationLogoVO tradeSysNotificationLogo() {
			NotificationLogoVO logo = new NotificationLogoVO();
			logo.setSmallIcon(R.drawable.t_logo);
			logo.setLargeIcon(R.drawable.t_logo);
			return logo;
		}

		@Override
		public String getF10Url() {
			return null;
		}

		@Override
		public Fragment gotoQuickTradeView(String marketId, String hqMarketId, String commodityId, int buyOrSell, double price, String tradeMode) {
			return TradeManagementInterface.getInstance().gotoQuickTradeView(marketId, hqMarketId, commodityId, buyOrSell, price, tradeMode);
		}
	}
}
