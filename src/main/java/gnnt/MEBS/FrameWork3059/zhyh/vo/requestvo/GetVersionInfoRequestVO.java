/*
 * Request "hqazbbxx", answered by GetVersionInfoResponseVO, that sends a member id and the client
 * version number. Both ints are stored as decimal strings, so setVersionNO(12) gives "12".
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.GetVersionInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 功能：Android版本信息校验
 */

public class GetVersionInfoRequestVO extends ReqVO {
    private String HYBH;//会员id
    private String NO;//版本号

    @Override
    protected void setProtocolName() {
        this.protocolName = "hqazbbxx";
    }

    @Override
    public RepVO getRepVO() {
        return new GetVersionInfoResponseVO();
    }

    public String getMemberID() {
        return HYBH;
    }

    public void setMemberID(int MEMBERID) {
        this.HYBH = String.valueOf(MEMBERID);
    }

    public String getVersionNO() {
        return NO;
    }

    public void setVersionNO(int VERSIONNO) {
        this.NO = String.valueOf(VERSIONNO);
    }

}
