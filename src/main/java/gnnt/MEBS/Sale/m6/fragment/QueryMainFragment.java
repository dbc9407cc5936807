/*
 * Menu page whose three buttons each push a new query page through ManagerFragment.push: funds
 * (FirmQueryFragment), commodities (CommodityQueryFragment) and holding details
 * (HoldingDetailFragment).
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.Sale.m6.R;

/**
 * 查询：资金、商品、持仓明细
 */
public class QueryMainFragment extends BaseFragment {

    /**
     * One listener serves all three buttons and chooses by view ID; every tap creates a new
     * fragment, so no page state is carried between visits.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_firm_query) {
                ManagerFragment.push(QueryMainFragment.this, new FirmQueryFragment());
            } else if (id == R.id.btn_commodity_query) {
                ManagerFragment.push(QueryMainFragment.this, new CommodityQueryFragment());
            } else if (id == R.id.btn_holding_detail) {
                ManagerFragment.push(QueryMainFragment.this, new HoldingDetailFragment());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_query_main, container, false);
        view.findViewById(R.id.btn_firm_query).setOnClickListener(btnOnClickListener);
        view.findViewById(R.id.btn_commodity_query).setOnClickListener(btnOnClickListener);
        view.findViewById(R.id.btn_holding_detail).setOnClickListener(btnOnClickListener);
        return view;
    }
}
