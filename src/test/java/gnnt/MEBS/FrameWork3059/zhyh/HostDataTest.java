package gnnt.MEBS.FrameWork3059.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import gnnt.MEBS.FrameWork3059.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork3059.zhyh.service.MainService;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZyhUpdateTask;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.CustomMarketRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Start;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/**
 * 框架的数据与服务：custommarket 经 MainService/ZYHCommunicateTask 取得的市场和服务器地址、安装包下载、市场排序
 */
@RunWith(RobolectricTestRunner.class)
public class HostDataTest {
	private StandIn standIn;

	/** 接收应答的界面，如启动页 */
	public static class ReplyActivity extends BaseActivity {
		RepVO reply;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setOnReceiveRepVOListener(new OnReceiveRepVOListener() {
				@Override
				public void onReceiveRepVO(RepVO repVO) {
					reply = repVO;
				}
			});
		}
	}

	@Before
	public void setUp() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
	}

	@After
	public void tearDown() {
		MemoryData.getInstance().destroy();
		standIn.stop();
	}

	@Test
	public void custommarketThroughMainServiceGivesMarketAndServersKeptUnderOneName() throws Exception {
		// 启动页取到前置机地址（第二个配置JSON）后建立内存数据，绑定服务后请求基本信息
		Constants.ZYHCOMMUNICATE_URL = standIn.base() + "/sale-frontend-trade/customMarketServlet";
		MemoryData.getInstance().init();
		assertFalse(ActivitysManager.getInstance().getStop());
		assertNotNull(Robolectric.buildService(MainService.class).create().get().onBind(new Intent()));
		ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class).setup().get();
		CustomMarketRequestVO req = new CustomMarketRequestVO();
		req.setMarketID(MemoryData.getInstance().getMarketID());
		req.setJYMM(MemoryData.getInstance().getMarketID() + "20261214");
		req.setMarketUpdateTime(0);
		req.setDeviceType("2");
		req.setHttpType(1);
		ZYHCommunicateTask task = new ZYHCommunicateTask(activity, req);
		task.setDialogType(2);
		MainService.addTask(task);
		Start.idleUntil(() -> activity.reply != null);

		CustomMarketResponseVO reply = (CustomMarketResponseVO) activity.reply;
		assertEquals(0, reply.getResult().getRetCode());
		assertTrue(standIn.requests().contains("POST /sale-frontend-trade/customMarketServlet"));
		assertTrue(standIn.requests().contains("<MARKETID>2</MARKETID><JYMM>220261214</JYMM>"));
		CustomMarketResponseVO.InfoResult info = reply.getInfoResult();
		assertEquals(2, info.getMarketID());
		assertTrue(info.getIsM6());
		assertFalse(info.getForcedUpdate());
		assertEquals(1, info.getFrameVersionNO());
		assertEquals(3, reply.getMRESULTLIST().getInfoList().size());
		assertEquals(standIn.base() + "/timebargain-frontend-trade/mobileHttpServlet",
				reply.getSRESULTLIST().getInfoList().get(1).getTradeURL());
		CustomMarketResponseVO.QResultInfo quotation = reply.getQRESULTLIST().getInfoList().get(0);
		assertEquals(standIn.quotationPort(), quotation.getSocketPort());
		assertEquals("127.0.0.1", quotation.getIP());

		// 启动页如此保存三个服务器地址；各模块用其他名字读到同一个值
		MemoryData data = MemoryData.getInstance();
		data.setZyhFileServiceURL(info.getFileServer());
		data.setNPInformationURL(info.getDetailServer());
		data.setNPFrontMachineURL(info.getIServer());
		assertEquals(standIn.base(), data.getZhyhFileServiceURL());
		assertEquals(standIn.base(), data.getZHYHNPInformationUrl());
		assertEquals(standIn.base() + "/news_notice/communicateServlet", data.getZYHNPFrontMachineURL());
		assertEquals(data.getZYHNPFrontMachineURL(), data.getZHYHNPFrontMachineURL());
		assertTrue(data.getHttpCommunicate() == data.getZHttpCommunicate());
	}

	@Test
	public void updateTaskDownloadsPackageFromFileServer() throws Exception {
		final List<String> calls = new ArrayList<>();
		final Boolean[] result = new Boolean[1];
		File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "apks/");
		ZyhUpdateTask.ZyhUpdateCallback callback = new ZyhUpdateTask.ZyhUpdateCallback() {
			@Override
			public void onPreExecute() {
				calls.add("pre");
			}

			@Override
			public void onProgressUpdate(int percent) {
				calls.add(String.valueOf(percent));
			}

			@Override
			public void onPostExecute(Boolean ok) {
				result[0] = ok;
			}
		};
		new ZyhUpdateTask(dir.getPath() + "/", callback)
				.execute(standIn.base() + StrConvertTool.strToPath("framework/FrameWork3059.apk"));
		Start.idleUntil(() -> result[0] != null);
		assertTrue(result[0]);
		assertEquals("pre", calls.get(0));
		assertEquals("100", calls.get(calls.size() - 1));
		assertTrue(Files.readAllBytes(new File(dir, "FrameWork3059.apk").toPath()).length > 0);

		// 文件服务器上没有的安装包：下载失败，不留下文件
		result[0] = null;
		new ZyhUpdateTask(dir.getPath() + "/", callback).execute(standIn.base() + "/framework/none.apk");
		Start.idleUntil(() -> result[0] != null);
		assertFalse(result[0]);
		assertFalse(new File(dir, "none.apk").exists());
	}

	@Test
	public void marketsSortBySortNumberAndPersistWithDefaults() {
		MemoryData data = MemoryData.getInstance();
		assertEquals(2, data.getMarketID());
		assertTrue(data.getAllMarketInfo(RuntimeEnvironment.getApplication()).isEmpty());
		ArrayList<MarketResponseVO.MarketInfo> markets = new ArrayList<>();
		int[][] rows = { { 7, 3 }, { 2, 1 }, { 5, 3 }, { 9, 2 } };
		for (int[] row : rows) {
			MarketResponseVO.MarketInfo m = new MarketResponseVO().new MarketInfo();
			m.setMarketID(row[0]);
			m.setMarketName("市场" + row[0]);
			m.setSort(row[1]);
			m.setState(1);
			m.setIsM6(row[0] == 2);
			markets.add(m);
		}
		Collections.sort(markets);
		data.setAllMarketInfo(RuntimeEnvironment.getApplication(), markets);
		List<MarketResponseVO.MarketInfo> kept = MemoryData.getInstance().getAllMarketInfo(RuntimeEnvironment.getApplication());
		StringBuilder ids = new StringBuilder();
		for (MarketResponseVO.MarketInfo m : kept) {
			ids.append(m.getMarketID()).append(' ');
		}
		// 同一排序号保持原来的先后
		assertEquals("2 9 7 5 ", ids.toString());
		assertEquals(0, kept.get(2).compareTo(kept.get(3)));
		assertTrue(kept.get(0).getIsM6());
		assertEquals("Y", kept.get(0).getIsShow());
		assertEquals("市场9", data.getAllMarketInfoI(RuntimeEnvironment.getApplication()).get(1).getName());
	}

	@Test
	public void exitFinishesActivitiesAndAsksForRestart() {
		ReplyActivity a = Robolectric.buildActivity(ReplyActivity.class).setup().get();
		ReplyActivity b = Robolectric.buildActivity(ReplyActivity.class).setup().get();
		MemoryData.getInstance().init();
		assertFalse(ActivitysManager.getInstance().getStop());
		assertTrue(ActivitysManager.getActivity(ReplyActivity.class.getName()) != null);
		ActivitysManager.getInstance().exit(false);
		assertTrue(a.isFinishing() && b.isFinishing());
		assertTrue(ActivitysManager.getInstance().getStop());
	}
}
