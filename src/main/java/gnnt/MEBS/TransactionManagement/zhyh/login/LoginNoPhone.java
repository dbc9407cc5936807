/*
 * Runs one trader login using only framework-supplied data. login builds a ranked mode list,
 * attaches a randomly chosen server URL to each mode and picks the first usable mode. Each step
 * then calls the next directly: getNumber, getEncryptStr, tradeLoginPost. The steps share
 * mTradeExtVO, mTradeModeIndex and mDljmc. A failing step reports through loginFail and ends the
 * chain, and a stop request on the LoginThread ends it silently after the current network call. A
 * permission refusal sends the flow back to mode selection, and success either completes at once
 * or first opens the password change screen.
 */
package gnnt.MEBS.TransactionManagement.zhyh.login;

import Decoder.BASE64Decoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.SecretVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.UserLoginReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.noPhone.GetEncryptStrSingleRequestVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.noPhone.GetNumberRequestVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.UserLoginRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.noPhone.GetEncryptStrSingleResponseVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.noPhone.GetNumberResponseVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NewTraderLoginChangePwdActivity;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ThreadTry;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.MDEncrypt;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 非手机端的交易登录：交易模式和地址取自框架传入的数据（MemoryData），然后 getnum、hqjmc，
 * 最后在登录模式的地址上 user_login。结果只通过 ITradeFlow 回调。
 */
public class LoginNoPhone {
    private static final String tag = "gnnt.MEBS.TransactionManagement.zhyh.login.LoginNoPhone";

    private Context mContext;
    private TradeMangerVO mTraderVO;
    private ITradeFlow mITradeFlowComplete;
    /**
     * Checked after each network call; when isStop() is true, the step returns without calling any
     * callback.
     */
    private LoginFlow.LoginThread thread;
    private ProgressDialog mProgressDialog;
    private TradeMangerExtVO mTradeExtVO;
    /**
     * Index into the sorted mode list chosen by selectLoginMode; -1 means none, and tradeLoginPost
     * reads the mode at this index.
     */
    private int mTradeModeIndex = -1;
    /**
     * Login encryption string from hqjmc, possibly unwrapped, sent as IC in user_login.
     */
    private String mDljmc;

    public LoginNoPhone(Context context, TradeMangerVO tradeMangerVO, ITradeFlow iTradeFlow, LoginFlow.LoginThread thread, ProgressDialog progressDialog) {
        this.mContext = context;
        this.mTraderVO = tradeMangerVO;
        this.mITradeFlowComplete = iTradeFlow;
        this.thread = thread;
        this.mProgressDialog = progressDialog;
        // A fresh ext VO per instance collects modes, session and trader data; traderFlowComplete
        // receives it.
        mTradeExtVO = new TradeMangerExtVO();
    }

    private boolean threadInterrupted() {
        return thread != null && thread.isStop();
    }

    public void login() {
        // The short-circuit && runs URL assignment only when at least one mode was ranked.
        mTradeExtVO.setTradeVO(mTraderVO);
        if (getTradeMode() && getTradeModeUrl()) {
            selectLoginMode();
        }
    }

    private void loginFail(String stepId, Integer retCode, String retMsg) {
        // Without a registered callback, failures are dropped; the unique tag tells the callback
        // which trader failed.
        if (mITradeFlowComplete != null) {
            mITradeFlowComplete.traderFlowFail(stepId, retCode, retMsg, mTraderVO.getTradeUniqueTag());
        }
    }

    /**
     * 框架传入的交易模式，排序同标准登录：10、1/8、11、3、12、4、9、6，其他模式不用
     */
    private boolean getTradeMode() {
        List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> modeVOs = MemoryData.getInstance().getNoPhoneTradeModeVOs();
        List<TradeModeVO> trades = mTradeExtVO.getModeList();
        if (modeVOs != null) {
            for (NoPhoneTradeManagerVO.NoPhoneTradeModeVO tradeMode : modeVOs) {
                String id = tradeMode.getTradeModeId();
                int pxh;
                // Example: framework ids 3, 10 and 7 add mode 3 with rank 3 and mode 10 with rank
                // 0; 7 has no rank and is skipped.
                if ("10".equals(id)) {
                    pxh = 0;
                } else if ("1".equals(id) || "8".equals(id)) {
                    pxh = 1;
                } else if ("11".equals(id)) {
                    pxh = 2;
                } else if ("3".equals(id)) {
                    pxh = 3;
                } else if ("12".equals(id)) {
                    pxh = 4;
                } else if ("4".equals(id)) {
                    pxh = 5;
                } else if ("9".equals(id)) {
                    pxh = 6;
                } else if ("6".equals(id)) {
                    pxh = 7;
                } else {
                    continue;
                }
                TradeModeVO tradeModeVO = new TradeModeVO();
                tradeModeVO.setModePxh(pxh);
                tradeModeVO.setTradeModeId(id);
                tradeModeVO.setTradeModeNm(tradeMode.getName());
                tradeModeVO.setModeId(tradeMode.getModuleId());
                trades.add(tradeModeVO);
            }
        }
        // Empty when the framework passed no modes or only unranked ids.
        if (trades.size() == 0) {
            loginFail("ztrademodelinfo", null, "该市场没有交易模式");
            return false;
        }
        // Sorted with TradeModeVO's own ordering after the ranks above are set through setModePxh.
        Collections.sort(trades);
        return true;
    }

