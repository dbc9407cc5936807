/*
 * Opens the upgrade notes page whose address the starting intent passes under the "URL" extra,
 * showing it in a web view under the system update title.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import gnnt.MEBS.FrameWork3059.R;

/**
 * 系统升级：打开云平台返回的升级说明页
 */
public class SystemUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_web);
        ((TextView) findViewById(R.id.tv_web_title)).setText(R.string.system_update_title);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The caller must put the address under exactly the "URL" key.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
