/*
 * Withdrawal screen: the user picks a bank and a fund system, enters an amount and whichever
 * passwords the bank requires, then confirms. The spinners are attached in onViewCreated over
 * lists that update() rebuilds from MemoryData, each with a placeholder at index 0. Confirm
 * validates the visible fields, queries the fee, and shows a confirmation with the amount and fee.
 * Only the positive button then posts the withdrawal. Selection listeners keep mSelectBanksInfo
 * and mSelectFundPool in step with the spinners, and the chosen bank decides which password rows
 * are shown and therefore which fields are validated.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.outInFund;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.adapter.SelectBankAdapter;
import gnnt.MEBS.bankinterfacem6.zhyh.adapter.SelectFundSystemAdapter;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnDialogClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.StrConvertUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.VerifyUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.FeeQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.OutFundsReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FeeQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolInfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.InfoListMessagRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 出金界面：选择银行与资金系统，输入金额和银行要求的密码，查询手续费确认后出金
 */
public class OutFundFragment extends BaseFragment {
    private Spinner mSpnBank;
    private Spinner mSpnSys;
    private EditText mEdtMoney;
    private EditText mEdtFundPwd;
    private EditText mEdtBankPwd;
    private LinearLayout mLlSelectSys;
    private LinearLayout mLlFundPwd;
    private LinearLayout mLlBankPwd;
    private TextView mTvBankPwdNm;

    /**
     * The adapters are built on these lists, and update() changes them in place so the adapters
     * keep seeing the same instances. Index 0 of each list is a placeholder.
     */
    private List<BanksInfoQueryRepVO.BanksInfo> mBanks = new ArrayList<>();
    private List<FundsPoolInfoQueryRepVO.FundsPoolInfo> mFundsPool = new ArrayList<>();
    private SelectBankAdapter mBanksAdapter;
    private SelectFundSystemAdapter mFundSystemAdapter;
    /**
     * Null while the placeholder is selected. The request builders read these when each request is
     * made.
     */
    private BanksInfoQueryRepVO.BanksInfo mSelectBanksInfo;
    private FundsPoolInfoQueryRepVO.FundsPoolInfo mSelectFundPool;

