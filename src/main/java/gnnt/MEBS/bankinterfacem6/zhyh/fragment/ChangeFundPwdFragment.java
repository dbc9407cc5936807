/*
 * Screen for changing the fund password, with fields for the old, new and confirmation values. The
 * confirm button hides the keyboard and runs inputVerify. Only if that passes, changeFundPwd sends
 * the old and new passwords, with the user and session ids from MemoryData, through a PostThread.
 * The reply is shown in a dialog, and on success closing that dialog leaves the screen. The reset
 * button clears the fields and their error marks. The same error clearing also runs when the base
 * class sees the page hidden.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnDialogClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.VerifyUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.ChangeFundsPasswordReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.OnlyMessagRepVO;

public class ChangeFundPwdFragment extends BaseFragment {

    private ImageView mIvTitleBack;
    private TextView mTvTitleContent;
    private EditText mEdtChangePwdOld;
    private EditText mEdtChangePwdNew;
    private EditText mEdtChangePwdConfirm;
    private Button mBtnChangePwdReset;
    private Button mBtnChangePwd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.m6b_change_fund_pwd_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only here, so the fields stay null until this runs; editTextErrorNull
        // checks for that.
        bindView(view);
    }

    private void bindView(View view) {
        mIvTitleBack = (ImageView) view.findViewById(R.id.m6b_iv_title_back);
        mTvTitleContent = (TextView) view.findViewById(R.id.m6b_tv_title_content);
        mEdtChangePwdOld = (EditText) view.findViewById(R.id.m6b_edt_change_pwd_old);
        mEdtChangePwdNew = (EditText) view.findViewById(R.id.m6b_edt_change_pwd_new);
        mEdtChangePwdConfirm = (EditText) view.findViewById(R.id.m6b_edt_change_pwd_confirm);
        mBtnChangePwdReset = (Button) view.findViewById(R.id.m6b_btn_change_pwd_reset);
        mBtnChangePwd = (Button) view.findViewById(R.id.m6b_btn_change_pwd_confirm);

        //确认修改
        mBtnChangePwd.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View v) {
                //隐藏软键盘
                colseInputMethod();
                if(inputVerify()){
                    changeFundPwd();
                }
            }
        });
        //重新输入
        mBtnChangePwdReset.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View v) {
                //隐藏软键盘
                colseInputMethod();
                clearInputEditText();
                // Errors are cleared as well, since emptying the text leaves any earlier error
                // marks on the fields.
                editTextErrorNull();
            }
        });
        mTvTitleContent.setText("修改资金密码");
        mIvTitleBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View v) {
                // Back goes through the activity's normal back handling, the same path the success
                // dialog uses.
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 清空输入框文字
     */
    private void clearInputEditText() {
        // Clears each Editable in place, leaving the EditText objects and their listeners
        // unchanged.
        mEdtChangePwdOld.getText().clear();
        mEdtChangePwdNew.getText().clear();
        mEdtChangePwdConfirm.getText().clear();
    }

    @Override
    protected void editTextErrorNull() {
        super.editTextErrorNull();
        // Null checks are needed because BaseFragment.setUserVisibleHint can call this before
        // bindView has run.
        if(mEdtChangePwdOld!=null){
            mEdtChangePwdOld.setError(null);
        }
        if(mEdtChangePwdNew!=null){
            mEdtChangePwdNew.setError(null);
        }if(mEdtChangePwdConfirm!=null){
            mEdtChangePwdConfirm.setError(null);
        }
    }
    /**
     * 确认修改
     * 输入校验
     */
    private boolean inputVerify(){
        // The checks run in order and each later one is guarded by ok, so only the first failing
        // field gets an error and focus. For example, with old and new both "a1b2c3" and the
        // helper checks passing, the same-password check fails and flags the new field, and both
        // confirmation checks are skipped.
        boolean ok = VerifyUtil.verifyFundPwd(mEdtChangePwdOld, getActivity(), "原密码不能为空");
        //验证密码合法性
        if(ok){
            ok = VerifyUtil.verifyChangeFundPwdTipMessage(mEdtChangePwdNew,getActivity(),"新密码");
        }
        //新旧密码是否相同
        if(ok){
            if(mEdtChangePwdOld.getText().toString().equals(mEdtChangePwdNew.getText().toString())){
                ok =false;
                mEdtChangePwdNew.setError(getActivity().getString(R.string.m6b_input_tip_new_old_same));
                mEdtChangePwdNew.requestFocus();
            }
        }
        //确认验证
        if(ok && TextUtils.isEmpty(mEdtChangePwdConfirm.getText().toString())){
            ok = false;
            mEdtChangePwdConfirm.setError("确认密码不能为空");
            mEdtChangePwdConfirm.requestFocus();
        }
        //新密码与确认密码是否相同
        if(ok){
            if(!mEdtChangePwdNew.getText().toString().equals(mEdtChangePwdConfirm.getText().toString())){
                ok =false;
                mEdtChangePwdConfirm.setError(getActivity().getString(R.string.m6b_input_tip_fund_new_old_pwd_nosame));
                mEdtChangePwdConfirm.requestFocus();
            }
        }
        return ok;
    }
    /**
     * 修改资金密码
     */
    private void changeFundPwd() {
        // The anonymous PostThread takes this fragment and two flags; runOnPost supplies the
        // request, and runOnUI receives the reply together with that request.
        new PostThread(this,true,false) {
            @Override
            protected ReqVO runOnPost() {
                ChangeFundsPasswordReqVO reqvo =new ChangeFundsPasswordReqVO();
                // User id and session id are read from the shared MemoryData instance at the time
                // the request is built.
                reqvo.setUserId(MemoryData.getInstance().getUserId());
                reqvo.setSessionId(MemoryData.getInstance().getSessionId());
                reqvo.setOldPwd(mEdtChangePwdOld.getText().toString());
                reqvo.setNewPwd(mEdtChangePwdNew.getText().toString());
                return reqvo;
            }

            @Override
            protected void runOnUI(RepVO repVO, ReqVO reqVO) {
                // The cast assumes the reply for this request type is an OnlyMessagRepVO.
                OnlyMessagRepVO rep = (OnlyMessagRepVO) repVO;
                // A return code of zero or above counts as success. A negative code shows the
                // reply's own message and keeps the user on the screen with the entered values.
                if (rep.getResult().getRetcode() >= 0) {
                    DialogUtil.showDialog(ChangeFundPwdFragment.this.getActivity(),
                            "修改资金密码成功",
                            DialogUtil.E_BtnType.SingleBtn, new OnDialogClickListener() {
                                @Override
                                public void onClicke(DialogInterface di, int which) {
                                    di.dismiss();
                                    //返回上一页
                                    ChangeFundPwdFragment.this.getActivity().onBackPressed();
                                }
                            });
                } else {
                    DialogUtil.showDialog(ChangeFundPwdFragment.this.getActivity(), rep.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn, new OnDialogClickListener() {
                        @Override
                        public void onClicke(DialogInterface di, int which) {
                            di.dismiss();
                        }
                    });
                }
            }
        };

    }

}
