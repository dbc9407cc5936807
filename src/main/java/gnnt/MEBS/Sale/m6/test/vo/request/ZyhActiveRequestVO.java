/*
 * Request VO for the "active" protocol. setProtocolName fills in the protocol name, and getRepVO
 * supplies an empty ZyhActiveResponseVO to receive the reply. Every field is held as a String, so
 * the typed setters convert values on the way in and getSessionID converts back through
 * StrConvertTool.
 */
package gnnt.MEBS.Sale.m6.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhActiveResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 激活请求VO
 *
 *
 */

public class ZyhActiveRequestVO extends ReqVO {

    @Override
    protected void setProtocolName() {
        this.protocolName = "active";
    }

    @Override
    public RepVO getRepVO() {
        return new ZyhActiveResponseVO();
    }

    public String getUserID() {
        return USERID;
    }

    public void setUserID(String userID) {
        USERID = userID;
    }

    public String getDeviceID() {
        return DEVICEID;
    }

    public void setDeviceID(String deviceID) {
        DEVICEID = deviceID;
    }

    public void setActiveCode(String activeCode) {
        this.ACTIVECODE = activeCode;
    }

    public String getActiveCode() {
        return ACTIVECODE;
    }

    /**
     * The Long is stored as its decimal text, so 1234L becomes "1234"; a null argument throws
     * NullPointerException.
     */
    public void setSessionID(Long sessionID) {
        SESSIONID = sessionID.toString();
    }

    public Long getSessionID() {
        return StrConvertTool.strToLong(SESSIONID);
    }

    public String getMarketID() {
        return MARKETID;
    }

    /**
     * The int market number is stored as text, so 3 is sent as "3".
     */
    public void setMarketID(int MARKETID) {
        this.MARKETID = String.valueOf(MARKETID);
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

    // 用户Id
    private String USERID;
    // 设备Id
    private String DEVICEID;
    // 激活码
    private String ACTIVECODE;
    // 会话ID
    private String SESSIONID;
    // 市场编号
    private String MARKETID;
    // 手机号
    private String PHONE;

}
