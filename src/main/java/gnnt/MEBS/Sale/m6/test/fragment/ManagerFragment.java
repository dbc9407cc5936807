/*
 * Acts as the container for the trade tab. On view creation it adds OrderTradeFragment to its
 * sub_container through the child FragmentManager, and the screens the order panel opens are
 * stacked on that same child manager. Activity results are forwarded to the visible children. A
 * back press is offered to the visible child I_Fragments before the child back stack is popped.
 */
package gnnt.MEBS.Sale.m6.test.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.Sale.m6.R;

import java.util.List;

public class ManagerFragment extends Fragment implements I_Fragment{
    public static final String TAG = "ManagerFragment";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_manager, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OrderTradeFragment orderTradeFragment = (OrderTradeFragment) getChildFragmentManager()
                .findFragmentByTag(OrderTradeFragment.TAG);
        // The tag lookup prevents a second panel from being added when the view is recreated while
        // the child manager already holds one.
        if (orderTradeFragment == null) { // 默认交易系统主界面
            Bundle bundle = new Bundle();
            orderTradeFragment = new OrderTradeFragment();
            orderTradeFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.sub_container, orderTradeFragment, OrderTradeFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fs = getChildFragmentManager().getFragments();
        if (fs == null) {
            return;
        }
        for (Fragment f : fs) // 分发给子fragment
        {
            // Hidden children are skipped; every visible child gets the same request code, result
            // code and data.
            if (f.isVisible()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onBackPressed() { // 委托子fragment处理返回键
        List<Fragment> fs = getChildFragmentManager().getFragments();
        boolean isTrue = false;
        if (fs != null && !fs.isEmpty()) {
            for (Fragment f : fs) {
                if (f instanceof I_Fragment && f.isVisible()) {
                    // Each visible I_Fragment overwrites isTrue, so the last one in the list
                    // decides the result.
                    isTrue = ((I_Fragment) f).onBackPressed();
                }
            }
        }
        // Example: a child returns false while one order screen is on the back stack. The entry is
        // popped, the panel beneath shows again, and returning true keeps TestMainActivity from
        // running its default back handling.
        if (!isTrue && getChildFragmentManager().getBackStackEntryCount() > 0) {
            isTrue = true;
            getChildFragmentManager().popBackStack();
        }
        return isTrue;
    }

    @Override
    public void setTradePrice(String price) {
    }
}
