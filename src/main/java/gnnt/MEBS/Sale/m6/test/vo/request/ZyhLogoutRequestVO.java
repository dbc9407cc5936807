/*
 * Request VO for the "logout" protocol whose only field is the session ID, kept as text and
 * answered by a ZyhLogoutResponseVO.
 */
package gnnt.MEBS.Sale.m6.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhLogoutResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 登出请求VO
 *
 * 
 */
public class ZyhLogoutRequestVO extends ReqVO {

    @Override
    protected void setProtocolName() {
        this.protocolName = "logout";
    }

    @Override
    public RepVO getRepVO() {
        return new ZyhLogoutResponseVO();
    }

    /**
     * A null Long throws NullPointerException from toString.
     */
    public void setSessionID(Long sessionID) {
        SESSIONID = sessionID.toString();
    }

    public Long getSessionID() {
        return StrConvertTool.strToLong(SESSIONID);
    }

    // 会话Id
    private String SESSIONID;

}
