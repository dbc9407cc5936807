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
 * (a step: a view id name to click, viewIdName=text to fill, ok for the dialog's positive button)
 * Prints each activity, its fragments, dialog and toast, and saves its screens under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	static final String DEMOS = "gnnt.MEBS.HttpTrade.Test.MainActivity,gnnt.MEBS.RHVListView.RHVListViewActivity";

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
		for (String name : System.getProperty("start.activity", DEMOS).split(",")) {
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
					new Intent()).setup().get();
			settle();
			show(activity, "start");
			for (String pair : System.getProperty("start.fill", "").split(",")) {
				if (pair.contains("=")) {
					int res = activity.getResources().getIdentifier(pair.split("=")[0], "id", activity.getPackageName());
					((TextView) activity.findViewById(res)).setText(pair.substring(pair.indexOf('=') + 1));
				}
			}
			// a step is a view id to click, id=text to fill, or ok for the dialog's positive button; an activity
			// the step starts is followed, and one that finishes hands its result back to the one before
			String clicks = System.getProperty("start.click", "");
			java.util.Deque<Activity> before = new java.util.ArrayDeque<>();
			java.util.Deque<Intent> requests = new java.util.ArrayDeque<>();
			for (String step : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
				String id = step.split("=")[0];
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (step.equals("ok") && dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
					((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
				} else {
					int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
					View view = dialog != null && dialog.isShowing() ? shown(dialog.getWindow().getDecorView(), res) : null;
					view = view != null ? view : shown(activity.getWindow().getDecorView(), res);
					if (view instanceof TextView && step.contains("=")) {
						((TextView) view).setText(step.substring(step.indexOf('=') + 1));
						continue;
					} else if (view != null) {
						view.performClick();
					}
				}
				settle();
				while (true) {
					org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(activity).peekNextStartedActivityForResult();
					Intent next = shadowOf(activity).getNextStartedActivity();
					if (next != null && next.getComponent() != null) {
						before.push(activity);
						requests.push(forResult != null ? forResult.intent : next);
						activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
					} else if (activity.isFinishing() && !before.isEmpty()) {
						Activity done = activity;
						activity = before.pop();
						shadowOf(activity).receiveResult(requests.pop(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
					} else {
						break;
					}
					settle();
				}
				show(activity, id);
			}
		}
		System.out.println("stand-in log: " + standIn.log() + "\n" + standIn.requests());
		standIn.stop();
	}

	/** Points the app's addresses at the stand-in. */
	public static void pointAt(StandIn standIn) {
		System.setProperty("HttpTrade.Test.url", standIn.base() + "/tradeweb/httpXmlServlet");
		System.setProperty("TransactionManagement.base", standIn.base());
		System.setProperty("newsprodamation.url", standIn.base() + "/news_notice/communicateServlet");
		gnnt.MEBS.FrameWork3059.zhyh.Constants.ZYHCOMMUNICATE_URL = standIn.base() + "/sale-frontend-trade/mobileHttpServlet";
	}

	/** Runs the main looper until the background threads have answered (about two seconds). */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the condition holds, at most ten seconds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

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
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog " + dialog.getClass().getName() + " " + texts(dialog.getWindow().getDecorView()));
			save(dialog.getWindow().getDecorView(), name + "-dialog");
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   toast " + ShadowToast.getTextOfLatestToast());
		}
		System.out.println("   texts " + texts(activity.getWindow().getDecorView()));
	}

	/** The first shown view with the id under root. */
	static View shown(View root, int id) {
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

	/** The visible texts of a view tree. */
	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return "[" + ((TextView) view).getText() + "]";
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

	static void save(View view, String name) throws Exception {
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
