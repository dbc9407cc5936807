/*
 * Request "gyappxx" for about-app content, keyed by member id and answered by
 * GetAboutUsInfoResponseVO. setMemberID stores the id as decimal text, and getMemberID returns
 * that string.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.GetAboutUsInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class GetAboutUsInfoRequestVO extends ReqVO {

    private String HYBH;//会员ID

    @Override
    protected void setProtocolName() {
        this.protocolName = "gyappxx";
    }

    @Override
    public RepVO getRepVO() {
        return new GetAboutUsInfoResponseVO();
    }

    public String getMemberID() {
        return HYBH;
    }

    public void setMemberID(int MEMBERID) {
        this.HYBH = String.valueOf(MEMBERID);
    }
}