    public OutFundFragment() {
        pagerTitle = "出金";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m6b_inout_outfund_layout, container, false);
        mSpnBank = (Spinner) view.findViewById(R.id.m6b_spn_outfund_select_bank);
        mSpnSys = (Spinner) view.findViewById(R.id.m6b_spn_outfund_select_sys);
        mEdtMoney = (EditText) view.findViewById(R.id.m6b_edt_outfund_money);
        mEdtFundPwd = (EditText) view.findViewById(R.id.m6b_edt_outfund_fund_pwd);
        mEdtBankPwd = (EditText) view.findViewById(R.id.m6b_edt_outfund_bank_pwd);
        mLlSelectSys = (LinearLayout) view.findViewById(R.id.m6b_ll_outfund_select_sys);
        mLlFundPwd = (LinearLayout) view.findViewById(R.id.m6b_ll_outfund_fund_pwd);
        mLlBankPwd = (LinearLayout) view.findViewById(R.id.m6b_ll_outfund_bank_pwd);
        mTvBankPwdNm = (TextView) view.findViewById(R.id.m6b_tv_outfund_bankpwd_nm);
        OnViewClickListener listener = new OnViewClickListener() {
            @Override
            public void onClicke(View v) {
                colseInputMethod();
                if (v.getId() == R.id.m6b_outfund_reset) {
                    reset();
                } else if (inputVerify()) {
                    queryFee();
                }
            }
        };
        view.findViewById(R.id.m6b_outfund_reset).setOnClickListener(listener);
        view.findViewById(R.id.m6b_outfund_confirm).setOnClickListener(listener);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapters are attached here, after onCreateView. update() returns early while
        // mBanksAdapter is null, so any call before this point does nothing.
        mBanksAdapter = new SelectBankAdapter(getActivity(), mBanks);
        mSpnBank.setAdapter(mBanksAdapter);
        mFundSystemAdapter = new SelectFundSystemAdapter(getActivity(), mFundsPool);
        mSpnSys.setAdapter(mFundSystemAdapter);
        mSpnBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                editTextErrorNull();
                // Changing the bank clears the amount and both passwords, so a password typed for
                // one bank is never sent with another.
                clearInput();
                // The position indexes mBanks directly because the adapter shows that list.
                // Position 0 is the placeholder and maps to null, which hides both password rows.
                mSelectBanksInfo = position == 0 ? null : mBanks.get(position);
                // 出金是否要资金密码、银行密码由所选银行决定，"0"为需要
                boolean fundPwd = mSelectBanksInfo != null && "0".equals(mSelectBanksInfo.getOIFP());
                boolean bankPwd = mSelectBanksInfo != null && "0".equals(mSelectBanksInfo.getOIBP());
                mLlFundPwd.setVisibility(fundPwd ? View.VISIBLE : View.GONE);
                mLlBankPwd.setVisibility(bankPwd ? View.VISIBLE : View.GONE);
                // The label uses the bank's own BPN when the bank-password row is shown and BPN is
                // non-empty; otherwise it uses the default bank-password string.
                mTvBankPwdNm.setText(bankPwd && !TextUtils.isEmpty(mSelectBanksInfo.getBPN()) ? mSelectBanksInfo.getBPN() : getString(R.string.m6b_bank_pwd));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpnSys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Same mapping as the bank spinner: position 0 is the placeholder and gives null.
                mSelectFundPool = position == 0 ? null : mFundsPool.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // First fill of both spinners, now that the adapters exist.
        update();
    }

    /** 银行与资金系统数据更新后重建下拉框 */
    @Override
    public void update() {
        super.update();
        // Skips the rebuild until the adapters exist and MemoryData holds both the bank list and
        // the fund-pool list. Otherwise the previous contents stay.
        if (mBanksAdapter == null || MemoryData.getInstance().getBankInfos() == null || MemoryData.getInstance().getFundsPool() == null) {
            return;
        }
        mBanks.clear();
        // Placeholder entry that carries only the prompt text, so index 0 never maps to a real
        // bank.
        BanksInfoQueryRepVO.BanksInfo bank = new BanksInfoQueryRepVO.BanksInfo();
        bank.setBKN(getString(R.string.m6b_please_select_bank));
        mBanks.add(bank);
        for (BanksInfoQueryRepVO.BanksInfo info : MemoryData.getInstance().getBankInfos()) {
            //激活且能出金
            if ("1".equals(info.getRegestState()) && "0".equals(info.getIMO())) {
                mBanks.add(info);
            }
        }
        mFundsPool.clear();
        FundsPoolInfoQueryRepVO.FundsPoolInfo pool = new FundsPoolInfoQueryRepVO.FundsPoolInfo();
        pool.setFundPoolNm(getString(R.string.m6b_please_select_sys));
        mFundsPool.add(pool);
        String sigleModeSysId = MemoryData.getInstance().getSigleModeSysId();
        for (FundsPoolInfoQueryRepVO.FundsPoolInfo info : MemoryData.getInstance().getFundsPool()) {
            // With no single-mode id every pool is listed. Otherwise
            // StrConvertUtil.tradeMode2FundPool decides for each pool whether it is listed.
            if (TextUtils.isEmpty(sigleModeSysId) || StrConvertUtil.tradeMode2FundPool(sigleModeSysId, info.getFundPoolId())) {
                mFundsPool.add(info);
            }
        }
        // 单交易模式下只有一个资金系统时隐藏选择并选中它
        boolean single = !TextUtils.isEmpty(sigleModeSysId) && mFundsPool.size() == 2;
        // If the filter left only the placeholder, the full pool list is appended so the user
        // still has choices. With a single-mode id and no matching pool, this shows every pool.
        if (!single && mFundsPool.size() == 1) {
            mFundsPool.addAll(MemoryData.getInstance().getFundsPool());
        }
        mLlSelectSys.setVisibility(single ? View.GONE : View.VISIBLE);
        mBanksAdapter.notifyDataSetChanged();
        mFundSystemAdapter.notifyDataSetChanged();
        // Preselecting index 1 in single mode keeps mSelectFundPool non-null while the row is
        // hidden, since inputVerify skips the system check for a hidden row.
        mSpnSys.setSelection(single ? 1 : 0, true);
    }

    private void clearInput() {
        mEdtMoney.getText().clear();
        mEdtFundPwd.getText().clear();
        mEdtBankPwd.getText().clear();
    }

    private void reset() {
        clearInput();
        editTextErrorNull();
        mSpnBank.setSelection(0, true);
        // Mirrors update(): a hidden system row means single mode, so the lone pool at index 1
        // stays selected.
        mSpnSys.setSelection(mLlSelectSys.getVisibility() == View.GONE ? 1 : 0, true);
    }

    @Override
    protected void editTextErrorNull() {
        super.editTextErrorNull();
        // Null before onCreateView. The three fields are assigned together, so one check covers
        // all of them.
        if (mEdtMoney != null) {
            mEdtMoney.setError(null);
            mEdtFundPwd.setError(null);
            mEdtBankPwd.setError(null);
        }
    }

    @Override
    protected void resetInitView() {
        super.resetInitView();
        // Skips the reset when the view has not been built.
        if (mSpnBank != null) {
            reset();
        }
    }

    private boolean inputVerify() {
        boolean isVerify = VerifyUtil.verifyIsSelectBank(mSpnBank, getActivity());
        // Hidden rows are not checked. The system row is hidden in single mode, and the password
        // rows are hidden when the bank does not require them.
        if (isVerify && mLlSelectSys.getVisibility() == View.VISIBLE) {
            isVerify = VerifyUtil.verifyIsSelectSys(mSpnSys, getActivity());
        }
        if (isVerify) {
            isVerify = VerifyUtil.verifyMoney(mEdtMoney, getActivity());
        }
        if (isVerify && mLlFundPwd.getVisibility() == View.VISIBLE) {
            isVerify = VerifyUtil.verifyFundPwd(mEdtFundPwd, getActivity());
        }
        if (isVerify && mLlBankPwd.getVisibility() == View.VISIBLE) {
            // mSelectBanksInfo is non-null here, because the bank-password row only becomes
            // visible after a real bank is selected.
            isVerify = VerifyUtil.verifyBankPwd(mEdtBankPwd, getActivity(), mSelectBanksInfo.getBPN());
        }
        return isVerify;
    }

    /**
     * 查询出金手续费，确认后出金
     */
    private void queryFee() {
        new PostThread(this) {
            @Override
            protected ReqVO runOnPost() {
                FeeQueryReqVO reqVO = new FeeQueryReqVO();
                reqVO.setUserId(MemoryData.getInstance().getUserId());
                reqVO.setSessionId(MemoryData.getInstance().getSessionId());
                reqVO.setBankId(mSelectBanksInfo.getBankId());
                reqVO.setOIT("1");//0入金，1出金
                // The amount is sent as typed; verifyMoney has already required a positive value
                // with at most two decimals.
                reqVO.setOIM(mEdtMoney.getText().toString());
                return reqVO;
            }

            @Override
            protected void runOnUI(RepVO vo, ReqVO param) {
                FeeQueryRepVO rep = (FeeQueryRepVO) vo;
                // On a negative retcode the server message is shown and the flow stops before any
                // confirmation.
                if (rep.getResult().getRetcode() < 0L) {
                    DialogUtil.showDialog(getActivity(), rep.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                    return;
                }
                String money = StrConvertUtil.fmtDoublen(mEdtMoney.getText().toString());
                String fee = StrConvertUtil.fmtDoublen(rep.getResult().getFEE());
                // Compares the fee with the typed amount. Example: an amount of 10 with a fee of
                // 10 stops here; an amount of 10 with a fee of 2 goes on to the confirmation.
                if (Double.parseDouble(rep.getResult().getFEE()) >= Double.parseDouble(mEdtMoney.getText().toString())) {
                    DialogUtil.showDialog(getActivity(), "出金手续费（" + fee + "）不能大于等于出金金额（" + money + "）", DialogUtil.E_BtnType.SingleBtn);
                    return;
                }
                // The prompt format takes the bank name, the fund-system name, the formatted
                // amount and the formatted fee, in that order.
                String msg = String.format(getString(R.string.m6b_outfund_prompt), mSelectBanksInfo.getBankNm(), mSelectFundPool.getFundPoolNm(), money, fee);
                DialogUtil.showDialog(getActivity(), msg, DialogUtil.E_BtnType.DoubleBtn, new OnDialogClickListener() {
                    @Override
                    public void onClicke(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The withdrawal is posted only on the positive button. Any other
                            // button leaves the form unchanged.
                            outFund();
                        }
                    }
                });
            }
        };
    }

    private void outFund() {
        new PostThread(this, true, false) {
            @Override
            protected ReqVO runOnPost() {
                OutFundsReqVO reqVO = new OutFundsReqVO();
                reqVO.setSessionId(MemoryData.getInstance().getSessionId());
                reqVO.setUserId(MemoryData.getInstance().getUserId());
                reqVO.setBankId(mSelectBanksInfo.getBankId());
                reqVO.setFPI(mSelectFundPool.getFundPoolId());
                // The fields are read again when the request is built, so the request uses the
                // form's contents at the time of confirmation.
                reqVO.setOM(mEdtMoney.getText().toString());
                // Both passwords are always sent. Hidden fields are cleared whenever the bank
                // changes, so they go out as empty strings.
                reqVO.setFundPwd(mEdtFundPwd.getText().toString());
                reqVO.setBankPwd(mEdtBankPwd.getText().toString());
                return reqVO;
            }

            @Override
            protected void runOnUI(RepVO vo, ReqVO param) {
                InfoListMessagRepVO rep = (InfoListMessagRepVO) vo;
                // The message is shown whether or not the withdrawal succeeded.
                DialogUtil.showDialog(getActivity(), rep.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                if (rep.getResult().getRetcode() >= 0L) {
                    // On success the form is reset and the base-class data is refreshed through
                    // exectBaseFragmentUpdate.
                    reset();
                    exectBaseFragmentUpdate();//更新数据
                } else {
                    GnntLog.e(tag, "出金操作协议失败");
                }
            }
        };
    }
}
