/*
 * Serves two roles. It is a test that starts chosen activities and walks them through click steps
 * given as system properties, and it is a set of static helpers the other tests share. start()
 * builds each activity, fills fields, then runs each step against the newest popup, dialog or
 * screen. After each step, follow() tracks the activities a step opened or finished, and show()
 * prints and saves what is on screen. pointAt must run before the app reads its addresses, and
 * launch, settle and idleUntil stand in for user timing by running the Robolectric main looper.
 * The finders shown, find, withText and texts each walk a view tree depth-first in child order.
 */
package gnnt.MEBS;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import standin.StandIn;

/**
 * Starts the app under Robolectric against the stand-in servers:
 *   mvn test -Dtest=Start [-Dstart.activity=CLASS[,CLASS...]] [-Dstart.fill=viewIdName=text[,...]] [-Dstart.click=step[,...]]
 * (a step: a view id name to click, viewIdName=text to fill, ok for the newest dialog's positive button, wait, ...)
 * Prints each activity, its fragments, popup windows, dialog and toast, and saves its screens under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** the manifest's launcher */
	static final String DEMOS = "gnnt.MEBS.FrameWork3059.zhyh.activity.SingleInitActivity";

	@Test
	public void start() throws Exception {
		StandIn standIn = StandIn.start();
		pointAt(standIn);
		// 先在主线程从文件解码一张图，原生图形库在主线程完成初始化（否则图片加载线程先解码时进程可能中止）
		File warm = File.createTempFile("warm", ".png");
		try (FileOutputStream out = new FileOutputStream(warm)) {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		android.graphics.BitmapFactory.decodeFile(warm.getPath());
		warm.delete();
		// Each listed class gets its own activity and then runs the same fills and steps. With no
		// property, only the launcher is started.
		for (String name : System.getProperty("start.activity", DEMOS).split(",")) {
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
					new Intent()).setup().get();
			settle();
			show(activity, "start");
			// Each pair is split at its first '=': the id name before it, the text after it. A
			// text may contain '=' but not ',', because pairs are split on commas. Each id name
			// must exist in the activity.
			for (String pair : System.getProperty("start.fill", "").split(",")) {
				if (pair.contains("=")) {
					int res = activity.getResources().getIdentifier(pair.split("=")[0], "id", activity.getPackageName());
					((TextView) activity.findViewById(res)).setText(pair.substring(pair.indexOf('=') + 1));
				}
			}
			// a step is a view id to click, id=text to fill, ok for the newest dialog's positive button, wait (the
			// app's clock runs a second), row:N (the first shown list's row N), page:N (the first shown ViewPager's page N) or
			// text:X (the first view showing X); ids and texts are looked for in the popup windows showing, newest
			// first, then the dialog, then the screen, and a step that names no shown view presses nothing. A
			// screen the step opens is followed, and one that finishes hands its result back to the one below.
			java.util.Deque<Object[]> back = new java.util.ArrayDeque<>();
			// Follows anything the first screen opened on its own, such as the launcher's next
			// activity, before any step runs.
			activity = follow(activity, back);
			String clicks = System.getProperty("start.click", "");
			// An empty property gives no steps, since splitting "" would yield one empty step.
			for (String id : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
				// Worked out again for every step, because the previous step may have opened or
				// closed popups and dialogs.
				java.util.List<View> windows = windows(activity);
				View root = activity.getWindow().getDecorView();
				Dialog dialog = dialog();
				int res = activity.getResources().getIdentifier(id.split("=")[0], "id", activity.getPackageName());
				View view = null;
				// The windows come newest first, so a view in a popup wins over one with the same
				// id on the screen below.
				for (int i = 0; view == null && i < windows.size(); i++) {
					view = id.startsWith("text:") ? withText(windows.get(i), id.substring(5)) : shown(windows.get(i), res);
				}
				// Only an AlertDialog has a positive button to press. With any other dialog, "ok"
				// does nothing.
				if (id.equals("ok") && dialog instanceof android.app.AlertDialog) {
					((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
				} else if (id.equals("wait")) {
					// 让应用的时钟走一秒，延时的消息（如评论发表一秒后的刷新）才会执行
					ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
				} else if (id.startsWith("row:")) {
					// getChildAt counts only laid-out rows, so N must be a row currently on
					// screen. N is also passed as the position and id.
					android.widget.AbsListView list = find(root, android.widget.AbsListView.class);
					int row = Integer.parseInt(id.substring(4));
					list.performItemClick(list.getChildAt(row), row, row);
				} else if (id.startsWith("page:")) {
					// The page changes without animation, so it is in place when the step settles.
					find(root, android.support.v4.view.ViewPager.class).setCurrentItem(Integer.parseInt(id.substring(5)), false);
				} else if (id.startsWith("text:") && view != null) {
					// the view showing the text, or the nearest parent that takes the click (a list row)
					while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
						view = (View) view.getParent();
					}
					// Uses the text view itself when no clickable parent is found before the root.
					view.performClick();
				} else if (view instanceof android.widget.AdapterView && id.contains("=")) {
					((android.widget.AdapterView<?>) view).setSelection(Integer.parseInt(id.substring(id.indexOf('=') + 1)));
				} else if (view instanceof TextView && id.contains("=")) {
					((TextView) view).setText(id.substring(id.indexOf('=') + 1));
					// A fill skips the settle, follow and print below, so typing gives no
					// screenshot of its own; the next step sees the text.
					continue;
				} else if (view != null) {
					// 触摸时能取得焦点的控件先取得焦点，如同点按，应用的焦点监听才会执行
					if (view.isFocusableInTouchMode()) {
						view.requestFocus();
					}
					view.performClick();
				}
				// A click may start background requests, so settle waits about two seconds before
				// following and printing.
				settle();
				activity = follow(activity, back);
				// A ':' in a step such as row:2 becomes '-' so the step works as part of a PNG
				// file name.
				show(activity, id.replace(':', '-'));
			}
		}
		System.out.println("stand-in log: " + standIn.log() + "\n" + standIn.requests());
		standIn.stop();
	}

	/**
	 * Follows the screens a step opened (later clicks land on the new one) and, when the current one
	 * finished, returns to the one below it with its result.
	 */
	static Activity follow(Activity activity, java.util.Deque<Object[]> back) throws Exception {
		// Asks for the for-result start first. Taking it also takes the same start from the plain
		// queue, so a result request is never followed twice.
		org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
		org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
		// 两个队列都记着为结果打开的界面，取一个时另一个也取掉
		Intent next = shadow.getNextStartedActivity();
		if (forResult != null) {
			next = forResult.intent;
		}
		if (next != null) {
			// Remembers the opener and whether it asked for a result, so the result can go back
			// when the new screen finishes.
			back.push(new Object[] {activity, forResult});
			Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			settle();
			show(started, "opened");
			// Recurses, so a chain of screens opened one after another lands on the last one.
			return follow(started, back);
		}
		// A screen that finishes with nothing below it, such as the first one, is returned as is.
		if (activity.isFinishing() && !back.isEmpty()) {
			Object[] below = back.pop();
			Activity previous = (Activity) below[0];
			if (below[1] != null) {
				// The result code and intent are read from the finished screen's shadow and handed
				// to the opener as if the system delivered them.
				org.robolectric.Shadows.shadowOf(previous).receiveResult(((org.robolectric.shadows.ShadowActivity.IntentForResult) below[1]).intent,
						shadow.getResultCode(), shadow.getResultIntent());
			}
			settle();
			// The screen below may itself start or finish something on receiving the result, so it
			// is followed in turn.
			return follow(previous, back);
		}
		return activity;
	}

	/** Points the app's addresses at the stand-in. */
	public static void pointAt(StandIn standIn) {
		System.setProperty("HttpTrade.Test.url", standIn.base() + "/tradeweb/httpXmlServlet");
		System.setProperty("newsprodamation.url", standIn.base() + "/news_notice/communicateServlet");
		System.setProperty("Sale.m6.test.url", standIn.base());
		// 框架的云平台地址：Constants.initUrl 读这个设置；应用已经启动，所以这里也直接设一次
		System.setProperty("FrameWork3059.url", standIn.base() + "/sale-frontend-trade/mobileHttpServlet");
		// The app may have read the property at startup already, so the cached address is
		// refreshed now.
		gnnt.MEBS.FrameWork3059.zhyh.Constants.initUrl();
		// 资金管理的演示入口：地址与登录密码（模拟服务器 tsf-frontend/users.properties）
		System.setProperty("bankinterfacem6.url", standIn.base() + "/tsf-frontend/mobileHttpServlet");
		System.setProperty("bankinterfacem6.password", "m6demo01");
		// 框架为市场 2 保存的交易登录系数（ReadSecret 读这个设置）：模拟服务器数据中市场 2 的系数，它也用来核对应答
		System.setProperty("FrameWork3059.secret", "[" + standIn.value("sale-frontend-trade", "2.SECRET") + "]");
		// 行情的测试入口：填好的地址指向模拟行情服务器
		System.setProperty("QuotationF.huiba.url", standIn.base() + "/huiba/communicateServlet");
		// The quotation screens read the server from these preferences. For a base ending in
		// ":PORT", the greedy ".*:" removal leaves PORT as the http value. commit writes at once,
		// before any screen reads it.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("QuotationTest", android.content.Context.MODE_PRIVATE).edit()
				.putString("ip", "127.0.0.1").putString("socket", String.valueOf(standIn.quotationPort()))
				.putString("http", standIn.base().replaceAll(".*:", "")).commit();
	}

	/** Starts the app as a user does: the launcher's start sequence, then MainActivity on the trade tab. */
	public static org.robolectric.android.controller.ActivityController<gnnt.MEBS.FrameWork3059.zhyh.activity.MainActivity> launch() throws Exception {
		// Built without an intent, as the system would start the manifest's launcher.
		Activity init = Robolectric.buildActivity(Class.forName(DEMOS).asSubclass(Activity.class)).setup().get();
		idleUntil(() -> shadowOf(init).peekNextStartedActivity() != null);
		// Builds MainActivity with the launcher's intent, so the extras the start sequence put in
		// reach it. The controller is returned so a caller can pause, stop and destroy it.
		return Robolectric.buildActivity(gnnt.MEBS.FrameWork3059.zhyh.activity.MainActivity.class, shadowOf(init).getNextStartedActivity()).setup();
	}

	/** Ends a run of the app as its exit does: the parts let go of their data, the next start goes through the launcher. */
	public static void exit(Activity main) {
		new gnnt.MEBS.FrameWork3059.zhyh.DestoryManager().destroy(main);
		gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager.getInstance().setStop(true);
	}

	/** Runs the main looper until the background threads have answered (about two seconds). */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		// Runs whatever the last sleep let the background threads post.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Runs the main looper until the condition holds. A busy machine only makes it wait longer: it gives up after a
	 * minute, which only a condition that never comes reaches.
	 */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// Runs the work the answer posted, so a screen that the condition saw start is also laid
		// out.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Prints the activity class, its visible support fragments, every popup or dialog with its
	 * texts, the latest toast and the screen's texts. It also saves each of these windows as a PNG
	 * named after the activity and step.
	 */
	static void show(Activity activity, String step) throws Exception {
		System.out.println("== " + step + ": " + activity.getClass().getName());
		if (activity instanceof FragmentActivity) {
			for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
				if (f.isVisible()) {
					System.out.println("   fragment " + f.getClass().getName());
				}
			}
		}
		String name = activity.getClass().getSimpleName() + "-" + step;
		save(activity.getWindow().getDecorView(), name);
		java.util.List<View> windows = windows(activity);
		Dialog dialog = dialog();
		// The last window in the list is always the activity's own screen, which was saved above,
		// so the loop stops before it.
		for (int i = 0; i < windows.size() - 1; i++) {
			boolean isDialog = dialog != null && windows.get(i) == dialog.getWindow().getDecorView();
			System.out.println("   " + (isDialog ? "dialog " + dialog.getClass().getName() : "popup") + " " + texts(windows.get(i)));
			save(windows.get(i), name + (isDialog ? "-dialog" : "-popup" + i));
		}
		// ShadowToast keeps the latest toast of the run, so one toast may show up again under
		// later steps.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   toast " + ShadowToast.getTextOfLatestToast());
		}
		System.out.println("   texts " + texts(activity.getWindow().getDecorView()));
	}

	/** The newest dialog still showing, or null. */
	public static Dialog dialog() {
		Dialog newest = null;
		// Dialogs come in the order they were shown, so the last one still showing is the newest.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			newest = dialog.isShowing() ? dialog : newest;
		}
		return newest;
	}

	/** The windows that steps reach, newest first: the popup windows showing and the newest dialog, then the screen. */
	static java.util.List<View> windows(Activity activity) {
		java.util.List<View> windows = new java.util.ArrayList<>();
		Dialog dialog = dialog();
		// Popup windows are added as TYPE_APPLICATION_PANEL windows, and only those that are shown
		// count. Of the dialogs, only the newest is kept; older ones still showing are left out.
		for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
			int type = ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).type;
			if (window.isShown() && (type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
					|| dialog != null && window == dialog.getWindow().getDecorView())) {
				// Inserting at the front reverses the window manager's order, so the newest window
				// comes first.
				windows.add(0, window);
			}
		}
		// The activity's screen always comes last, even when a popup or dialog covers it.
		windows.add(activity.getWindow().getDecorView());
		return windows;
	}

	/** The first shown view with the id under root. */
	public static View shown(View root, int id) {
		// isShown also checks every parent, so a hidden parent hides the whole subtree. The first
		// match in depth-first order wins.
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		if (root instanceof android.view.ViewGroup && root.isShown()) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				View v = shown(((android.view.ViewGroup) root).getChildAt(i), id);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** The first shown view of the type in a view tree. */
	static <T extends View> T find(View view, Class<T> type) {
		// Only a shown view is returned, but hidden groups are still descended into; their
		// children cannot be shown either.
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first visible view showing the text. */
	public static View withText(View view, String text) {
		// Checks only each view's own visibility flag, not its parents' flags or whether it is
		// attached, so it may find text that shown() would skip.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares the whole text, so a partial text never matches.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The visible texts of a view tree. */
	public static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Any TextView subclass, including buttons and edit fields, adds "[text]". An error set on
		// it adds "(error)", so a marked field reads like "[120.00](message)".
		if (view instanceof TextView) {
			// 输入框的错误提示印在它的文字旁
			CharSequence error = ((TextView) view).getError();
			return "[" + ((TextView) view).getText() + "]" + (error == null ? "" : "(" + error + ")");
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				sb.append(texts(group.getChildAt(i)));
			}
		}
		return sb.toString();
	}

	public static void save(View view, String name) throws Exception {
		// A view not laid out yet has no size, and a zero-sized bitmap cannot be created, so it is
		// skipped.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// A file with the same activity and step name replaces the earlier one.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
