/*
 * Drives the account functions of the "my" tab through the real screens against the StandIn trade
 * front end. Each test starts as the app does through openMyTab. It opens further screens with
 * open or started, which read the next started intent of the launching activity and build that
 * activity. Fields are filled with type and buttons pressed with click. Checks read toasts, the
 * server's message dialogs through message, and the StandIn request log for the XML each request
 * carried. Logon state lives in MemoryData and the saved pinscode in SharedPreferenceUtils, which
 * is how a logon carries over to a rebuilt main screen.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.activity.FeedbackActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.FindPasswordActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.LoginActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.ModifyPasswordActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.RegisterActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork3059.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork3059.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * “我的”页的账户功能经各界面对模拟服务器（宗易汇前置机 sale-frontend-trade）：登录、激活、退出、注册、
 * 找回密码、修改密码、意见反馈、关于我们、版本信息
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
	private StandIn standIn;
	/**
	 * Kept as a controller, not just the activity, so tests can pause, resume and destroy the main
	 * screen.
	 */
	private ActivityController<MainActivity> host;

	@Before
	public void setUp() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
		host = openMyTab();
	}

	@After
	public void tearDown() {
		QuotationManager.getInstance().destory();
		MemoryData.getInstance().destroy();
		ActivitysManager.getInstance().setStop(true);
		standIn.stop();
	}

	/** 如应用那样启动：启动页（放入空的登录用户）→ 主界面 → 点“我的” */
	private static ActivityController<MainActivity> openMyTab() throws Exception {
		// Static and self-contained so a test can call it again to act as a fresh app start with
		// whatever pinscode is saved.
		SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		Start.idleUntil(() -> shadowOf(init).peekNextStartedActivity() != null);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(init).getNextStartedActivity()).setup();
		click(main.get(), R.id.rdbtn_my);
		// The tab switch is a fragment transaction, which takes effect only once the main looper
		// runs.
		ShadowLooper.idleMainLooper();
		assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("my_tag").isVisible());
		return main;
	}

	@Test
	public void logOnWithWrongThenRightPasswordShowsUserAndLogsOut() throws Exception {
		assertEquals("未登录", text(host.get(), R.id.my_tv_user));
		LoginActivity login = open(host.get(), R.id.my_btn_login, LoginActivity.class);
		type(login, R.id.my_edt_login_user, "lihua");
		type(login, R.id.my_edt_login_pwd, "abc00000");
		click(login, R.id.my_btn_login);
		// A wrong password is refused with a dialog, not a toast; the logged request shows the
		// entered name went as USERID with LOGONTYPE 1.
		assertEquals("用户名或密码错误", message());
		assertTrue(standIn.requests().contains("<USERID>lihua</USERID><PASSWORD>abc00000</PASSWORD><LOGONWAY>2</LOGONWAY><LOGONTYPE>1</LOGONTYPE>"));

		// 手机号登录：本设备已激活，用应答的 pinscode 验证后登录
		type(login, R.id.my_edt_login_user, "13800138000");
		type(login, R.id.my_edt_login_pwd, "abc12345");
		click(login, R.id.my_btn_login);
		// Logon completes asynchronously, and the login screen finishing is the sign it succeeded.
		Start.idleUntil(login::isFinishing);
		assertTrue(login.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(standIn.requests().contains("<LOGONTYPE>2</LOGONTYPE>"));
		assertTrue(standIn.requests().contains("<PINSCODE>A7F3C9E15B2D4086</PINSCODE>"));
		LogonUserInfo user = MemoryData.getInstance().getLogonUserInfo();
		assertEquals("lihua", user.getUserID());
		assertTrue(user.getSessionID() > 0);
		// The saved pinscode is what a later start uses to log on without a password, as the next
		// test shows.
		assertEquals("A7F3C9E15B2D4086", new SharedPreferenceUtils(host.get()).getPinsCode());
		// The user label is read after a pause and resume, since the tab shows the logged-on user
		// on resuming.
		host.pause().resume();
		assertEquals("李华（lihua）", text(host.get(), R.id.my_tv_user));
		assertEquals(View.GONE, host.get().findViewById(R.id.my_btn_login).getVisibility());

		// 退出登录：确认后以会话号退出，回到未登录
		click(host.get(), R.id.my_btn_logout);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.idleUntil(() -> "未登录".equals(text(host.get(), R.id.my_tv_user)));
		assertEquals("未登录", text(host.get(), R.id.my_tv_user));
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		// The logout request carries the session id of the user captured above; afterwards the
		// saved pinscode no longer holds the code.
		assertTrue(standIn.requests().contains("<REQ name=\"logout\"><SESSIONID>" + user.getSessionID() + "</SESSIONID>"));
		assertEquals("", new SharedPreferenceUtils(host.get()).getPinsCode());
		assertEquals(View.VISIBLE, host.get().findViewById(R.id.my_btn_login).getVisibility());
	}

	@Test
	public void newDeviceActivatesWithCodeAndNextStartLogsOnBySavedPinsCode() throws Exception {
		LoginActivity login = open(host.get(), R.id.my_btn_login, LoginActivity.class);
		type(login, R.id.my_edt_login_user, "wangfang");
		type(login, R.id.my_edt_login_pwd, "wf654321");
		click(login, R.id.my_btn_login);
		// An unactivated device makes the login screen show its activation block instead of
		// finishing.
		Start.idleUntil(() -> login.findViewById(R.id.my_ll_login_active).getVisibility() == View.VISIBLE);
		assertEquals("请获取验证码激活本设备", ShadowToast.getTextOfLatestToast());
		click(login, R.id.my_btn_login_get_active_code);
		Start.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The code request carries a phone number that was never typed, so it comes from the logon
		// reply.
		assertTrue(standIn.requests().contains("<PHONE>13900139000</PHONE><USERID>wangfang</USERID><SESSIONID>"));
		type(login, R.id.my_edt_login_active_code, "246810");
		click(login, R.id.my_btn_login_active);
		Start.idleUntil(login::isFinishing);
		assertTrue(standIn.requests().contains("<ACTIVECODE>246810</ACTIVECODE>"));
		assertTrue(standIn.requests().contains("<PINSCODE>C2E84B7D90F1A356</PINSCODE>"));
		assertEquals("wangfang", MemoryData.getInstance().getLogonUserInfo().getUserID());

		// 下次启动：内存中没有登录用户，“我的”页用保存的 pinscode 自动登录
		host.pause().stop().destroy();
		MainActivity next = openMyTab().get();
		Start.idleUntil(() -> "王芳（wangfang）".equals(text(next, R.id.my_tv_user)));
		assertEquals("王芳（wangfang）", text(next, R.id.my_tv_user));
		assertEquals("C2E84B7D90F1A356", MemoryData.getInstance().getLogonUserInfo().getPinsCode());

		// 服务器不认的 pinscode：不再保存，仍未登录
		new SharedPreferenceUtils(next).setPinsCode("0000000000000000");
		// Starting again makes the tab try the rejected code; the wait ends once it has been
		// cleared from preferences.
		openMyTab();
		Start.idleUntil(() -> new SharedPreferenceUtils(next).getPinsCode().isEmpty());
		assertEquals("", new SharedPreferenceUtils(next).getPinsCode());
		// Session id 0 is the empty user the start screen puts in place, so no logon took hold.
		assertEquals(0, MemoryData.getInstance().getLogonUserInfo().getSessionID());
	}

	@Test
	public void registerWithSmsCodeHandsUserBackToLogOn() throws Exception {
		LoginActivity login = open(host.get(), R.id.my_btn_login, LoginActivity.class);
		click(login, R.id.my_tv_login_register);
		// Register is started for a result, so its intent comes from the for-result queue and its
		// reply must be handed back later.
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(register, R.id.my_edt_register_phone, "13700137000");
		click(register, R.id.my_btn_register_get_code);
		Start.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(standIn.requests().contains("<REQ name=\"sm\"><PHONE>13700137000</PHONE><MARKETID>2</MARKETID><TYPE>1</TYPE>"));
		type(register, R.id.my_edt_register_user, "zhaolei");
		type(register, R.id.my_edt_register_name, "赵磊");
		type(register, R.id.my_edt_register_pwd, "zl135790");
		type(register, R.id.my_edt_register_mail, "zhaolei@mail.example");
		type(register, R.id.my_edt_register_code, "802316");
		click(register, R.id.my_btn_register);
		Start.idleUntil(register::isFinishing);
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(standIn.requests().contains("<USERID>zhaolei</USERID><NAME>赵磊</NAME><PASSWORD>zl135790</PASSWORD><PHONE>13700137000</PHONE>"
				+ "<MAIL>zhaolei@mail.example</MAIL><VALIDATECODE>802316</VALIDATECODE>"));
		// Passes register's result code and intent back to login by hand so its result handling
		// runs and fills the user field with the new name.
		shadowOf(login).receiveResult(intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		assertEquals("zhaolei", text(login, R.id.my_edt_login_user));
	}

	@Test
	public void findUserAndResetPasswordByCodeOrBySecurityAnswers() throws Exception {
		LoginActivity login = open(host.get(), R.id.my_btn_login, LoginActivity.class);
		FindPasswordActivity find = open(login, R.id.my_tv_login_find_pwd, FindPasswordActivity.class);
		type(find, R.id.my_edt_find_phone, "13800138000");
		click(find, R.id.my_btn_find_get_code);
		Start.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// TYPE 2 is sent for the find-password code, where registration sends TYPE 1.
		assertTrue(standIn.requests().contains("<PHONE>13800138000</PHONE><MARKETID>2</MARKETID><TYPE>2</TYPE>"));
		type(find, R.id.my_edt_find_code, "550123");
		click(find, R.id.my_btn_find_user);
		// Finding the user fills the user field from the reply, and the code-based reset then uses
		// that field.
		assertEquals("该手机号注册的用户名：lihua", message());
		assertEquals("lihua", text(find, R.id.my_edt_find_user));
		type(find, R.id.my_edt_find_pwd, "new24680");
		click(find, R.id.my_btn_find_reset_by_code);
		Start.idleUntil(find::isFinishing);
		assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
		assertTrue(standIn.requests().contains("<REQ name=\"backpwd\"><PHONE>13800138000</PHONE><PASSWORD>new24680</PASSWORD><VALIDATECODE>550123</VALIDATECODE>"));

		// 用用户名和密保答案重置
		FindPasswordActivity byAnswer = open(login, R.id.my_tv_login_find_pwd, FindPasswordActivity.class);
		type(byAnswer, R.id.my_edt_find_user, "lihua");
		type(byAnswer, R.id.my_edt_find_answer1, "杭州");
		type(byAnswer, R.id.my_edt_find_answer2, "小白");
		type(byAnswer, R.id.my_edt_find_pwd, "new13579");
		click(byAnswer, R.id.my_btn_find_reset_by_answer);
		Start.idleUntil(byAnswer::isFinishing);
		assertTrue(standIn.requests().contains("<REQ name=\"backpwd_q\"><USERID>lihua</USERID><PWD>new13579</PWD><A1>杭州</A1><A2>小白</A2>"));
	}

	@Test
	public void changePasswordFeedbackAndAboutUsNeedLogOn() throws Exception {
		// 未登录时先去登录
		click(host.get(), R.id.my_tv_modify_pwd);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// Tapping modify-password while logged out starts the login screen instead, which is read
		// here with started.
		LoginActivity login = started(host.get(), LoginActivity.class);
		type(login, R.id.my_edt_login_user, "lihua");
		type(login, R.id.my_edt_login_pwd, "abc12345");
		click(login, R.id.my_btn_login);
		Start.idleUntil(login::isFinishing);
		long session = MemoryData.getInstance().getLogonUserInfo().getSessionID();
		// Logged-on requests are expected to begin with the pinscode and session id, so this
		// prefix is built once from the live session.
		String credentials = "<PINSCODE>A7F3C9E15B2D4086</PINSCODE><SESSIONID>" + session + "</SESSIONID>";

		ModifyPasswordActivity modify = open(host.get(), R.id.my_tv_modify_pwd, ModifyPasswordActivity.class);
		type(modify, R.id.my_edt_modify_old_pwd, "abc12345");
		type(modify, R.id.my_edt_modify_new_pwd, "abc67890");
		click(modify, R.id.my_btn_modify_pwd);
		Start.idleUntil(modify::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(standIn.requests().contains(credentials + "<OLDPASSWORD>abc12345</OLDPASSWORD><NEWPASSWORD>abc67890</NEWPASSWORD>"));

		FeedbackActivity feedback = open(host.get(), R.id.my_tv_feedback, FeedbackActivity.class);
		((RadioButton) feedback.findViewById(R.id.my_rb_feedback_problem)).setChecked(true);
		type(feedback, R.id.my_edt_feedback_message, "K线页切换周期后偶尔不刷新");
		type(feedback, R.id.my_edt_feedback_contact, "13800138000");
		click(feedback, R.id.my_btn_feedback);
		Start.idleUntil(feedback::isFinishing);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(standIn.requests().contains(credentials + "<IDEAMESSAGE>K线页切换周期后偶尔不刷新</IDEAMESSAGE><CONTACT>13800138000</CONTACT><IDEASTYLE>2</IDEASTYLE>"));

		click(host.get(), R.id.my_tv_about);
		assertEquals("版权所有 示例市场 2026\n客服电话：400-820-0000\n邮箱：service@market.example\n网址：" + standIn.base() + "/about.html", message());
		assertTrue(standIn.requests().contains("<REQ name=\"getaboutusinfo\"><PINSCODE>A7F3C9E15B2D4086</PINSCODE><MARKETID>2</MARKETID><SESSIONID>" + session));
		// Dismissed so the next call to message waits for a new dialog instead of returning this
		// one.
		ShadowDialog.getLatestDialog().dismiss();

		// 会话已失效：服务器拒绝，界面显示其信息并留在修改密码页
		standIn.forgetSessions();
		ModifyPasswordActivity again = open(host.get(), R.id.my_tv_modify_pwd, ModifyPasswordActivity.class);
		type(again, R.id.my_edt_modify_old_pwd, "abc67890");
		type(again, R.id.my_edt_modify_new_pwd, "abc12345");
		click(again, R.id.my_btn_modify_pwd);
		// The refusal shows as a dialog and the screen stays open so the user can try again.
		assertEquals("会话已失效，请重新登录", message());
		assertTrue(!again.isFinishing());
	}

	@Test
	public void versionTellsOfNewerVersion() throws Exception {
		click(host.get(), R.id.my_tv_version);
		// The reply reports a newer version, shown with the current one in a single dialog.
		assertEquals("当前版本：1.0\n发现新版本：1.1", message());
		assertTrue(standIn.requests().contains("<REQ name=\"getversion\"><MARKETID>2</MARKETID><FRAMEVERSIONNO>1</FRAMEVERSIONNO>"));
	}

	/** 点击后打开的界面 */
	private static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
		// The click must start the screen at once, since started reads the next started intent
		// without idling.
		click(from, id);
		return started(from, type);
	}

	private static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails naming both classes if the click started some other screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 等到应答的消息对话框出现，返回其内容 */
	private static String message() throws Exception {
		// Needs both an AlertDialog and isShowing, so an earlier dialog that was dismissed does
		// not end the wait.
		Start.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
