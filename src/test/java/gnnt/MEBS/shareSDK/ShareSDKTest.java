package gnnt.MEBS.shareSDK;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import gnnt.MEBS.shareSDK.entity.Platform;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareSDKTest {

	@Test
	public void panelOffersPlatformsAndReportsWhatTheSdkAnswers() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<Platform> platforms = new ArrayList<Platform>();
		platforms.add(new WeiXin("wx", 0));
		platforms.add(new QQ("qq", 2));
		platforms.add(new WeiBo("wb"));
		ShareSDK share = new ShareSDK(platforms);
		share.setUrl("http://127.0.0.1/news/1");
		share.setTitle("标题");

		String[] expected = { "微信好友", "QQ空间", "新浪微博", "复制链接", "二维码" };
		String[] toasts = { "您还未安装微信客户端", "您还未安装QQ客户端", "您还未安装微博客户端" };
		for (int i = 0; i < expected.length; i++) {
			share.show(activity);
			GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_grid);
			grid.measure(0, 0);
			grid.layout(0, 0, 800, 600);
			assertEquals(expected.length, grid.getAdapter().getCount());
			TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.share_item_name);
			assertEquals(expected[i], name.getText().toString());
			if (i < toasts.length) {
				grid.performItemClick(null, i, i);
				ShadowLooper.idleMainLooper();
				assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			}
		}
		Dialog panel = ShadowDialog.getLatestDialog();
		((GridView) panel.findViewById(R.id.share_grid)).performItemClick(null, 3, 3);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://127.0.0.1/news/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
