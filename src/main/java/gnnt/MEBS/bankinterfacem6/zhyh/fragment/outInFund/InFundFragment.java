/*
 * Runs the deposit screen. onCreate creates the lists and the timer and fixes the trade mode,
 * onCreateView binds the views, and onViewCreated fills the bank and fund-system lists before
 * initData hands them to two spinners, each with a placeholder at index 0. Choosing a bank shows
 * or hides the password, verify-code and transfer-time rows and stores the choice in
 * mSelectBanksInfo and mSelectFundPool. Confirm runs validation, a fee query, a confirm dialog and
 * then the deposit request, which either shows the server message or opens BankConfirmWebActivity.
 * A verify-code request stores a serial that the deposit request later sends back.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.outInFund;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import gnnt.MEBS.bankinterfacem6.zhyh.activity.BankConfirmWebActivity;
import gnnt.MEBS.bankinterfacem6.zhyh.adapter.SelectBankAdapter;
import gnnt.MEBS.bankinterfacem6.zhyh.adapter.SelectFundSystemAdapter;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnDialogClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.SharedPreferencesUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.StrConvertUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.VerifyUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.FeeQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.GetVerifyCodeReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.InFundsReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FeeQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolInfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.GetVerifyCodeRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.InfoListMessagRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 入金界面
 */
public class InFundFragment extends BaseFragment {
    /**
     * inputVerify compares against this constant to require a verify code, while the bank listener
     * compares the same literal directly to show the code row.
     */
    public static final String zheShangBankId = "13600";
    private Spinner mSpnInfundSelectBank;
    private Spinner mSpnInfundSelectSys;
    private EditText mEdtInfundMoney;
    private EditText mEdtInfundFundPwd;
    private EditText mEdtInfundBankPwd;
    private Button mBtnReset;
    private Button mBtnConfirm;
    private LinearLayout mLlInfundFundPwd;
    private LinearLayout mLlInfundBankPwd;
    private TextView mTvInfundBankpwdNm;//银行密码名称

    private LinearLayout m6b_ll_infund_verify_code;//验证码布局
    private EditText m6b_edt_infund_verify_code;//验证码输入栏

    /**
     * Backs the bank spinner; fundBanks puts a placeholder at index 0, so a spinner position is
     * also the index into this list.
     */
    private List<BanksInfoQueryRepVO.BanksInfo> mBanks;
    /**
     * Backs the system spinner in the same way, with the placeholder from fundSystem at index 0.
     */
    private List<FundsPoolInfoQueryRepVO.FundsPoolInfo> mFundsPool;
    private SelectBankAdapter mBanksAdapter;
    /**
     * Set by the bank listener to the bank at the chosen position, or null for the placeholder;
     * read by validation, the fee query, the verify-code request and the deposit request.
     */
    private BanksInfoQueryRepVO.BanksInfo mSelectBanksInfo;
    /**
     * Null while the placeholder is chosen; the deposit request reads its pool id.
     */
    private FundsPoolInfoQueryRepVO.FundsPoolInfo mSelectFundPool;
    private LinearLayout mLlTransferTime;//入金时间布局
    private TextView mTvInfundTransferTime;//入金时间
    private TextView fs_tv_infund_verify_code;//获取验证码按钮
    private SelectFundSystemAdapter mFundSystemAdapter;

    /**
     * Runs 60000 ms with a tick every 1000 ms; getVerifyCode starts it and onDestroyView cancels
     * it.
     */
    private TimeCount mTimeCount;//60秒倒计时
    /**
     * Set once in onCreate, so a later change to the single-mode id in MemoryData has no effect
     * until the fragment is created again.
     */
    private boolean isSigleTradeMode = false;//true单交易模式，false多交易模式
    /**
     * Filled from a successful verify-code reply and sent as VCID with the deposit;
     * clearInputEditText resets it to "", so a bank switch or reset drops the earlier code.
     */
    private String mVerifySerial = "";//保存验证码的流水号
    private LinearLayout m6LlInfundSelectSys;//选择资金系统布局，单交易模式下隐藏

