/*
 * Runs a two-stage test login: a first logon against a service address picked from a list, then
 * device activation and a PIN check, then a trade login that opens TestMainActivity. First-stage
 * requests go through runTask on a new thread. Their responses come back through postRepVOToUI,
 * which moves to the UI thread and lets receiveResponse branch on the response type to pick the
 * next request or change which views are shown. The steps share state through fields: logon fills
 * mUrl, mSessionID, mPinsCode and mUserID, and later requests read them, so logon must succeed
 * before any later step. The trade login chain runs on a LoginThread, calling
 * getTradeServerUrlPost, tradeLoginGetEncryption and tradeLoginPost in that order. Typed inputs
 * are saved to the "test_login" preferences and restored when the screen opens.
 */
package gnnt.MEBS.Sale.m6.test.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.util.HttpCommunicateMemoryData;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.test.TestConfig;
import gnnt.MEBS.Sale.m6.test.adapter.ServiceUrlAdapter;
import gnnt.MEBS.Sale.m6.test.task.TestCommunicateTask;
import gnnt.MEBS.FrameWork3059.zhyh.util.ReadDeviceID;
import gnnt.MEBS.Sale.m6.test.vo.request.GetTradeModelReqVO;
import gnnt.MEBS.Sale.m6.test.vo.request.TradeLoginGetEncryptionReqVO;
import gnnt.MEBS.Sale.m6.test.vo.request.UserLoginReqVO;
import gnnt.MEBS.Sale.m6.test.vo.request.ZyhActiveRequestVO;
import gnnt.MEBS.Sale.m6.test.vo.request.ZyhCheckPinsRequestVO;
import gnnt.MEBS.Sale.m6.test.vo.request.ZyhGetActiveCodeRequestVO;
import gnnt.MEBS.Sale.m6.test.vo.request.ZyhLogonRequestVO;
import gnnt.MEBS.Sale.m6.test.vo.request.ZyhLogoutRequestVO;
import gnnt.MEBS.Sale.m6.test.vo.response.GetTradeModelRepVO;
import gnnt.MEBS.Sale.m6.test.vo.response.TradeLoginGetEncryptionRepVO;
import gnnt.MEBS.Sale.m6.test.vo.response.UserLoginRepVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhActiveResponseVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhCheckPinsResponseVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhLogonResponseVO;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;

public class TestLoginActivity extends BaseActivity {
    /**
     * Tag passed to every GnntLog call in this class.
     */
    private static final String tag = "TestLoginActivity";

    private EditText mEdtName;
    private EditText mEdtPassword;
    private Button mBtnLogin;
    private ListView mLvServiceUrl;
    private ServiceUrlAdapter mAdapter;

    private EditText mEdtCode;
    private Button mBtnGetCode;
    private Button mBtnActivate;
    private Button mBtnLogout;

    private LinearLayout mLlTradeLogin;
    private Button mBtnTradeLogin;
    private EditText mEdtUser;
    private EditText mEdtPwd;
    private Spinner mSpnMarket;

    private SharedPreferences mSharedPreferences;

    private RadioGroup mRgType;

    /**
     * Service address chosen in login(); getActivateCode, activate, checkPinsCode, logoutUser,
     * getTradeMode and tradeLoginGetEncryption all reuse it.
     */
    private String mUrl;
    /**
     * Stays 0 until a logon response with a positive retCode. A successful PIN check then replaces
     * it, and activation, logout and the trade requests send it, the trade ones as a string.
     */
    private long mSessionID;
    /**
     * Empty after logon means the device must be activated first; the activation response then
     * fills it, and the PIN check and trade requests send it.
     */
    private String mPinsCode;
    private String mUserID;

