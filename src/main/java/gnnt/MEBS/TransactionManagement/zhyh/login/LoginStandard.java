/*
 * Logs a trader into one market through a chain of blocking HTTP requests. Each step calls the
 * next one on success and reports through loginFail otherwise. login stores the trader.
 * getTradeMode builds and sorts the market's mode list. getTradeServerUrlPost picks the first
 * usable mode and resolves its server, and getNumber derives an answer from a server number and a
 * per-market secret. tradeLoginGetEncryption fetches the encryption strings, and tradeLoginPost
 * sends the login itself. Fields carry state between steps, with mTradeModeIndex choosing the mode
 * whose HTTP channel the login uses. After a successful login, a background thread runs the
 * broker-member check and two success notices.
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
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.SecretVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.CheckUserLoginBrokeReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.GetNumberRequestVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.GetTradeModelReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.MarketLogonInfoRequestVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.QueryTradeServerReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.TradeLoginGetEncryptionReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.TradeLoginNoticeReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.UserLoginReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserLoginBrokeRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.GetNumberResponseVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.GetTradeModelRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MarketLogonInfoResponseVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryTradeServerRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.TradeLoginGetEncryptionRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.TradeLoginNoticeRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.UserLoginRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NewTraderLoginChangePwdActivity;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ThreadTry;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.DirectSellHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.SaleHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.MDEncrypt;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeServerUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LoginStandard {

    /**
     * Log tag used by every GnntLog call in this class.
     */
    public static final String tag = "gnnt.MEBS.TransactionManagement.zhyh.login.LoginStandard";

    private Context mContext;
    private TradeMangerVO mTraderVO;
    private ITradeFlow mITradeFlowComplete;
    /**
     * Checked after each blocking request. When it reports stop, the current step returns without
     * calling the next step or loginFail, so the flow ends quietly.
     */
    private LoginFlow.LoginThread thread;

    /**
     * Server URL returned by TradeServerUtil.dealMultiTypeUrl for the selected mode. It gives the
     * host for the message-system channel and is stored on the result through setLoginModeUrl.
     */
    private String modeUrl;

    /**
     * Collects everything the login produces: mode list, session id, styles and trader info. It is
     * handed to the ITradeFlow callback on completion.
     */
    private TradeMangerExtVO mTradeExtVO;
    /**
     * Position in mTradeExtVO's mode list of the mode being logged into, or -1 when no mode
     * qualifies. tradeLoginPost, verifyTraderOfMember and both notices all read the mode at this
     * index.
     */
    private int mTradeModeIndex;
    /**
     * Login encryption string (DLJMC), decoded when it carries the prefix. It is sent as IC in
     * UserLoginReqVO.
     */
    private String mDljmc;
    /**
     * JYJMC string sent as IC in the broker-member check. tradeLoginGetEncryptionFromNm2Id may
     * replace it when the server renames the trader.
     */
    private String mJfjmc;
    /**
     * Answer sent with the encryption request. It stays null when there is no framework interface
     * or no secret for this market, and becomes "" when the server returns no number.
     */
    private String md5;
    //经纪会员代码
    private String jjMemberId;
    //是否重新获取了加密串
    private boolean mIsAgainGetEncrpt = false;
    //    进度条
    private ProgressDialog mProgressDialog;

    /**
     * thread and iTradeFlow may be null. A null thread means the flow is never treated as
     * interrupted, and a null iTradeFlow means results are not reported. progressDialog is only
     * used when the password-change screen opens.
     */
    public LoginStandard(Context context, TradeMangerVO tradeMangerVO, ITradeFlow iTradeFlow, LoginFlow.LoginThread thread, ProgressDialog progressDialog) {
        this.mContext = context;
        this.mTraderVO = tradeMangerVO;
        this.mITradeFlowComplete = iTradeFlow;
        this.thread = thread;
        mTradeExtVO = new TradeMangerExtVO();
        mProgressDialog = progressDialog;
    }

    /**
     * True only when a thread was supplied and it reports stop.
     */
    private boolean threadInterrupted() {
        if (thread != null && thread.isStop()) {
            return true;
        }
        return false;
    }

    /**
     * The trader must be placed on mTradeExtVO before the first request, because later steps read
     * it back through mTradeExtVO.getTradeVO().
     */
    public void login() {
        mTradeExtVO.setTradeVO(mTraderVO);
        getTradeMode();
    }

    /**
     * First step. It asks the server for the market's trade modes, keeps only the recognised ones,
     * sorts them, and then moves on to server selection.
     */
    private void getTradeMode() {
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        GetTradeModelReqVO getTradeModelReqVO = new GetTradeModelReqVO();
        // Identifier and session come from the shared MemoryData singleton, so the framework
        // session must already exist before login is called.
        getTradeModelReqVO.setPINSCODE(MemoryData.getInstance().getSfsbm());
        getTradeModelReqVO.setMARKETID(mTraderVO.getMarketId());
        getTradeModelReqVO.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
        GetTradeModelRepVO getTradeModelRepVO = (GetTradeModelRepVO) httpCommunicate.getResponseVO(getTradeModelReqVO);
        if(threadInterrupted()) {
            return;
        }
        // Only retcode 0 counts as success here.
        if (getTradeModelRepVO.getResult().getRetCode() == 0) {
            List<GetTradeModelRepVO.TradeModelInfo> tradeModelInfoList = getTradeModelRepVO.getResultList().getTradeModelInfoList();
            // No modes at all fails the step with a null retCode and the message that the market
            // has no trade mode.
            if (tradeModelInfoList == null || tradeModelInfoList.size() == 0) {
                loginFail("ztrademodelinfo", null, "该市场没有交易模式");
                GnntLog.e(tag, "交易登录");
                GnntLog.e(tag, "市场id" + mTraderVO.getMarketId());
                GnntLog.e(tag, "市场nm" + mTraderVO.getMarketNm());
                GnntLog.e(tag, "交易员" + mTraderVO.getTrade());
                GnntLog.e(tag, "该市场没有交易模式");
                return;
            }
            // New modes are appended to the list already held by mTradeExtVO, which later steps
            // index into.
            List<TradeModeVO> tradeModeVOList = mTradeExtVO.getModeList();
            for (GetTradeModelRepVO.TradeModelInfo tradeModelInfo : tradeModelInfoList) {
                TradeModeVO tradeModeVO = new TradeModeVO();
                // Each known mode id gets an ordering number from 0 to 7, and any other id is
                // skipped entirely. Ids 1 and 8 share number 1. For example, ids 3, 10 and 6 get
                // 3, 0 and 7, so after sorting mode 10 comes first.
                if ("10".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                    tradeModeVO.setModePxh(0);
                } else if ("1".equals(Integer.toString(tradeModelInfo.getTradeModelID()))
                        || "8".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                    tradeModeVO.setModePxh(1);
                } else if ("11".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                    tradeModeVO.setModePxh(2);
                } else if ("3".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                    tradeModeVO.setModePxh(3);
                } else if ("12".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                    tradeModeVO.setModePxh(4);
                } else if ("4".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                    tradeModeVO.setModePxh(5);
                } else if ("9".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                    tradeModeVO.setModePxh(6);
                } else if ("6".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                    tradeModeVO.setModePxh(7);
                } else {
                    continue;
                }
                // The id is stored in string form, and later steps compare it with literals such
                // as "8", "6", "10" and "12".
                tradeModeVO.setTradeModeId(tradeModelInfo.getTRADEMODELID());
                tradeModeVO.setTradeModeNm(tradeModelInfo.getName());
                tradeModeVO.setTradeModeLogo(tradeModelInfo.getIcoURL());
                tradeModeVO.setModeId(tradeModelInfo.getMODULEID());
                tradeModeVOList.add(tradeModeVO);
            }
            // Sorting uses TradeModeVO's own ordering, so getTradeServerUrlPost tries the modes in
            // that order.
            Collections.sort(tradeModeVOList);
            getTradeServerUrlPost();
        } else {
            GnntLog.e(tag, "交易登录");
            GnntLog.e(tag, "市场id" + mTraderVO.getMarketId());
            GnntLog.e(tag, "市场nm" + mTraderVO.getMarketNm());
            GnntLog.e(tag, "交易员" + mTraderVO.getTrade());
            GnntLog.e(tag, "获取交易模式协议" + getTradeModelRepVO.getResult().getRetMessage());
            // The server retcode is narrowed to int for the callback.
            loginFail("ztrademodelinfo", (int) getTradeModelRepVO.getResult().getRetCode(), getTradeModelRepVO.getResult().getRetMessage());
        }
    }

    /**
     * stepId names the failing step for the caller. retCode is null when the failure has no server
     * code. The trader's unique tag lets the caller match the failure to a trader.
     */
    private void loginFail(String stepId, Integer retCode, String retMsg) {
        if (mITradeFlowComplete != null) {
            mITradeFlowComplete.traderFlowFail(stepId, retCode, retMsg, mTraderVO.getTradeUniqueTag());
        }
    }

    /**
     * Picks the first mode in the sorted list that has permission and is still active, skipping
     * mode 6 when the trader lacks M6 support. Exactly one server query is sent, for that mode
     * only. For example, with [10 without permission, 1, 6], mode 10 is skipped and mode 1 at
     * index 1 is queried. tradeLoginPost calls this again after marking a mode unusable, so each
     * retry moves on to a later mode.
     */
    private void getTradeServerUrlPost() {
        // Reset so that a retry cannot reuse the index from an earlier attempt.
        mTradeModeIndex = -1;
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        QueryTradeServerReqVO queryTradeServerReqVO = new QueryTradeServerReqVO();
        queryTradeServerReqVO.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
        queryTradeServerReqVO.setPINSCODE(MemoryData.getInstance().getSfsbm());
        queryTradeServerReqVO.setMARKETID(mTraderVO.getMarketId());
        List<TradeModeVO> tradeModeVOList = mTradeExtVO.getModeList();
        QueryTradeServerRepVO queryTradeServerRepVO = null;
        TradeModeVO tradeModeVO;
        for (int i = 0; i < tradeModeVOList.size(); i++) {
            tradeModeVO = tradeModeVOList.get(i);
            if (!tradeModeVO.isHasPermission()) {
                continue;
            }
            if (!tradeModeVO.isActivity()) {
                continue;
            }
            // Mode 8 and the general branch do the same thing. The only mode ever passed over here
            // is 6 when M6 is not supported.
            if (tradeModeVO.getTradeModeId().equals("8")) {
                queryTradeServerReqVO.setTRADEMODELID(tradeModeVO.getTradeModeId());
                mTradeModeIndex = i;
                queryTradeServerRepVO = (QueryTradeServerRepVO) httpCommunicate.getResponseVO(queryTradeServerReqVO);
                break;
            } else if (!mTraderVO.isSupportM6() && tradeModeVO.getTradeModeId().equals("6")) {
                continue;
            } else {
                queryTradeServerReqVO.setTRADEMODELID(tradeModeVO.getTradeModeId());
                mTradeModeIndex = i;
                queryTradeServerRepVO = (QueryTradeServerRepVO) httpCommunicate.getResponseVO(queryTradeServerReqVO);
                break;
            }
        }
        if(threadInterrupted()) {
            return;
        }
        // This is the only case in which queryTradeServerRepVO stays null, which is why the check
        // comes before the response is read.
        if (mTradeModeIndex == -1) {
            loginFail("tradeserverinfo", null, "没有板块权限");
            return;
        }
        // Only retcode 0 is accepted in this path.
        if (queryTradeServerRepVO.getResult().getRetcode() == 0) {
            TradeModeVO postTradeModeVO = mTradeExtVO.getModeList().get(mTradeModeIndex);
            // dealMultiTypeUrl sets up the selected mode's address and HTTP channel.
            // tradeLoginPost later takes that channel through getHttpCommunicateMode.
            modeUrl = TradeServerUtil.dealMultiTypeUrl(queryTradeServerRepVO.getResultList().getREC(),
                    postTradeModeVO, mTradeExtVO, mTraderVO.isSupportM6());
            TradeModeVO messageSysModeVO = new TradeModeVO();
            // The message-system channel uses the host of modeUrl, taken by IpUtil.getIP, with a
            // fixed servlet path appended.
            messageSysModeVO.setHttpCommunicateMode(
                    IpUtil.getIP(modeUrl) + "/msv-frontend/mobileHttpServlet", false);
            mTradeExtVO.setMessageSysModeVO(messageSysModeVO);
            // The next step is getNumber, which always ends by calling tradeLoginGetEncryption.
            getNumber();
        } else {
            GnntLog.e(tag, " 获取交易服务器地址");
            GnntLog.e(tag, "市场id" + mTraderVO.getMarketId());
            GnntLog.e(tag, "市场nm" + mTraderVO.getMarketNm());
            GnntLog.e(tag, "交易员" + mTraderVO.getTrade());
            GnntLog.e(tag, queryTradeServerRepVO.getResult().getRetMessage());
            loginFail("tradeserverinfo", (int) queryTradeServerRepVO.getResult().getRetcode(), queryTradeServerRepVO.getResult().getRetMessage());
        }
    }

    /**
     * Resolves the server for an extra mode after login has already succeeded. It leaves
     * mTradeModeIndex and modeUrl untouched and ignores the URL that dealMultiTypeUrl returns. Any
     * non-negative retcode is accepted. On failure it calls loginFail, and tradeLoginPost then
     * carries on with its loop.
     */
    private void getTradeServerUrlPost(TradeModeVO tradeModeVO) {
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        QueryTradeServerReqVO queryTradeServerReqVO = new QueryTradeServerReqVO();
        queryTradeServerReqVO.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
        queryTradeServerReqVO.setPINSCODE(MemoryData.getInstance().getSfsbm());
        queryTradeServerReqVO.setMARKETID(mTraderVO.getMarketId());
        queryTradeServerReqVO.setTRADEMODELID(tradeModeVO.getTradeModeId());
        QueryTradeServerRepVO queryTradeServerRepVO = (QueryTradeServerRepVO) httpCommunicate.getResponseVO(queryTradeServerReqVO);
        if(threadInterrupted()) {
            return;
        }
        if (queryTradeServerRepVO.getResult().getRetcode() >= 0) {
            TradeServerUtil.dealMultiTypeUrl(queryTradeServerRepVO.getResultList().getREC(),
                    tradeModeVO, mTradeExtVO, mTraderVO.isSupportM6());
        } else {
            GnntLog.e(tag, " 获取交易服务器地址");
            GnntLog.e(tag, "市场id" + mTraderVO.getMarketId());
            GnntLog.e(tag, "市场nm" + mTraderVO.getMarketNm());
            GnntLog.e(tag, "交易员" + mTraderVO.getTrade());
            GnntLog.e(tag, queryTradeServerRepVO.getResult().getRetMessage());
            loginFail("tradeserverinfo", (int) queryTradeServerRepVO.getResult().getRetcode(), queryTradeServerRepVO.getResult().getRetMessage());
        }
    }

    /**
     * Parses a JSON array into SecretVO objects and stores them in MemoryData for the per-market
     * lookup in getNumber. A null string leaves the stored list unchanged.
     */
    private void getSecret(String secretStr) {
        if (secretStr != null) {
            Gson gson = new Gson();
            List<SecretVO> secretList = gson.fromJson(secretStr, new TypeToken<List<SecretVO>>() {
            }.getType());
            MemoryData.getInstance().setSecretList(secretList);
        }
    }

    /**
     * Without a framework interface this step skips the number request and goes straight to
     * encryption, with md5 unchanged.
     */
    private void getNumber() {
        I_FrameworkInterface zhyhInterface = MemoryData.getInstance().getI_FrameworkInterface();
        if (zhyhInterface == null) {
            tradeLoginGetEncryption();
            return;
        }
        // The secret list is fetched from the framework only while MemoryData holds none, so it is
        // loaded once and then reused.
        List<SecretVO> secretList = MemoryData.getInstance().getSecretList();
        if (secretList == null || secretList.size() == 0) {
            String secretStr = zhyhInterface.getSecret();
            getSecret(secretStr);
        }
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        GetNumberRequestVO mRequestVO = new GetNumberRequestVO();
        mRequestVO.setID(MemoryData.getInstance().getSfsbm());
        GetNumberResponseVO getNumberResponseVO = (GetNumberResponseVO) httpCommunicate.getResponseVO(mRequestVO);
        if(threadInterrupted()) {
            return;
        }
        // The answer is computed only when a number came back and MemoryData has a secret for this
        // market. When a number came back but no secret exists, md5 keeps its previous value.
        if (getNumberResponseVO != null && getNumberResponseVO.getResult() != null && getNumberResponseVO.getResult().getNumber() != null) {
            int numberType = getNumberResponseVO.getResult().getNumberType();
            long n = getNumberResponseVO.getResult().getNumberN();
            SecretVO tempSecretVO = MemoryData.getInstance().getSecretList(mTraderVO.getMarketId());
            if (tempSecretVO != null) {
                // MDEncrypt combines the number type, the numeric value and the market secret's A
                // and B into the answer.
                md5 = MDEncrypt.getMDEncrypt(numberType, n, tempSecretVO.getA(), tempSecretVO.getB());
            }
        } else {
            md5 = "";
        }
        // The flow always continues, even when md5 is empty or null.
        tradeLoginGetEncryption();
    }

    /**
     * Requests the two encryption strings. DLJMC goes into the login request and JYJMC into the
     * broker-member check. Any exception is printed and reported through loginFail.
     */
    private void tradeLoginGetEncryption() {
        // The catch covers failed requests, a malformed prefixed string and decoding errors, and
        // reports them all as an encryptstr failure.
        try {
            HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
            TradeLoginGetEncryptionReqVO tradeLoginGetEncryptionReqVO = new TradeLoginGetEncryptionReqVO();
            tradeLoginGetEncryptionReqVO.setSFSBM(MemoryData.getInstance().getSfsbm());
            tradeLoginGetEncryptionReqVO.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
            // Member number "-1" is also sent in the same field of the success notice.
            tradeLoginGetEncryptionReqVO.setHYBH("-1");
            tradeLoginGetEncryptionReqVO.setSCBH(mTraderVO.getMarketId());
            tradeLoginGetEncryptionReqVO.setJYZH(mTraderVO.getTrade());
            tradeLoginGetEncryptionReqVO.setJYMM(mTraderVO.getTradePwd());
            tradeLoginGetEncryptionReqVO.setAnswer(md5);
            TradeLoginGetEncryptionRepVO tradeLoginGetEncryptionRepVO = (TradeLoginGetEncryptionRepVO) httpCommunicate.getResponseVO(tradeLoginGetEncryptionReqVO);
            if(threadInterrupted()) {
                return;
            }
            if (tradeLoginGetEncryptionRepVO.getResult().getRetcode() == 0) {
                mDljmc = tradeLoginGetEncryptionRepVO.getResult().getDLJMC();
                // Only strings that start with "gnnt" are transformed. The prefix is dropped, the
                // first two characters are swapped, and the result is Base64-decoded into a String
                // using the platform charset. For example, "gnntXYabc" becomes "YXabc" before
                // decoding. Fewer than two characters after the prefix makes substring throw,
                // which the catch handles.
                if (mDljmc != null && mDljmc.startsWith("gnnt")) {
                    mDljmc = mDljmc.substring(4);
                    String temp1 = mDljmc.substring(1, 2);
                    String temp2 = mDljmc.substring(0, 1);
                    String temp3 = mDljmc.substring(2);
                    mDljmc = temp1 + temp2 + temp3;
                    BASE64Decoder baseDecoder = new BASE64Decoder();
                    byte[] b2 = baseDecoder.decodeBuffer(mDljmc);
                    mDljmc = new String(b2);
                }
                // JYJMC is stored as received. It is only used later, in the background
                // broker-member check.
                mJfjmc = tradeLoginGetEncryptionRepVO.getResult().getJYJMC();
                tradeLoginPost();
            } else {
                GnntLog.e(tag, "获取加密串协议");
                GnntLog.e(tag, "市场id" + mTraderVO.getMarketId());
                GnntLog.e(tag, "市场nm" + mTraderVO.getMarketNm());
                GnntLog.e(tag, "交易员" + mTraderVO.getTrade());
                GnntLog.e(tag, "获取加密串协议" + tradeLoginGetEncryptionRepVO.getResult().getMessage());
                loginFail("encryptstr", (int) tradeLoginGetEncryptionRepVO.getResult().getRetcode(), tradeLoginGetEncryptionRepVO.getResult().getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginFail("encryptstr", null, "获取加密串失败");
        }
    }

    /**
     * Runs on the background thread when login returned a different trader id. It recomputes the
     * answer for the updated trader and fetches encryption strings again, keeping only JYJMC. The
     * answer is null when the market has no secret and "" when no number came back. It has no
     * interruption check and never calls loginFail. Returning false makes the caller skip the
     * broker-member check.
     */
    private boolean tradeLoginGetEncryptionFromNm2Id() {
        HTTPCommunicate httpCommunicate3 = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        GetNumberRequestVO mRequestVO3 = new GetNumberRequestVO();
        mRequestVO3.setID(MemoryData.getInstance().getSfsbm());
        GetNumberResponseVO getNumberResponseVO3 = (GetNumberResponseVO) httpCommunicate3.getResponseVO(mRequestVO3);
        String answer;
        if ( getNumberResponseVO3 != null && getNumberResponseVO3.getResult() != null && getNumberResponseVO3.getResult().getNumber() != null) {
            int numberType = getNumberResponseVO3.getResult().getNumberType();
            long n = getNumberResponseVO3.getResult().getNumberN();
            SecretVO tempSecretVO = MemoryData.getInstance().getSecretList(mTraderVO.getMarketId());
            answer = tempSecretVO != null ? MDEncrypt.getMDEncrypt(numberType, n, tempSecretVO.getA(), tempSecretVO.getB())
                    : null;
        } else {
            answer = "";
        }
        HTTPCommunicate httpCommunicate2 = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        TradeLoginGetEncryptionReqVO tradeLoginGetEncryptionReqVO = new TradeLoginGetEncryptionReqVO();
        tradeLoginGetEncryptionReqVO.setSFSBM(MemoryData.getInstance().getSfsbm());
        tradeLoginGetEncryptionReqVO.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
        tradeLoginGetEncryptionReqVO.setHYBH("-1");
        tradeLoginGetEncryptionReqVO.setSCBH(mTraderVO.getMarketId());
        tradeLoginGetEncryptionReqVO.setJYZH(mTraderVO.getTrade());
        tradeLoginGetEncryptionReqVO.setJYMM(mTraderVO.getTradePwd());
        tradeLoginGetEncryptionReqVO.setAnswer(answer);
        TradeLoginGetEncryptionRepVO tradeLoginGetEncryptionRepVO2 = (TradeLoginGetEncryptionRepVO) httpCommunicate2.getResponseVO(tradeLoginGetEncryptionReqVO);
        if (tradeLoginGetEncryptionRepVO2.getResult().getRetcode() == 0) {
            mJfjmc = tradeLoginGetEncryptionRepVO2.getResult().getJYJMC();
            return true;
        } else {
            GnntLog.e(tag, "获取加密串协议-从用户名登录切换到交易员id");
            GnntLog.e(tag, "市场id" + mTraderVO.getMarketId());
            GnntLog.e(tag, "市场nm" + mTraderVO.getMarketNm());
            GnntLog.e(tag, "交易员" + mTraderVO.getTrade());
            GnntLog.e(tag, "获取加密串协议" + tradeLoginGetEncryptionRepVO2.getResult().getMessage());
            return false;
        }
    }

    /**
     * Uses the selected mode's HTTP channel and sends mJfjmc as IC. A non-negative retcode stores
     * the returned BID in jjMemberId. A negative one only logs, so jjMemberId keeps its earlier
     * value and the notice in tradeLoginSuccessNoticeZhyh is skipped if it was never set.
     */
    private void verifyTraderOfMember() {
        HTTPCommunicate httpCommunicate = mTradeExtVO.getModeList().get(mTradeModeIndex).getHttpCommunicateMode();
        CheckUserLoginBrokeReqVO checkUserLoginBrokeReqVO = new CheckUserLoginBrokeReqVO();
        checkUserLoginBrokeReqVO.setUserID(mTraderVO.getTrade());
        checkUserLoginBrokeReqVO.setPassword(mTraderVO.getTradePwd());
        checkUserLoginBrokeReqVO.setIC(mJfjmc);
        CheckUserLoginBrokeRepVO checkUserLoginBrokeRepVO = (CheckUserLoginBrokeRepVO) httpCommunicate.getResponseVO(checkUserLoginBrokeReqVO);
        String msg;
        if (MemoryData.getInstance().getMemberId() == 0) {
            msg = mContext.getString(R.string.tm_jjMember_no_Checking_in);
        } else {
            msg = mContext.getString(R.string.tm_jjMember_no_Checking_in_custom_member);
        }
        if (checkUserLoginBrokeRepVO.getResult().getRetcode() >= 0) {
            String bid = checkUserLoginBrokeRepVO.getResult().getBID();
            if (TextUtils.isEmpty(bid)) {
                GnntLog.e(tag, "经济会员协议" + checkUserLoginBrokeRepVO.getResult().getMessage());
                GnntLog.e(tag, "经济会员议交易系统=" + mTradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());
                GnntLog.e(tag, "交易员" + mTradeExtVO.getTradeVO().getTrade());
                GnntLog.e(tag, "经济会员协议-url" + mTradeExtVO.getModeList().get(mTradeModeIndex).getUrl());
                GnntLog.e(tag, "经济会员协议-服务端没有返回BID");
                // An empty BID is replaced by the literal text "null". That value is not empty, so
                // the success notice is still sent with it.
                bid = "null";
            }
            jjMemberId = bid;
        } else {
            GnntLog.e(tag, "经济会员协议" + mTraderVO.getTrade());
            GnntLog.e(tag, "经济会员协议" + checkUserLoginBrokeRepVO.getResult().getMessage());
            GnntLog.e(tag, "经济会员协议retcode" + checkUserLoginBrokeRepVO.getResult().getRetcode());
            GnntLog.e(tag, "交易员" + mTradeExtVO.getTradeVO().getTrade());
            GnntLog.e(tag, "经济会员议交易系统=" + mTradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());
            GnntLog.e(tag, "经济会员协议-url" + mTradeExtVO.getModeList().get(mTradeModeIndex).getUrl());
        }
    }

    /**
     * Tells the framework server about the login, making at most three attempts and stopping at
     * the first retcode 0. A null response counts as a failed attempt. The market id is parsed as
     * an int, so a non-numeric id throws, and the background thread's catch handles that.
     */
    private void tradeLoginSuccessNoticeZyh(TradeMangerExtVO tradeMangerExtVO, Context context) {
        MarketLogonInfoRequestVO logonInfoRequestVO = new MarketLogonInfoRequestVO();
        logonInfoRequestVO.setPinsCode(MemoryData.getInstance().getSfsbm());
        logonInfoRequestVO.setMarketID(Integer.parseInt(tradeMangerExtVO.getTradeVO().getMarketId()));
        logonInfoRequestVO.setSessionID(MemoryData.getInstance().getZhyhSessionID());
        logonInfoRequestVO.setTraderID(tradeMangerExtVO.getTradeVO().getTrade());
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        MarketLogonInfoResponseVO responseVO;
        for (int i = 0; i < 3; i++) {
            responseVO = (MarketLogonInfoResponseVO) httpCommunicate.getResponseVO(logonInfoRequestVO);
            if (responseVO != null && responseVO.getResult().getRetCode() == 0) {
                break;
            } else {
                if (responseVO != null) {
                    GnntLog.e(tag, "登录成功通知宗易汇协议失败" + responseVO.getResult().getRetCode());
                    GnntLog.e(tag, "登录成功通知宗易汇协议失败" + responseVO.getResult().getRetMessage());
                }
                GnntLog.e(tag, "交易员" + tradeMangerExtVO.getTradeVO().getTrade());
                GnntLog.e(tag, "交易员登录成功通知宗易汇协议url" + tradeMangerExtVO.getModeList().get(mTradeModeIndex).getUrl());
                GnntLog.e(tag, "交易员登录成功通知宗易汇协议--交易模式" + tradeMangerExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());
            }
        }
    }

    /**
     * Sends the login over the selected mode's channel. The random key is read from
     * TradeLoginUtil's store for this market and trader, and a new key from the response is saved
     * back under the same market and the final trader id.
     */
    private void tradeLoginPost() {
        HTTPCommunicate httpCommunicate = mTradeExtVO.getModeList().get(mTradeModeIndex).getHttpCommunicateMode();
        UserLoginReqVO mRequestVO = new UserLoginReqVO();
        mRequestVO.setUserID(mTraderVO.getTrade());
        mRequestVO.setPassword(mTraderVO.getTradePwd());
        mRequestVO.setIC(mDljmc);
        mRequestVO.setRandomKey(TradeLoginUtil.getRandomKey(mContext, mTraderVO.getMarketId(), mTraderVO.getTrade()));
        UserLoginRepVO responseVO = (UserLoginRepVO) httpCommunicate.getResponseVO(mRequestVO);
        if(threadInterrupted()) {
            return;
        }
        // Any non-negative retcode means success, and the retcode itself becomes the session id.
        // For example, a retcode of 123456 is stored as "123456".
        if (responseVO.getResult().getRetcode() >= 0) {
            mTraderVO.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
            mTradeExtVO.setSessonId(Long.toString(responseVO.getResult().getRetcode()));
            // Marks the selected mode as logged in, so the loop below does not query its server
            // again.
            mTradeExtVO.getModeList().get(mTradeModeIndex).setStartLogin(true);
            mTradeExtVO.setLoginCheckModuleId(responseVO.getResult().getModuleID());
            mTradeExtVO.setLoginProtocolReturnTraderId(responseVO.getResult().getTraderId());
            mTradeExtVO.setLoginProtocolReturnTraderNm(responseVO.getResult().getTraderName());
            mTradeExtVO.setTraderType(responseVO.getResult().getUserType());
            mTradeExtVO.setLoginModeUrl(modeUrl);
            String traderId = responseVO.getResult().getTraderId();
            // If the server returns a different non-blank trader id, that id is adopted. The JYJMC
            // string was issued for the old id, so the background thread fetches it again.
            if (traderId != null && traderId.trim().length() > 0 && !mTraderVO.getTrade().equals(traderId)) {
                mTraderVO.setTrade(traderId);
                mIsAgainGetEncrpt = true;
            }
            if (!TextUtils.isEmpty(responseVO.getResult().getRandomKey())) {
                TradeLoginUtil.setRandomKey(mContext, mTraderVO.getMarketId(), mTraderVO.getTrade(), responseVO.getResult().getRandomKey());
            }
            List<TradeModeVO> tradeModeVOList = mTradeExtVO.getModeList();
            if (tradeModeVOList != null && tradeModeVOList.size() > 0) {
                // Modes 10 and 12, and mode 6 when M6 is supported, get their server resolved
                // unless they are the mode just logged into. Mode 10 then sets the sale style, and
                // mode 12 sets the direct-sell style unless the style comes back as -1.
                for (TradeModeVO tradeModeVO : tradeModeVOList) {
                    if (tradeModeVO.getTradeModeId().equals("10")) {
                        if(!tradeModeVO.isStartLogin()) {
                            getTradeServerUrlPost(tradeModeVO);
                        }
                        SaleHarmonize saleHarmonize = new SaleHarmonize(mTradeExtVO.getTradeVO().isSupportM6());
                        SaleStyleVO saleStyleVO = saleHarmonize.getSaleStyle(tradeModeVO.getUrl());
                        mTradeExtVO.setSaleStyleVO(saleStyleVO);
                    } else if (tradeModeVO.getTradeModeId().equals("12")) {
                        if(!tradeModeVO.isStartLogin()) {
                            getTradeServerUrlPost(tradeModeVO);
                        }
                        DirectSellHarmonize directSellHarmonize = new DirectSellHarmonize(mTradeExtVO.getTradeVO().isSupportM6());
                        int pendingOrderStyle = directSellHarmonize.getPendingOrderStyle(tradeModeVO.getUrl());
                        if (pendingOrderStyle != -1) {
                            mTradeExtVO.setDirectSellStyle(pendingOrderStyle);
                        }
                    } else if (tradeModeVO.getTradeModeId().equals("6") && mTradeExtVO.getTradeVO().isSupportM6()) {
                        if(!tradeModeVO.isStartLogin()) {
                            getTradeServerUrlPost(tradeModeVO);
                        }
                    }
                }
            }
            // The result is only passed on when a callback exists. Without M6 support the flow
            // completes directly.
            if (mITradeFlowComplete != null) {
                if (mTraderVO.isSupportM6()) {
                    boolean isChangeTradePwd = responseVO.getResult().isChangeTradePwd();
                    boolean isChangeFundPwd = responseVO.getResult().isChangeFundPwd();
                    // A fund-password change is kept only when the semicolon-separated JSI list
                    // contains "103" and the trader type is "1". For example, JSI "101;103" with
                    // type "1" keeps it, while the same JSI with type "2" clears it.
                    if (isChangeFundPwd) {
                        String jsi = responseVO.getResult().getJSI();
                        boolean hasMyAccount = false;
                        if (!TextUtils.isEmpty(jsi)) {
                            String[] funcList = jsi.split(";");
                            if (funcList != null && funcList.length > 0) {
                                for (String clientFunc : funcList) {
                                    if (clientFunc.equals("103")) {
                                        hasMyAccount = true;
                                        break;
                                    }
                                }
                            }
                        }
                        isChangeFundPwd = hasMyAccount;
                        if (!mTradeExtVO.getTraderType().equals("1")) {
                            isChangeFundPwd = false;
                        }
                    }
                    // 资金密码只在存在交易模式6时才需要修改
                    boolean needChangePwd = false;
                    if (isChangeFundPwd) {
                        for (TradeModeVO tradeModeVO : mTradeExtVO.getModeList()) {
                            if (tradeModeVO.getTradeModeId().equals("6")) {
                                needChangePwd = true;
                                break;
                            }
                        }
                    }
                    // Either flag opens the password screen, which receives the callback and
                    // result in place of an immediate traderFlowComplete.
                    if (needChangePwd || isChangeTradePwd) {
                        openChangePwdActivity(isChangeTradePwd, needChangePwd);
                    } else {
                        mITradeFlowComplete.traderFlowComplete(mTradeExtVO);
                    }
                } else {
                    mITradeFlowComplete.traderFlowComplete(mTradeExtVO);
                }
            }
            // Runs after the result has already been handed on, whether or not a callback exists.
            // The order is: fetch encryption again if the trader was renamed, run the broker check
            // only when that succeeded, then send both success notices. Exceptions here are only
            // logged and never reach loginFail.
            new Thread() {
                @Override
                public void run() {
                    try {
                        boolean createComplete = true;
                        if (mIsAgainGetEncrpt) {
                            createComplete = tradeLoginGetEncryptionFromNm2Id();
                        }
                        if (createComplete) {
                            verifyTraderOfMember();
                        }
                        tradeLoginSuccessNoticeZhyh(mTradeExtVO, mContext);
                        tradeLoginSuccessNoticeZyh(mTradeExtVO, mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                        GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
                    }
                }
            }.start();
        } else {
            // With M6 support, mode 3 or mode 11 answering with its specific retcode is marked
            // inactive and selection runs again. Because the selection loop skips inactive modes,
            // the next attempt moves on to a later mode.
            if (mTradeExtVO.getTradeVO().isSupportM6()) {
                TradeModeVO tradeModeVO = mTradeExtVO.getModeList().get(mTradeModeIndex);
                if (tradeModeVO.getTradeModeId().equals("3")) {
                    if (responseVO.getResult().getRetcode() == -301300004000L) {
                        tradeModeVO.setActivity(false);
                        getTradeServerUrlPost();
                        return;
                    }
                } else if (tradeModeVO.getTradeModeId().equals("11")) {
                    if (responseVO.getResult().getRetcode() == -308300004000L) {
                        tradeModeVO.setActivity(false);
                        getTradeServerUrlPost();
                        return;
                    }
                }
            }
            // Permission is judged from the mode id and retcode before the current mode is marked
            // as lacking permission and given the server message as its tip.
            boolean currentHasPermission = TradeUtils.tradeModePermission(mTradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId(),
                    responseVO.getResult().getRetcode(), mTraderVO.isSupportM6());
            mTradeExtVO.getModeList().get(mTradeModeIndex).setHasPermission(false);
            mTradeExtVO.getModeList().get(mTradeModeIndex).setNoPermissionTip(responseVO.getResult().getMessage());
            // When the mode is judged to lack permission, selection runs again if
            // TradeLoginUtil.isAllModePermission allows it, and otherwise the login fails. Any
            // other failure is reported with the server's retcode and message.
            if (!currentHasPermission) {
                if (TradeLoginUtil.isAllModePermission(mTradeExtVO)) {
                    getTradeServerUrlPost();
                } else {
                    loginFail("user_login", null, "没有板块权限");
                }
            } else {
                GnntLog.e(tag, "交易登录协议" + responseVO.getResult().getMessage());
                GnntLog.e(tag, "交易登录协议url" + mTradeExtVO.getModeList().get(mTradeModeIndex).getUrl());
                GnntLog.e(tag, "交易员" + mTraderVO.getTrade());
                GnntLog.e(tag, "交易登录协议--交易模式" + mTradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());
                loginFail("user_login", (int) responseVO.getResult().getRetcode(), responseVO.getResult().getMessage());
            }
        }
    }

    //	进入设置密码界面
    private void openChangePwdActivity(final boolean isChangeTraderPwd, final boolean isChangeFundPwd) {
        ((Activity) mContext).runOnUiThread(new ThreadTry() {
            @Override
            public void runTry() {
                // Runs on the UI thread, so mContext must be an Activity for the cast above to
                // work. The progress dialog is closed before the new screen starts.
                mProgressDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("change_trader_pwd", isChangeTraderPwd);
                intent.putExtra("change_fund_pwd", isChangeFundPwd);
                // The callback and result go through a static setter, not intent extras, because
                // they are objects rather than plain flags.
                NewTraderLoginChangePwdActivity.setITradeFlowComplete(mITradeFlowComplete, mTradeExtVO);
                intent.setClass(mContext, NewTraderLoginChangePwdActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Notifies the server at getZhyhUrl with the broker-member id and the final trader id. It
     * makes at most three attempts, stops at the first non-negative retcode, and does nothing when
     * jjMemberId is empty.
     */
    private void tradeLoginSuccessNoticeZhyh(TradeMangerExtVO tradeMangerExtVO, Context context) {
        if (TextUtils.isEmpty(jjMemberId)) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            // A fresh channel and request are built for every attempt.
            HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getZhyhUrl());
            TradeLoginNoticeReqVO mRequestVO = new TradeLoginNoticeReqVO();
            mRequestVO.setSFSBM(MemoryData.getInstance().getSfsbm());
            mRequestVO.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
            mRequestVO.setHYBH("-1");
            mRequestVO.setSCBH(tradeMangerExtVO.getTradeVO().getMarketId());
            mRequestVO.setJYZH(tradeMangerExtVO.getTradeVO().getTrade());
            mRequestVO.setJJHYDM(jjMemberId);
            TradeLoginNoticeRepVO tradeLoginNoticeRepVO2 = (TradeLoginNoticeRepVO) httpCommunicate.getResponseVO(mRequestVO);
            if (tradeLoginNoticeRepVO2.getResult().getRetcode() >= 0) {
                break;
            } else {
                GnntLog.e(tag, "交易员登录成功通知众易汇" + tradeLoginNoticeRepVO2.getResult().getMessage());
                GnntLog.e(tag, "交易员" + tradeMangerExtVO.getTradeVO().getTrade());
                GnntLog.e(tag, "交易员登录成功通知众易汇协议url" + tradeMangerExtVO.getModeList().get(mTradeModeIndex).getUrl());
                GnntLog.e(tag, "交易员登录成功通知众易汇协议--交易模式" + tradeMangerExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());
            }
        }
    }
}
