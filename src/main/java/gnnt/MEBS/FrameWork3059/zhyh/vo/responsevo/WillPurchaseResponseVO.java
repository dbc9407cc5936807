/*
 * Carries the jjsgsp reply: a status RESULT plus a RESULTLIST whose REC list holds one
 * PurchaseInfo per upcoming item. The status and every item keep raw strings until their getters
 * run.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * jjsgsp（即将开盘的商品）的应答包：返回码、返回信息和申购商品
 */
public class WillPurchaseResponseVO extends RepVO {

    private Result RESULT;
    private PurchaseList RESULTLIST;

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

    public PurchaseList getResultList() {
        return RESULTLIST;
    }

    public class PurchaseList {
        private ArrayList<PurchaseInfo> REC;

        /**
         * Hands out the stored list itself, so edits made by a caller change what later readers of
         * this reply see.
         */
        public ArrayList<PurchaseInfo> getPurchaseInfoList() {
            return REC;
        }
    }

    /**
     * 一个申购商品：代码、名称、发行价、申购日期
     */
    public class PurchaseInfo {
        private String CODE;
        private String NAME;
        private String PRICE;
        private String DATE;

        public String getCode() {
            return CODE;
        }

        public String getName() {
            return NAME;
        }

        public double getPrice() {
            // The issue price is parsed to a double on each call, while DATE is passed through as
            // text with no date parsing.
            return StrConvertTool.strToDouble(PRICE);
        }

        public String getDate() {
            return DATE;
        }
    }
}
