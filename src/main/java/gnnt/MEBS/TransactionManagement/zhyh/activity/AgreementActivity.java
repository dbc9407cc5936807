/*
 * Shows the binding notice and its disclaimer title, choosing the notice text from the global
 * member and single-market settings, with a back button that closes the screen.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;

/**
 * 绑定须知界面
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_agreement_layout);
        TextView title = (TextView) findViewById(R.id.t_title_center);
        TextView content = (TextView) findViewById(R.id.tm_tv_txtAgreement);
        // Member id is checked first, so when both the member id and the single market are
        // positive, the member text wins. The generic text is shown only when neither is positive.
        if (MemoryData.getInstance().getMemberId() > 0) {
            content.setText(R.string.tm_trader_bind_content_custom_member);
        } else if (MemoryData.getInstance().getSingleMarket() > 0) {
            content.setText(R.string.tm_trader_bind_single_marketId);
        } else {
            content.setText(R.string.tm_trader_bind_content);
        }
        title.setText(R.string.tm_bind_risk_warning_disclaimer);

        // --------------关于APP窗口的"返回"按钮事件-------------

        ImageView btn_back = (ImageView) findViewById(R.id.t_imgBtn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closing this screen returns to whichever screen opened it.
                finish();
            }
        });
    }

}
