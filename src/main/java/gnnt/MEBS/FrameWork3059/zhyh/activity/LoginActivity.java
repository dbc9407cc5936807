/*
 * Logs a user in as a chain of requests queued on MainService, with one listener that picks the
 * next step from each reply. logon sends a name or phone with the password; a positive return code
 * is stored as the session, along with the user ID and phone. If the reply carries a pins code, it
 * goes straight to checkPinsCode; otherwise the activation panel appears, and getActiveCode and
 * active use the stored values to obtain one. A successful pins check saves the user into
 * MemoryData and the pins code into preferences, then finishes with RESULT_OK.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.service.MainService;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork3059.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork3059.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork3059.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhActiveRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhCheckPinsRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhGetActiveCodeRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhLogonRequestVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhActiveResponseVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhCheckPinsResponseVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhLogonResponseVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 宗易汇用户登录：用户名(或手机号)和密码登录(logon)；本设备没有pinscode时获取验证码激活(getactivecode、active)，
 * 得到pinscode后验证(checkpins)，登录信息存入内存数据，pinscode保存供其他接口使用
 */
public class LoginActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult pick out the registration screen's result.
     */
    private static final int REQUEST_REGISTER = 1;

    private EditText mEdtUser;
    private EditText mEdtPwd;
    private EditText mEdtActiveCode;
    private View mLlActive;

    /**
     * 登录应答的会话号、用户名、手机号，激活时使用
     */
    private long mSessionID;
    private String mUserID;
    private String mPhone;
    /**
     * Set by checkPinsCode before the request goes out, because the check reply is turned into
     * LogonUserInfo and saved with this value.
     */
    private String mPinsCode;

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Each branch matches one request type sent from this screen; a reply of any other
            // type is ignored.
            if (repVO instanceof ZyhLogonResponseVO) {
                ZyhLogonResponseVO rep = (ZyhLogonResponseVO) repVO;
                // 返回码大于0为会话号
                if (rep.getResult().getRetCode() > 0) {
                    // Unlike the pins check, which accepts 0, a logon code of 0 is a failure here;
                    // the values stored now feed getActiveCode and active if activation is needed.
                    mSessionID = rep.getResult().getRetCode();
                    mUserID = rep.getResult().getUserID();
                    mPhone = rep.getResult().getPhone();
                    if (TextUtils.isEmpty(rep.getResult().getPinsCode())) {
                        // 本设备未激活
                        mLlActive.setVisibility(View.VISIBLE);
                        Toast.makeText(LoginActivity.this, "请获取验证码激活本设备", Toast.LENGTH_SHORT).show();
                    } else {
                        checkPinsCode(rep.getResult().getPinsCode());
                    }
                } else {
                    showMessage(rep.getResult().getRetMessage());
                }
            } else if (repVO instanceof ZyhGetActiveCodeResponseVO) {
                ZyhGetActiveCodeResponseVO rep = (ZyhGetActiveCodeResponseVO) repVO;
                if (rep.getResult().getRetCode() == 0) {
                    Toast.makeText(LoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else {
                    showMessage(rep.getResult().getRetMessage());
                }
            } else if (repVO instanceof ZyhActiveResponseVO) {
                ZyhActiveResponseVO rep = (ZyhActiveResponseVO) repVO;
                if (rep.getResult().getRetCode() == 0) {
                    // Activation returns the new pins code, which goes through the same check as
                    // one returned by logon.
                    checkPinsCode(rep.getResult().getPinCode());
                } else {
                    // A rejected code is cleared so the next one is typed into an empty field.
                    mEdtActiveCode.setText("");
                    showMessage(rep.getResult().getRetMessage());
                }
            } else if (repVO instanceof ZyhCheckPinsResponseVO) {
                ZyhCheckPinsResponseVO rep = (ZyhCheckPinsResponseVO) repVO;
                // 返回码不小于0为会话号
                if (rep.getResult().getRetCode() >= 0) {
                    LogonUserInfo logonUserInfo = new LogonUserInfo();
                    logonUserInfo.setUserID(rep.getResult().getUserID());
                    logonUserInfo.setName(rep.getResult().getName());
                    logonUserInfo.setPhone(rep.getResult().getPhone());
                    logonUserInfo.setMail(rep.getResult().getMail());
                    // The session saved is the pins check's return code, not the one from logon.
                    logonUserInfo.setUserSessionID(rep.getResult().getRetCode());
                    logonUserInfo.setPinsCode(mPinsCode);
                    MemoryData.getInstance().setLogonUserInfo(logonUserInfo);
                    // Persists the pins code through the application context so it can be read
                    // back outside this activity.
                    new SharedPreferenceUtils(getApplicationContext()).setPinsCode(mPinsCode);
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells a screen that started this one for a result that login
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showMessage("验证PinsCode失败：" + rep.getResult().getRetMessage());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_login);
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        mEdtUser = (EditText) findViewById(R.id.my_edt_login_user);
        mEdtPwd = (EditText) findViewById(R.id.my_edt_login_pwd);
        mEdtActiveCode = (EditText) findViewById(R.id.my_edt_login_active_code);
        mLlActive = findViewById(R.id.my_ll_login_active);

        findViewById(R.id.my_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logon();
            }
        });
        findViewById(R.id.my_btn_login_get_active_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActiveCode();
            }
        });
        findViewById(R.id.my_btn_login_active).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                active();
            }
        });
        findViewById(R.id.my_tv_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that a completed registration can hand back its user
                // name.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), REQUEST_REGISTER);
            }
        });
        findViewById(R.id.my_tv_login_find_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功后带回用户名
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            mEdtUser.setText(data.getStringExtra(RegisterActivity.EXTRA_USERID));
            mEdtPwd.setText("");
        }
    }

    private void logon() {
        String userID = mEdtUser.getText().toString().trim();
        // The password is not trimmed, so spaces count as content; the user name is trimmed.
        String password = mEdtPwd.getText().toString();
        if (TextUtils.isEmpty(userID)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            mEdtUser.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            mEdtPwd.requestFocus();
            return;
        }
        ZyhLogonRequestVO requestVO = new ZyhLogonRequestVO();
        requestVO.setUserID(userID);
        requestVO.setPassword(password);
        // 1：用户名登录 2：手机号登录
        requestVO.setLogonType(userID.matches("1\\d{10}") ? 2 : 1);
        // The same device ID accompanies logon, activation and the pins check.
        requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
        requestVO.setMarketID(MemoryData.getInstance().getMarketID());
        MainService.addTask(new ZYHCommunicateTask(this, requestVO));
    }

    private void getActiveCode() {
        ZyhGetActiveCodeRequestVO requestVO = new ZyhGetActiveCodeRequestVO();
        // Uses values from the last successful logon reply; before one arrives they are null and
        // 0.
        requestVO.setUserID(mUserID);
        requestVO.setPhone(mPhone);
        requestVO.setSessionID(mSessionID);
        requestVO.setMarketID(MemoryData.getInstance().getMarketID());
        MainService.addTask(new ZYHCommunicateTask(this, requestVO));
    }

    private void active() {
        String code = mEdtActiveCode.getText().toString().trim();
        // Only the activation code is checked locally; the user, phone and session come from the
        // logon reply.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            mEdtActiveCode.requestFocus();
            return;
        }
        ZyhActiveRequestVO requestVO = new ZyhActiveRequestVO();
        requestVO.setUserID(mUserID);
        requestVO.setPhone(mPhone);
        requestVO.setActiveCode(code);
        requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
        requestVO.setSessionID(mSessionID);
        requestVO.setMarketID(MemoryData.getInstance().getMarketID());
        MainService.addTask(new ZYHCommunicateTask(this, requestVO));
    }

    private void checkPinsCode(String pinsCode) {
        // Stored first so the asynchronous reply handler can attach the code that was checked.
        mPinsCode = pinsCode;
        ZyhCheckPinsRequestVO requestVO = new ZyhCheckPinsRequestVO();
        requestVO.setPinsCode(pinsCode);
        requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
        MainService.addTask(new ZYHCommunicateTask(this, requestVO));
    }

    private void showMessage(String message) {
        DialogTool.createMessageDialog(this, "提示信息", message, "确定", null, -1).show();
    }
}
