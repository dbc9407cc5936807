/*
 * Hosts the asset screen. On first creation it adds a MyAssetsFragment to the container, and it
 * passes activity results on to whichever fragments are visible.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MyAssetsFragment;

/**
 * 我的资产界面 Activity
 */
public class MyAssetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_main);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // it already had, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            MyAssetsFragment fragment = new MyAssetsFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.t_container, fragment, MyAssetsFragment.class.getSimpleName()).commit();
        }
    }

    /**
     * 引导页从 Activity 启动绑定界面，结果转给显示中的碎片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check skips empty slots in the list. Hidden fragments do not receive the
        // result.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
