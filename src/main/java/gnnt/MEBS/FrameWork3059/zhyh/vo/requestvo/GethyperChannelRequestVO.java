/*
 * Request "gethyperchannel", which matches ProtocolName.GET_HYPERCHANNEL and is answered by
 * GethyperChannelResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.GethyperChannelResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 功能：获取三级系统自定义图
 */
public class GethyperChannelRequestVO extends ReqVO {
    /**
     * This is the request's only parameter. It stays null until setNULL stores a value, and
     * getNULL returns it unchanged.
     */
    private String NULL;

    @Override
    protected void setProtocolName() {
        this.protocolName = "gethyperchannel";
    }

    @Override
    public RepVO getRepVO() {
        return new GethyperChannelResponseVO();
    }


    public String getNULL() {
        return NULL;
    }

    public void setNULL(String value) {
        NULL = value;
    }
}
