/*
 * Request VO for the "getactivecode" protocol, holding the user ID, session ID, phone and market
 * number as strings, with ZyhGetActiveCodeResponseVO as the reply type. The session and market
 * setters take a Long and an int and store their decimal text.
 */
package gnnt.MEBS.Sale.m6.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取激活码请求VO
 *
 *
 */
public class ZyhGetActiveCodeRequestVO extends ReqVO {

    @Override
    protected void setProtocolName() {
        this.protocolName = "getactivecode";
    }

    @Override
    public RepVO getRepVO() {
        return new ZyhGetActiveCodeResponseVO();
    }

    /**
     * @return the uSERID
     */
    public String getUserID() {
        return USERID;
    }

    /**
     * @param userID
     *            the uSERID to set
     */
    public void setUserID(String userID) {
        this.USERID = userID;
    }

    /**
     * Passing null throws NullPointerException from toString; the getter parses the stored text
     * back through StrConvertTool.
     */
    public void setSessionID(Long sessionID) {
        SESSIONID = sessionID.toString();
    }

    public Long getSessionID() {
        return StrConvertTool.strToLong(SESSIONID);
    }

    /**
     * @return the pHONE
     */
    public String getPhone() {
        return PHONE;
    }

    /**
     * @param phone
     *            the pHONE to set
     */
    public void setPhone(String phone) {
        PHONE = phone;
    }

    public String getMarketID() {
        return MARKETID;
    }

    public void setMarketID(int MARKETID) {
        this.MARKETID = String.valueOf(MARKETID);
    }

    // 用户Id
    private String USERID;
    /**
     * The session ID is kept as text, so 987654321 is stored as "987654321".
     */
    private String SESSIONID;
    // 手机号
    private String PHONE;
    // 市场编号
    private String MARKETID;

}
