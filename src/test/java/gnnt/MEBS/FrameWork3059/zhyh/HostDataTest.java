/*
 * Robolectric tests for the framework's update download, market ordering and exit. Before each
 * test a StandIn is started and Start is pointed at it. After each test the MemoryData singleton
 * is destroyed and the StandIn is stopped, so no market data or server state carries into the next
 * test.
 */
package gnnt.MEBS.FrameWork3059.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gnnt.MEBS.FrameWork3059.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZyhUpdateTask;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.MarketResponseVO;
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
 * 框架的数据与服务：安装包下载、市场排序、退出
 */
@RunWith(RobolectricTestRunner.class)
public class HostDataTest {
	private StandIn standIn;

	/** 框架的界面（BaseActivity 把它记入 ActivitysManager） */
	public static class HostActivity extends BaseActivity {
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
	public void updateTaskDownloadsPackageFromFileServer() throws Exception {
		final List<String> calls = new ArrayList<>();
		// A one-element array lets the anonymous callback set the result, since captured locals
		// must be effectively final; null means the task has not finished.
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
		// Waits until onPostExecute stores a value; without this wait the asserts below would read
		// null.
		Start.idleUntil(() -> result[0] != null);
		assertTrue(result[0]);
		// onPreExecute must come before any progress call, and the final progress call must report
		// 100.
		assertEquals("pre", calls.get(0));
		assertEquals("100", calls.get(calls.size() - 1));
		assertTrue(Files.readAllBytes(new File(dir, "FrameWork3059.apk").toPath()).length > 0);

		// 文件服务器上没有的安装包：下载失败，不留下文件
		result[0] = null;
		// The same callback and calls list are reused and only result is reset, so only the
		// outcome and the missing file are checked.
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
		// Each row is {market ID, sort number}; market 2 is the only one flagged isM6.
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
		// Collections.sort is stable, so ascending sort numbers give 2 (sort 1), 9 (sort 2), then
		// 7 and 5 (both sort 3) in input order.
		Collections.sort(markets);
		data.setAllMarketInfo(RuntimeEnvironment.getApplication(), markets);
		// Read back through getInstance rather than from the sorted local list.
		List<MarketResponseVO.MarketInfo> kept = MemoryData.getInstance().getAllMarketInfo(RuntimeEnvironment.getApplication());
		StringBuilder ids = new StringBuilder();
		for (MarketResponseVO.MarketInfo m : kept) {
			ids.append(m.getMarketID()).append(' ');
		}
		// 同一排序号保持原来的先后
		assertEquals("2 9 7 5 ", ids.toString());
		// Markets 7 and 5 share sort number 3 and compare as equal.
		assertEquals(0, kept.get(2).compareTo(kept.get(3)));
		assertTrue(kept.get(0).getIsM6());
		// isShow was never set on the input, yet the stored market reports "Y".
		assertEquals("Y", kept.get(0).getIsShow());
		// getAllMarketInfoI follows the same order, so index 1 is market 9.
		assertEquals("市场9", data.getAllMarketInfoI(RuntimeEnvironment.getApplication()).get(1).getName());
	}

	@Test
	public void exitFinishesActivitiesAndAsksForRestart() {
		// Two instances of the same class are built, so exit must finish both, not just the one
		// found by class name.
		HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
		HostActivity b = Robolectric.buildActivity(HostActivity.class).setup().get();
		MemoryData.getInstance().init();
		assertFalse(ActivitysManager.getInstance().getStop());
		assertTrue(ActivitysManager.getActivity(HostActivity.class.getName()) != null);
		// exit(false) must finish every registered activity and set the stop flag, which was false
		// before the call.
		ActivitysManager.getInstance().exit(false);
		assertTrue(a.isFinishing() && b.isFinishing());
		assertTrue(ActivitysManager.getInstance().getStop());
	}
}
