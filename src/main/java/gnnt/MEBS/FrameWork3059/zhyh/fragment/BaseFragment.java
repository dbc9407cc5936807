/*
 * Gives framework fragments default I_Fragment behaviour: a back press is reported as not handled
 * by returning false, and trade prices are ignored, leaving both for subclasses to override.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;

/**
 * 框架界面的基础fragment：默认不处理返回键
 */
public class BaseFragment extends Fragment implements I_Fragment {

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setTradePrice(String price) {
    }
}
