/*
 * Runs the password change a newly logged-in trader is asked to make: the trading password, the
 * funds password, or both, as chosen by boolean intent extras. The caller must first pass a flow
 * callback and the session data through the static setter; without them, onStart closes the
 * screen. On submit, each visible section is checked locally. The changes then run in order on a
 * background thread, trading first, and the combined messages come back to the UI thread. Full
 * success runs the callback and closes the screen; partial success hides the finished section so
 * that only the failed one is retried.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.ChgPwdM6ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.ChgPwdRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnReceiveRepVOListener;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ThreadTry;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

public class NewTraderLoginChangePwdActivity extends BaseActivity{
    private LinearLayout mLlNewTraderLoginTradePwd;
    private EditText mEdtBothTradeOldPwd;
    private EditText mEdtBothTradeNewPwd;
    private EditText mEdtBothTradeConfirmPwd;
    private LinearLayout mLlNewTraderLoginFundPwd;
    private EditText mEdtBothFundOldPwd;
    private EditText mEdtBothFundNewPwd;
    private EditText mEdtBothFundConfirmPwd;
    private TextView mTvNewTraderChangeFundPwd;
    private TextView mTvNewTraderChangeTraderPwd;
    private Button mBtnChange;
    /**
     * Static, so every instance shares it and it survives from the setter call until the activity
     * starts. It is set through setITradeFlowComplete and cleared by clearData.
     */
    private static ITradeFlow mITradeFlowComplete;
    /**
     * Supplies the mode list, the trader ID and the session ID used by both change requests. The
     * session ID must parse as a long.
     */
    private static TradeMangerExtVO mTradeMangerExtVO;

    public static final String SESSION = "session";
    /**
     * Read from the CHANGE_TRADER_PWD extra. After init, the visibility of each section, not these
     * flags, decides what is validated and sent.
     */
    private boolean mIsChangeTraderPwd = false;
    private boolean mIsChangeFundPwd = false;
    public static final String LOGIN_INTERFACE = "login_interface";
    public static final String CHANGE_TRADER_PWD = "change_trader_pwd";
    public static final String CHANGE_FUND_PWD = "change_fund_pwd";
    public static final String TRADER_USER = "trader_user";
    private ProgressDialog mProgressDialog;
    /**
     * Returned by changeFundPwd when no mode with ID 6 exists or when the user check returns null.
     */
    private static final  String fundPwdTip = "修改资金密码失败";
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_new_trader_login_change_pwd);

        TextView centerTextView = (TextView) findViewById(R.id.t_title_center);
        centerTextView.setText("修改密码");

        ImageButton topLeftImageButton = (ImageButton) findViewById(R.id.t_imgBtn_back);
        topLeftImageButton.setVisibility(View.VISIBLE);
        topLeftImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Views must be bound before init, because init hides sections and wires the button. init
        // must also set the flags before the tip dialog reads them.
        bindViews();
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        init();

        pwdChangeDiaolgTip();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The static callback and data are null if this screen is opened without the setter, or
        // after clearData has run. The screen then closes instead of reaching the null data on
        // submit.
        if(mITradeFlowComplete == null || mTradeMangerExtVO==null){
            finish();
            return;
        }
    }

    private void init() {
        Intent intent = getIntent();
        mIsChangeTraderPwd = intent.getBooleanExtra(CHANGE_TRADER_PWD, false);
        mIsChangeFundPwd = intent.getBooleanExtra(CHANGE_FUND_PWD, false);
        // Hiding a section here also drops it from validation and submission, because the button
        // handler and the worker both test visibility.
        if(mIsChangeTraderPwd == false) {
            hideTraderPwdArea();
        }
        if(mIsChangeFundPwd == false) {
            hideFundPwdArea();
        }

        mBtnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftInputKeyboard();
                // Validation stops at the first failing section, so a trading-section error leaves
                // the funds section unchecked until the next tap.
                if(mLlNewTraderLoginTradePwd.getVisibility() == View.VISIBLE) {
                    if(!verifyTraderPwd()) {
                        return;
                    }
                }
                if(mLlNewTraderLoginFundPwd.getVisibility() == View.VISIBLE) {
                    if(!verifyFundPwd()) {
                        return;
                    }
                }

                // The dialog is dismissed only inside the runOnUiThread block below, after both
                // requests have finished.
                mProgressDialog = ProgressDialog.show(NewTraderLoginChangePwdActivity.this,null,"通讯中，请稍后..");
               new ThreadTry() {
                   @Override
                   public void runTry() {
                       // A null or empty result from a change method means success; any other text
                       // is the error to show.
                       String traderTip = "";
                       boolean isSuccessTradePwd = true;
                       boolean isSuccessFundPwd = true;
                       if(mLlNewTraderLoginTradePwd.getVisibility() == View.VISIBLE) {
                           // chanageTraderPwd returns null on success and an empty string when no
                           // mode is marked for start login, so both of these cases take the
                           // success branch.
                           traderTip = chanageTraderPwd();
                           if(!TextUtils.isEmpty(traderTip)) {
                               isSuccessTradePwd = false;
                           } else {
                               traderTip = "修改交易密码成功";
                           }
                       }
                       String fundTip = "";
                       if(mLlNewTraderLoginFundPwd.getVisibility() == View.VISIBLE) {
                           fundTip = changeFundPwd();
                           if(!TextUtils.isEmpty(fundTip)) {
                               isSuccessFundPwd = false;
                               // Messages are joined with newlines. For example, a trading failure
                               // message followed by a funds success gives that message, a
                               // newline, and then the funds success text.
                               if(TextUtils.isEmpty(traderTip)) {
                                   traderTip = fundTip;
                               } else {
                                   traderTip += "\n" + fundTip;
                               }
                           } else {
                               if(TextUtils.isEmpty(traderTip)) {
                                   traderTip = "修改资金密码成功";
                               } else {
                                   traderTip += "\n修改资金密码成功";
                               }
                           }
                       }
                       // Copied into finals so that the UI runnable can capture them.
                       final String tipMessage = traderTip;
                       final boolean finalIsSuccessTradePwd = isSuccessTradePwd;
                       final boolean finalIsSuccessFundPwd = isSuccessFundPwd;
                       getActivity().runOnUiThread(new ThreadTry() {
                           @Override
                           public void runTry() {
                               mProgressDialog.dismiss();
                               // A hidden section keeps its flag at true, so only the sections
                               // actually sent can make this false.
                               if(finalIsSuccessTradePwd && finalIsSuccessFundPwd) {
                                   DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), tipMessage, getActivity().getString(R.string.t_confirmDialogPositiveBtnName), "",
                                           new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialog, int which) {
                                                   // Checked again because the static fields can be
                                                   // cleared by onDestroy while the request is running.
                                                   if(mITradeFlowComplete != null && mTradeMangerExtVO!=null) {
                                                       GnntLog.e(tag, "初始化密码修改回调执行");
                                                       mITradeFlowComplete.traderFlowComplete(mTradeMangerExtVO);
                                                   } else {
                                                       GnntLog.e(tag, "初始化密码修改回调没有执行");
                                                   }
                                                   // Cleared after the callback, so a later launch must
                                                   // call the setter again to pass onStart.
                                                   clearData();
                                                   finish();
                                               }
                                           }, null, -1).show();
                               } else {

                                   // Hiding the section that succeeded means a second tap
                                   // resubmits only the section that failed.
                                   if(finalIsSuccessTradePwd) {
                                       hideTraderPwdArea();
                                   }
                                   if(finalIsSuccessFundPwd) {
                                       hideFundPwdArea();
                                   }
                                   DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), tipMessage, getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null,null, -1).show();
                               }
                           }
                       });
                   }
               }.start();
           
            }
        });
    }

    /**
     * Hides both the input block and its heading text.
     */
    private void hideTraderPwdArea() {
        mLlNewTraderLoginTradePwd.setVisibility(View.GONE);
        mTvNewTraderChangeTraderPwd.setVisibility(View.GONE);
    }

    private void hideFundPwdArea() {
        mLlNewTraderLoginFundPwd.setVisibility(View.GONE);
        mTvNewTraderChangeFundPwd.setVisibility(View.GONE);
    }

    /**
     * Checks run in this order: old not empty, new not empty, new length from 8 to 16 inclusive,
     * new differs from old, confirmation not empty, confirmation equals new. The first failure
     * puts an error on that field, focuses it and returns false; for an empty field the error text
     * is the field's hint. For example, a 7-character new password fails the length check before
     * the old/new comparison runs.
     */
    private boolean verifyTraderPwd() {
        String oldPwd = mEdtBothTradeOldPwd.getText().toString();
        if(TextUtils.isEmpty(oldPwd)) {
            mEdtBothTradeOldPwd.setError(mEdtBothTradeOldPwd.getHint());
            mEdtBothTradeOldPwd.requestFocus();
            return false;
        }
        String newPwd = mEdtBothTradeNewPwd.getText().toString();
        if(TextUtils.isEmpty(newPwd)) {
            mEdtBothTradeNewPwd.setError(mEdtBothTradeNewPwd.getHint());
            mEdtBothTradeNewPwd.requestFocus();
            return false;
        }
        if(newPwd.length() < 8 || newPwd.length() > 16) {
            mEdtBothTradeNewPwd.setError(getString(R.string.tm_m6_trade_pwd_change_tip));
            mEdtBothTradeNewPwd.requestFocus();
            return false;
        }
        if(oldPwd.equals(newPwd)) {
            mEdtBothTradeNewPwd.setError("新交易密码与原交易密码不能相同");
            mEdtBothTradeNewPwd.requestFocus();
            return false;
        }
        String confirm = mEdtBothTradeConfirmPwd.getText().toString();
        if(TextUtils.isEmpty(confirm)) {
            mEdtBothTradeConfirmPwd.setError(mEdtBothTradeConfirmPwd.getHint());
            mEdtBothTradeConfirmPwd.requestFocus();
            return false;
        }
        if (!mEdtBothTradeConfirmPwd.getText().toString().equals(mEdtBothTradeNewPwd.getText().toString())) {
            mEdtBothTradeConfirmPwd.setError("确认新密码与新交易密码不一致");
            mEdtBothTradeConfirmPwd.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Follows the same pattern as verifyTraderPwd, with two differences: the old/new comparison
     * comes before the length rule, and the new funds password must be exactly 6 characters. For
     * example, a 6-character value equal to the old one reports the sameness error, not a length
     * error.
     */
    private boolean verifyFundPwd() {
        String oldPwd = mEdtBothFundOldPwd.getText().toString();
        if(TextUtils.isEmpty(oldPwd)) {
            mEdtBothFundOldPwd.setError(mEdtBothFundOldPwd.getHint());
            mEdtBothFundOldPwd.requestFocus();
            return false;
        }
        String newPwd = mEdtBothFundNewPwd.getText().toString();
        if(TextUtils.isEmpty(newPwd)) {
            mEdtBothFundNewPwd.setError(mEdtBothFundNewPwd.getHint());
            mEdtBothFundNewPwd.requestFocus();
            return false;
        }

        if(oldPwd.equals(newPwd)) {
            mEdtBothFundNewPwd.setError("新资金密码不能与原资金密码相同");
            mEdtBothFundNewPwd.requestFocus();
            return false;
        }

        if(newPwd.length() != 6) {
            mEdtBothFundNewPwd.setError(getString(R.string.tm_m6_fund_pwd_change_tip));
            mEdtBothFundNewPwd.requestFocus();
            return false;
        }


        String confirmPwd = mEdtBothFundConfirmPwd.getText().toString();
        if(TextUtils.isEmpty(confirmPwd)) {
            mEdtBothFundConfirmPwd.setError(mEdtBothFundConfirmPwd.getHint());
            mEdtBothFundConfirmPwd.requestFocus();
            return false;
        }
        if (!mEdtBothFundConfirmPwd.getText().toString().equals(mEdtBothFundNewPwd.getText().toString())) {
            mEdtBothFundConfirmPwd.setError("确认新密码与新资金密码不一致");
            mEdtBothFundConfirmPwd.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Sends the change through the first mode whose isStartLogin is true and stops there. Returns
     * null when the response retcode is zero or greater, and the server's message otherwise.
     * Returns an empty string if no mode qualifies. Called on the worker thread, because
     * getResponseVO returns the response directly.
     */
    private String chanageTraderPwd() {
        for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()) {
            if (tradeModeVO.isStartLogin()) {
                ChgPwdM6ReqVO chgPwdReqVO = new ChgPwdM6ReqVO();
                chgPwdReqVO.setUserID(mTradeMangerExtVO.getTradeVO().getTrade());
                chgPwdReqVO.setSessionID(Long.parseLong(mTradeMangerExtVO.getSessonId()));
                chgPwdReqVO.setOldPassword(mEdtBothTradeOldPwd.getText().toString());
                chgPwdReqVO.setNewPassword(mEdtBothTradeNewPwd.getText().toString());
                ChgPwdRepVO responseVO = (ChgPwdRepVO) tradeModeVO.getHttpCommunicateMode().getResponseVO(chgPwdReqVO);
                if (responseVO.getResult().getRetcode() >= 0) {
                    return null;
                } else {
                    return responseVO.getResult().getRetMessage();
                }
            }
        }
        return "";
    }

    /**
     * Builds a new M6 funds-management object for each call and initialises it with the trader ID,
     * the session ID and the given mode URL. Returns whatever changeFundPwd returns, and the
     * caller treats a null or empty result as success.
     */
    private String callFundPwd(String gdUrl) {
        TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
        I_M6FundsManagement fundsManagement = tradeModeManagerM6.fundsManagement();
        TraderVO traderVO = new TraderVO();
        traderVO.setTraderId(mTradeMangerExtVO.getTradeVO().getTrade());
        traderVO.setSessionID(Long.parseLong(mTradeMangerExtVO.getSessonId()));
        fundsManagement.init(traderVO, gdUrl, null, null);
        return fundsManagement.changeFundPwd(mEdtBothFundOldPwd.getText().toString(), mEdtBothFundNewPwd.getText().toString());
    }

    /**
     *修改资金密码
     */
    private String changeFundPwd() {
        CheckUser checkUser = new CheckUser(null);
        // Only the first mode with ID 6 is used, and the user check must return a mode before the
        // funds call is made.
        for(TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()) {
            if("6".equals(tradeModeVO.getTradeModeId())) {
                TradeModeVO checkedMode = checkUser.checkUser(tradeModeVO, mTradeMangerExtVO);
                if(checkedMode == null) {
                    return fundPwdTip;
                }
                //调用接口
                return callFundPwd(tradeModeVO.getUrl());
            }
        }
        return fundPwdTip;
    }

    private void bindViews() {
        mLlNewTraderLoginTradePwd = (LinearLayout) findViewById(R.id.tm_ll_new_trader_login_trade_pwd);
        mEdtBothTradeOldPwd = (EditText) findViewById(R.id.tm_edt_both_trade_old_pwd);
        mEdtBothTradeNewPwd = (EditText) findViewById(R.id.tm_edt_both_trade_new_pwd);
        mEdtBothTradeConfirmPwd = (EditText) findViewById(R.id.tm_edt_both_trade_confirm_pwd);
        mLlNewTraderLoginFundPwd = (LinearLayout) findViewById(R.id.tm_ll_new_trader_login_fund_pwd);
        mEdtBothFundOldPwd = (EditText) findViewById(R.id.tm_edt_both_fund_old_pwd);
        mEdtBothFundNewPwd = (EditText) findViewById(R.id.tm_edt_both_fund_new_pwd);
        mEdtBothFundConfirmPwd = (EditText) findViewById(R.id.tm_edt_both_fund_confirm_pwd);
        mTvNewTraderChangeFundPwd = (TextView) findViewById(R.id.tm_tv_new_trader_change_fund_pwd);
        mTvNewTraderChangeTraderPwd = (TextView) findViewById(R.id.tm_tv_new_trader_change_trader_pwd);
        mBtnChange = (Button) findViewById(R.id.tm_btn_change);
    }

    /**
     * Must be called before this activity starts. The values are static so that they reach the new
     * instance, and they are cleared on destroy or on full success.
     */
    public static void setITradeFlowComplete(ITradeFlow iTradeFlowComplete,TradeMangerExtVO tradeMangerExtVO) {
        mITradeFlowComplete = iTradeFlowComplete;
        mTradeMangerExtVO=tradeMangerExtVO;
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this clearing, an instance started without a new setter call finds null fields,
        // and onStart closes it.
        clearData();
    }

    private void clearData() {
        mITradeFlowComplete = null;
        mTradeMangerExtVO=null;
    }

    /**
     * Picks one of three tips: the both-passwords text when both flags are set, otherwise the
     * funds text or the trading text. With neither flag set, no dialog is shown.
     */
    private void pwdChangeDiaolgTip() {
        String tip = "";
        if(mIsChangeTraderPwd && mIsChangeFundPwd) {
            tip = getActivity().getString(R.string.tm_m6_change_pwd_both_dialog_tip);
        } else if(mIsChangeFundPwd) {
            tip = getActivity().getString(R.string.tm_m6_change_pwd_fund_dialog_tip);
        } else if(mIsChangeTraderPwd) {
            tip = getActivity().getString(R.string.tm_m6_change_pwd_trade_dialog_tip);
        }

        if(!TextUtils.isEmpty(tip)) {
            DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), tip, getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null,null, -1).show();
        }
    }

    /**
     * Scans from the last character down and returns true at the first letter. An empty string
     * gives false, and str must not be null.
     */
    public static boolean isHasLetter(String str) {
        int len = str.length();
        for (int i = --len; i >= 0; i--) {
            if (Character.isLetter(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
    /**
     * Works like isHasLetter but tests for digits. An empty string gives false, and str must not
     * be null.
     */
    public static boolean isHasNumeric(String str) {
        int len = str.length();
        for (int i = --len; i >= 0; i--) {
            if (Character.isDigit(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

}
