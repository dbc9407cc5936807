/*
 * Shows one web page in a WebView under a title bar, with a progress bar, a back button and a
 * close button. The arguments bundle built by newInstance supplies the URL, the title and two
 * display flags; onCreate reads them, onCreateView finds the views and wires the buttons, and only
 * then calls initData to configure the WebView and load the URL. The shared WebViewClient keeps
 * every link inside this WebView, shows the progress bar from page start to page finish, and
 * copies the page's own title into the title bar. When a finished URL names a no-session page, it
 * raises the re-login dialog. Both the back button and onBackPressed step back through the WebView
 * history before leaving the fragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class M6BankWebFragment extends BaseFragment {

	private WebView mWebView;
	private ProgressBar mProBar;
	private ImageButton mImgBtnBack;
	private String mLoadURL;
	private String mTitle;
	private TextView mTvTitle;
	public static final String URL_TAG = "url_tag";
	public static final String TITLE_TAG = "title_tag";
	private TextView tm_close_back;
	/**
	 * Defaults to true but is overwritten whenever arguments exist; Bundle.getBoolean returns
	 * false for a missing key.
	 */
	private boolean isDisplayBack = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			mLoadURL = bundle.getString(URL_TAG);
			mTitle = bundle.getString(TITLE_TAG);
			// With the two-argument newInstance neither flag key is stored, so both flags read
			// false here and the back button is hidden.
			isDisplayBack = bundle.getBoolean(DisplayBack);
			isDisplayClose = bundle.getBoolean(DisplayClose);
		}
	}
	public static final String DisplayBack = "DisplayBack";
	public static final String DisplayClose = "DisplayClose";
	private boolean isDisplayClose = true;

	/**
	 * Stores only the URL and title, so onCreate later reads both display flags as false.
	 */
	public static M6BankWebFragment newInstance(String loadURL, String title) {
		Bundle bundle = new Bundle();
		bundle.putString(URL_TAG, loadURL);
		bundle.putString(TITLE_TAG, title);
		M6BankWebFragment webFragmentInstance = new M6BankWebFragment();
		webFragmentInstance.setArguments(bundle);
		return webFragmentInstance;
	}


//是否显示返回按钮和返回压栈到顶
	public static M6BankWebFragment newInstance(String loadURL, String title, boolean isDisplayBack, boolean isDisplayClose) {
		Bundle bundle = new Bundle();
		bundle.putString(URL_TAG, loadURL);
		bundle.putString(TITLE_TAG, title);
		bundle.putBoolean(DisplayBack, isDisplayBack);
		bundle.putBoolean(DisplayClose, isDisplayClose);
		M6BankWebFragment webFragmentInstance = new M6BankWebFragment();
		webFragmentInstance.setArguments(bundle);
		return webFragmentInstance;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tm6_fragment_web, container, false);
		tm_close_back = (TextView) view.findViewById(R.id.tm_close_back);
		mTvTitle = (TextView) view.findViewById(R.id.tm_tv_title);
		mImgBtnBack = (ImageButton) view.findViewById(R.id.tm_imgBtn_back);
		mImgBtnBack.setVisibility(View.VISIBLE);
		//显示右上角的关闭按钮
		if (isDisplayClose) {
			tm_close_back.setVisibility(View.VISIBLE);
		} else {
			tm_close_back.setVisibility(View.VISIBLE);
		}

		if (isDisplayBack) {
			mImgBtnBack.setVisibility(View.VISIBLE);
		} else {
			mImgBtnBack.setVisibility(View.GONE);
		}

		// Back is tried in order: WebView history, then the parent fragment's onBackPressed if the
		// parent is an I_Fragment, then this fragment manager's back stack.
		mImgBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mWebView is assigned further down in this method, before any click can arrive.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {

					Fragment parentFragment = getParentFragment();
					if (parentFragment != null && parentFragment instanceof I_Fragment) {
						((I_Fragment) parentFragment).onBackPressed();
					} else {
						// Pops only when an entry exists, so a click on an empty stack does
						// nothing.
						if (fragmentManager.getBackStackEntryCount() > 0) {
							fragmentManager.popBackStack();
						}
					}
				}
			}
		});
		tm_close_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the whole close action to FragmentsManager with this fragment manager and
				// a count of 1.
				FragmentsManager.getInstance().backPressFragmentsManagerStack(fragmentManager, 1);
			}
		});
		mWebView = (WebView) view.findViewById(R.id.tm_wv_delivery);
		mProBar = (ProgressBar) view.findViewById(R.id.tm_proBar);

		// initData uses mWebView and mProBar, so it must stay after both lookups above.
		initData();
		return view;
	}


	private WebViewClient client = new WebViewClient() {

		//页面加载完毕
		@Override
		public void onPageFinished(WebView webView, String url) {
			mProBar.setVisibility(View.GONE);
			super.onPageFinished(webView, url);
			// Uses the document title of the loaded page, not the mTitle argument.
			mTvTitle.setText(webView.getTitle());
			//会话失效页面，提示重新登录
			if (url.contains("nosession.action")
					|| url.contains("nosession.jsp")) {
				GnntLog.e("xxxxx", "onPageFinished  " + url);
				// Only URLs containing nosession.action or nosession.jsp reach here; the dialog
				// gets code -111 and a message asking the user to log in again.
				TradeManagementInterface.getInstance().displayReLoginDialog(-111, "您的账号已失效，请重新登录");
			}
		}


		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			mProBar.setVisibility(View.VISIBLE);
			super.onPageStarted(webView, url, favicon);
			mTvTitle.setText(webView.getTitle());

		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Loads the link in this same WebView and returns true, so the system never passes it
			// to another app and every navigation stays here.
			mWebView.loadUrl(url);
			mTvTitle.setText(webView.getTitle());

			GnntLog.e("xxxxx", "should   " + url);
			return true;
		}


		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling means a page with a certificate error is not loaded and the request goes
			// no further.
			handler.cancel();
		}
	};


	/**
	 * Returns true when the press was used for WebView history; false lets the caller handle it.
	 */
	@Override
	public boolean onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initData() {

		// Must run before loadUrl so the first page already gets the progress, title and session
		// handling.
		mWebView.setWebViewClient(client);

		mWebView.getSettings().setSupportZoom(true);          //支持缩放  
		mWebView.getSettings().setBuiltInZoomControls(true); //启用内置缩放控件  
		mWebView.getSettings().setUseWideViewPort(true);   //将图片调整到适合当前view的大小  
		mWebView.getSettings().setLoadWithOverviewMode(true);  //设置web视图重叠（"概述模式"）  
		mWebView.getSettings().setJavaScriptEnabled(true);  //启用JavaScript  
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过javascript打开新window

		mWebView.setWebChromeClient(new WebChromeClient());

		String loadUrl = mLoadURL;

		// mLoadURL is whatever the arguments held; without arguments it is null.
		mWebView.loadUrl(loadUrl);



	}
}