    public InFundFragment() {
        pagerTitle = "入金";
    }

    /**
     * 获取验证码 倒计时
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // getVerifyCode made the label unclickable, so it only becomes usable again here, when
            // the countdown ends.
            fs_tv_infund_verify_code.setText(R.string.m6b_verify_code);
            fs_tv_infund_verify_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division gives whole seconds, e.g. 45300 ms left shows 45.
            fs_tv_infund_verify_code.setText(String.format(getString(R.string.m6b_balanceSeconds), millisUntilFinished / 1000));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GnntLog.e(tag, "onCreate");
        // The lists are created once per fragment instance; the adapters keep these same
        // references, so later refills only need notifyDataSetChanged.
        mBanks = new ArrayList<>();
        mFundsPool = new ArrayList<>();
        if (!TextUtils.isEmpty(MemoryData.getInstance().getSigleModeSysId())) {
            isSigleTradeMode = true;
        }
        // 60000 ms in total with a tick every 1000 ms.
        mTimeCount = new TimeCount(60000, 1000);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GnntLog.e(tag, "onCreateView");
        final View view = inflater.inflate(R.layout.m6b_inout_infund_layout, container, false);
        bindViews(view);
        // In single mode the system row starts hidden; fundSystem shows it again when no pool
        // matches the single-mode id.
        if (isSigleTradeMode) {
            m6LlInfundSelectSys.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lists must be filled before initData builds the adapters, and bindClick needs the
        // buttons that bindViews has already assigned.
        fundBanks();
        fundSystem();
        bindClick();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GnntLog.e(tag, "onDestroyView");
        // The lists are emptied and the countdown is stopped with the view; a new view refills the
        // lists through onViewCreated.
        mBanks.clear();
        mFundsPool.clear();
        mTimeCount.cancel();
    }

    @Override
    public void onDestroy() {
        //销毁时，重置刷新状态
        new SharedPreferencesUtil(getActivity()).setUpdateData(false, "inFund");
        super.onDestroy();
        GnntLog.e(tag, "onDestroy");
    }

    /**
     * 进入界面则加载
     */
    private void initData() {
        // Both adapters wrap mBanks and mFundsPool directly, which lets update() refill those
        // lists and notify without building new adapters.
        mBanksAdapter = new SelectBankAdapter(getActivity(), mBanks);
        mSpnInfundSelectBank.setAdapter(mBanksAdapter);
        mFundSystemAdapter = new SelectFundSystemAdapter(getActivity(), mFundsPool);
        mSpnInfundSelectSys.setAdapter(mFundSystemAdapter);
        //bankSpinner选择事件
        mSpnInfundSelectBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any bank change drops old field errors and typed input, including the
                // verify-code serial.
                editTextErrorNull();

                clearInputEditText();//切换银行，清空输入内容
                // In single mode the system list is normally the placeholder plus one matched
                // pool, so index 1 picks that pool; in multi mode the choice goes back to the
                // placeholder.
                if (isSigleTradeMode) {
                    mSpnInfundSelectSys.setSelection(1, true);
                } else {
                    mSpnInfundSelectSys.setSelection(0);
                }
                // Position 0 is the placeholder bank, so every field setup below runs only for a
                // real bank.
                if (position != 0) {
                    BanksInfoQueryRepVO.BanksInfo info = mBanks.get(position);
                    if (info.getBankId().equals("13600")) {
                        m6b_ll_infund_verify_code.setVisibility(View.VISIBLE);
                    } else {
                        m6b_ll_infund_verify_code.setVisibility(View.GONE);
                    }
                    // The transfer time row is shown only when both start and end times are
                    // present, and hidden for a bank that has none.
                    if (!TextUtils.isEmpty(info.getSTT()) && !TextUtils.isEmpty(info.getETT())) {
                        mLlTransferTime.setVisibility(View.VISIBLE);
                        mTvInfundTransferTime.setText("入金时间为" + info.getSTT() + "-" + info.getETT());
                    } else {
                        mLlTransferTime.setVisibility(View.GONE);
                    }
                    // getIIFP equal to "0" shows the fund-password row; otherwise the row is
                    // hidden and its text cleared, because inFund sends any non-empty password
                    // text.
                    if ("0".equals(info.getIIFP())) {
                        mLlInfundFundPwd.setVisibility(View.VISIBLE);
                    } else {
                        mLlInfundFundPwd.setVisibility(View.GONE);
                        mEdtInfundFundPwd.getText().clear();
                    }
                    // Same rule for the bank password on getIIBP. When getBPN is empty the label
                    // keeps its current text; only the placeholder branch puts back the default
                    // name.
                    if ("0".equals(info.getIIBP())) {
                        mLlInfundBankPwd.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(info.getBPN())) {//银行密码名称
                            mTvInfundBankpwdNm.setText(info.getBPN());
                        }
                    } else {
                        mLlInfundBankPwd.setVisibility(View.GONE);
                        mEdtInfundBankPwd.getText().clear();
                    }
                    mSelectBanksInfo = info;
                } else {
                    // With no bank chosen, every bank-specific row is hidden and the password
                    // label goes back to the default string.
                    mSelectBanksInfo = null;
                    mLlInfundFundPwd.setVisibility(View.GONE);
                    m6b_ll_infund_verify_code.setVisibility(View.GONE);
                    mLlInfundBankPwd.setVisibility(View.GONE);
                    mTvInfundBankpwdNm.setText(getString(R.string.m6b_bank_pwd));
                    mLlTransferTime.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //mSpnInfundSelectSys spinner选择事件
        mSpnInfundSelectSys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder leaves no fund system chosen, so the deposit cannot read a pool
                // from it.
                if (position == 0) {
                    mSelectFundPool = null;
                    return;
                }
                mSelectFundPool = mFundsPool.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Initial preselection in single mode, done only when the list holds at least one real
        // pool after the placeholder.
        if (isSigleTradeMode && mFundsPool.size() > 1) {
            mSpnInfundSelectSys.setSelection(1, true);
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews(View view) {
        //验证码
        fs_tv_infund_verify_code = (TextView) view.findViewById(R.id.fs_tv_infund_verify_code);
        m6b_edt_infund_verify_code = (EditText) view.findViewById(R.id.m6b_edt_infund_verify_code);
        m6b_ll_infund_verify_code = (LinearLayout) view.findViewById(R.id.m6b_ll_infund_verify_code);
        m6LlInfundSelectSys = (LinearLayout) view.findViewById(R.id.m6b_ll_infund_select_sys);
        mSpnInfundSelectBank = (Spinner) view.findViewById(R.id.m6b_spn_infund_select_bank);
        mSpnInfundSelectSys = (Spinner) view.findViewById(R.id.m6b_spn_infund_select_sys);
        mEdtInfundMoney = (EditText) view.findViewById(R.id.m6b_edt_infund_money);
        mLlInfundFundPwd = (LinearLayout) view.findViewById(R.id.m6b_ll_infund_fund_pwd);
        mEdtInfundFundPwd = (EditText) view.findViewById(R.id.m6b_edt_infund_fund_pwd);
        mLlInfundBankPwd = (LinearLayout) view.findViewById(R.id.m6b_ll_infund_bank_pwd);
        mEdtInfundBankPwd = (EditText) view.findViewById(R.id.m6b_edt_infund_bank_pwd);
        mBtnReset = (Button) view.findViewById(R.id.m6b_infund_reset);
        mBtnConfirm = (Button) view.findViewById(R.id.m6b_infund_confirm);
        mTvInfundBankpwdNm = (TextView) view.findViewById(R.id.m6b_tv_infund_bankpwd_nm);
        mTvInfundTransferTime = (TextView) view.findViewById(R.id.m6b_tv_infund_transfer_time);
        mLlTransferTime = (LinearLayout) view.findViewById(R.id.m6b_ll_transfer_time);
        // The code request needs a chosen bank and amount, so it runs every check except the code
        // itself, which the user has not received yet.
        fs_tv_infund_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputVerifyToVC()) {
                    getVerifyCode();
                }
            }
        });
    }

    /**
     * 绑定按钮事件
     */
    private void bindClick() {
        OnViewClickListener listener = new OnViewClickListener() {
            @Override
            public void onClicke(View view) {
                // Reset clears the input and errors, moves the bank spinner to the placeholder
                // and, in single mode, chooses the single pool again.
                if (view.getId() == R.id.m6b_infund_reset) {
                    colseInputMethod();
                    clearInputEditText();
                    editTextErrorNull();
                    mSpnInfundSelectBank.setSelection(0);
                    if (isSigleTradeMode) {
                        mSpnInfundSelectSys.setSelection(1, true);
                    }
                } else if (view.getId() == R.id.m6b_infund_confirm) {
                    colseInputMethod();
                    // A valid form only starts the fee query; the deposit itself waits for the
                    // user to accept the fee dialog.
                    if (inputVerify()) {
                        queryFee();//查询手续费
                    }
                }
            }
        };
        mBtnReset.setOnClickListener(listener);
        mBtnConfirm.setOnClickListener(listener);
    }

    /**
     * 重置时，清空所有输入框
     */
    private void clearInputEditText() {
        mEdtInfundMoney.getText().clear();
        mEdtInfundFundPwd.getText().clear();
        mEdtInfundBankPwd.getText().clear();

        // The serial is cleared with the code text so a deposit never pairs a new code with an old
        // serial.
        m6b_edt_infund_verify_code.getText().clear();
        mVerifySerial = "";
    }

    /**
     * 重置editText的error
     */
    @Override
    protected void editTextErrorNull() {
        // The null checks cover calls made before bindViews has assigned these fields.
        super.editTextErrorNull();
        if (mEdtInfundMoney != null) {
            mEdtInfundMoney.setError(null);
        }
        if (mEdtInfundFundPwd != null) {
            mEdtInfundFundPwd.setError(null);
        }
        if (mEdtInfundBankPwd != null) {
            mEdtInfundBankPwd.setError(null);
        }
        //验证码错误框置为null
        if (m6b_edt_infund_verify_code != null) {
            m6b_edt_infund_verify_code.setError(null);
        }
    }

    /**
     * 重置界面的状态
     */
    @Override
    protected void resetInitView() {
        super.resetInitView();
        // Runs the reset branch of the shared click listener, and only once the views are bound.
        if (mSpnInfundSelectBank != null) {
            mBtnReset.performClick();
        }
    }

    /**
     * 加载银行
     */
    private synchronized void fundBanks() {
        // When MemoryData has no banks, mBanks is left as it was. synchronized shares the fragment
        // lock with fundSystem.
        ArrayList<BanksInfoQueryRepVO.BanksInfo> mbanks = MemoryData.getInstance().getBankInfos();
        if (mbanks == null || mbanks.size() == 0) {
            return;
        }
        mBanks.clear();
        // The placeholder entry carries only a display name and takes index 0.
        BanksInfoQueryRepVO.BanksInfo bank = new BanksInfoQueryRepVO.BanksInfo();
        bank.setBKN(getString(R.string.m6b_please_select_bank));
        mBanks.add(bank);
        for (BanksInfoQueryRepVO.BanksInfo info : mbanks) {
            //激活且能转金
            if ("1".equals(info.getRegestState()) && "0".equals(info.getIMI())) {
                mBanks.add(info);
            }
        }
    }

    /**
     * 加载资金系统
     */
    private synchronized void fundSystem() {
        // Returns early, leaving mFundsPool unchanged, when MemoryData holds no pools.
        ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> mFundPools = MemoryData.getInstance().getFundsPool();
        if (mFundPools == null || mFundPools.size() == 0) {
            return;
        }
        mFundsPool.clear();
        FundsPoolInfoQueryRepVO.FundsPoolInfo pool = new FundsPoolInfoQueryRepVO.FundsPoolInfo();
        pool.setFundPoolNm(getString(R.string.m6b_please_select_sys));
        mFundsPool.add(pool);
        // In single mode only the first pool that StrConvertUtil.tradeMode2FundPool matches is
        // added. With pools A, B, C and a match on B the list becomes [placeholder, B].
        String sigleModeSysId = MemoryData.getInstance().getSigleModeSysId();
        boolean isAll = true;
        if (!TextUtils.isEmpty(sigleModeSysId)) {
            for (FundsPoolInfoQueryRepVO.FundsPoolInfo info : mFundPools) {
                if (StrConvertUtil.tradeMode2FundPool(sigleModeSysId, info.getFundPoolId())) {
                    mFundsPool.add(info);
                    isAll = false;
                    break;
                }
            }
        }
        // When nothing matched, or not in single mode, every pool is listed and the system row is
        // shown, which overrides the hiding done in onCreateView.
        if (isAll) {//单交易模式下找不到资金系统，则显示所有
            for (FundsPoolInfoQueryRepVO.FundsPoolInfo info : mFundPools) {
                mFundsPool.add(info);
            }
            // Null when this runs before bindViews has assigned the row.
            if (m6LlInfundSelectSys != null) {
                m6LlInfundSelectSys.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 查询手续费协议
     */
    private void queryFee() {
        new PostThread(InFundFragment.this) {
            @Override
            protected ReqVO runOnPost() {
                // The request uses the session data and the amount text; the bank id is set only
                // when a bank is chosen.
                FeeQueryReqVO reqVO = new FeeQueryReqVO();
                reqVO.setUserId(MemoryData.getInstance().getUserId());
                reqVO.setSessionId(MemoryData.getInstance().getSessionId());
                if (mSelectBanksInfo != null) {
                    reqVO.setBankId(mSelectBanksInfo.getBankId());
                }
                reqVO.setOIT("0");//0入金，1出金
                reqVO.setOIM(mEdtInfundMoney.getText().toString());
                return reqVO;
            }

            @Override
            protected void runOnUI(RepVO vo, ReqVO param) {
                FeeQueryRepVO rep = (FeeQueryRepVO) vo;
                // A return code of zero or more counts as success.
                if (rep.getResult().getRetcode() >= 0L) {
                    double money = Double.parseDouble(mEdtInfundMoney.getText().toString());
                    double fee = Double.parseDouble(rep.getResult().getFEE());
                    // The fee must be strictly below the amount: an amount of 100 with a fee of
                    // 100 is refused, while a fee of 2.5 moves on to the confirm dialog.
                    if (fee >= money) {
                        String msg = "入金手续费（" + StrConvertUtil.fmtDoublen(rep.getResult().getFEE()) +
                                "）不能大于等于入金金额（" + StrConvertUtil.fmtDoublen(mEdtInfundMoney.getText().toString()) + "）";
                        DialogUtil.showDialog(getActivity(), msg, DialogUtil.E_BtnType.SingleBtn);
                        return;
                    }
                    // The prompt shows the bank name, the pool name, and the amount and fee as
                    // formatted by StrConvertUtil.fmtDoublen.
                    String msg = confirmPrompt(mSelectBanksInfo.getBankNm(), mSelectFundPool.getFundPoolNm(),
                            StrConvertUtil.fmtDoublen(mEdtInfundMoney.getText().toString()),
                            StrConvertUtil.fmtDoublen(rep.getResult().getFEE()));
                    DialogUtil.showDialog(getActivity(), msg, DialogUtil.E_BtnType.DoubleBtn, new OnDialogClickListener() {
                        @Override
                        public void onClicke(DialogInterface dialog, int which) {
                            // Only the positive button sends the deposit; any other button just
                            // closes the dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                inFund();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    DialogUtil.showDialog(getActivity(), rep.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                    GnntLog.e(tag, "查询手续费协议失败");
                }
            }
        };
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        new PostThread(this) {
            @Override
            protected ReqVO runOnPost() {
                // Called only after inputVerifyToVC has passed; the request carries the user id,
                // the bank id, the amount and the session id.
                GetVerifyCodeReqVO vo = new GetVerifyCodeReqVO();
                vo.setU(MemoryData.getInstance().getUserId());
                vo.setBI(mSelectBanksInfo.getBankId());//银行代码
                vo.setIM(mEdtInfundMoney.getText().toString());
                vo.setSI(MemoryData.getInstance().getSessionId());
                return vo;
            }

            @Override
            protected void runOnUI(RepVO vo, ReqVO param) {
                GetVerifyCodeRepVO repVO = (GetVerifyCodeRepVO) vo;
                if (repVO.getResult().getRetcode() >= 0L) {
                    // The serial is kept for the deposit. The label stays unclickable until
                    // TimeCount.onFinish, which blocks repeated requests during the 60 seconds.
                    mVerifySerial = repVO.getResult().getVERIFYCODEID();
                    //获取验证码后启动倒计时
                    fs_tv_infund_verify_code.setClickable(false);
                    mTimeCount.start();
                } else {
                    // On failure the server message is shown and the label stays clickable.
                    DialogUtil.showDialog(getActivity(), repVO.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                }
            }
        };
    }

    /**
     * 对话框提示
     *
     * @param bankName    银行名字
     * @param fundSysName 资金系统名称
     * @param money       金额
     * @param fee         手续费
     */
    private String confirmPrompt(String bankName, String fundSysName, String money, String fee) {
        // The single-mode template is chosen when isSigleTradeMode is set; both get the same four
        // arguments.
        return isSigleTradeMode ?
                String.format(getActivity().getString(R.string.m6b_infund_prompt_single), bankName, fundSysName, money, fee) :
                String.format(getActivity().getString(R.string.m6b_infund_prompt), bankName, fundSysName, money, fee);
    }

    /**
     * 各控件验证输入是否合法
     */
    private boolean inputVerify() {
        // The code check comes after all other checks, and isVerify is tested first so that
        // getBankId is only reached once the bank check has passed.
        boolean isVerify = inputVerifyToVC();
        //如果是浙商银行，单独对验证码进行验证
        if (isVerify && mSelectBanksInfo.getBankId().equals(zheShangBankId) && TextUtils.isEmpty(m6b_edt_infund_verify_code.getText().toString())) {
            m6b_edt_infund_verify_code.setError("请填写验证码");
            m6b_edt_infund_verify_code.requestFocus();
            isVerify = false;
        }
        return isVerify;
    }

    /**
     * 各控件验证输入是否合法(不验证验证码)
     */
    private boolean inputVerifyToVC() {
        // Checks run in order and stop at the first failure. The system, fund-password and
        // bank-password checks apply only while their rows are visible, so hidden rows never block
        // the form.
        boolean isVerify = VerifyUtil.verifyIsSelectBank(mSpnInfundSelectBank, getActivity());
        if (isVerify && m6LlInfundSelectSys.getVisibility() == View.VISIBLE) {
            isVerify = VerifyUtil.verifyIsSelectSys(mSpnInfundSelectSys, getActivity());
        }
        if (isVerify) {
            isVerify = VerifyUtil.verifyMoney(mEdtInfundMoney, getActivity());
        }
        if (isVerify && mLlInfundFundPwd.getVisibility() == View.VISIBLE) {//检测是否需要资金密码
            isVerify = VerifyUtil.verifyFundPwd(mEdtInfundFundPwd, getActivity());
        }
        if (isVerify && mLlInfundBankPwd.getVisibility() == View.VISIBLE) {//检测是否需要银行密码
            isVerify = VerifyUtil.verifyBankPwd(mEdtInfundBankPwd, getActivity(), mSelectBanksInfo.getBPN());
        }
        return isVerify;
    }

    /**
     * 入金操作
     */
    private void inFund() {
        new PostThread(this, true, false) {
            @Override
            protected ReqVO runOnPost() {
                // Built from the chosen bank and pool, the amount and the session data taken from
                // MemoryData.
                InFundsReqVO reqVO = new InFundsReqVO();
                reqVO.setSessionId(MemoryData.getInstance().getSessionId());
                reqVO.setUserId(MemoryData.getInstance().getUserId());
                reqVO.setBankId(mSelectBanksInfo.getBankId());
                reqVO.setFPI(mSelectFundPool.getFundPoolId());
                reqVO.setIM(mEdtInfundMoney.getText().toString());
                // Passwords are sent only when typed; VCID and VC are always set, as empty strings
                // when no code was requested.
                if (!TextUtils.isEmpty(mEdtInfundFundPwd.getText().toString()))
                    reqVO.setFundPwd(mEdtInfundFundPwd.getText().toString());
                if (!TextUtils.isEmpty(mEdtInfundBankPwd.getText().toString()))
                    reqVO.setBankPwd(mEdtInfundBankPwd.getText().toString());
                reqVO.setVCID(mVerifySerial);
                reqVO.setVC(m6b_edt_infund_verify_code.getText().toString());
                return reqVO;
            }

            @Override
            protected void runOnUI(RepVO vo, ReqVO param) {
                InfoListMessagRepVO rep = (InfoListMessagRepVO) vo;
                // Both success branches clear the input and set both spinners back to their
                // placeholders. They differ only in showing the message or opening the bank page.
                if (rep.getResult().getRetcode() >= 0L) {
                    if (TextUtils.isEmpty(rep.getResult().getBankURl())) {
                        DialogUtil.showDialog(getActivity(), rep.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                        clearInputEditText();
                        mSpnInfundSelectBank.setSelection(0, true);
                        mSpnInfundSelectSys.setSelection(0, true);
                    } else {
                        // The bank name is read before the spinner reset that follows.
                        loadBankUrlConfirmWeb(rep, mSelectBanksInfo.getBankNm());//加载银行页面
                        clearInputEditText();//清空输入项目
                        //将转账银行重置
                        mSpnInfundSelectBank.setSelection(0, true);
                        mSpnInfundSelectSys.setSelection(0, true);
                    }
                    // Runs for either kind of success, after the form has been reset.
                    exectBaseFragmentUpdate();//更新数据
                } else {
                    // On failure the input is kept so the user can correct it and send it again.
                    DialogUtil.showDialog(getActivity(), rep.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                    GnntLog.e(tag, "入金操作协议失败");
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // When another part of the app has set the "inFund" flag, the form is cleared once and
            // the flag is reset; any error is logged instead of thrown.
            SharedPreferencesUtil spUtil = new SharedPreferencesUtil(getActivity());
            if (spUtil.getUpdateData("inFund")) {
                spUtil.setUpdateData(false, "inFund");//重置刷新状态
                clearInputEditText();
            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    /**
     * 加载入金确认网页
     */
    private void loadBankUrlConfirmWeb(InfoListMessagRepVO rep, String bankName) {
        //拼接确认网页地址
        String url = rep.getResult().getBankURl();
        // Each key/value pair is appended as query parameters: base u with pairs (a,1),(b,2)
        // becomes u?a=1&b=2. An empty or null list leaves the URL unchanged.
        ArrayList<InfoListMessagRepVO.UrlInfo> list = rep.getResult().getINFOLIST().getInfos();
        if (list != null && list.size() > 0) {
            url += "?";
            for (int i = 0; i < list.size(); i++) {
                InfoListMessagRepVO.UrlInfo info = list.get(i);
                url += (info.getK() + "=" + info.getV());
                if (i < list.size() - 1) {
                    url += "&";
                }
            }
            GnntLog.e(tag, "确认网页url 银行" + bankName + "  " + url);
        }
        // The web activity gets the URL, the bank name as its title, and the type "inFund".
        Intent intent = new Intent(getActivity(), BankConfirmWebActivity.class);
        intent.putExtra("ADDURL", url);
        intent.putExtra("BankConfirmWebActivityTitle", bankName);
        intent.putExtra("BankConfirmWebType", "inFund");
        startActivity(intent);
    }

    @Override
    public void update() {
        super.update();
        // mBanksAdapter is non-null only after initData, so this refreshes the lists only once the
        // spinners exist. Single mode then chooses the one pool again.
        if (mBanksAdapter != null) {
            fundBanks();
            fundSystem();
            mBanksAdapter.notifyDataSetChanged();
            mFundSystemAdapter.notifyDataSetChanged();
            if (isSigleTradeMode) {
                mSpnInfundSelectSys.setSelection(1, true);
            }
        }
    }
}
