/*
 * Request "getbondinfo" with no parameters set by the caller, answered by GetBondInfoResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.GetBondInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 功能：定金质押比例查询
 */

public class GetBondInfoRequestVO extends ReqVO {
    /**
     * No method in this class reads or changes this field.
     */
    private String NOT_NULL = "";

    @Override
    protected void setProtocolName() {
        this.protocolName = "getbondinfo";
    }

    @Override
    public RepVO getRepVO() {
        return new GetBondInfoResponseVO();
    }
}
