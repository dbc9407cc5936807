/*
 * Receives WeChat SDK callbacks for this app. onCreate and onNewIntent pass the launching intent
 * to IWXAPI.handleIntent, which reports a login or share result to onResp. A successful login code
 * starts two flows: a worker thread swaps the code for an access token and profile over HTTP and
 * opens MainActivity, while getPinscode queues a logon request whose reply reaches
 * onReceiveRepVOListener. That listener stores the returned pins code, closes any open
 * LoginActivity and opens SingleInitActivity. Cancelled, denied or other failed results just close
 * the screen; openID, nickName and access_token are written from the worker thread.
 */
package gnnt.MEBS.FrameWork3059.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.LoginActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork3059.zhyh.service.MainService;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork3059.zhyh.util.HttpUtils;
import gnnt.MEBS.FrameWork3059.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork3059.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork3059.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhWeixinLogonRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhWeixinLogonResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /**
     * Compared with BaseResp.getType() in onResp; 2 is also sent as the type extra to MainActivity
     * after a login.
     */
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    /**
     * Start as empty strings; requestTokenByCode resets openID and access_token to null before
     * parsing, and requestUserInfoByOpenID overwrites openID and nickName.
     */
    private String openID = "";
    private String nickName = "";
    private String access_token = "";
    private String pinscode;
    /**
     * Handles the server reply to the request queued by getPinscode; RepVO types other than
     * ZyhWeixinLogonResponseVO are ignored.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener=new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof ZyhWeixinLogonResponseVO) {
                ZyhWeixinLogonResponseVO responseVo = (ZyhWeixinLogonResponseVO) repVO;
                // A non-negative retCode counts as a successful logon and is reused as the session
                // ID below; a negative one shows the server's message and closes this screen.
                if (responseVo.getResult().getRetCode() >= 0) {
                    LogonUserInfo logonUserInfo = new LogonUserInfo();
                    logonUserInfo.setUserID("");
                    logonUserInfo.setName("");
                    logonUserInfo.setPhone("");
                    logonUserInfo.setMail("");
                    logonUserInfo.setUserSessionID(responseVo.getResult().getRetCode());
                    logonUserInfo.setPinsCode(responseVo.getResult().getPinsCode());//pinscode保存 供其他接口调用
                    pinscode = responseVo.getResult().getPinsCode();
                    // Persisted through SharedPreferenceUtils so later requests can read the pins
                    // code, not only the LogonUserInfo built above.
                    new SharedPreferenceUtils(getApplicationContext()).setPinsCode(pinscode);
                    // LoginActivity is looked up by class name; if none is registered, only this
                    // activity is finished before SingleInitActivity opens.
                    LoginActivity loginActivity = (LoginActivity) ActivitysManager.getActivity(LoginActivity.class
                            .getName());
                    if (loginActivity != null) {
                        loginActivity.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(), SingleInitActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), responseVo.getResult().getRetMessage(), Toast.LENGTH_SHORT)
                            .show();
                    finish();
                }
            }
        }
    };
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Created with the SDK's signature check enabled (third argument true) and then
        // registered; handleIntent parses the intent and calls onReq or onResp when it carries SDK
        // data.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        api.handleIntent(getIntent(), this);
        // Handed to BaseActivity so replies from the ZYHCommunicateTask queued in getPinscode
        // reach the listener above.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for this reused activity before the new result is
        // dispatched again to onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("resp.errcode -->", "resp.errcode -->" + baseResp.errCode);

        // The SDK's command type: 1 for a SendAuth login, 2 for a message share, matching the
        // constants above.
        int type = baseResp.getType();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A login success starts both the token/profile thread and, through the SendAuth
                // check below, the pins code request with the same code; a share success is not a
                // SendAuth.Resp, so it shows a toast and finishes.
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    requestTokenByCode(code);  //获取唯一标识
                    Log.d(TAG, "code received");
                }
                if (baseResp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    getPinscode(code);
                } else {
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Only login cancellations or denials get a toast; every case in this branch
                // closes the screen.
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    Toast.makeText(this, "已取消微信登录", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    //请求Token
    private void requestTokenByCode(final String code) {
        // The network calls run off the UI thread; requestUserInfoByOpenID is also called on this
        // thread, so it posts its UI work back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = HttpUtils.httpRequest("https://api.weixin.qq.com/sns/oauth2/access_token?" +
                        "appid=" + "YOUR_WEIXIN_APP_ID" + "&secret=" + "" + "&code=" + code + "&grant_type=authorization" +
                        "_code");
                // A null response ends the flow with no message and no further request.
                if (null != jsonObject) {
                    // Reset before parsing: if the openid key is missing, getString throws, both
                    // fields stay null and the user-info request still runs with them; a missing
                    // access_token key leaves only that field null.
                    openID = null;
                    access_token = null;
                    try {
                        openID = jsonObject.getString("openid").trim();
                        access_token = jsonObject.getString("access_token").trim();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    requestUserInfoByOpenID(access_token, openID);
                    Log.d(TAG, "openID=" + openID);
                }
            }
        }).start();
    }

    //获取用户信息
    private void requestUserInfoByOpenID(final String access_token, final String openID) {//获取用户个人信息
        // Runs on the worker thread from requestTokenByCode; a null response or a missing openid
        // or nickname key skips opening MainActivity.
        JSONObject resultJson = HttpUtils.httpRequest("https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openID);
        if (null != resultJson) {
            try {
                this.openID = resultJson.getString("openid").toString();
                nickName = resultJson.getString("nickname").toString();
                // Starting the activity is posted to the UI thread with the profile and type 2 as
                // extras; this activity is not finished here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                        intent.putExtra("openID", WXEntryActivity.this.openID);
                        intent.putExtra("nickName", nickName);
                        intent.putExtra("type", RETURN_MSG_TYPE_SHARE);
                        startActivity(intent);
                    }
                });
                Log.d(TAG, "openID" + this.openID + nickName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the login code with this device's ID and the current market ID, turned into a string
     * (market 5 becomes "5"), to the backend; the answer comes back through
     * onReceiveRepVOListener.
     */
    private void getPinscode(String code) {
        ZyhWeixinLogonRequestVO requestVO = new ZyhWeixinLogonRequestVO();

        requestVO.setCode(code);
        requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
        requestVO.setMarketID(Integer.toString(MemoryData.getInstance().getMarketID()));

        MainService.addTask(new ZYHCommunicateTask(this, requestVO));
    }
}
