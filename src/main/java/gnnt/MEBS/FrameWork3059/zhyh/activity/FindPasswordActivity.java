/*
 * Recovers an account through four independent buttons, each queuing one request on MainService
 * with the current field values. The buttons request an SMS code for the phone, look up the user
 * name by phone and code, reset the password with phone and code, or reset it with a user name and
 * two security answers. One listener tells the replies apart by type. A found user name is written
 * into the user field, and either reset closes the screen on success through reset.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.service.MainService;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.BackpwdSecurityRequesVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhBackPasswordRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhGetUserIDByPhoneRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhSendMessageRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.BackpwdSecurityRepVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhBackPasswordResponseVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhGetUserIDByPhoneResponseVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhSendMessageResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 找回密码：手机号获取短信验证码(sm)后查询用户名(getuseridbyphone)或用验证码重置密码(backpwd)；
 * 也可用用户名和两个密保答案重置密码(backpwd_q)
 */
public class FindPasswordActivity extends BaseActivity {
    /**
     * 短信验证码类型：找回密码
     */
    public static final int SM_TYPE_BACKPWD = 2;

    private EditText mEdtPhone;
    private EditText mEdtCode;
    private EditText mEdtUser;
    private EditText mEdtAnswer1;
    private EditText mEdtAnswer2;
    private EditText mEdtPwd;

    /**
     * Replies arrive through BaseActivity's handler; a reply of any other type is ignored.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof ZyhSendMessageResponseVO) {
                ZyhSendMessageResponseVO rep = (ZyhSendMessageResponseVO) repVO;
                // The SMS reply counts only 0 as success, while the lookup and reset replies
                // accept any code of zero or more.
                if (rep.getResult().getRetCode() == 0) {
                    Toast.makeText(FindPasswordActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else {
                    showMessage(rep.getResult().getRetMessage());
                }
            } else if (repVO instanceof ZyhGetUserIDByPhoneResponseVO) {
                ZyhGetUserIDByPhoneResponseVO rep = (ZyhGetUserIDByPhoneResponseVO) repVO;
                if (rep.getResult().getRetCode() >= 0) {
                    // Filling the user field lets the answer-based reset go out without retyping
                    // the name.
                    mEdtUser.setText(rep.getResult().getUserID());
                    showMessage("该手机号注册的用户名：" + rep.getResult().getUserID());
                } else {
                    showMessage(rep.getResult().getRetMessage());
                }
            } else if (repVO instanceof ZyhBackPasswordResponseVO) {
                ZyhBackPasswordResponseVO rep = (ZyhBackPasswordResponseVO) repVO;
                // Both reset paths share one outcome handler, since each reply carries a code and
                // a message.
                reset(rep.getResult().getRetCode(), rep.getResult().getRetMessage());
            } else if (repVO instanceof BackpwdSecurityRepVO) {
                BackpwdSecurityRepVO rep = (BackpwdSecurityRepVO) repVO;
                reset(rep.getResult().getRetCode(), rep.getResult().getRetMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_find_pwd);
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        mEdtPhone = (EditText) findViewById(R.id.my_edt_find_phone);
        mEdtCode = (EditText) findViewById(R.id.my_edt_find_code);
        mEdtUser = (EditText) findViewById(R.id.my_edt_find_user);
        mEdtAnswer1 = (EditText) findViewById(R.id.my_edt_find_answer1);
        mEdtAnswer2 = (EditText) findViewById(R.id.my_edt_find_answer2);
        mEdtPwd = (EditText) findViewById(R.id.my_edt_find_pwd);

        findViewById(R.id.my_btn_find_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read at click time and trimmed; any answer the server gives about
                // them comes back as a dialog via showMessage.
                ZyhSendMessageRequestVO requestVO = new ZyhSendMessageRequestVO();
                requestVO.setPhone(mEdtPhone.getText().toString().trim());
                // MemoryData returns its fixed market ID, 2.
                requestVO.setMarketID(MemoryData.getInstance().getMarketID());
                requestVO.setType(SM_TYPE_BACKPWD);
                MainService.addTask(new ZYHCommunicateTask(FindPasswordActivity.this, requestVO));
            }
        });
        findViewById(R.id.my_btn_find_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZyhGetUserIDByPhoneRequestVO requestVO = new ZyhGetUserIDByPhoneRequestVO();
                requestVO.setPhone(mEdtPhone.getText().toString().trim());
                // Phone and code are read from the same fields the SMS step uses, so the lookup
                // pairs the typed code with the typed phone.
                requestVO.setValidateCode(mEdtCode.getText().toString().trim());
                MainService.addTask(new ZYHCommunicateTask(FindPasswordActivity.this, requestVO));
            }
        });
        findViewById(R.id.my_btn_find_reset_by_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZyhBackPasswordRequestVO requestVO = new ZyhBackPasswordRequestVO();
                requestVO.setPhone(mEdtPhone.getText().toString().trim());
                requestVO.setValidateCode(mEdtCode.getText().toString().trim());
                // The new password is taken untrimmed, so leading or trailing spaces become part
                // of it; the other fields are trimmed.
                requestVO.setPassword(mEdtPwd.getText().toString());
                requestVO.setMarketID(MemoryData.getInstance().getMarketID());
                MainService.addTask(new ZYHCommunicateTask(FindPasswordActivity.this, requestVO));
            }
        });
        findViewById(R.id.my_btn_find_reset_by_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackpwdSecurityRequesVO requestVO = new BackpwdSecurityRequesVO();
                // The user name may be typed or filled in by a successful lookup reply.
                requestVO.setUSERID(mEdtUser.getText().toString().trim());
                requestVO.setAnswer1(mEdtAnswer1.getText().toString().trim());
                requestVO.setAnswer2(mEdtAnswer2.getText().toString().trim());
                requestVO.setNewPWD(mEdtPwd.getText().toString());
                MainService.addTask(new ZYHCommunicateTask(FindPasswordActivity.this, requestVO));
            }
        });
    }

    /**
     * 重置密码的应答：成功后回到登录页
     */
    private void reset(long retCode, String message) {
        // Zero or more counts as success; finish pops this screen and returns to the one that
        // started it, such as LoginActivity through its find-password link.
        if (retCode >= 0) {
            Toast.makeText(this, "密码已重置，请用新密码登录", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showMessage(message);
        }
    }

    private void showMessage(String message) {
        // Shared by every failure path, so server messages appear the same way.
        DialogTool.createMessageDialog(this, "提示信息", message, "确定", null, -1).show();
    }
}