    /**
     * 每个模式在框架传入的地址中随机取一个；M6 的网页地址（类型2）只作网页用
     */
    private boolean getTradeModeUrl() {
        List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> urlVOs = MemoryData.getInstance().getNoPhoneTradeModeUrlVOs();
        // A null list and an empty list both fail the login.
        if (urlVOs == null || urlVOs.size() == 0) {
            loginFail("tradeserverinfo", null, "市场没有交易模式服务器地址");
            return false;
        }
        boolean isM6 = mTraderVO.isSupportM6();
        Random random = new Random();
        for (TradeModeVO tradeMode : mTradeExtVO.getModeList()) {
            List<String> httpUrls = new ArrayList<String>();
            List<String> h5Urls = new ArrayList<String>();
            for (NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO urlVO : urlVOs) {
                // URLs are matched to a mode by trade mode id only.
                if (!tradeMode.getTradeModeId().equals(urlVO.getTradeModeId())) {
                    continue;
                }
                // For M6 traders, type "2" goes to the H5 list and type "0" is spliced with the
                // mode id; non-M6 traders take every URL unchanged, whatever its type.
                if (isM6 && "2".equals(urlVO.getTradeType())) {
                    h5Urls.add(urlVO.getTradeUrl());
                } else if (isM6 && "0".equals(urlVO.getTradeType())) {
                    httpUrls.add(IpUtil.splicingM6Url(tradeMode.getTradeModeId(), urlVO.getTradeUrl()));
                } else {
                    httpUrls.add(urlVO.getTradeUrl());
                }
            }
            if (httpUrls.size() > 0) {
                // Example: two matching URLs give nextInt(2), so index 0 or 1, and repeated logins
                // may reach different servers.
                tradeMode.setHttpCommunicateMode(httpUrls.get(random.nextInt(httpUrls.size())), !isM6);
            }
            if (h5Urls.size() > 0) {
                tradeMode.setH5Url(h5Urls.get(random.nextInt(h5Urls.size())));
                // Set to 1 as soon as any mode receives an H5 URL.
                mTradeExtVO.setM6BankStyle(1);
            }
        }
        // Returns true whenever the URL list is non-empty, even if no URL matched any mode.
        return true;
    }

    /**
     * 取第一个有权限、有效、有地址的模式登录（非M6交易员不用模式6）
     */
    private void selectLoginMode() {
        // Reset because this method runs again after a mode loses permission in user_login.
        mTradeModeIndex = -1;
        List<TradeModeVO> modes = mTradeExtVO.getModeList();
        for (int i = 0; i < modes.size(); i++) {
            TradeModeVO mode = modes.get(i);
            // Example: for sorted modes 10, 1 and 11 where 10 has no permission, index 1 is
            // chosen.
            if (!mode.isHasPermission() || !mode.isActivity() || mode.getUrl() == null) {
                continue;
            }
            if (!mTraderVO.isSupportM6() && "6".equals(mode.getTradeModeId())) {
                continue;
            }
            mTradeModeIndex = i;
            break;
        }
        if (mTradeModeIndex < 0) {
            loginFail("tradeserverinfo", null, "没有可登录的交易模式");
            return;
        }
        // Each selection restarts at getnum, so a retry fetches a new number and encryption
        // string.
        getNumber();
    }

