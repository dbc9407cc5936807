/*
 * A request for quotation server information that carries the pinscode and session ID. The reply
 * is parsed as a CustomMarketResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 查询行情服务器信息；应答的行情服务器列表(QRESULTLIST)与定制市场应答相同
 */
public class QuotationServerInfoRequestVO extends ReqVO {
    private String SFSBM;
    private String SESSIONID;

    @Override
    protected void setProtocolName() {
        protocolName = ProtocolName.QUOTATION_SERVER;
    }

    @Override
    public RepVO getRepVO() {
        return new CustomMarketResponseVO();
    }

    public void setPinsCode(String pinsCode) {
        SFSBM = pinsCode;
    }

    public void setSessionID(long sessionID) {
        // The long is stored as a decimal string. For example, 12345 becomes "12345".
        SESSIONID = String.valueOf(sessionID);
    }
}
