/*
 * Holds the parsed reply of the unregistered-bill query. RESULT carries the return code, the
 * message and four extra strings, and RESULTLIST holds the REC list of bill records. Each record
 * exposes raw string fields plus a BPS tree, which nests property types (PID, PN) over lists of
 * name/value pairs (PIN, PIV). Nothing in these classes assigns the fields, so every getter
 * returns null until the fields are filled from outside. Records sort by BII in descending numeric
 * order.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import android.support.annotation.NonNull;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.RHVListView.util.StrConvertTool;

import java.util.ArrayList;

public class UnregisterBillQueryRepVO extends RepVO {

    private UnregisterBillQueryResultList RESULTLIST;

    private UnregisterBillQueryResult RESULT;

    public UnregisterBillQueryResult getResult() {
        return RESULT;
    }

    public UnregisterBillQueryResultList getResultList() {
        return RESULTLIST;
    }

    public class UnregisterBillQueryResult {
        private String RETCODE;
        private String MESSAGE;

        /**
         * Parses RETCODE with StrConvertTool.strToLong on every call; the number is not cached.
         */
        public long getRetcode() {
            return StrConvertTool.strToLong(this.RETCODE);
        }

        public String getRetMessage() {
            return this.MESSAGE;
        }

        public String PS;
        public String MIT;
        public String MMT;
        public String SMT;
    }

    public class UnregisterBillQueryResultList {
        private ArrayList<UnregisterBillInfo> REC;

        public ArrayList<UnregisterBillInfo> getUnregisterBillInfoList() {
            return REC;
        }
    }

    /**
     * Declared static, unlike its sibling types, so it can be created without an enclosing
     * UnregisterBillQueryRepVO instance.
     */
    public static class UnregisterBillInfo implements Comparable<UnregisterBillInfo> {
        private String ISN;

        private String BII;
        private String OVI;
        private String BRI;
        private String WHI;
        private String UN;
        private String CQ;
        private String FQ;
        private String DQ;
        private String OQ;
        private String BT;
        private String CT;
        private String UT;

        public String getBII() {
            return BII;
        }

        public String getOVI() {
            return OVI;
        }

        public String getBRI() {
            return BRI;
        }

        public String getWHI() {
            return WHI;
        }

        public String getCQ() {
            return CQ;
        }

        public String getFQ() {
            return FQ;
        }

        public String getDQ() {
            return DQ;
        }

        public String getOQ() {
            return OQ;
        }

        public String getUN() {
            return UN;
        }

        public String getBT() {
            return BT;
        }

        public String getCT() {
            return CT;
        }

        public String getUT() {
            return UT;
        }

        public String getISN() {
            return ISN;
        }

        private BillProperty BPS;

        public BillProperty getBPS() {
            return BPS;
        }

        @Override
        public int compareTo(@NonNull UnregisterBillInfo o) {
            // Orders by BII parsed as an int, reversed. With this.BII "3" and o.BII "7" the result
            // is 7 - 3 = 4, so this record sorts after o, and larger BII values come first in a
            // sorted list.
            return StrConvertTool.strToInt(o.BII) - StrConvertTool.strToInt(this.BII);
        }
    }

    /**
     * Wraps PROPS, the list of property types for one bill; getProperInfoList returns that list
     * itself, not a copy.
     */
    public class BillProperty {
        private ArrayList<PropertyType> PROPS;

        public ArrayList<PropertyType> getProperInfoList(){
            return this.PROPS;
        }
    }
    public class PropertyType{
        private String PID;//id依据比如：“工厂厂商”
        private String PN;//name实际名称比如：”批文“
        private PropertyInfoList PIS;

        public String getPID(){
            return this.PID;
        }
        public String getPN(){
            return this.PN;
        }
        public PropertyInfoList getPIS(){
            return this.PIS;
        }

    }
    public class PropertyInfoList{
        private ArrayList<PropertyInfo> PI;//属性值，依据比如：”甘草“，实际值”gc#01“

        public ArrayList<PropertyInfo> getPropertyInfoList(){
            return this.PI;
        }
    }
    public class PropertyInfo{
        private String PIN;//属性值名称，实际值依据
        private String PIV;//属性值

        public String getPIN(){
            return this.PIN;
        }
        public String getPIV(){
            return this.PIV;
        }
    }
}
