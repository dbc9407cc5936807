/*
 * Robolectric tests for the host's start sequence. SingleInitActivity runs against the StandIn
 * server, and each test checks which screen or dialog follows, which requests the server logged
 * and in what order, and what ended up in Constants, MemoryData and QuotationManager. Every test
 * points Start at a fresh StandIn and tears the singletons down afterwards. The static helpers
 * drive the asynchronous start: they idle until the next activity or a showing dialog appears,
 * read a dialog's message, press a button and run the main looper.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.Constants;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.Start;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * 启动：云平台的两个配置JSON、custommarket、行情启动信息，然后主界面的交易页；以及无网络、拒绝、系统升级和版本更新
 */
@RunWith(RobolectricTestRunner.class)
public class HostStartTest {
	private StandIn standIn;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own server; Start.pointAt directs the app's addresses to it, as the
		// base() checks below show.
		standIn = StandIn.start();
		Start.pointAt(standIn);
		// Clears Robolectric's dialog record, so dialogShown cannot return a dialog left from an
		// earlier test.
		ShadowDialog.reset();
	}

	@After
	public void tearDown() {
		// QuotationManager, MemoryData and ActivitysManager are process-wide singletons; resetting
		// them keeps one test's start-up data out of the next.
		QuotationManager.getInstance().destory();
		MemoryData.getInstance().destroy();
		ActivitysManager.getInstance().setStop(true);
		standIn.stop();
	}

	/** 启动页，直到它打开下一个界面 */
	static Intent startUntilNext(SingleInitActivity activity) throws Exception {
		// peek waits without consuming anything; get then removes the intent from the queue, so a
		// later call sees the one after it.
		Start.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static AlertDialog dialogShown() throws Exception {
		// Waits until the newest dialog exists and is showing; the cast assumes it is an
		// AlertDialog.
		Start.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String message(AlertDialog dialog) {
		// Reads the text from the dialog's standard message view.
		return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** 按对话框的按钮（按钮经主线程的消息处理） */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@Test
	public void startReachesMainActivityOnTheTradeTabWithTheMarketAndServersOfCustommarket() throws Exception {
		SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		Intent next = startUntilNext(init);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(init.isFinishing());

		// 先取两个配置JSON，再向第二个给的前置机发 custommarket
		String log = standIn.requests();
		// Each index is the first occurrence in the request log, and the whole log is the failure
		// message, so a wrong order shows what was actually sent.
		int first = log.indexOf("GET /sale-frontend-trade/mobileHttpServlet");
		int second = log.indexOf("GET /sale-frontend-trade/customMarketServlet");
		int post = log.indexOf("POST /sale-frontend-trade/customMarketServlet");
		assertTrue(log, first >= 0 && second > first && post > second);
		// The expected JYMM is "2" followed by today's date as yyyyMMdd, so it is computed when
		// the test runs.
		String jymm = "2" + new SimpleDateFormat("yyyyMMdd").format(new Date());
		assertTrue(log, log.contains("<REQ name=\"custommarket\">") && log.contains("<MARKETID>2</MARKETID>")
				&& log.contains("<JYMM>" + jymm + "</JYMM>") && log.contains("<DEVICETYPE>2</DEVICETYPE>"));
		// After start, the custommarket address is the global communicate URL.
		assertEquals(standIn.base() + "/sale-frontend-trade/customMarketServlet", Constants.ZYHCOMMUNICATE_URL);

		// 地址各存一个值：资讯前置机以两个名字读到同一个
		MemoryData memoryData = MemoryData.getInstance();
		assertEquals(standIn.base() + "/news_notice/communicateServlet", memoryData.getZHYHNPFrontMachineURL());
		assertEquals(memoryData.getZYHNPFrontMachineURL(), memoryData.getZHYHNPFrontMachineURL());
		assertEquals(standIn.base(), memoryData.getZhyhFileServiceURL());

		// 行情模块拿到行情服务器和市场
		QuotationStartInfoVO startInfo = QuotationManager.getInstance().getQuotationStartInfo();
		// The quotation start info carries the server's address, its socket port, the HTTP path
		// with a trailing slash, and the first market.
		assertEquals("127.0.0.1", startInfo.getIp());
		assertEquals(standIn.quotationPort(), startInfo.getSocketPort());
		assertEquals(standIn.base() + "/", startInfo.getHttpURLPath());
		assertEquals("01", startInfo.getMarketList().get(0).hqMarketID);
		assertEquals("示例市场", startInfo.getMarketList().get(0).marketName);

		// MainActivity is built from the intent the start screen sent, then idled until its
		// fragment tagged trade_tag exists.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Start.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("trade_tag") != null);
		Fragment trade = main.getSupportFragmentManager().findFragmentByTag("trade_tag");
		assertTrue(trade.isVisible());
		assertTrue(((RadioButton) main.findViewById(R.id.rdbtn_trade)).isChecked());
		assertEquals(View.GONE, main.findViewById(R.id.rdbtn_notice).getVisibility());
		// 交易页的市场来自 custommarket
		assertTrue(Start.texts(trade.getView()).contains("[示例市场]"));
	}

	@Test
	public void startWithoutNetworkShowsTheDialogAndExits() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network type is marked DISCONNECTED before the start screen runs.
		for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(cm).setNetworkInfo(info.getType(), org.robolectric.shadows.ShadowNetworkInfo.newInstance(
					android.net.NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true, android.net.NetworkInfo.State.DISCONNECTED));
		}
		SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		AlertDialog dialog = dialogShown();
		assertEquals(init.getString(R.string.noLan), message(dialog));
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(init.isFinishing());
		// An empty request log shows the start stopped before sending any request.
		assertEquals("", standIn.requests());
	}

	@Test
	public void aCustommarketRefusalShowsInitFailAndExits() throws Exception {
		// 这个地址上没有配置JSON（两个GET都失败，照样初始化），也没有 custommarket：模拟服务器拒绝
		System.setProperty("FrameWork3059.url", standIn.base() + "/news_notice/communicateServlet");
		// Re-read after the property is set, so the start uses the new address.
		Constants.initUrl();
		SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		AlertDialog dialog = dialogShown();
		assertEquals(init.getString(R.string.init_fail), message(dialog));
		// The POST was still sent; its failed answer is what leads to init_fail.
		assertTrue(standIn.requests().contains("POST /news_notice/communicateServlet"));
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(init.isFinishing());
		// The start screen finishes without starting any activity.
		assertNull(shadowOf(init).getNextStartedActivity());
	}

	@Test
	public void aRefusedStatusOpensSystemUpdateWithThePageOfTheConfig() throws Exception {
		System.setProperty("FrameWork3059.url", standIn.base() + "/sale-frontend-trade/refusedServlet");
		Constants.initUrl();
		SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		Intent next = startUntilNext(init);
		assertEquals(SystemUpdateActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(init.isFinishing());
		// The refused status ends the start before custommarket is sent.
		assertTrue(!standIn.requests().contains("custommarket"));
		SystemUpdateActivity update = Robolectric.buildActivity(SystemUpdateActivity.class, next).setup().get();
		// The page URL that the update screen loads comes from the config reply.
		assertEquals(standIn.base() + "/framework/update.html",
				shadowOf((WebView) update.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void aNewerFrameVersionOffersTheUpdateLaterGoesOnAndUpdateDownloadsAndInstalls() throws Exception {
		// 应用版本0，服务器的框架版本1：提示更新
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		AlertDialog dialog = dialogShown();
		assertEquals(String.format(init.getString(R.string.updateInfo), "1.0"), message(dialog));

		// 立即升级：从文件服务器下载安装包，经 FileProvider 交给安装程序
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		Start.idleUntil(() -> shadowOf(init).peekNextStartedActivityForResult() != null);
		// The installer intent is started for a result.
		Intent install = shadowOf(init).getNextStartedActivityForResult().intent;
		// Robolectric also queues it among plain started activities; taking it off lets
		// startUntilNext below find MainActivity.
		shadowOf(init).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content", install.getData().getScheme());
		assertEquals("gnnt.MEBS.FrameWork3059.ys.fileprovider", install.getData().getAuthority());
		// The package is written under the external cache's apks folder and must equal the
		// server's file byte for byte.
		File apk = new File(init.getExternalCacheDir(), "apks/FrameWork3059.apk");
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/framework/FrameWork3059.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
		assertTrue(standIn.requests().contains("GET /framework/FrameWork3059.apk"));

		// 以后再说：照常进入主界面
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent next = startUntilNext(init);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(QuotationManager.getInstance().getQuotationStartInfo());
	}

	@Test
	public void laterGoesOnToMainActivityAlsoWhenTheReplyHadNoQuotationServers() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		AlertDialog dialog = dialogShown();
		// 回复里没有 QRESULTLIST
		MemoryData.getInstance().setQuotationServerInfos(null);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent next = startUntilNext(init);
		assertNotNull("以后再说后没有打开下一个界面", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(QuotationManager.getInstance().getQuotationStartInfo());
	}
}