    /**
     * getnum 取号码，用框架给的市场系数算出应答
     */
    private void getNumber() {
        String answer = "";
        I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getI_FrameworkInterface();
        List<SecretVO> secretList = MemoryData.getInstance().getSecretList();
        // Secrets are parsed from the framework JSON only when the cache is empty, then cached in
        // MemoryData for later logins.
        if (frameworkInterface != null && (secretList == null || secretList.size() == 0) && frameworkInterface.getSecret() != null) {
            secretList = new Gson().fromJson(frameworkInterface.getSecret(), new TypeToken<List<SecretVO>>() {
            }.getType());
            MemoryData.getInstance().setSecretList(secretList);
        }
        // getnum and hqjmc use the front-machine URL, not the chosen mode's server.
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        GetNumberRequestVO requestVO = new GetNumberRequestVO();
        requestVO.setID(MemoryData.getInstance().getSfsbm());
        GetNumberResponseVO responseVO = (GetNumberResponseVO) httpCommunicate.getResponseVO(requestVO);
        if (threadInterrupted()) {
            return;
        }
        // A missing result or a negative code fails; a result whose code is not negative proceeds.
        if (responseVO.getResult() == null || responseVO.getResult().getRetCode() < 0) {
            loginFail("getnum", responseVO.getResult() == null ? null : (int) responseVO.getResult().getRetCode(),
                    responseVO.getResult() == null ? "获取号码失败" : responseVO.getResult().getRetMessage());
            return;
        }
        // The answer is computed only when a number came back and the market has a secret;
        // otherwise it stays empty and is still sent.
        if (responseVO.getResult().getNumber() != null) {
            SecretVO secretVO = MemoryData.getInstance().getSecretList(mTraderVO.getMarketId());
            if (secretVO != null) {
                answer = MDEncrypt.getMDEncrypt(responseVO.getResult().getNumberType(), responseVO.getResult().getNumberN(),
                        secretVO.getA(), secretVO.getB());
            }
        }
        // The id returned by getnum is sent with the answer so the server can pair them.
        getEncryptStr(answer, responseVO.getResult().getId());
    }

    /**
     * hqjmc 取登录加密串（"gnnt"开头的先解开）
     */
    private void getEncryptStr(String answer, String id) {
        // This try also covers tradeLoginPost, so an exception thrown during user_login is
        // reported as an hqjmc failure.
        try {
            HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
            GetEncryptStrSingleRequestVO requestVO = new GetEncryptStrSingleRequestVO();
            requestVO.setAnswer(answer);
            requestVO.setId(id);
            requestVO.setMarketID(mTraderVO.getMarketId());
            requestVO.setUserID(mTraderVO.getTrade());
            requestVO.setPassword(mTraderVO.getTradePwd());
            GetEncryptStrSingleResponseVO responseVO = (GetEncryptStrSingleResponseVO) httpCommunicate.getResponseVO(requestVO);
            if (threadInterrupted()) {
                return;
            }
            // Unlike getnum, any non-zero code fails here.
            if (responseVO.getResult().getRetCode() != 0) {
                GnntLog.e(tag, "获取加密串协议" + responseVO.getResult().getRetMessage());
                loginFail("hqjmc", (int) responseVO.getResult().getRetCode(), responseVO.getResult().getRetMessage());
                return;
            }
            mDljmc = responseVO.getResult().getDLJMC();
            // Unwrapping, shown with a made-up value: "gnntBAxyz" becomes "BAxyz", then "ABxyz"
            // after the first two characters swap, then is Base64-decoded into a String with the
            // platform charset; fewer than two characters after the prefix throws and lands in the
            // catch.
            if (mDljmc != null && mDljmc.startsWith("gnnt")) {
                mDljmc = mDljmc.substring(4);
                mDljmc = mDljmc.substring(1, 2) + mDljmc.substring(0, 1) + mDljmc.substring(2);
                mDljmc = new String(new BASE64Decoder().decodeBuffer(mDljmc));
            }
            tradeLoginPost();
        } catch (Exception e) {
            e.printStackTrace();
            loginFail("hqjmc", null, "获取加密串失败");
        }
    }

