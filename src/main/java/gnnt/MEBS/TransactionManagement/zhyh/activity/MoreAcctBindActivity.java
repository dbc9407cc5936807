/*
 * Account-binding screen that starts with one of two fragments: the selection fragment, given the
 * intent's extras, when locally saved bindings exist, or the start fragment otherwise. A selection
 * fragment registered through the setter takes over the back key while it is visible.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MoreAcctBindSelectFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MoreAcctBindStartFragment;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 更多账号绑定activity
 */
public class MoreAcctBindActivity extends BaseActivity {
    private MoreAcctBindSelectFragment mMoreAcctBindSelectFragment;
    /**
     * Hides the inherited tag; for this class both hold the same name.
     */
    private final String tag = MoreAcctBindActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_more_acct_bind_main);
        // Only the first creation adds a fragment; after recreation the fragment manager restores
        // the existing one.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // 是否显示 选择板块的账号Fragment
            boolean isShowSelect = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local").size() > 0;
            Fragment moreAcctBindFragment = isShowSelect ? new MoreAcctBindSelectFragment() : new MoreAcctBindStartFragment();
            if (isShowSelect) {
                // Only the selection fragment receives the launching intent's extras.
                moreAcctBindFragment.setArguments(getIntent().getExtras());
            }
            ft.add(R.id.t_more_acct_bind_id, moreAcctBindFragment,
                    moreAcctBindFragment.getClass().getSimpleName());
            ft.show(moreAcctBindFragment);
            ft.commit();
        }
    }

    /**
     * 若板块保证金账号列表界面正在显示，返回键先取消绑定提示，否则按默认处理返回
     */
    @Override
    public void onBackPressed() {
        // The field is null until setMoreAcctBindSelectFragment is called, so until then, or while
        // the fragment is hidden, the back key gets default handling.
        if (mMoreAcctBindSelectFragment != null && !mMoreAcctBindSelectFragment.isHidden()) {
            mMoreAcctBindSelectFragment.cancelBindHint();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置更多保证金账号列表界面
     */
    public void setMoreAcctBindSelectFragment(MoreAcctBindSelectFragment moreAcctBindSelectFragment) {
        this.mMoreAcctBindSelectFragment = moreAcctBindSelectFragment;
    }
}
