/*
 * Lets the user change the trading password of the current trade account. onCreate takes the
 * account from the main trade fragment, and the OK button runs changePwd, which checks the three
 * fields and, if they pass, sends a change-password request to the URL of the first trade mode
 * marked for login. The reply arrives through the listener registered in onCreateView, which
 * closes the progress dialog and shows a success or error dialog. Confirming success clears the
 * fields and goes back. Whether the account's trade VO reports M6 support picks the request class
 * and adds a length rule for the new password.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.Task.CommunicateTask;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.ChgPwdM6ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.ChgPwdReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.ChgPwdRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 描 述: 修改交易密码
 */
public class TradePwdFragment extends BaseFragment {

    /**
     * Account being edited. It is set in onCreate only when mTradeMainFragment was supplied, and
     * changePwd reads its M6 flag, mode list, user ID and session ID.
     */
    private TradeMangerExtVO mTradeMangerExtVO;
    private EditText mEdtOldPwd;
    private EditText mEdtNewPwd;
    private EditText mEdtConfirm;
    private Button mBtnOk;

    private ImageView mIvTitleBack;

    private TextView mTvTitleContent;

    /**
     * Created anew on each send in changePwd and dismissed when a ChgPwdRepVO reply arrives.
     */
    private ProgressDialog mProgressDialog;

    private TradeMainFragment mTradeMainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system recreates has no main screen handed in; the trade tab then
        // starts again on its login frame.
        if (mTradeMainFragment != null) {
            mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.t_fund_password, container, false);

        mEdtOldPwd = (EditText) rootView.findViewById(R.id.tm_edt_old_pwd);
        mEdtNewPwd = (EditText) rootView.findViewById(R.id.tm_edt_new_pwd);
        mEdtConfirm = (EditText) rootView.findViewById(R.id.tm_edt_confirm_pwd);
        mBtnOk = (Button) rootView.findViewById(R.id.tm_btn_ok);

        mTvTitleContent = (TextView) rootView.findViewById(R.id.t_title_center);
        mIvTitleBack = (ImageView) rootView.findViewById(R.id.t_imgBtn_back);

        mTvTitleContent.setText("修改交易密码");

        // Registers onReceiveRepVOListener with the base fragment so the ChgPwdRepVO replies
        // handled below reach this screen.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        mBtnOk.setOnClickListener(onClickListener);
        mIvTitleBack.setOnClickListener(onClickListener);

