/*
 * A ranking request whose only parameter is N. The reply is parsed as an IssueRankResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.IssueRankResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 融延期交收排行（应答与融交易排行相同）
 */
public class TimeBargainRankRequestVO extends ReqVO {

    private String N = "-1"; // 查询数量

    @Override
    protected void setProtocolName() {
        protocolName = ProtocolName.TIMEBARGAIN_RANK_INFO;
    }

    @Override
    public RepVO getRepVO() {
        return new IssueRankResponseVO();
    }

    public void setCount(int count) {
        // Stored as text. For example, setCount(20) makes N "20". Without a call, N stays "-1".
        N = String.valueOf(count);
    }
}
