/*
 * Screen that hosts the appointed-trade binding fragment in the main container and passes the
 * launching intent's extras to it as the fragment's arguments.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeBindFragment;

/**
 * 帐号绑定界面 Activity
 */
public class AcctBindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_main);
        FragmentManager fm = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }

        FragmentTransaction ft = fm.beginTransaction();
        Fragment appointTradeBindFragment = new AppointTradeBindFragment();
        appointTradeBindFragment.setArguments(getIntent().getExtras());
        // The fragment's simple class name is used as its tag, so it can be looked up by tag
        // later.
        ft.add(R.id.t_container, appointTradeBindFragment,
                appointTradeBindFragment.getClass().getSimpleName());
        ft.show(appointTradeBindFragment);
        ft.commit();
    }
}
