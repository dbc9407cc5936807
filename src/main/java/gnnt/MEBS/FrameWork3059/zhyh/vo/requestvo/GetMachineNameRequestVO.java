/*
 * Request "hqqzjmc", answered by GetMachineNameResponseVO, that carries a device number and a
 * session id.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.GetMachineNameResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 功能：获取机器名字
 */
public class GetMachineNameRequestVO extends ReqVO {
    private String SFSBM;//设备号
    private String SESSIONID;//登陆后生成

    @Override
    protected void setProtocolName() {
        this.protocolName = "hqqzjmc";
    }

    @Override
    public RepVO getRepVO() {
        return new GetMachineNameResponseVO();
    }

    /**
     * Returns SFSBM, the field that setPinsCode fills.
     */
    public String getPINSCODE() {
        return SFSBM;
    }

    public void setPinsCode(String pINSCODE) {
        this.SFSBM = pINSCODE;
    }

    /**
     * Calling toString on a null Long throws, so pass a non-null id. For example, 77L is stored as
     * "77", and getSessionID turns it back into a Long through StrConvertTool.strToLong.
     */
    public void setSessionID(Long SESSIONID) {
        this.SESSIONID = SESSIONID.toString();
    }

    public Long getSessionID() {
        return StrConvertTool.strToLong(SESSIONID);
    }

}
