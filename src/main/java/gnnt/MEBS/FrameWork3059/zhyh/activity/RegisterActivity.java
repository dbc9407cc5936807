/*
 * Runs user registration in two server round trips. The get-code button sends the phone number,
 * market ID and register type to request an SMS code, and the register button sends the filled
 * form with that code, the device ID and the market ID. Both requests are queued on MainService as
 * ZYHCommunicateTask, and their replies reach one listener that tells them apart by response type.
 * A successful registration returns RESULT_OK with the entered user ID and closes the screen; a
 * failure of either request shows the server message in a dialog.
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
import gnnt.MEBS.FrameWork3059.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhRegisterRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhSendMessageRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhRegisterResponseVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhSendMessageResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 用户注册：手机号获取短信验证码(sm)，填写用户名、姓名、密码、邮箱后注册(register)，成功后把用户名带回登录页
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Intent extra key under which the calling screen receives the registered user ID.
     */
    public static final String EXTRA_USERID = "USERID";
    /**
     * 短信验证码类型：注册
     */
    public static final int SM_TYPE_REGISTER = 1;

    private EditText mEdtUser;
    private EditText mEdtName;
    private EditText mEdtPwd;
    private EditText mEdtPhone;
    private EditText mEdtMail;
    private EditText mEdtCode;

    /**
     * The two replies use different success rules: the code request needs a return code of exactly
     * 0, while registration accepts any code of 0 or more.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof ZyhSendMessageResponseVO) {
                ZyhSendMessageResponseVO rep = (ZyhSendMessageResponseVO) repVO;
                if (rep.getResult().getRetCode() == 0) {
                    Toast.makeText(RegisterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else {
                    showMessage(rep.getResult().getRetMessage());
                }
            } else if (repVO instanceof ZyhRegisterResponseVO) {
                ZyhRegisterResponseVO rep = (ZyhRegisterResponseVO) repVO;
                if (rep.getResult().getRetCode() >= 0) {
                    Toast.makeText(RegisterActivity.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
                    // The user ID is read from the field again when the reply arrives, so an edit
                    // made while the request was in flight changes what the caller receives.
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_USERID, mEdtUser.getText().toString().trim()));
                    finish();
                } else {
                    showMessage(rep.getResult().getRetMessage());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_register);
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        mEdtUser = (EditText) findViewById(R.id.my_edt_register_user);
        mEdtName = (EditText) findViewById(R.id.my_edt_register_name);
        mEdtPwd = (EditText) findViewById(R.id.my_edt_register_pwd);
        mEdtPhone = (EditText) findViewById(R.id.my_edt_register_phone);
        mEdtMail = (EditText) findViewById(R.id.my_edt_register_mail);
        mEdtCode = (EditText) findViewById(R.id.my_edt_register_code);

        findViewById(R.id.my_btn_register_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty trimmed phone is required here; no format check is made before
                // sending.
                String phone = mEdtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    mEdtPhone.requestFocus();
                    return;
                }
                ZyhSendMessageRequestVO requestVO = new ZyhSendMessageRequestVO();
                requestVO.setPhone(phone);
                requestVO.setMarketID(MemoryData.getInstance().getMarketID());
                requestVO.setType(SM_TYPE_REGISTER);
                MainService.addTask(new ZYHCommunicateTask(RegisterActivity.this, requestVO));
            }
        });
        findViewById(R.id.my_btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        // User name, phone and code are checked after trimming, so whitespace alone counts as
        // empty, but the password is checked untrimmed, so a password of spaces passes. Name and
        // mail may be left empty.
        if (TextUtils.isEmpty(mEdtUser.getText().toString().trim()) || TextUtils.isEmpty(mEdtPwd.getText().toString())
                || TextUtils.isEmpty(mEdtPhone.getText().toString().trim()) || TextUtils.isEmpty(mEdtCode.getText().toString().trim())) {
            Toast.makeText(this, "请填写用户名、密码、手机号和验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        ZyhRegisterRequestVO requestVO = new ZyhRegisterRequestVO();
        requestVO.setUserID(mEdtUser.getText().toString().trim());
        requestVO.setName(mEdtName.getText().toString().trim());
        // The password is sent exactly as typed; every other field is trimmed first.
        requestVO.setPassword(mEdtPwd.getText().toString());
        requestVO.setPhone(mEdtPhone.getText().toString().trim());
        requestVO.setMail(mEdtMail.getText().toString().trim());
        requestVO.setValidateCode(mEdtCode.getText().toString().trim());
        requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
        requestVO.setMarketID(MemoryData.getInstance().getMarketID());
        MainService.addTask(new ZYHCommunicateTask(this, requestVO));
    }

    /**
     * Shows a server message in a dialog with a single confirm button and no click action.
     */
    private void showMessage(String message) {
        DialogTool.createMessageDialog(this, "提示信息", message, "确定", null, -1).show();
    }
}