    private ProgressDialog mProgressDialog;
    /**
     * The most recent LoginThread; threadInterrupted reads its stop flag.
     */
    private LoginThread thread;
    /**
     * Filled only by the spinner listener when position 0 is selected.
     */
    private String marketId;
    private String marketName;
    /**
     * Taken from the encryption response and sent as IC in the trade login request.
     */
    private String mDljmc;
    /**
     * Trade servlet address built in getTradeServerUrlPost. It is both the target of
     * tradeLoginPost and the COMMUNICATEURL extra passed on.
     */
    private String modeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm6_activity_test_login);

        // Sets the GnntLog level to DEBUG for everything that logs after this screen is created.
        GnntLog.setLogLevel(ELogLevel.DEBUG);

        // The keys read below are written by login() and tradeLoginPost, so the fields show the
        // last values that were submitted.
        mSharedPreferences = getSharedPreferences("test_login", Context.MODE_PRIVATE);

        // With the default 1 the username radio button is checked; any other stored value checks
        // the phone button.
        int loginType = mSharedPreferences.getInt("loginType", 1);
        String username = mSharedPreferences.getString("username", "");
        String password = mSharedPreferences.getString("password", "");
        String marketUserName = mSharedPreferences.getString("marketUserName", "");
        String marketPassword = mSharedPreferences.getString("marketPassword", "");

        mRgType = (RadioGroup) findViewById(R.id.rg_login_type);
        mEdtName = (EditText) findViewById(R.id.edt_name);
        mEdtPassword = (EditText) findViewById(R.id.edt_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mLvServiceUrl = (ListView) findViewById(R.id.list_service_url);

        mEdtCode = (EditText) findViewById(R.id.edt_code);
        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
        mBtnActivate = (Button) findViewById(R.id.btn_activate);

        mBtnLogout = (Button) findViewById(R.id.btn_logout);

        mLlTradeLogin = (LinearLayout) findViewById(R.id.ll_trade_login);
        mBtnTradeLogin = (Button) findViewById(R.id.btn_login_trade);
        mEdtUser = (EditText) findViewById(R.id.edt_user);
        mEdtPwd = (EditText) findViewById(R.id.edt_pwd);
        mSpnMarket = (Spinner) findViewById(R.id.spn_market);
        // The list has one entry, and the selection listener below maps it to the market id and
        // name used by the trade login.
        List<String> list = new ArrayList<>();
        list.add("直供系统");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
        mSpnMarket.setAdapter(adapter);
        mSpnMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 is handled, so another selection would leave marketId and
                // marketName as they were.
                if (position == 0) {
                    marketId = "289";
                    marketName = "直供系统";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (loginType == 1) {
            mRgType.check(R.id.hq_rb_username);
        } else {
            mRgType.check(R.id.hq_rb_phone);
        }

        TestConfig.applySetting();
        mAdapter = new ServiceUrlAdapter();
        mLvServiceUrl.setAdapter(mAdapter);

        mEdtName.setText(username);
        mEdtPassword.setText(password);
        mEdtUser.setText(marketUserName);
        mEdtPwd.setText(marketPassword);

        // Marks the tapped row as checked; login() reads the address of the checked entry from the
        // adapter.
        mLvServiceUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setChecked(position);
            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivateCode();
            }
        });

        mBtnActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activate();
            }
        });

        // The logout request runs on its own thread while finish() runs at once. postRepVOToUI
        // drops results once the activity is finishing, so any logout response is never shown.
        mBtnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutUser(mSessionID);
                finish();
            }
        });

        // The trade login works on a worker thread and blocks on network calls, so it does not run
        // on the UI thread.
        mBtnTradeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginFlowStartOpenThread();
            }
        });

        // Failures from init are only printed, so the screen still opens if the shared
        // communication data cannot be set up.
        try {
            HttpCommunicateMemoryData.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the UI thread and branches on the concrete response type; other types are ignored.
     * Logon leads either to the activation views or to checkPinsCode. A successful activation
     * leads to checkPinsCode. A successful PIN check hides the first stage and shows logout and
     * trade login.
     */
    public void receiveResponse(RepVO repVO) {
        if (repVO instanceof ZyhLogonResponseVO) {
            ZyhLogonResponseVO rep = (ZyhLogonResponseVO) repVO;
            // On logon a positive retCode is both success and the session id; for example, a
            // retCode of 5012 becomes mSessionID 5012. A zero or negative code shows retMessage in
            // a dialog instead.
            if (rep.getResult().getRetCode() > 0) {
                mSessionID = rep.getResult().getRetCode();
                mPinsCode = rep.getResult().getPinsCode();
                mUserID = rep.getResult().getUserID();
                // With no pins code the credentials are locked and the login controls hidden,
                // leaving only the code field and its two buttons.
                if (TextUtils.isEmpty(mPinsCode)) {
                    Toast.makeText(this, "请获取验证码激活", Toast.LENGTH_SHORT).show();

                    mEdtName.setEnabled(false);
                    mEdtPassword.setEnabled(false);

                    mRgType.setVisibility(View.GONE);
                    mBtnLogin.setVisibility(View.GONE);
                    mLvServiceUrl.setVisibility(View.GONE);

                    mEdtCode.setVisibility(View.VISIBLE);
                    mBtnGetCode.setVisibility(View.VISIBLE);
                    mBtnActivate.setVisibility(View.VISIBLE);
                } else {
                    checkPinsCode();
                }
            } else {
                DialogTool.createMessageDialog(
                        this,
                        "错误提示",
                        rep.getResult().getRetMessage(),
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, -1).show();
            }
        } else if (repVO instanceof ZyhGetActiveCodeResponseVO) {
            ZyhGetActiveCodeResponseVO rep = (ZyhGetActiveCodeResponseVO) repVO;
            // Only a retCode of exactly 0 counts as sent; anything else shows the server message.
            if (rep.getResult().getRetCode() == 0) {
                Toast.makeText(this, "验证码已发送", Toast.LENGTH_LONG).show();
            } else {
                DialogTool.createMessageDialog(
                        this,
                        "提示信息",
                        rep.getResult().getRetMessage(),
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, -1).show();
            }
        } else if (repVO instanceof ZyhActiveResponseVO) {
            ZyhActiveResponseVO rep = (ZyhActiveResponseVO) repVO;
            if (rep.getResult().getRetCode() == 0) {
                // Activation hands back the pins code, which is checked at once, the same as a
                // logon that already had one.
                mPinsCode = rep.getResult().getPinCode();
                checkPinsCode();
            } else {
                DialogTool.createMessageDialog(
                        this,
                        "提示信息",
                        rep.getResult().getRetMessage(),
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Clears the rejected code after the dialog closes, so the next
                                // attempt starts from an empty field.
                                mEdtCode.setText("");
                            }
                        }, -1).show();
            }
        } else if (repVO instanceof ZyhCheckPinsResponseVO) {
            ZyhCheckPinsResponseVO rep = (ZyhCheckPinsResponseVO) repVO;
            // A PIN check accepts 0 and above, so a session id of 0 is valid here, unlike logon,
            // which needs a value greater than 0.
            if (rep.getResult().getRetCode() >= 0) {
                mSessionID = rep.getResult().getRetCode();
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();

                mEdtName.setEnabled(false);
                mEdtPassword.setEnabled(false);

                mRgType.setVisibility(View.GONE);
                mBtnLogin.setVisibility(View.GONE);
                mLvServiceUrl.setVisibility(View.GONE);

                mEdtCode.setVisibility(View.GONE);
                mBtnGetCode.setVisibility(View.GONE);
                mBtnActivate.setVisibility(View.GONE);

                mBtnLogout.setVisibility(View.VISIBLE);

                // Trade login becomes available only after the PIN check, because its requests
                // need the session id and pins code set above.
                mLlTradeLogin.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "验证PinsCode失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void login() {
        String name = mEdtName.getText().toString();
        String pwd = mEdtPassword.getText().toString();

        // Empty checks stop before anything is saved or sent and move focus to the field at fault.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            mEdtName.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            mEdtPassword.requestFocus();
            return;
        }

        int type;
        // Logon type 1 means the username option; any other checked button sends 2. The same
        // number is saved as loginType for the next start.
        if (mRgType.getCheckedRadioButtonId() == R.id.hq_rb_username) {
            type = 1;
        } else {
            type = 2;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("loginType", type);
        editor.putString("username", name);
        editor.putString("password", pwd);
        // commit writes synchronously, so the values are stored before the logon request starts.
        editor.commit();

        ZyhLogonRequestVO logonRequestVO = new ZyhLogonRequestVO();
        logonRequestVO.setUserID(name);
        logonRequestVO.setPassword(pwd);
        logonRequestVO.setLogonType(type);
        // The same device id from ReadDeviceID goes with logon, activation and the PIN check.
        logonRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
        logonRequestVO.setMarketID(-2);

        // The address is captured here and kept for all later first-stage requests, so a different
        // row picked afterwards has no effect until the next login.
        mUrl = mAdapter.getChecked().address;
        runTask(new TestCommunicateTask(mUrl, this, logonRequestVO));
    }

    /**
     * Depends on mUserID and mSessionID from a successful logon; before that, they are still null
     * and 0.
     */
    private void getActivateCode() {
        ZyhGetActiveCodeRequestVO requestVO = new ZyhGetActiveCodeRequestVO();
        requestVO.setUserID(mUserID);
        requestVO.setMarketID(-2);
        requestVO.setSessionID(mSessionID);

        runTask(new TestCommunicateTask(mUrl, this, requestVO));
    }

    private void activate() {
        String code = mEdtCode.getText().toString();
        // Blank or whitespace-only codes are rejected, but a code that passes is sent untrimmed.
        if (code == null || code.trim().equals("")) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            mEdtCode.requestFocus();
            return;
        }

        ZyhActiveRequestVO requestVO = new ZyhActiveRequestVO();
        requestVO.setActiveCode(code);
        requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
        requestVO.setMarketID(-2);
        requestVO.setSessionID(mSessionID);
        requestVO.setUserID(mUserID);

        runTask(new TestCommunicateTask(mUrl, this, requestVO));
    }

    /**
     * Sends only the pins code and device id, not the session id; a successful reply sets the
     * session id afresh.
     */
    private void checkPinsCode() {
        ZyhCheckPinsRequestVO requestVO = new ZyhCheckPinsRequestVO();
        requestVO.setPinsCode(mPinsCode);
        requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));

        TestCommunicateTask task = new TestCommunicateTask(mUrl, this, requestVO);
        task.setDialogType(2);
        runTask(task);
    }

    /**
     * Takes the session id as a parameter, and the logout button passes the current mSessionID.
     */
    private void logoutUser(long sessionId) {
        ZyhLogoutRequestVO logoutRequestVO = new ZyhLogoutRequestVO();
        logoutRequestVO.setSessionID(sessionId);
        TestCommunicateTask task = new TestCommunicateTask(mUrl, this, logoutRequestVO);
        task.setDialogType(2);
        runTask(task);
    }

    /**
     * Each task gets its own new thread, so the click handler returns at once; nothing orders or
     * limits tasks started close together.
     */
    public void runTask(final Task task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }).start();
    }

    @Override
    public void postRepVOToUI(final RepVO repVO) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    receiveResponse(repVO);
                }
            }
        });
    }

    /**
     * The progress dialog is built once and reused. It cannot be cancelled, so only the trade
     * login paths below close it. A new LoginThread is started on every tap.
     */
    public void loginFlowStartOpenThread() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(TestLoginActivity.this);
            mProgressDialog.setMessage("登录中，请稍候...");
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        thread = new LoginThread() {
            @Override
            public void run() {
                loginFlowStart();
            }
        };
        thread.start();
    }

    /**
     * Returns false before any LoginThread exists. Each network step checks it after its blocking
     * call and, if it is true, stops the chain without touching the UI.
     */
    private boolean threadInterrupted() {
        if (thread != null) {
            return thread.isStop();
        }
        return false;
    }

    /**
     * Called from the worker thread, so the dismiss is posted to the UI thread; the isShowing
     * check makes a repeated call harmless.
     */
    private void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Entry point on the LoginThread. Any exception from the chain is logged with its message and
     * turns into a false return; true only means nothing was thrown.
     */
    public boolean loginFlowStart() {
        try {
            getTradeServerUrlPost();
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            GnntLog.e(tag, "交易登录error  " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Asks the service at mUrl for the market's trade models. The chain goes on only with retCode
     * 0 and at least one model whose id is 1. For example, ids [2, 1] pass, while [2] or an empty
     * list are logged and stop there.
     */
    private void getTradeMode() {
        HTTPCommunicate comm = new HTTPCommunicate(mUrl);
        GetTradeModelReqVO req = new GetTradeModelReqVO();
        req.setPINSCODE(mPinsCode);
        req.setMARKETID(marketId);
        req.setSESSIONID(String.valueOf(mSessionID));
        GetTradeModelRepVO rep = (GetTradeModelRepVO) comm.getResponseVO(req);
        if (threadInterrupted()) {
            return;
        }
        if (rep == null) {
            return;
        }
        if (rep.getResult().getRetCode() == 0) {
            List<GetTradeModelRepVO.TradeModelInfo> list = rep.getResultList().getTradeModelInfoList();
            if (list != null && list.size() != 0) {
                boolean tradeMode = false;

                for (GetTradeModelRepVO.TradeModelInfo bean : list) {
                    if (bean.getTradeModelID() == 1) {
                        tradeMode = true;
                    }
                }
                if (!tradeMode) {
                    GnntLog.e(tag, "该市场没有投资品交易模式");
                    return;
                }
            } else {
                GnntLog.e(tag, "该市场没有交易模式");
                return;
            }
            getTradeServerUrlPost();
        }
    }

    /**
     * modeUrl must be set before tradeLoginPost, which sends to it, so it is built here just ahead
     * of the encryption step.
     */
    private void getTradeServerUrlPost() {
        modeUrl = TestConfig.tradeServer() + "/sale-frontend-trade/mobileHttpServlet";
        tradeLoginGetEncryption();
    }

    /**
     * Sent to mUrl, not modeUrl. It combines the first-stage pins code and session id with the
     * trimmed trade account and password. Retcode 0 stores DLJMC and moves on to tradeLoginPost;
     * any other code logs the message and closes the progress dialog.
     */
    private void tradeLoginGetEncryption() {
        HTTPCommunicate comm = new HTTPCommunicate(mUrl);
        TradeLoginGetEncryptionReqVO req = new TradeLoginGetEncryptionReqVO();
        req.setSFSBM(mPinsCode);
        req.setSESSIONID(Long.toString(mSessionID));
        req.setHYBH("-1");
        req.setSCBH(marketId);
        req.setJYZH(mEdtUser.getText().toString().trim());
        req.setJYMM(mEdtPwd.getText().toString().trim());
        TradeLoginGetEncryptionRepVO rep = (TradeLoginGetEncryptionRepVO) comm.getResponseVO(req);
        if (threadInterrupted()) {
            return;
        }
        if (rep == null) {
            return;
        }
        if (rep.getResult().getRetcode() == 0) {
            mDljmc = rep.getResult().getDLJMC();
            tradeLoginPost();
        } else {
            GnntLog.e(tag, "获取加密串协议" + rep.getResult().getMessage());
            dismissProgressDialog();
        }
    }

    /**
     * The trimmed trade account and password are saved before the request goes out, so they are
     * stored whether or not the login succeeds.
     */
    private void tradeLoginPost() {
        HTTPCommunicate comm = new HTTPCommunicate(modeUrl);
        comm.setIncludeNullTag(false);

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("marketUserName", mEdtUser.getText().toString().trim());
        editor.putString("marketPassword", mEdtPwd.getText().toString().trim());
        editor.commit();

        UserLoginReqVO req = new UserLoginReqVO();
        req.setUserID(mEdtUser.getText().toString().trim());
        req.setPassword(mEdtPwd.getText().toString().trim());
        req.setIC(mDljmc);
        // Blocking call on the LoginThread; the result is only used inside the Runnable posted to
        // the UI thread below.
        final UserLoginRepVO rep = (UserLoginRepVO) comm.getResponseVO(req);
        if (threadInterrupted()) {
            return;
        }
        if (rep == null) {
            return;
        }
        // Toasts, dialogs and startActivity need the UI thread. The response is final so this
        // Runnable can capture it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A positive retcode means success and serves as the trade session id; for
                // example, 77 is passed on as the SESSIONID extra alongside the market, trader and
                // modeUrl.
                if (rep.getResult().getRetcode() > 0) {
                    Toast.makeText(TestLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // 交易登录成功后，进入主界面
                    Intent intent = new Intent(TestLoginActivity.this, TestMainActivity.class);
                    intent.putExtra("MARKETID", marketId);
                    intent.putExtra("MARKETNAME", marketName);
                    intent.putExtra("TRADERID", mEdtUser.getText().toString().trim());
                    intent.putExtra("SESSIONID", rep.getResult().getRetcode());
                    intent.putExtra("COMMUNICATEURL", modeUrl);
                    startActivity(intent);
                } else {
                    DialogTool.createMessageDialog(TestLoginActivity.this, "提示信息", rep.getResult().getMessage(), "确定",
                            null, -1).show();
                }
                // The progress dialog closes in both the success and failure branches.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Gives each trade login run a stop flag that threadInterrupted can read.
     */
    private class LoginThread extends Thread {
        /**
         * volatile so that a write from another thread becomes visible to the worker's checks
         * between network steps.
         */
        private volatile boolean stop = false;

        public boolean isStop() {
            return stop;
        }
    }

    /**
     * Hands this activity to callers that only know the interface type.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
