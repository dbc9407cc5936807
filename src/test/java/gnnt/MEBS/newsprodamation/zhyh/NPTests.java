/*
 * Shared helpers for the news and notice tests. texts flattens the visible text of a view tree
 * into a string for assertions. pull calls a list's refresh listener directly through reflection,
 * with no touch gesture. replies copies the reply files and rewrites one of them; the tests put
 * the result into standin.dir before StandIn.start. reset clears module singletons after each
 * test.
 */
package gnnt.MEBS.newsprodamation.zhyh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.UnaryOperator;

import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;

/** 资讯公告测试的共用小工具 */
public final class NPTests {
	private NPTests() {
	}

	/** 视图树中可见的文字，以 [] 分隔 */
	public static String texts(View view) {
		// A hidden view adds nothing, and neither does anything below it, so an invisible tab bar
		// gives the empty string that callers poll on.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Each visible TextView becomes one bracketed item; two tabs give "[行业研究][要闻]".
		if (view instanceof TextView) {
			return "[" + ((TextView) view).getText() + "]";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** 像用户下拉(up=false)或上拉(up=true)那样触发列表的刷新监听 */
	@SuppressWarnings("unchecked")
	public static void pull(PullToRefreshListView list, boolean up) throws Exception {
		// Reads the private listener field of PullToRefreshBase. The listener must already be set
		// on the list, and the library must declare this field, or the call fails.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<android.widget.ListView> listener =
				(PullToRefreshBase.OnRefreshListener2<android.widget.ListView>) field.get(list);
		if (up) {
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
	}

	/**
	 * 把模拟服务器的资讯公告回复模板复制到临时目录并改写其中一个，返回 replies 目录（交给系统属性 standin.dir）
	 */
	public static File replies(String template, UnaryOperator<String> change) throws IOException {
		// Each call makes a fresh temporary directory. The copies go into a news_notice subfolder,
		// so the returned parent has the same layout as stubs/server/replies.
		File dir = new File(Files.createTempDirectory("np-replies").toFile(), "news_notice");
		dir.mkdirs();
		// The source path is relative to the working directory. Only the file whose name equals
		// template goes through change; every other file is copied unchanged as UTF-8.
		for (File f : new File("stubs/server/replies/news_notice").listFiles()) {
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			Files.write(new File(dir, f.getName()).toPath(),
					(f.getName().equals(template) ? change.apply(text) : text).getBytes(StandardCharsets.UTF_8));
		}
		return dir.getParentFile();
	}

	/** 每个测试之后清掉模块的单例（内存数据、线程池、数据库管理对象）和图片加载器 */
	public static void reset() {
		NewsNoticeManager.destroy(null);
		GnntImageLoader.destroy();
	}
}
