/*
 * Shows one news page in a WebView taken from a pull-to-refresh container, and lets the user share
 * that page through ShareSDK. getStartIntent packs the url, title, description and image url as
 * extras. onCreate reads them in initShareSDK, builds the views in initView and then loads mUrl,
 * because both steps must run before the url is known and the WebView exists. While a page loads
 * the client shows a progress dialog, and through the shared mIsLoadError flag it shows an error
 * layout that reloads the page when tapped. Links the WebView should not open, and file downloads,
 * go to other apps through ACTION_VIEW.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import gnnt.MEBS.Sale.m6.test.activity.BaseActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import gnnt.MEBS.Widget.ProgressDialog;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NPConstants;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.shareSDK.ShareSDK;
import gnnt.MEBS.shareSDK.entity.Platform;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = NewsDetailActivity.class.getSimpleName();
	//错误码404
	public static final String ERROR_404 = "404 Not Found";
	/**
	 * Extra keys written by getStartIntent and read back by initShareSDK; both sides must use the
	 * same constants.
	 */
	public static final String EXTRA_URL = "EXTRA_URL";
	public static final String EXTRA_TITLE = "EXTRA_TITLE";
	public static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";
	public static final String EXTRA_IMG_URL = "EXTRA_IMG_URL";
	private ImageButton mBtnBack;
	private TextView mBtnShare;
	private String mUrl;
	private String mTitle;//分享主题
	private String mDescription;//分享描述
	private String mImgUrl;//分享图片路径
	private ShareSDK mShareSDK;

	private WebView mWebView;
	private PullToRefreshWebView mWebViewContainer;

	private ProgressDialog mProgressDialog;
	//错误页面
	private LinearLayout mLayoutError;
	/**
	 * Reset in onPageStarted, set by the error callbacks, and read in onPageFinished to decide
	 * whether the error layout shows.
	 */
	private boolean mIsLoadError = false;
	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//通过shouldOverrideUrlLoading只有url与加载的不一致的才会跳入
			//需要处理某些特殊的url导致的异常 eg.app store
			//直接用系统的内置模块处理该url
			if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
					|| (!url.startsWith("https://") && !url.startsWith("http://"))
					|| url.endsWith(".apk")) {
				// A link that is not plain http or https, such as mailto:, tel:, geo: or another
				// scheme, or one that ends in .apk, is handed to the system; if no app can open
				// it, the failure is only logged.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					GnntLog.i(TAG, "no activity for url:" + url);
				}
			} else {
				// Loads http and https links in this same WebView. Returning true below tells the
				// WebView not to handle the url itself, so without this call the page would not
				// change.
				mWebView.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mIsLoadError = false;
			mProgressDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// A null title is read as an empty string so the check cannot throw. A 404 page that
			// raises no error callback is still caught by its title containing "404 Not Found".
			String title = view.getTitle() == null ? "" : view.getTitle();
			if (mIsLoadError || title.contains(ERROR_404)) {
				mLayoutError.setVisibility(View.VISIBLE);
				// Made clickable again here because a tap on it in onClick turns clicking off
				// until the next load finishes.
				mLayoutError.setClickable(true);
			} else {
				mLayoutError.setVisibility(View.GONE);
			}
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// This older callback reports no frame, so any failure counts. The two callbacks below
			// count only failures of the main page, so a broken image or script alone does not
			// show the error layout.
			mIsLoadError = true;
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			if (request.isForMainFrame()) {
				mIsLoadError = true;
			}
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			if (request.isForMainFrame()) {
				mIsLoadError = true;
			}
		}
	};

	private DownloadListener mDownloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype,
									long contentLength) {
			// Downloads are handed to another app by opening the file url with ACTION_VIEW; a
			// missing handler is only logged.
			GnntLog.i(TAG, "download file:" + url);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				GnntLog.i(TAG, "no activity for url:" + url);
			}
		}
	};

	/**
	 * 获取启动当前Activity的Intent
	 *
	 * @param context   上下文
	 * @param url       新闻的url
	 * @param title     新闻的title
	 * @param desc      新闻的描述
	 * @param imgUrl    新闻的的主图url
	 */
	public static Intent getStartIntent(Context context, String url, String title, String desc, String imgUrl) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_DESCRIPTION, desc);
		intent.putExtra(EXTRA_IMG_URL, imgUrl);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.np_activity_news_detail);
		initShareSDK(getIntent());
		initView();
		mWebView.loadUrl(mUrl);
		GnntLog.i(TAG, "Open url:" + mUrl);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.onPause();
		}
		// pauseTimers pauses JavaScript timers for every WebView in the process, so the
		// resumeTimers call in onResume is needed to restart them.
		mWebView.pauseTimers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.onResume();
		}
		mWebView.resumeTimers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mShareSDK.destory();
		// The page is swapped for about:blank and the WebView is detached from its container
		// before it is stopped and destroyed; exceptions from those last steps are ignored.
		mWebView.loadUrl("about:blank");
		mWebView.removeAllViews();
		mWebViewContainer.removeView(mWebView);
		try {
			mWebView.stopLoading();
			mWebView.clearCache(true);
			mWebView.destroy();
		} catch (Exception e) {
		}
	}

	private void initShareSDK(Intent intent) {
		mUrl = intent.getStringExtra(EXTRA_URL);
		mTitle = intent.getStringExtra(EXTRA_TITLE);
		mDescription = intent.getStringExtra(EXTRA_DESCRIPTION);
		mImgUrl = intent.getStringExtra(EXTRA_IMG_URL);
		List<Platform> platforms = new ArrayList<>();
		// The two QQ entries share one app id and differ only in their second argument, as do the
		// two WeiXin entries. The list order below is the order in which the platforms are passed
		// to ShareSDK.
		Platform qqPlatform = new QQ(NPConstants.QQ_APPID, 1);
		Platform zoneShare = new QQ(NPConstants.QQ_APPID, 2);
		Platform weixinPlatform = new WeiXin(NPConstants.WEIXIN_APPID, 0);
		Platform weixinCircle = new WeiXin(NPConstants.WEIXIN_APPID, 1);
		Platform weiboPlatform = new WeiBo(NPConstants.WEIBO_APPID);
		platforms.add(weixinCircle);
		platforms.add(weixinPlatform);
		platforms.add(qqPlatform);
		platforms.add(zoneShare);
		platforms.add(weiboPlatform);
		mShareSDK = new ShareSDK(platforms);
		// The thumb image is whatever GnntImageLoader has cached for mImgUrl at this moment; the
		// default thumbnail is NPMemoryData's type logo.
		mShareSDK.setDefaultThumbRes(NPMemoryData.getInstance().getTypeLogo());
		mShareSDK.setUrl(mUrl);
		mShareSDK.setTitle(mTitle);
		mShareSDK.setDescription(mDescription);
		mShareSDK.setImgUrl(mImgUrl);
		mShareSDK.setThumbImage(GnntImageLoader.getInstance().getCacheBitmap(mImgUrl));
	}

	private void initView() {
		mBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
		mBtnShare = (TextView) findViewById(R.id.tv_share);
		mWebViewContainer = (PullToRefreshWebView) findViewById(R.id.webview_news);
		mProgressDialog = new ProgressDialog(this);
		mLayoutError = (LinearLayout) findViewById(R.id.layout_error);

		mBtnBack.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);
		mLayoutError.setOnClickListener(this);

		mWebViewContainer.setMode(PullToRefreshBase.Mode.DISABLED);
		mWebView = mWebViewContainer.getRefreshableView();
		mWebView.setWebViewClient(mWebViewClient);
		//添加webview下载监听
		mWebView.setDownloadListener(mDownloadListener);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);//JS支持
		settings.setSupportZoom(true);//缩放图片
		settings.setBuiltInZoomControls(true);//缩放的图标
		settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
		settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小

		// App cache is off and LOAD_NO_CACHE makes each load fetch the page again, including the
		// reload from the error layout.
		settings.setAppCacheEnabled(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(false);//隐藏自带的缩放按钮
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.imgBtn_back) {
			finish();
		} else if (id == R.id.tv_share) {
			mShareSDK.show(this);
		} else if (id == R.id.layout_error) {
			// Reloads the WebView's current url. Clicking is turned off so repeated taps start no
			// more loads before onPageFinished decides whether to show the layout again.
			mWebView.loadUrl(mWebView.getUrl());
			mLayoutError.setClickable(false);
		}
	}
}
