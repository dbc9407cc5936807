/*
 * Shows a bank confirmation page in a WebView under a title from the intent, and on every way of
 * closing records through SharedPreferencesUtil that the screen named by the BankConfirmWebType
 * extra must refresh.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.util.SharedPreferencesUtil;

/**
 * 银行确认网页：加载 ADDURL；关闭时标记 BankConfirmWebType 对应的界面需要刷新（如入金界面清空输入）
 */
public class BankConfirmWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m6b_bank_confirm_web);
        ((TextView) findViewById(R.id.m6b_tv_title_content)).setText(getIntent().getStringExtra("BankConfirmWebActivityTitle"));
        findViewById(R.id.m6b_iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.m6b_web_bank_confirm);
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("ADDURL"));
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity instead of going back in the web history.
        finish();
    }

    @Override
    public void finish() {
        // Because finish is overridden, the back key, the title back icon and any other finish
        // call all set the refresh flag before closing.
        new SharedPreferencesUtil(this).setUpdateData(true, getIntent().getStringExtra("BankConfirmWebType"));
        super.finish();
    }
}
