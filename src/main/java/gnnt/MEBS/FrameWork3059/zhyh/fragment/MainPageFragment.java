/*
 * Shows a WebView that loads the URL given to getMainPageFragment, with a back button that is
 * visible only after navigating away from that URL. onCreate reads the URL and sets up the WeChat
 * API, and onViewCreated configures the WebView and starts the first load. While the fragment is
 * started, it receives WeChatVOEvent posts and loads a URL built from each event.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.vo.WeChatVOEvent;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPageFragment extends BaseFragment {
    public static final String Tag = "MainPageFragment";
    private String mMainPageUrl = "";
    private WebView mWebView;
    //微信
    private IWXAPI mIWXAPI;
    private ImageButton mImgBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b == null) {
            // Arguments are required here. getMainPageFragment supplies them, with the URL stored
            // under "url".
            throw new IllegalArgumentException("请使用getMainPageFragment方法获取启动本页面的fragment");
        }
        mMainPageUrl = b.getString("url");
        mIWXAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_page, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = (WebView) view.findViewById(R.id.web_view);
        mImgBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);// 支持缩放
        // An empty URL skips the first load and leaves the WebView blank.
        if (!mMainPageUrl.isEmpty()) {
            mWebView.loadUrl(mMainPageUrl);
        }
        mImgBack.setOnClickListener(mOnClickListener);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so WeChatVOEvent posts reach this
        // fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode runs this on the UI thread, which the WebView call in loadUrl needs. The type is
     * always passed as 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInEvent(WeChatVOEvent event) {
        loadUrl(event.openID, event.nickName, 1);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.equals(url, mMainPageUrl)) {
                mImgBack.setVisibility(View.INVISIBLE);
            } else {
                mImgBack.setVisibility(View.VISIBLE);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_back) {
                back();
            }
        }
    };

    private void WechatLogin() {
        if (!mIWXAPI.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mIWXAPI.sendReq(req);
    }

    private void loadUrl(String openID, String nickName, int type) {
        // Only the nickname is URL-encoded, using the platform default charset. The open ID and
        // type are appended as they are.
        String load = "urlopenId=" + openID + "&nickName=" + URLEncoder.encode(nickName) + "&type=" + type;
        mWebView.loadUrl(load);
    }

    private void back() {
        // Does nothing when there is no history. After stepping back, the button is hidden once
        // the first entry is reached.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            if (!mWebView.canGoBack()) {
                mImgBack.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Puts the URL in the arguments bundle under the "url" key that onCreate reads back.
     */
    public static Fragment getMainPageFragment(@NonNull String url) {
        Fragment instance = new MainPageFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        instance.setArguments(b);
        return instance;
    }
}
