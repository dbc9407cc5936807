/*
 * Holds the reply to a cooperating-bank query. It has a header with return code, message and total
 * record count, and a list wrapper whose REC holds one BanksInfo per bank. A caller reads
 * getResult for the code and count, then getResultList().getREC() for the entries. Each BanksInfo
 * getter returns a raw code string for capability flags such as password-free opening, dynamic
 * passwords and password changes, and callers interpret those codes. BanksInfo is a static nested
 * class with a name setter, so callers can also create it directly with new.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 合作银行信息查询 应答报文
 */
public class BanksInfoQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private BanksInfoQueryResult RESULT;
    /**
     * 合作银行列表
     */
    private BanksInfoQueryResultList RESULTLIST;

    public BanksInfoQueryResult getResult() {
        return RESULT;
    }

    /**
     * No method here assigns RESULTLIST, so it stays null unless filled from outside the class;
     * check it before calling getREC.
     */
    public BanksInfoQueryResultList getResultList() {
        return RESULTLIST;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class BanksInfoQueryResult {
        /**
         * 查询返回码1：无记录2：有记录
         */
        private String RETCODE;
        /**
         * 应答描述
         */
        private String MESSAGE;
        /**
         * 总记录数
         */
        private String TTLREC;

        public long getRetcode() {
            // Per the field note, this code is the reverse of most other replies here: 1 means no
            // records and 2 means records exist.
            return StrConvertTool.strToLong(RETCODE);
        }

        //------------------------------------------------

        public String getRetMessage() {
            return MESSAGE;
        }

        /**
         * @return 总记录数
         */
        public int getTotalRecord() {
            // StrConvertTool parses TTLREC on every call. This is the count the reply reports,
            // read separately from the size of REC.
            return StrConvertTool.strToInt(TTLREC);
        }

        @Override
        public String toString() {
            // Prints only the three header fields as raw strings, so the code appears unparsed,
            // e.g. RETCODE='2'.
            return "BanksInfoQueryResult{" +
                    "RETCODE='" + RETCODE + '\'' +
                    ", MESSAGE='" + MESSAGE + '\'' +
                    ", TTLREC='" + TTLREC + '\'' +
                    '}';
        }
    }

    //------------------------------------------------

    /**
     * 合作银行列表
     */
    public class BanksInfoQueryResultList {
        /**
         * 合作银行信息
         */
        private ArrayList<BanksInfo> REC;

        /**
         * @return 合作银行信息
         */
        public ArrayList<BanksInfo> getREC() {
            // Returns the stored list itself, not a copy, so a caller's edits are seen by every
            // holder of this reply.
            return REC;
        }

    }

    //------------------------------------------------

    /**
     * 合作银行信息
     */
    public static class BanksInfo {
        /**
         * 合作银行编号
         */
        private String BKID;
        /**
         * 银行名
         */
        private String BKN;
        /**
         * 是否支持无密开户 值为5：支持无密开户 其他：不支持无密开户
         */
        private String IMR;
        /**
         * 签约渠道 00：所有渠道 01：银行前置 02：电商平台 03：gnntb 07：签约授权码
         */
        private String RIFP;
        /**
         * 签约平台类型 00：所有渠道 01：银行前置 02：电商平台 03：gnntb 07：签约授权码
         */
        private String RIBP;
        /**
         * 是否支持动态密码 值为9：支持动态密码金融支付 0：不支持其他业务
         */
        private String IMD;
        /**
         * 动态密码支持渠道 — *MIX*：支持所有渠道；***1*11：银行前置--签约 -- 授权码[示意说明]第1个*：MIX：支持所有值；A：支持密码或动态码； 0：只支持密码；1：只支持动态码；N：密码和动态码都不支持第2个*：MIX：支持所有值；A：支持柜台或电汇； 0：只支持柜台；1：只支持电汇；N：柜台和电汇都不支持第3个*：前置/电商/GNNTB类型：0：不支持动态密码；3：仅解约支持动态密码；4：仅签约支持动态密码； 5：签约和解约都支持动态密码；X：不支持动态密码金融支付
         */
        private String DIFP;
        /**
         * 签约平台类型
         */
        private String DIBP;
        /**
         * 是否支持企业相关业务 值为3：仅支持个人相关业务 值为4：全支持
         */
        private String IMI;
        /**
         * 签约渠道
         */
        private String IIFP;
        /**
         * 签约平台类型
         */
        private String IIBP;
        /**
         * 是否支持个人相关业务 值为5：仅支持企业相关业务 值为6：全支持
         */
        private String IMO;
        /**
         * 签约渠道
         */
        private String OIFP;
        /**
         * 签约平台类型
         */
        private String OIBP;
        /**
         * 是否支持密码修改业务 值为1：支持 值为0：不支持
         */
        private String IQB;
        /**
         * 签约渠道 0：所有渠道 01：银行前置 02：电商平台 03：gnntb 07：签约授权码
         */
        private String QBIFP;
        /**
         * 签约平台类型 0：所有渠道 01：银行前置 02：电商平台 03：gnntb 07：签约授权码
         */
        private String QBIBP;
        /**
         * 支持双向开户的状态
         */
        private String STT;
        /**
         * 支持双向后的状态
         */
        private String ETT;
        /**
         * 是否支持强制修改业务
         */
        private String ISB;
        /**
         * 是否支持撤销解约申请
         */
        private String IR;
        /**
         * 银行密码设置信息 1,0：不支持密码修改； 2：支持账户交易密码； 3：支持银行密码； 4：支持账户交易密码和银行密码； 5：支持动态码； 6：支持账户交易密码和动态码； 7：支持动态码和银行密码； 8：账户交易密码，银行密码和动态码； 9：支持账户交易密码和银行交易密码，不支持校验； 10：支持账户交易密码和银行交易密码，需要校验；
         */
        private String BPN;

        /**
         * @return 合作银行编号
         */
        public String getBankId() {
            return BKID;
        }

        /**
         * @return 银行名
         */
        public String getBankNm() {
            return BKN;
        }

        /**
         * This is the only setter in BanksInfo. It overwrites the name that getBankNm returns,
         * including on entries created with new.
         */
        public void setBKN(String BKN) {
            this.BKN = BKN;
        }

        /**
         * IMR is 5 when the bank supports opening without a password; any other value means it
         * does not.
         */
        public String getIMR() {
            return IMR;
        }

        /**
         * RIFP and RIBP use the same channel codes: 00 all channels, 01 bank front, 02 e-commerce
         * platform, 03 gnntb, 07 signing authorization code.
         */
        public String getRIFP() {
            return RIFP;
        }

        public String getRIBP() {
            return RIBP;
        }

        /**
         * IMD is 9 when dynamic-password payment is supported and 0 otherwise.
         */
        public String getIMD() {
            return IMD;
        }

        /**
         * DIFP is a positional pattern read one character at a time, e.g. a first position of 0
         * allows only a password and 1 allows only a dynamic code. It is returned undecoded.
         */
        public String getDIFP() {
            return DIFP;
        }

        public String getDIBP() {
            return DIBP;
        }

        /**
         * IMI is 3 for personal business only and 4 for both.
         */
        public String getIMI() {
            return IMI;
        }

        public String getIIFP() {
            return IIFP;
        }

        public String getIIBP() {
            return IIBP;
        }

        /**
         * IMO is 5 for enterprise business only and 6 for both.
         */
        public String getIMO() {
            return IMO;
        }

        public String getOIFP() {
            return OIFP;
        }

        public String getOIBP() {
            return OIBP;
        }

        /**
         * IQB is 1 when password changes are supported and 0 when they are not.
         */
        public String getIQB() {
            return IQB;
        }

        /**
         * Per the field note, "all channels" is a single 0 here, not the 00 that RIFP uses.
         */
        public String getQBIFP() {
            return QBIFP;
        }

        public String getQBIBP() {
            return QBIBP;
        }

        public String getSTT() {
            return STT;
        }

        public String getETT() {
            return ETT;
        }

        public String getISB() {
            return ISB;
        }

        /**
         * Returns IR, the field noted as whether withdrawing a termination request is supported.
         */
        public String getRegestState() {
            return IR;
        }

        /**
         * BPN is a code from 0 to 10 describing which passwords the bank accepts, e.g. 4 means
         * account trading password plus bank password. No mapping happens here.
         */
        public String getBPN() {
            return BPN;
        }

        @Override
        public String toString() {
            // Prints all 22 fields in declaration order as raw, undecoded strings.
            return "BanksInfo{" +
                    "BKID='" + BKID + '\'' +
                    ", BKN='" + BKN + '\'' +
                    ", IMR='" + IMR + '\'' +
                    ", RIFP='" + RIFP + '\'' +
                    ", RIBP='" + RIBP + '\'' +
                    ", IMD='" + IMD + '\'' +
                    ", DIFP='" + DIFP + '\'' +
                    ", DIBP='" + DIBP + '\'' +
                    ", IMI='" + IMI + '\'' +
                    ", IIFP='" + IIFP + '\'' +
                    ", IIBP='" + IIBP + '\'' +
                    ", IMO='" + IMO + '\'' +
                    ", OIFP='" + OIFP + '\'' +
                    ", OIBP='" + OIBP + '\'' +
                    ", IQB='" + IQB + '\'' +
                    ", QBIFP='" + QBIFP + '\'' +
                    ", QBIBP='" + QBIBP + '\'' +
                    ", STT='" + STT + '\'' +
                    ", ETT='" + ETT + '\'' +
                    ", ISB='" + ISB + '\'' +
                    ", IR='" + IR + '\'' +
                    ", BPN='" + BPN + '\'' +
                    '}';
        }

    }
}
