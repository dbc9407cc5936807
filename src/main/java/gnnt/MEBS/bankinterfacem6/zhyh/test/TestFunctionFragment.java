/*
 * Shows a menu of seven fund functions for a trader and opens the chosen one as a new fragment.
 * onViewCreated binds the seven text views to this click listener. It then copies the session id,
 * trader id, market name and URL from the fragment arguments into fields. Each click builds a
 * TraderVO from those fields and initialises a new M6FundsManagment with it and the URL. It asks
 * that object for the fragment matching the clicked view, then adds the fragment over everything
 * shown in the host fragment manager, with a back-stack entry.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.bankinterfacem6.zhyh.M6FundsManagment;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;

import java.util.List;

public class TestFunctionFragment extends BaseFragment implements View.OnClickListener {
    private TextView mM6b_tv_functon_inout;
    private TextView mM6b_tv_functon_regest;
    private TextView mM6b_tv_functon_transfer;
    private TextView mM6b_tv_functon_fund_flow;
    private TextView mM6b_tv_functon_total_asset;
    private TextView mM6b_tv_functon_user_info;
    private TextView m6b_tv_functon_changet_pwd;

    /**
     * Argument keys read in onViewCreated. The strings match the Intent extras that
     * TestLoginActivity sets, and the session id is read with getLong, so it must be stored as a
     * long.
     */
    public static final String SEEIONID = "sessionId";
    public static final String TRADERID = "traderId";
    public static final String MARKETID = "marketId";
    public static final String URL = "url";
    public static final String MARKETNM = "marketNm";

    private long mSessionId;
    private String mTraderId;
    private String mMarketId;
    private String mUrl;
    private String mMarketNm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       return inflater.inflate(R.layout.m6b_fund_function,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        //获取传递过来的参数
        Bundle bundle = this.getArguments();
        mSessionId = bundle.getLong(SEEIONID);
        mTraderId = bundle.getString(TRADERID);
        mMarketNm = bundle.getString(MARKETNM);
        mUrl = bundle.getString(URL);
    }

    private void bindViews(View view) {
        mM6b_tv_functon_inout = view.findViewById(R.id.m6b_tv_functon_inout);
        mM6b_tv_functon_regest = view.findViewById(R.id.m6b_tv_functon_regest);
        mM6b_tv_functon_transfer = view.findViewById(R.id.m6b_tv_functon_transfer);
        mM6b_tv_functon_fund_flow = view.findViewById(R.id.m6b_tv_functon_fund_flow);
        mM6b_tv_functon_total_asset = view.findViewById(R.id.m6b_tv_functon_total_asset);
        mM6b_tv_functon_user_info = view.findViewById(R.id.m6b_tv_functon_user_info);
        m6b_tv_functon_changet_pwd = view.findViewById(R.id.m6b_tv_functon_changet_pwd);

        mM6b_tv_functon_inout.setOnClickListener(this);
        mM6b_tv_functon_regest.setOnClickListener(this);
        mM6b_tv_functon_transfer.setOnClickListener(this);
        mM6b_tv_functon_fund_flow.setOnClickListener(this);
        mM6b_tv_functon_total_asset.setOnClickListener(this);
        mM6b_tv_functon_user_info.setOnClickListener(this);
        m6b_tv_functon_changet_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //处理点击事件
        M6FundsManagment fundsManagment = new M6FundsManagment();
        TraderVO traderVO = new TraderVO();
        traderVO.setTraderId(mTraderId);
        traderVO.setSessionID(mSessionId);
        traderVO.setMarketName(mMarketNm);
        fundsManagment.init(traderVO,mUrl,null,null);

        // Stays null for any view id not listed below, in which case nothing is added.
        Fragment fragment = null;
        if (v.getId() == R.id.m6b_tv_functon_inout){
            fragment = fundsManagment.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.InOutMoney);
        }else if (v.getId() == R.id.m6b_tv_functon_regest){
            fragment = fundsManagment.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.Regest);
        }else if (v.getId() == R.id.m6b_tv_functon_transfer){
            fragment = fundsManagment.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.FundTransfer);
        }else if (v.getId() == R.id.m6b_tv_functon_fund_flow){
            fragment = fundsManagment.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.FundFlow);
        }else if (v.getId() == R.id.m6b_tv_functon_total_asset){
            fragment = fundsManagment.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.UserToatlAsset);
        }else if (v.getId() == R.id.m6b_tv_functon_user_info) {
            fragment = fundsManagment.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.ChangeUserInfo);
        }else if (v.getId() == R.id.m6b_tv_functon_changet_pwd) {
            fragment = fundsManagment.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.ChangeFundPwd);
        }

        if (fragment != null){
            addFragment(fragment);
        }
    }

    public void showFragment(Fragment fragment){
        // Hides every fragment in the manager, then shows the given one in the same transaction.
        // If getFragments returns null, the method returns before commit, so nothing changes.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        List<Fragment> fragments = getFragmentManager().getFragments();
        if (fragments==null)
            return;
        for (Fragment f : fragments) {
            transaction.hide(f);
        }
        transaction.show(fragment);
        transaction.commit();
    }

    private void addFragment(Fragment fragment){
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // getFragmentManager is the host's manager, so this menu fragment is among those hidden.
        // Entries in the list can be null, hence the check on each item.
        List<Fragment> fragments = getFragmentManager().getFragments();
        if (fragments!=null)
            for (Fragment f : fragments) {
                if (f!=null) {
                    transaction.hide(f);
                }
            }
        transaction.add(R.id.sample_content_fragment,fragment,fragment.getClass().getName());
        // Recording the transaction lets Back pop it, which removes the added fragment and
        // reverses the hides, bringing the menu back.
        transaction.addToBackStack(null);
        transaction.commit();

    }
}
