/*
 * Builds the "getad" request, and getRepVO pairs it with a new ADResponseVO on each call. The
 * market id and the ad type are stored as decimal strings and are parsed back through
 * StrConvertTool when read.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ADResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 广告查询.
 */
public class ADReqestVO extends ReqVO {
    private String SCBH;//场次号 = 市场id
    private String TYPE;//类型 = 0图片广告,1第三方广告,2H5第三方广告,3Gif动画.

    @Override
    protected void setProtocolName() {
        this.protocolName = "getad";
    }

    @Override
    public RepVO getRepVO() {
        return new ADResponseVO();
    }

    /**
     * setMarketId(12) stores "12", and getMarketId parses that back with StrConvertTool.strToInt.
     */
    public void setMarketId(int ID) {
        this.SCBH = String.valueOf(ID);
    }

    public int getMarketId() {
        return StrConvertTool.strToInt(SCBH);
    }

    /**
     * The short is stored as text, so 3 becomes "3".
     */
    public void setType(short type) {
        this.TYPE = String.valueOf(type);
    }

    public short getType() {
        return StrConvertTool.strToShort(TYPE);
    }
}
