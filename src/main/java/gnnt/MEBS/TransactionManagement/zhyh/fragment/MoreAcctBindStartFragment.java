/*
 * Entry screen for multi-account quick login. It inflates one of two layouts depending on whether
 * MemoryData reports a single market. The open button checks the stored accounts: with no bound
 * accounts and fewer than two login-history entries it only shows a tip dialog. Otherwise it swaps
 * itself for SetFirstPwdProtectFragment in the t_more_acct_bind_id container. The back icon closes
 * the host activity.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;

public class MoreAcctBindStartFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvTitleCenter;
    private Button mBtnMoreAcctOpen;
    private ImageView mIvBack;
    /**
     * Captured in onCreate and used later for the swap transaction in onClick.
     */
    private FragmentManager fm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view ;

       // Both layouts must contain the ids initView looks up, because the same code runs for
       // either one.
       if(MemoryData.getInstance().getSingleMarket()>0){
           view = inflater.inflate(R.layout.t_more_acct_start_single_market, container, false);
       }else{
           view = inflater.inflate(R.layout.t_more_acct_start, container, false);
       }
        initView(view);
        return view;
    }


    private void initView(View view) {
        mBtnMoreAcctOpen = (Button) view.findViewById(R.id.tm_btn_more_acct_start_open);
        mTvTitleCenter = (TextView) view.findViewById(R.id.t_title_center);
        mIvBack = (ImageView) view.findViewById(R.id.t_imgBtn_back);

        mTvTitleCenter.setText("一人多账户快捷登录模式");
        mIvBack.setVisibility(View.VISIBLE);

        mBtnMoreAcctOpen.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        //开启一人多账户模式
        if (vId == R.id.tm_btn_more_acct_start_open) {
            List<TradeMangerVO> loginTrades = TradeUtils.tradesQuerySharedPreferences2(getActivity(),"trade_bind_local");
            List<TradeMangerVO> historyTrades = TradeUtils.tradesQuerySharedPreferences2(getActivity(),"trade_login_local");
            //如果从来没有绑定过账户并且从来没有手动输入过两次以上账户信息
            if (loginTrades.size() ==0 && historyTrades.size() < 2) {
                // The dialog has only a positive button and no listeners, so it just closes and
                // nothing else changes.
                DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), getActivity().getString(R.string.tm_not_start_bind_acct_tip), getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
            } else {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                SetFirstPwdProtectFragment setFirstPwdProtectFragment = new SetFirstPwdProtectFragment();
                // Finds this fragment by its simple class name, so it must have been added under
                // that tag.
                fragmentTransaction.remove(fm.findFragmentByTag(MoreAcctBindStartFragment.class.getSimpleName()));
                // The new fragment is tagged with its simple class name so it can be found the
                // same way later.
                fragmentTransaction.add(R.id.t_more_acct_bind_id,setFirstPwdProtectFragment,setFirstPwdProtectFragment.getClass().getSimpleName());
                fragmentTransaction.commit();
            }
        } else if (vId == R.id.t_imgBtn_back) {
            this.getActivity().finish();
        }

    }
}
