/*
 * Request VO for the "logon" protocol carrying the user ID, password, logon type, device ID and
 * market number, answered by a ZyhLogonResponseVO. Numeric inputs arrive as ints and are stored as
 * strings.
 */
package gnnt.MEBS.Sale.m6.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhLogonResponseVO;

/**
 * 登录请求VO
 *
 */
public class ZyhLogonRequestVO extends ReqVO {

    @Override
    protected void setProtocolName() {
        this.protocolName = "logon";
    }

    @Override
    public RepVO getRepVO() {
        return new ZyhLogonResponseVO();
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
        USERID = userID;
    }

    /**
     * @return the pASSWORD
     */
    public String getPassword() {
        return PASSWORD;
    }

    /**
     * @param password
     *            the pASSWORD to set
     */
    public void setPassword(String password) {
        PASSWORD = password;
    }

    /**
     * LOGONWAY has no setter, so every request built from this class reports it as "2".
     */
    public String getLogonWay() {
        return LOGONWAY;
    }

    public String getLogonType() {
        return LOGONTYPE;
    }

    /**
     * The int is stored as its decimal text, so 1 becomes "1". Nothing checks it against the
     * values listed beside the field.
     */
    public void setLogonType(int logonType) {
        LOGONTYPE = String.valueOf(logonType);
    }

    public String getDeviceID() {
        return DEVICEID;
    }

    public void setDeviceID(String deviceID) {
        DEVICEID = deviceID;
    }

    public String getMarketID() {
        return MARKETID;
    }

    public void setMarketID(int MARKETID) {
        this.MARKETID = String.valueOf(MARKETID);
    }

    // 用户Id
    private String USERID;
    // 密码
    private String PASSWORD;
    // 登录方式 0:用户名密码登录 1:数字校验码(手机号为用户)登录 2:数据校验码(手机号为用户名)登录
    private String LOGONWAY = "2";
    // 登录类型 0:贸易商登录 1:销售商登录
    private String LOGONTYPE;
    // 手机设备唯一代码
    private String DEVICEID;
    // 市场编号
    private String MARKETID;

}
