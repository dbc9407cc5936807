/*
 * Sends user feedback: the click handler checks the message, builds a request from the logged-in
 * user's pins code and session plus the form fields, and queues it on MainService. The reply comes
 * back through BaseActivity to the listener, which closes the screen on success or shows the
 * server's message.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.service.MainService;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork3059.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhFeedBackRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhFeedBackResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 意见反馈(feedback)：反馈类型、内容和联系方式
 */
public class FeedbackActivity extends BaseActivity {
    private RadioGroup mRgStyle;
    private EditText mEdtMessage;
    private EditText mEdtContact;

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof ZyhFeedBackResponseVO) {
                ZyhFeedBackResponseVO rep = (ZyhFeedBackResponseVO) repVO;
                // A return code of zero or more counts as success; only a ZyhFeedBackResponseVO is
                // handled, and any other reply is ignored.
                if (rep.getResult().getRetCode() >= 0) {
                    Toast.makeText(FeedbackActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    DialogTool.createMessageDialog(FeedbackActivity.this, "提示信息", rep.getResult().getRetMessage(), "确定", null, -1).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_feedback);
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        mRgStyle = (RadioGroup) findViewById(R.id.my_rg_feedback_style);
        mEdtMessage = (EditText) findViewById(R.id.my_edt_feedback_message);
        mEdtContact = (EditText) findViewById(R.id.my_edt_feedback_contact);
        findViewById(R.id.my_btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the message is required, and whitespace-only text counts as empty; the
                // contact may be left blank.
                if (TextUtils.isEmpty(mEdtMessage.getText().toString().trim())) {
                    Toast.makeText(FeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Relies on a user having logged in; the session ID is sent here as its decimal
                // string.
                LogonUserInfo logonUserInfo = MemoryData.getInstance().getLogonUserInfo();
                ZyhFeedBackRequestVO requestVO = new ZyhFeedBackRequestVO();
                requestVO.setPinsCode(logonUserInfo.getPinsCode());
                requestVO.setSessionID(String.valueOf(logonUserInfo.getSessionID()));
                requestVO.setIdeaMessage(mEdtMessage.getText().toString().trim());
                requestVO.setContact(mEdtContact.getText().toString().trim());
                // 1：建议 2：问题
                requestVO.setIdeaStyle(mRgStyle.getCheckedRadioButtonId() == R.id.my_rb_feedback_problem ? "2" : "1");
                // The task receives this activity, which implements IPostRepVOToUI, so its reply
                // can be posted back to the listener above.
                MainService.addTask(new ZYHCommunicateTask(FeedbackActivity.this, requestVO));
            }
        });
    }
}
