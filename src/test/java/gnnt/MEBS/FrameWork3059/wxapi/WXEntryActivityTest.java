package gnnt.MEBS.FrameWork3059.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * 微信回调页对 SDK 替身：替身报告未安装微信、从不分发结果，回调页只显示欢迎底图并留着，不登录、不提示、不跳转
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	private StandIn standIn;

	@Before
	public void setUp() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
	}

	@After
	public void tearDown() {
		standIn.stop();
	}

	@Test
	public void anIntentGoesToTheStandInSdkWhichDispatchesNothing() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WXEntryActivity.class);
		intent.putExtra("code", "081AbCdE");
		ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
		WXEntryActivity activity = controller.get();
		// 复用时的新 Intent 同样交给替身
		controller.newIntent(new Intent(intent));
		Start.settle();

		assertFalse(activity.isFinishing());
		assertEquals(activity, ActivitysManager.getActivity(WXEntryActivity.class.getName()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
		assertFalse(standIn.requests().contains("<REQ name="));
		controller.pause().stop().destroy();
	}
}
