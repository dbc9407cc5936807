/*
 * Wraps the reply to a number request: the outer response carries one RESULT object whose getters
 * turn its raw string fields into typed values. A missing or "0" number reads as null from
 * getNumber, while the numeric getters return -1 only when the number is missing.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response.noPhone;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取号码响应参数
 */
public class GetNumberResponseVO extends RepVO {
    private GetNumberResult RESULT;

    public GetNumberResult getResult() {
        return RESULT;
    }

    public class GetNumberResult {
        private String ID;// ID
        private String MESSAGE;// 提示信息
        private String NUM;// 号码
        private String RETCODE;// 请求返回码

        // RETCODE 转LONG型
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getNumber() {
            // "0" is treated the same as a missing number, so callers get null for both.
            if (NUM == null || NUM.equals("0")) {
                return null;
            }
            return NUM;
        }

        // 获取号码类型（号码首位数字）
        public int getNumberType() {
            if (NUM == null) {
                return -1;
            }
            // The type is the first character alone, so NUM "31234" gives 3. Unlike getNumber, "0"
            // is not treated as missing here and gives type 0.
            String time = NUM.substring(0, 1);
            return StrConvertTool.strToInt(time);
        }

        public long getNumberN() {
            if (NUM == null) {
                return -1;
            }
            // Parsed as long, so a NUM beyond int range comes back as the full long.
            return StrConvertTool.strToLong(NUM);
        }

        public String getId() {
            return ID;
        }
    }
}
