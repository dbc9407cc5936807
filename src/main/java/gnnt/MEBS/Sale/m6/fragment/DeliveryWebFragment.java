/*
 * Shows a web page inside this fragment, with a title bar, a back button and a progress bar. The
 * address comes from the "URL" argument that newInstance stores; onCreate reads it, and
 * onCreateView then looks up the views and calls initData, which sets up the WebView and loads
 * that address. So onCreate must run before onCreateView. The shared client keeps every link
 * inside the same WebView and shows the progress bar while each page loads. The back button hands
 * control to a parent that implements I_Fragment, or else pops this fragment's back stack.
 */
package gnnt.MEBS.Sale.m6.fragment;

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
import gnnt.MEBS.Sale.m6.R;

/**
 * 仓单操作web界面
 */
public class DeliveryWebFragment extends BaseFragment {
    public static final String TAG = "DeliveryWebFragment";
    private TextView mTvTitle;
    private ImageButton mImgBtnBack;
    private WebView mWvDelivery;
    private String mDeliveryURL;
    private String mModuleID;
    private ProgressBar mProBar;

    /**
     * A single client serves every page load; it uses mWvDelivery and mProBar, which are set in
     * onCreateView before initData attaches it.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps followed links inside this WebView, so
            // they never open in another app.
            mWvDelivery.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown for each page start and hidden again in onPageFinished.
            mProBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    };

    public DeliveryWebFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments both fields stay null, and initData then passes a null address to
        // loadUrl.
        if (bundle != null) {
            mDeliveryURL = bundle.getString("URL");
            mModuleID = bundle.getString("moduleID");
        }
    }

    /**
     * Only the "URL" key is filled, so mModuleID stays null for fragments built here.
     */
    public static DeliveryWebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        DeliveryWebFragment deliveryWebFragment = new DeliveryWebFragment();
        deliveryWebFragment.setArguments(args);
        return deliveryWebFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_delivery_web, container, false);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.sm6_title_delivery_web));
        mImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A parent that implements I_Fragment decides what back means. Otherwise the stack
                // is popped only when it has entries, so an empty stack leaves the screen as it
                // is.
                Fragment fragment = getParentFragment();
                if (fragment != null && fragment instanceof I_Fragment) {
                    ((I_Fragment) fragment).onBackPressed();
                } else {
                    if (mFragmentManager.getBackStackEntryCount() > 0) {
                        mFragmentManager.popBackStack();
                    }
                }
            }
        });
        mWvDelivery = (WebView) view.findViewById(R.id.wv_delivery);
        mProBar = (ProgressBar) view.findViewById(R.id.proBar);
        // initData runs last because it needs mWvDelivery and mProBar already looked up.
        initData();
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        // The client is attached before loadUrl, so the progress bar also covers the first page.
        mWvDelivery.setWebViewClient(client);
        mWvDelivery.getSettings().setSupportZoom(true);
        mWvDelivery.getSettings().setBuiltInZoomControls(true);
        mWvDelivery.getSettings().setUseWideViewPort(true);
        mWvDelivery.getSettings().setLoadWithOverviewMode(true);
        mWvDelivery.getSettings().setJavaScriptEnabled(true);
        mWvDelivery.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWvDelivery.setWebChromeClient(new WebChromeClient());
        String url = mDeliveryURL;
        mWvDelivery.loadUrl(url);
    }
}
