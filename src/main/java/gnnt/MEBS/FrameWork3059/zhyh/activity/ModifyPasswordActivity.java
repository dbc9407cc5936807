/*
 * Changes the login password: the click handler checks both fields, builds a request from the
 * logged-in user's pins code and session plus the old and new passwords, and queues it on
 * MainService. The listener closes the screen when the return code is zero or more, and otherwise
 * shows the server's message in a dialog.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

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
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhModifyPasswordRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhModifyPasswordResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 修改登录密码(modifypassword)：原密码和新密码，以登录用户的pinscode和会话号提交
 */
public class ModifyPasswordActivity extends BaseActivity {
    private EditText mEdtOld;
    private EditText mEdtNew;

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // A reply of any other type reaching this listener is ignored.
            if (repVO instanceof ZyhModifyPasswordResponseVO) {
                ZyhModifyPasswordResponseVO rep = (ZyhModifyPasswordResponseVO) repVO;
                if (rep.getResult().getRetCode() >= 0) {
                    Toast.makeText(ModifyPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    // finish returns to the screen that opened this one; the session held in
                    // MemoryData is left unchanged.
                    finish();
                } else {
                    DialogTool.createMessageDialog(ModifyPasswordActivity.this, "提示信息", rep.getResult().getRetMessage(), "确定", null, -1).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_modify_pwd);
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        mEdtOld = (EditText) findViewById(R.id.my_edt_modify_old_pwd);
        mEdtNew = (EditText) findViewById(R.id.my_edt_modify_new_pwd);
        findViewById(R.id.my_btn_modify_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither field is trimmed, so a password of only spaces passes this check and is
                // sent as typed.
                if (TextUtils.isEmpty(mEdtOld.getText().toString()) || TextUtils.isEmpty(mEdtNew.getText().toString())) {
                    Toast.makeText(ModifyPasswordActivity.this, "请输入原密码和新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Depends on a completed login; the session is sent here as a number, whereas
                // feedback sends it as a string.
                LogonUserInfo logonUserInfo = MemoryData.getInstance().getLogonUserInfo();
                ZyhModifyPasswordRequestVO requestVO = new ZyhModifyPasswordRequestVO();
                requestVO.setPinsCode(logonUserInfo.getPinsCode());
                requestVO.setSessionID(logonUserInfo.getSessionID());
                requestVO.setOldPassword(mEdtOld.getText().toString());
                requestVO.setNewPassword(mEdtNew.getText().toString());
                // This activity is passed as the reply target, so the result comes back to the
                // listener set in onCreate.
                MainService.addTask(new ZYHCommunicateTask(ModifyPasswordActivity.this, requestVO));
            }
        });
    }
}