        mIvTitleBack.setVisibility(View.VISIBLE);
        return rootView;
    }


    /**
     * One listener serves both the OK button and the title back arrow, telling them apart by view
     * ID; both paths hide the soft keyboard first.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tm_btn_ok) {
                closeSoftInputKeyboard();
                changePwd();
            } else if (id == R.id.t_imgBtn_back) {
                closeSoftInputKeyboard();
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting an error on that
     * field and focusing it; the mode lookup and the send are reached only when every check
     * passes.
     */
    protected void changePwd() {
        boolean supportM6 = mTradeMangerExtVO.getTradeVO().isSupportM6();
        // The two branches differ only in the 8 to 16 length check on the new password. For
        // example, a 7-character password stops here for M6 but passes in the other branch.
        if (supportM6) {
            String oldPwd = mEdtOldPwd.getText().toString();//旧交易密码
            if (TextUtils.isEmpty(oldPwd)) {
                mEdtOldPwd.setError(getString(R.string.t_oldpwd_hint));
                mEdtOldPwd.requestFocus();
                return;
            }
            String newPwd = mEdtNewPwd.getText().toString();//新交易密码
            if (TextUtils.isEmpty(newPwd)) {
                mEdtNewPwd.setError(getString(R.string.t_newpwd_hint));
                mEdtNewPwd.requestFocus();
                return;
            }
            // Length counts UTF-16 chars: lengths 8 and 16 pass, while 7 and 17 are rejected.
            if (newPwd.length() < 8 || newPwd.length() > 16) {
                mEdtNewPwd.setError(getString(R.string.tm_m6_trade_pwd_change_tip)); // 交易密码的长度应为8-16位字符
                mEdtNewPwd.requestFocus();
                return;
            }

            // This runs before the confirmation field is read, so an unchanged password is
            // reported on the new-password field even when the confirmation is empty.
            if (oldPwd.equals(newPwd)) {
                mEdtNewPwd.setError("原密码与新密码不能相同");
                mEdtNewPwd.requestFocus();
                return;
            }
            String confirm = mEdtConfirm.getText().toString();//重复新密码
            if (TextUtils.isEmpty(confirm)) {
                mEdtConfirm.setError(getString(R.string.t_confirmpwd_hint));
                mEdtConfirm.requestFocus();
                return;
            }
            // Both fields are read again rather than reusing newPwd and confirm; the match is
            // exact and case-sensitive.
            if (!mEdtNewPwd.getText().toString().equals(mEdtConfirm.getText().toString())) {
                mEdtConfirm.setError(getString(R.string.t_confirmpwd_isnotpwd));
                mEdtConfirm.requestFocus();
                return;
            }
        } else {
            String oldPwd = mEdtOldPwd.getText().toString();//旧交易密码
            if (TextUtils.isEmpty(oldPwd)) {
                mEdtOldPwd.setError(getString(R.string.t_oldpwd_hint));
                mEdtOldPwd.requestFocus();
                return;
            }
            String newPwd = mEdtNewPwd.getText().toString();//新交易密码
            if (TextUtils.isEmpty(newPwd)) {
                mEdtNewPwd.setError(getString(R.string.t_newpwd_hint));
                mEdtNewPwd.requestFocus();
                return;
            }
            if (oldPwd.equals(newPwd)) {
                mEdtNewPwd.setError("原密码与新密码不能相同");
                mEdtNewPwd.requestFocus();
                return;
            }
            String confirm = mEdtConfirm.getText().toString();//重复新密码
            if (TextUtils.isEmpty(confirm)) {
                mEdtConfirm.setError(getString(R.string.t_confirmpwd_hint));
                mEdtConfirm.requestFocus();
                return;
            }
            if (!mEdtNewPwd.getText().toString().equals(mEdtConfirm.getText().toString())) {
                mEdtConfirm.setError(getString(R.string.t_confirmpwd_isnotpwd));
                mEdtConfirm.requestFocus();
                return;
            }
        }




        // Takes the first mode with isStartLogin set, and its URL receives the request. If no mode
        // is set, the method ends with no dialog shown and no request sent.
        TradeModeVO tradeModeVO = null;
        for (TradeModeVO model : mTradeMangerExtVO.getModeList()) {
            if (model.isStartLogin()) {
                tradeModeVO = model;
                break;
            }
        }

        if (tradeModeVO != null) {
            // A modal progress dialog stays up while the request is in flight; onReceiveRepVO
            // dismisses it.
            mProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");

            if (supportM6) {
                ChgPwdM6ReqVO reqVO = new ChgPwdM6ReqVO();
                reqVO.setUserID(mTradeMangerExtVO.getTradeVO().getTrade());
                // The account holds the session ID as a string, and here it must parse as a
                // decimal long.
                reqVO.setSessionID(Long.parseLong(mTradeMangerExtVO.getSessonId()));
                reqVO.setOldPassword(mEdtOldPwd.getText().toString());
                reqVO.setNewPassword(mEdtNewPwd.getText().toString());

                // initHttpCommunicate is given the chosen mode's URL before the task is added to
                // the shared queue in MemoryData.
                MemoryData.getInstance().initHttpCommunicate(tradeModeVO.getUrl());
                CommunicateTask task = new CommunicateTask(this, reqVO, true);
                MemoryData.getInstance().addTask(task);
            } else {
                // Carries the same four fields as the M6 request; only the request class differs.
                ChgPwdReqVO reqVO = new ChgPwdReqVO();
                reqVO.setUserID(mTradeMangerExtVO.getTradeVO().getTrade());
                reqVO.setSessionID(Long.parseLong(mTradeMangerExtVO.getSessonId()));
                reqVO.setOldPassword(mEdtOldPwd.getText().toString());
                reqVO.setNewPassword(mEdtNewPwd.getText().toString());

                MemoryData.getInstance().initHttpCommunicate(tradeModeVO.getUrl());
                CommunicateTask task = new CommunicateTask(this, reqVO, true);
                MemoryData.getInstance().addTask(task);
            }
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Only ChgPwdRepVO replies are handled here; null or any other reply type leaves the
            // progress dialog as it is.
            if (repVO != null && (repVO instanceof ChgPwdRepVO)) {
                mProgressDialog.dismiss();

                ChgPwdRepVO chgPwdRepVO = (ChgPwdRepVO) repVO;
                // Retcode 0 shows the success dialog, and a negative retcode shows the server's
                // message. A positive retcode or a missing result only closes the progress dialog.
                if (chgPwdRepVO.getResult() != null && chgPwdRepVO.getResult().getRetcode() == 0) {
                    // Pressing this dialog's positive button runs successDialogOnClickListener,
                    // which leaves the screen.
                    DialogTool.createConfirmDialog(
                            getActivity(),
                            getActivity().getString(R.string.t_confirmDialogTitle),
                            getActivity().getString(R.string.t_chgpwdSuccess),
                            getActivity().getString(R.string.t_confirmDialogPositiveBtnName),
                            "",
                            successDialogOnClickListener, null, -1).show();
                } else if (chgPwdRepVO.getResult() != null && chgPwdRepVO.getResult().getRetcode() < 0) {
                    DialogTool.createConfirmDialog(
                            getActivity(),
                            getActivity().getString(R.string.t_confirmDialogTitle),
                            chgPwdRepVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.t_confirmDialogPositiveBtnName),
                            "",
                            failDialogOnClickListener, null, -1).show();
                }
            }
        }
    };


    private DialogInterface.OnClickListener successDialogOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button acts. The fields are cleared before the activity's back
            // handling leaves the screen, so no password text remains in them.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mEdtOldPwd.setText("");
                mEdtNewPwd.setText("");
                mEdtConfirm.setText("");
                getActivity().onBackPressed();
            }
        }
    };

    private DialogInterface.OnClickListener failDialogOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes the error dialog and leaves the typed passwords in place to be corrected.
            dialog.dismiss();
        }
    };

    /**
     * Called before the fragment is created; onCreate reads the current trade from
     * mTradeMainFragment when it is set.
     */
    public void setTradeMainFragment(TradeMainFragment tradeMainFragment) {
        mTradeMainFragment = tradeMainFragment;
    }
}
