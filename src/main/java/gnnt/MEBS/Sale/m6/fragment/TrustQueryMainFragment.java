/*
 * Menu page with three buttons that open the trust apply, purchase and trade record pages. All
 * three share one click listener. It picks the page from the button's view ID and adds it over
 * this menu in the sub_container layout through the parent fragment's FragmentManager, recording
 * the step on the back stack. It then stores the new page as the current fragment in MemoryData.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;

/**
 * 托管交易记录主页面
 */

public class TrustQueryMainFragment extends BaseFragment {
    @SuppressWarnings("unused")
    public static final String TAG = "TrustQueryMainFragment";
    private Button mBtnTrustApplyRecord;
    private Button mBtnPurchaseRecord;
    private Button mBtnTradeRecord;

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //判断基础信息是否取得
            if (!MemoryData.getInstance().initIsFinish()) {
                // Ignores taps until MemoryData reports its base info as loaded, so no query page
                // opens before that data exists.
                return;
            }

            // The transaction comes from the parent fragment's manager, so the opened pages live
            // in the same manager whose back stack their back buttons pop.
            FragmentTransaction fragmentTransaction = getParentFragment().getFragmentManager().beginTransaction();
            BaseFragment fragment = null;
            int id = v.getId();
            if (id == R.id.btn_trust_apply_record) {
                fragment = new TrustApplyQueryFragment();
            } else if (id == R.id.btn_purchase_record) {
                fragment = new TrustOrderQueryFragment();
            } else if (id == R.id.btn_trade_record) {
                fragment = new TrustTradeQueryFragment();
            }

            // add is used, not replace, so this menu stays underneath and reappears when the page
            // is popped.
            fragmentTransaction.add(R.id.sub_container, fragment);
            // With this back stack entry, popBackStack in the opened page's back button undoes
            // this add and returns to the menu.
            fragmentTransaction.addToBackStack("QueryMainFragment");
            fragmentTransaction.commit();
            // Records the opened page as MemoryData's current fragment right after commit.
            MemoryData.getInstance().setCurFragment(fragment);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_main_issue_query, container, false);

        mBtnTrustApplyRecord = (Button) view.findViewById(R.id.btn_trust_apply_record);
        mBtnPurchaseRecord = (Button) view.findViewById(R.id.btn_purchase_record);
        mBtnTradeRecord = (Button) view.findViewById(R.id.btn_trade_record);

        mBtnTrustApplyRecord.setOnClickListener(btnOnClickListener);
        mBtnPurchaseRecord.setOnClickListener(btnOnClickListener);
        mBtnTradeRecord.setOnClickListener(btnOnClickListener);

        return view;
    }

}
