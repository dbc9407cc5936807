package gnnt.MEBS.TransactionManagement.zhyh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import gnnt.MEBS.FrameWork3059.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host for the trade tab: hands TradeManagementInterface the host's framework interface
 * (I_FrameworkInterfaceDao, with the host's secret list set for the stand-in's market) and the market of the
 * stand-in (System property TransactionManagement.base), shows the trade tab and passes back presses to it,
 * as the host's MainActivity does with the market of its own start sequence.
 */
public class TradeTabHost extends FragmentActivity {
	/** Mode URLs of the market; a test may point them elsewhere before starting the activity. */
	public static String modeGroup = "sale-frontend-trade";
	/** The secret list the host keeps, here for the stand-in's market 10. */
	static final String SECRET = "[{\"marketID\":\"10\",\"a\":3,\"b\":7}]";
	Fragment tradeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setId(View.generateViewId());
		setContentView(content);
		gnnt.MEBS.FrameWork3059.zhyh.MemoryData.getInstance().setSecret(SECRET);
		TradeManagementInterface.getInstance().initNoPhone(I_FrameworkInterfaceDao.getInstance(), market(System.getProperty("TransactionManagement.base")));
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
}