    /**
     * user_login：成功时返回码即会话号；无板块权限时换下一个模式
     */
    private void tradeLoginPost() {
        // The request goes through the chosen mode's own HTTP communicator.
        TradeModeVO loginMode = mTradeExtVO.getModeList().get(mTradeModeIndex);
        UserLoginReqVO requestVO = new UserLoginReqVO();
        requestVO.setUserID(mTraderVO.getTrade());
        requestVO.setPassword(mTraderVO.getTradePwd());
        requestVO.setIC(mDljmc);
        // The random key saved for this market and trader by an earlier login is sent back; a new
        // one is saved below when the server returns one.
        requestVO.setRandomKey(TradeLoginUtil.getRandomKey(mContext, mTraderVO.getMarketId(), mTraderVO.getTrade()));
        UserLoginRepVO responseVO = (UserLoginRepVO) loginMode.getHttpCommunicateMode().getResponseVO(requestVO);
        if (threadInterrupted()) {
            return;
        }
        long retCode = responseVO.getResult().getRetcode();
        if (retCode < 0) {
            // TradeUtils.tradeModePermission decides whether this negative code means the mode
            // lacks permission rather than a plain login error.
            boolean hasPermission = TradeUtils.tradeModePermission(loginMode.getTradeModeId(), retCode, mTraderVO.isSupportM6());
            if (!hasPermission) {
                // Marking the mode makes the next selectLoginMode skip it, so each mode is retried
                // at most once, and selection fails once none remain.
                loginMode.setHasPermission(false);
                loginMode.setNoPermissionTip(responseVO.getResult().getMessage());
                if (TradeLoginUtil.isAllModePermission(mTradeExtVO)) {
                    selectLoginMode();
                } else {
                    loginFail("user_login", null, "没有板块权限");
                }
                return;
            }
            GnntLog.e(tag, "交易登录协议" + responseVO.getResult().getMessage());
            loginFail("user_login", (int) retCode, responseVO.getResult().getMessage());
            return;
        }
        String modeUrl = loginMode.getUrl();
        mTraderVO.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
        // A non-negative code is the session id, for example 123456 becomes "123456".
        mTradeExtVO.setSessonId(Long.toString(retCode));
        loginMode.setStartLogin(true);
        mTradeExtVO.setLoginCheckModuleId(responseVO.getResult().getModuleID());
        mTradeExtVO.setLoginProtocolReturnTraderId(responseVO.getResult().getTraderId());
        mTradeExtVO.setLoginProtocolReturnTraderNm(responseVO.getResult().getTraderName());
        mTradeExtVO.setTraderType(responseVO.getResult().getUserType());
        mTradeExtVO.setLoginModeUrl(modeUrl);
        TradeModeVO messageSysModeVO = new TradeModeVO();
        // The message system address reuses the host from the login mode URL with a fixed servlet
        // path.
        messageSysModeVO.setHttpCommunicateMode(IpUtil.getIP(modeUrl) + "/msv-frontend/mobileHttpServlet", false);
        mTradeExtVO.setMessageSysModeVO(messageSysModeVO);
        if (!TextUtils.isEmpty(responseVO.getResult().getRandomKey())) {
            TradeLoginUtil.setRandomKey(mContext, mTraderVO.getMarketId(), mTraderVO.getTrade(), responseVO.getResult().getRandomKey());
        }
        // Without a callback, the session data is still stored on the VOs, but nothing is
        // reported.
        if (mITradeFlowComplete == null) {
            return;
        }
        boolean changeTradePwd = false;
        boolean changeFundPwd = false;
        // Non-M6 traders never go to the password change screen.
        if (mTraderVO.isSupportM6()) {
            changeTradePwd = responseVO.getResult().isChangeTradePwd();
            // 资金密码：JSI 含功能“103”、交易员类型为“1”且有交易模式6时才需要修改
            if (responseVO.getResult().isChangeFundPwd() && "1".equals(mTradeExtVO.getTraderType())
                    && !TextUtils.isEmpty(responseVO.getResult().getJSI())) {
                // Example: JSI "101;103;105" splits into three codes, and "103" matches.
                for (String clientFunc : responseVO.getResult().getJSI().split(";")) {
                    if (clientFunc.equals("103")) {
                        for (TradeModeVO tradeModeVO : mTradeExtVO.getModeList()) {
                            if (tradeModeVO.getTradeModeId().equals("6")) {
                                changeFundPwd = true;
                            }
                        }
                    }
                }
            }
        }
        // When a change is needed, completion is left to the password screen, which receives the
        // callback and the ext VO.
        if (changeTradePwd || changeFundPwd) {
            openChangePwdActivity(changeTradePwd, changeFundPwd);
        } else {
            mITradeFlowComplete.traderFlowComplete(mTradeExtVO);
        }
    }

    // 进入设置密码界面
    private void openChangePwdActivity(final boolean isChangeTraderPwd, final boolean isChangeFundPwd) {
        ((Activity) mContext).runOnUiThread(new ThreadTry() {
            @Override
            public void runTry() {
                // Runs on the UI thread with ThreadTry serving as the Runnable, so exceptions are
                // logged rather than thrown; mContext must be an Activity for the cast above.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.putExtra("change_trader_pwd", isChangeTraderPwd);
                intent.putExtra("change_fund_pwd", isChangeFundPwd);
                // Handed over through a static setter before the start so the new activity can
                // finish the flow.
                NewTraderLoginChangePwdActivity.setITradeFlowComplete(mITradeFlowComplete, mTradeExtVO);
                intent.setClass(mContext, NewTraderLoginChangePwdActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
