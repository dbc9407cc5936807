/*
 * Request "tzprank" for an issue ranking, answered by IssueRankResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.IssueRankResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 融交易排行榜
 */
public class IssueRankRequestVO extends ReqVO {

    /**
     * The count stays "-1" unless setCount replaces it. For example, setCount(20) stores "20", and
     * getCount parses that back with StrConvertTool.strToInt.
     */
    private String N = "-1"; // 查询数量

    @Override
    protected void setProtocolName() {
        protocolName = "tzprank";
    }

    @Override
    public RepVO getRepVO() {
        return new IssueRankResponseVO();
    }

    public int getCount() {
        return StrConvertTool.strToInt(N);
    }

    public void setCount(int count) {
        N = String.valueOf(count);
    }
}
