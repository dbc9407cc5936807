/*
 * Base activity for quotation screens, adding a reusable toast and result routing.
 * onActivityResult sends results that belong to no fragment to every fragment currently visible.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.List;

/**
 * 行情界面的基类Activity：提示信息，并把页面结果转给正在显示的Fragment
 */
public class BaseActivity extends FragmentActivity {

    private Toast mToast;

    public void showToast(String msg) {
        // One Toast is reused, so rapid calls replace the visible text instead of queueing a toast
        // per message.
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragment 自己打开的界面（请求码高 16 位非 0）已由 FragmentActivity 转交
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        // Fragment 通过 getActivity().startActivityForResult 打开的界面，结果转给显示中的 Fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Null entries are skipped, and only visible fragments get the result; hidden fragments
        // miss it.
        for (Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
