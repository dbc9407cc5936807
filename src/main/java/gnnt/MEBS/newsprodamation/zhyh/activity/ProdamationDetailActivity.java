/*
 * Shows a detail web page and lets the user share it. onCreate first reads the URL and share data
 * from the intent into a ShareSDK setup, then builds the views and WebView settings, then loads
 * the URL. The WebViewClient keeps a load-error flag: it is reset when a page starts and set by
 * main-frame errors. When the page finishes, that flag or a 404 title shows a tappable error
 * layout that reloads the page. Non-web links and downloads are handed to other apps through
 * ACTION_VIEW intents. Lifecycle callbacks pause and resume the WebView and its timers, and
 * onDestroy tears it down.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import gnnt.MEBS.Sale.m6.test.activity.BaseActivity;
import android.annotation.SuppressLint;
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
 * 显示招标详情
 */
public class ProdamationDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = ProdamationDetailActivity.class
            .getSimpleName();

    /**
     * Checked as a substring of the page title when a load finishes. A title containing it shows
     * the error layout even when no error callback fired.
     */
    public static final String ERROR_404 = "404 Not Found";
    public static final String EXTRA_URL = "EXTRA_URL";// 详情页面的Url
    public static final String EXTRA_TITLE = "EXTRA_TITLE";// 招标分享的 title
    public static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";// 招标分享的描述
    public static final String EXTRA_IMG_URL = "EXTRA_IMG_URL";// 招标分享的大图url
    /**
     * When true, the share button is hidden; it defaults to false.
     */
    public static final String IS_SINGLE_MARKET = "IS_SINGLE_MARKET";// 是否为单个交易市场

    private PullToRefreshWebView mWebViewContainer;
    private WebView mWebView;
    private ProgressDialog mProgressDialog;
    private LinearLayout mLayoutError;
    private ImageButton mBtnBack;
    private TextView mBtnShare;

    private ShareSDK mShareSDK; // 分享
    private String mUrl;
    /**
     * Written by the error callbacks during a load, reset in onPageStarted and read in
     * onPageFinished.
     */
    private boolean mIsLoadError = false; // 是否加载失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_activity_prodamation_detail);
        // This must run before the loadUrl below because it sets mUrl; initView must also run
        // first because it creates mWebView.
        initShareSDK(getIntent());
        initView();

        // 加载Url
        mWebView.loadUrl(mUrl);
        GnntLog.i(TAG, "Open url:" + mUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();

        /*
         * 如果当前Android版本不低于11,则在每次界面退出时,暂停当前WebView
		 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
        // pauseTimers acts on all WebViews in the process, not just this one, and onResume undoes
        // it with resumeTimers.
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
        // The share SDK is released before the WebView teardown below.
        mShareSDK.destory();

        // 释放WebView的内存
        mWebView.loadUrl("about:blank");
        mWebView.removeAllViews();
        mWebViewContainer.removeView(mWebView);
        // Any exception from stopping, clearing the cache or destroying is ignored, so teardown
        // carries on during finish.
        try {
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.destroy();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化分享的相关信息
     */
    private void initShareSDK(Intent intent) {
        mUrl = intent.getStringExtra(EXTRA_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String description = intent.getStringExtra(EXTRA_DESCRIPTION);
        String imgUrl = intent.getStringExtra(EXTRA_IMG_URL);
        // 配置分享平台
        List<Platform> configPlatforms = new ArrayList<Platform>();
        // The QQ and WeiXin entries share one app ID per service and differ only in the int
        // argument. The list is passed to ShareSDK in the order they are added below.
        QQ qqZone = new QQ(NPConstants.QQ_APPID, 1);
        QQ qqFriend = new QQ(NPConstants.QQ_APPID, 2);
        WeiXin weixinFriend = new WeiXin(NPConstants.WEIXIN_APPID, 0);
        WeiXin weixinTimeline = new WeiXin(NPConstants.WEIXIN_APPID, 1);
        WeiBo weibo = new WeiBo(NPConstants.WEIBO_APPID);

        // 分享添加平台
        configPlatforms.add(weixinTimeline);
        configPlatforms.add(weixinFriend);
        configPlatforms.add(qqZone);
        configPlatforms.add(qqFriend);
        configPlatforms.add(weibo);
        mShareSDK = new ShareSDK(configPlatforms);
        mShareSDK.setDefaultThumbRes(NPMemoryData.getInstance().getTypeLogo());
        // 设置相应的Url标题等信息
        mShareSDK.setUrl(mUrl);
        mShareSDK.setTitle(title);
        mShareSDK.setDescription(description);
        mShareSDK.setImgUrl(imgUrl);

        // The thumbnail is taken only from what the image loader already holds for imgUrl; nothing
        // is fetched here.
        Bitmap bitmap = GnntImageLoader.getInstance().getCacheBitmap(imgUrl);
        mShareSDK.setThumbImage(bitmap);
    }

    /**
     * The lint warnings are suppressed because JavaScript is enabled on purpose and the newer zoom
     * API is guarded by a version check.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initView() {
        mBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mBtnShare = (TextView) findViewById(R.id.tv_share);
        mWebViewContainer = (PullToRefreshWebView) findViewById(R.id.webview_prodamation);
        mProgressDialog = new ProgressDialog(this);
        mLayoutError = (LinearLayout) findViewById(R.id.layout_error);

        mBtnBack.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mLayoutError.setOnClickListener(this);

        // 设置WebView
        mWebViewContainer.setMode(PullToRefreshBase.Mode.DISABLED);
        mWebView = mWebViewContainer.getRefreshableView();
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setDownloadListener(mDownloadListener);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 激活webview对js的支持
        webSettings.setSupportZoom(true); // 支持变焦
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setUseWideViewPort(true); // 打开页面时，自适应屏幕
        webSettings.setAppCacheEnabled(false);// 取消浏览器缓存
        // Uses > HONEYCOMB, unlike the >= HONEYCOMB checks elsewhere, so API 11 keeps the default zoom buttons.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false); // 设置隐藏默认的缩放按钮
        }
        // 设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true);

        // getStartIntent never sets this extra, so activities started through it always show the
        // share button.
        boolean isSingleMarket = getIntent().getBooleanExtra(IS_SINGLE_MARKET, false);
        if (isSingleMarket) {
            mBtnShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.imgBtn_back) {
            finish();
        } else if (viewId == R.id.tv_share) {
            // 直接显示弹出框
            mShareSDK.show(ProdamationDetailActivity.this);
        } else if (viewId == R.id.layout_error) {
            // Reloads whatever URL the WebView holds now. The layout becomes clickable again only
            // when a later load fails, so repeated taps do not queue reloads.
            mWebView.loadUrl(mWebView.getUrl()); // 重新加载当前页面
            mLayoutError.setClickable(false); // 只能点击一次
        }
    }

    /**
     * 创建WebViewClient,处理各类监听事件
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 非http(s)链接和apk文件交给系统处理
            if ((url != null && url.startsWith("mailto:"))
                    || url.startsWith("geo:")
                    || url.startsWith("tel:")
                    || (!url.startsWith("https://") && !url.startsWith("http://"))
                    || url.endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component lets the system pick the target from the action, category
                // and URI alone.
                intent.setComponent(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no app to handle the link, it is only logged and the current page
                    // stays.
                    GnntLog.i(TAG, "no app to open:" + url);
                }
            } else {
                // http(s) pages load in this same WebView, which keeps the user inside the
                // activity.
                mWebView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resetting the flag per load keeps an earlier page's error from marking this page as
            // failed.
            mIsLoadError = false; // 重置
            // The dialog is shown at every page start and dismissed in onPageFinished only if it
            // is still showing.
            mProgressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // getTitle can return null; an empty string is used instead so the contains check
            // works.
            String title = view.getTitle() == null ? "" : view.getTitle();
            if (mIsLoadError || title.contains(ERROR_404)) {
                mLayoutError.setVisibility(View.VISIBLE);
                // The layout is made clickable again here because a retry tap disables it.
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
            // This older callback marks the load as failed for any error it reports.
            mIsLoadError = true;// 发生错误
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures count, so a failed image or script does not show the error
            // layout.
            if (request.isForMainFrame()) {
                mIsLoadError = true;
            }
        }

        // Only an HTTP error on the main page marks the whole load as failed.
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (request.isForMainFrame()) {
                mIsLoadError = true;
            }
        }
    };

    /**
     * 下载监听
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            GnntLog.i(TAG, "download file:" + url);
            // The download URL goes to an external app as a VIEW intent; the mimetype, disposition
            // and length are not used.
            Uri mUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                GnntLog.i(TAG, "no app to open:" + url);
            }
        }
    };

    /**
     * 获取启动当前Activity的Intent
     */
    public static Intent getStartIntent(Context context, String url,
                                        String shareTitle, String shareDescription, String shareImgUrl) {
        // Sets only the URL and share extras; IS_SINGLE_MARKET is left unset, so it reads as
        // false.
        Intent intent = new Intent(context, ProdamationDetailActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, shareTitle);
        intent.putExtra(EXTRA_DESCRIPTION, shareDescription);
        intent.putExtra(EXTRA_IMG_URL, shareImgUrl);
        return intent;
    }
}
