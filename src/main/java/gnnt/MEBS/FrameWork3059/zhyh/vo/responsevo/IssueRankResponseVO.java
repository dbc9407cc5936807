/*
 * Serves both the tzprank and ddrank replies with one shape: a status RESULT and a RESULTLIST
 * whose REC list holds RankInfo rows. Every value stays a string until a getter reads it.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * tzprank（融交易排行）和 ddrank（融延期交收排行）的应答包：返回码、返回信息和排行记录
 */
public class IssueRankResponseVO extends RepVO {

    private Result RESULT;
    private RankList RESULTLIST;

    public class Result {
        private String RETCODE;
        private String MESSAGE;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }
    }

    public Result getResult() {
        return RESULT;
    }

    public RankList getResultList() {
        return RESULTLIST;
    }

    public class RankList {
        private ArrayList<RankInfo> REC;

        public ArrayList<RankInfo> getRankInfoList() {
            // Returns the stored list itself rather than a copy.
            return REC;
        }
    }

    /**
     * 一条排行：商品代码、名称、涨幅(%)
     */
    public class RankInfo {
        private String CODE;
        private String NAME;
        private String RATE;

        public String getCode() {
            return CODE;
        }

        public String getName() {
            return NAME;
        }

        public double getRate() {
            // RATE is parsed to a double on each call. The value is in percent, as the class note
            // gives, so 2.5 means 2.5% and not 0.025.
            return StrConvertTool.strToDouble(RATE);
        }
    }
}
