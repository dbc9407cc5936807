/*
 * Shows the balance of one bank account, chosen from a spinner. The spinner's items come from the
 * cached bank list in MemoryData, filtered to registered banks that allow balance queries. Picking
 * a bank shows or hides the fund password and bank password rows according to that bank's flags.
 * On confirm, the visible fields are checked, then a BalanceQueryReqVO is posted through
 * PostThread, and either the formatted balance or the server's error is shown. mBanks is one list
 * shared by the loader and the adapter, so reloading it in place is enough to refresh the spinner.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.outInFund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.adapter.SelectBankAdapter;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnSpinnerItemSelectListener;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.StrConvertUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.VerifyUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.BalanceQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BalanceQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/**
 *      查询余额
 * */

public class BalanceQueryFragment extends BaseFragment {

    //可查询余额的银行
    private List<BanksInfoQueryRepVO.BanksInfo> mBanks;
    //界面
    private Button mOutfundReset,mOutfundConfirm;
    private Spinner mSpnBalanceSelectBank;
    private LinearLayout mLlBalanceFundPwd,mLlBalanceBankPwd;
    private EditText mEdtBalanceFundPwd,mEdtBalanceBankPwd;
    private TextView mTvBalanceMoney,mTvBalanceBankpwdNm;
    private SelectBankAdapter mBanksAdapter;
    /**
     * Bank picked in the spinner; it is null while the first item at position 0 is selected, and
     * inputVerify and queryBankCardBalance read it.
     */
    private BanksInfoQueryRepVO.BanksInfo mSelectBanksInfo;

    public BalanceQueryFragment() {
        pagerTitle = "查余额";
    }

