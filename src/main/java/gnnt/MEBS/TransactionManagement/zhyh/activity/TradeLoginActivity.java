/*
 * Hosts the trade login fragment in the container and passes the launching intent's extras to it
 * as the fragment's arguments.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeLoginFragment;

public class TradeLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_main);
        FragmentManager fm = getSupportFragmentManager();
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would create a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        AppointTradeLoginFragment fragment = new AppointTradeLoginFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        // The tag is the fragment's simple class name, so the fragment can be looked up by that
        // name later.
        transaction.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
        transaction.show(fragment);
        transaction.commit();
    }
}
