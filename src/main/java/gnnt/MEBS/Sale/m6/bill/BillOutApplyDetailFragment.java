/*
 * Shows the fields of one outbound-delivery application on a read-only page. newInstance stores
 * the ApplyOutBillInfo as a Serializable argument under "billInfo", and onCreate reads it back.
 * onCreateView copies fifteen of its fields into TextViews through setText, each passed through
 * CommonAdapter.getFormatResult with Format.NONE.
 */
package gnnt.MEBS.Sale.m6.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.fragment.BaseFragment;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.responsevo.ApplyOutBillQueryRepVO;

/**
 * 出库申请详情
 */
public class BillOutApplyDetailFragment extends BaseFragment {

    public static final String TAG = "BillOutApplyDetailFragment";

    private ApplyOutBillQueryRepVO.ApplyOutBillInfo mBillInfo;

    public static BillOutApplyDetailFragment newInstance(ApplyOutBillQueryRepVO.ApplyOutBillInfo billInfo) {
        Bundle bundle = new Bundle();
        // Passing the object through fragment arguments lets the system rebuild the fragment with
        // the same bill after recreation.
        bundle.putSerializable("billInfo", billInfo);
        BillOutApplyDetailFragment fragment = new BillOutApplyDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Set only when arguments exist. onCreateView dereferences mBillInfo for every field,
            // so the fragment must be built through newInstance.
            mBillInfo = (ApplyOutBillQueryRepVO.ApplyOutBillInfo) getArguments().getSerializable("billInfo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_bill_out_apply_detail, container, false);
        view.findViewById(R.id.imgBtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops only when the inherited mFragmentManager has a back-stack entry; with none,
                // the button does nothing.
                if (mFragmentManager.getBackStackEntryCount() > 0) {
                    mFragmentManager.popBackStack();
                }
            }
        });
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.sm6_title_bill_out_apply_detail);
        // All values, CQ and DF included, use Format.NONE here, whereas the bill list formats CQ
        // with DOUBLE0.
        setText(view, R.id.tv_out_no, mBillInfo.OAI);
        setText(view, R.id.tv_bill_no, mBillInfo.BII);
        setText(view, R.id.tv_bill_type, mBillInfo.BT);
        setText(view, R.id.tv_quantity, mBillInfo.CQ);
        setText(view, R.id.tv_unit, mBillInfo.UN);
        setText(view, R.id.tv_warehouse_name, mBillInfo.WHI);
        setText(view, R.id.tv_delivery_type, mBillInfo.PT);
        setText(view, R.id.tv_delivery_person, mBillInfo.DP);
        setText(view, R.id.tv_id_card, mBillInfo.IN);
        setText(view, R.id.tv_tel, mBillInfo.TEL);
        setText(view, R.id.tv_delivery_address, mBillInfo.DA);
        setText(view, R.id.tv_post_code, mBillInfo.PC);
        setText(view, R.id.tv_delivery_time, mBillInfo.DT);
        setText(view, R.id.tv_dispatch_fee, mBillInfo.DF);
        setText(view, R.id.tv_create_time, mBillInfo.CT);
        return view;
    }

    /**
     * Assumes each id names a TextView in the inflated layout.
     */
    private void setText(View view, int id, String value) {
        ((TextView) view.findViewById(id)).setText(CommonAdapter.getFormatResult(value, Format.NONE));
    }
}
