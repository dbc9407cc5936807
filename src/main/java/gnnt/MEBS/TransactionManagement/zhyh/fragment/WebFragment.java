/*
 * Shows a web page inside the trade module. newInstance packs a URL and title into the arguments,
 * onCreate reads them back, and onCreateView builds the title bar and starts the load through
 * initData. Links followed inside the page load in the same WebView, and a progress bar shows
 * while each page loads. The back button defers to a parent fragment that implements I_Fragment
 * and otherwise pops this fragment's back stack.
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
import gnnt.MEBS.TransactionManagement.zhyh.R;

public class WebFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public final static String URL_TAG = "url_tag";
    public final static String TITLE_TAG = "title_tag";

    private String mLoadURL;
    private String mTitle;

    private TextView mTvTitle;
    private ImageButton mImgBtnBack;
    private WebView mWebView;

    private ProgressBar mProBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, as with the bare constructor, URL and title stay null, and the title
        // then shows empty.
        if (arguments != null) {
            mLoadURL = arguments.getString(URL_TAG);
            mTitle = arguments.getString(TITLE_TAG);
        }
    }

    public static WebFragment newInstance(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_TAG, url);
        bundle.putString(TITLE_TAG, title);

        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tm6_fragment_web, container, false);
        mTvTitle = (TextView) rootView.findViewById(R.id.tm_tv_title);
        mTvTitle.setText(mTitle);
        mImgBtnBack = (ImageButton) rootView.findViewById(R.id.tm_imgBtn_back);
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A parent implementing I_Fragment handles back itself. Otherwise one entry is
                // popped from fragmentManager, and with an empty back stack the button does
                // nothing.
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null && parentFragment instanceof I_Fragment) {
                    ((I_Fragment) parentFragment).onBackPressed();
                } else {
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                }
            }
        });

        mWebView = (WebView) rootView.findViewById(R.id.tm_wv_delivery);
        mProBar = (ProgressBar) rootView.findViewById(R.id.tm_proBar);
        initData();
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        // Runs from onCreateView after mWebView and mProBar are bound, because the client's
        // callbacks use mProBar.
        mWebView.setWebViewClient(client);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport together with overview mode first shows the page zoomed out to the screen
        // width, and the zoom settings above allow pinch zoom.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(mLoadURL);
    }

    /**
     * Keeps navigation inside this WebView and drives the progress bar, showing it when each page
     * starts and hiding it when the page finishes.
     */
    private WebViewClient client = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps each followed link in this WebView
            // instead of passing it to the system.
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Refuse pages whose certificate cannot be verified
            handler.cancel();
        }
    };

}