    /**
     * One listener serves both buttons and branches on the view id; a reset ends with
     * setSelection(0), which lets the spinner listener hide the password rows.
     */
    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onClicke(View view) {
            if (view.getId() == R.id.m6b_outfund_reset){
                colseInputMethod();
                clearInputEditText();
                editTextErrorNull();
                mSpnBalanceSelectBank.setSelection(0);
            }else if(view.getId() == R.id.m6b_outfund_confirm){
                colseInputMethod();
                // A failed check returns here, so no request is built from empty or invalid input.
                if (!inputVerify()){
                    return;
                }
                queryBankCardBalance();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created once per fragment rather than per view, so the adapter made in each
        // onViewCreated wraps the same instance.
        mBanks = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.m6b_inout_balance,container,false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because initDataAdapter uses the spinner; the banks are
        // loaded before the adapter is made so it starts with data.
        bindViews(view);
        initAbleQueryBalanceBanks();    //加载可查询余额的银行
        initDataAdapter();      //实例化数据管理器并绑定
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the contents are dropped; the next onViewCreated fills the same list again.
        mBanks.clear(); //清空mBanks
    }

    /**
     * 实例化数据管理器并绑定
     * **/
    private void initDataAdapter(){
        mBanksAdapter = new SelectBankAdapter(getActivity(),mBanks);
        mSpnBalanceSelectBank.setAdapter(mBanksAdapter);    //绑定适配器
        //设置银行选择事件
        mSpnBalanceSelectBank.setOnItemSelectedListener(new OnSpinnerItemSelectListener() {
            @Override
            public void onItemSelect(AdapterView<?> adapterView, View view, int position, long l) {
                // Every selection, including the first item, wipes errors, the shown balance and
                // both password fields before the rows are re-laid out.
                editTextErrorNull();    //隐藏警告
                mTvBalanceMoney.setText("");    //清空余额框
                mEdtBalanceBankPwd.getText().clear();
                mEdtBalanceFundPwd.getText().clear();
                // Position 0 is the "please select" item that initAbleQueryBalanceBanks inserts
                // first.
                if (position == 0){
                    mSelectBanksInfo = null;    //清空选择的银行
                    mLlBalanceBankPwd.setVisibility(View.GONE);
                    mLlBalanceFundPwd.setVisibility(View.GONE);
                    mTvBalanceBankpwdNm.setText(getString(R.string.m6b_bank_pwd));
                    //重置界面
                    clearInputEditText();
                    return;
                }
                // Spinner positions match mBanks indices because the adapter is built on mBanks
                // itself.
                BanksInfoQueryRepVO.BanksInfo banksInfo = mBanks.get(position);
                // Any other value, including null, hides the fund password row.
                if("0".equals(banksInfo.getQBIFP())){ //需要资金密码
                    mLlBalanceFundPwd.setVisibility(View.VISIBLE);
                }else{   //不需要资金密码
                    mLlBalanceFundPwd.setVisibility(View.GONE);
                    mEdtBalanceFundPwd.getText().clear();
                }
                if("0".equals(banksInfo.getQBIBP())){   //判断是否需要银行密码
                    mLlBalanceBankPwd.setVisibility(View.VISIBLE);

                    // When the bank gives no BPN, the label keeps whatever text it already shows.
                    if (!TextUtils.isEmpty(banksInfo.getBPN())){
                        mTvBalanceBankpwdNm.setText(banksInfo.getBPN());
                    }

                }else{    //查询银行余额不需要银行密码
                    mLlBalanceBankPwd.setVisibility(View.GONE);
                    mEdtBalanceBankPwd.getText().clear();
                }
                mSelectBanksInfo = banksInfo;   //刷新选择的银行
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 加载已注册且可查询余额的银行
     */
    synchronized private void initAbleQueryBalanceBanks(){
        ArrayList<BanksInfoQueryRepVO.BanksInfo> bankInfos = MemoryData.getInstance().getBankInfos();
        if (bankInfos == null || bankInfos.size() == 0){
            return;
        }

        mBanks.clear();
        // The prompt item has only its name set, so it carries no bank id.
        BanksInfoQueryRepVO.BanksInfo mBanksInfo = new BanksInfoQueryRepVO.BanksInfo();
        mBanksInfo.setBKN(getString(R.string.m6b_please_select_bank));
        mBanks.add(mBanksInfo);
        for (BanksInfoQueryRepVO.BanksInfo i : bankInfos) {
            if ("1".equals(i.getRegestState()) && "0".equals(i.getIQB())) {
                mBanks.add(i);
            }
        }
    }
    /**
     * All view fields are null until this runs; it also attaches the shared click listener to both
     * buttons.
     */
    private void bindViews(View v){
        mOutfundReset = (Button) v.findViewById(R.id.m6b_outfund_reset);
        mOutfundConfirm = (Button) v.findViewById(R.id.m6b_outfund_confirm);
        mSpnBalanceSelectBank = (Spinner) v.findViewById(R.id.m6b_spn_balance_select_bank);
        mLlBalanceFundPwd = (LinearLayout) v.findViewById(R.id.m6b_ll_balance_fund_pwd);
        mEdtBalanceFundPwd = (EditText) v.findViewById(R.id.m6b_edt_balance_fund_pwd);
        mLlBalanceBankPwd = (LinearLayout) v.findViewById(R.id.m6b_ll_balance_bank_pwd);
        mTvBalanceBankpwdNm = (TextView) v.findViewById(R.id.m6b_tv_balance_bankpwd_nm);
        mEdtBalanceBankPwd = (EditText) v.findViewById(R.id.m6b_edt_balance_bank_pwd);
        mTvBalanceMoney = (TextView) v.findViewById(R.id.m6b_tv_balance_money);
        mOutfundReset.setOnClickListener(onViewClickListener);
        mOutfundConfirm.setOnClickListener(onViewClickListener);
    }

    /**
     * 校验
     */
    private boolean inputVerify(){
        boolean isVerify = true;
        isVerify = VerifyUtil.verifyIsSelectBank(mSpnBalanceSelectBank,getActivity());
        if (!isVerify){ return false;}
        if(mLlBalanceFundPwd.getVisibility() == View.VISIBLE){    //验证资金密码
            isVerify = VerifyUtil.verifyFundPwd(mEdtBalanceFundPwd,getActivity());
            if (!isVerify){ return false;}
        }
        if(mLlBalanceBankPwd.getVisibility() == View.VISIBLE){    //验证银行密码
            isVerify = VerifyUtil.verifyBankPwd(mEdtBalanceBankPwd,getActivity(),mSelectBanksInfo.getBPN());
            if (!isVerify){ return false;}
        }

        return isVerify;
    }

    /**
     * 清空输入框
     */
    private void clearInputEditText(){
        mEdtBalanceFundPwd.getText().clear();
        mEdtBalanceBankPwd.getText().clear();
        mTvBalanceMoney.setText("");
    }
    /**
     * 清空Error警告
     */
    @Override
    protected void editTextErrorNull() {
        super.editTextErrorNull();
        if (mEdtBalanceFundPwd != null)
            mEdtBalanceFundPwd.setError(null);
        if (mEdtBalanceBankPwd != null)
            mEdtBalanceBankPwd.setError(null);
    }

    /**
     * 初始化界面
     */
    @Override
    protected void resetInitView() {
        super.resetInitView();
        if (mSpnBalanceSelectBank == null) return;
        mOutfundReset.performClick();
    }

    /**
     * 查询银行余额
     */
    private void queryBankCardBalance(){
        new PostThread(this) {
            @Override
            protected ReqVO runOnPost() {
                BalanceQueryReqVO reqVO = new BalanceQueryReqVO();
                reqVO.setSessionId(MemoryData.getInstance().getSessionId());
                reqVO.setBI(mSelectBanksInfo.getBankId());
                reqVO.setUserId(MemoryData.getInstance().getUserId());
                // A hidden password row sends the literal "1" rather than the field's text; the
                // same holds for the bank password below.
                if(mLlBalanceFundPwd.getVisibility() == View.VISIBLE){
                    reqVO.setFundPwd(mEdtBalanceFundPwd.getText().toString());
                }else{
                    reqVO.setFundPwd("1");
                }
                if(mLlBalanceBankPwd.getVisibility() == View.VISIBLE){
                    reqVO.setBankPwd(mEdtBalanceBankPwd.getText().toString());
                }else{
                    reqVO.setBankPwd("1");
                }
                return reqVO;
            }

            @Override
            protected void runOnUI(RepVO obj, ReqVO req) {
                BalanceQueryRepVO repVO = (BalanceQueryRepVO) obj;
                // A return code of zero or more counts as success and shows BKB formatted by
                // StrConvertUtil; a negative code shows RetMessage in a single-button dialog and
                // logs.
                if (repVO.getResult().getRetcode() >= 0){
                    mTvBalanceMoney.setText(StrConvertUtil.fmtDoublen(repVO.getResult().getBKB()));
                }else{
                    DialogUtil.showDialog(getActivity(),repVO.getResult().getRetMessage(),DialogUtil.E_BtnType.SingleBtn);
                    GnntLog.e(tag,"查询银行余额协议失败");
                }
            }
        };

    }

    /**
     * 刷新界面
     */
    @Override
    public void update() {
        super.update();
        if (mBanksAdapter != null) {
            initAbleQueryBalanceBanks();
            mBanksAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void baseFragmentUpdate() {
        // Clears only the displayed balance; the selection and inputs stay.
        super.baseFragmentUpdate();
        mTvBalanceMoney.setText("");
    }
}
