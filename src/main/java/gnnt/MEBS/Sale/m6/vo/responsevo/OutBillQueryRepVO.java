/*
 * Holds an outbound-bill query reply in public fields, which can be read directly or through
 * getResult, getResultList, getRetcode and getRetMessage. RESULTLIST.REC lists OutBillInfo
 * records. Each record may carry BPS, a tree of property types (PROPS), and each type holds named
 * values in PIS.PI. Conversion uses the StrConvertTool from the RHVListView package rather than
 * the one in gnntUtil.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import android.support.annotation.NonNull;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.RHVListView.util.StrConvertTool;

import java.util.ArrayList;

public class OutBillQueryRepVO extends RepVO
{
	public OutBillQueryResult RESULT;
	public OutBillQueryResult getResult()
	{
		return RESULT;
	}
	
	public OutBillQueryResultList RESULTLIST;
	public OutBillQueryResultList getResultList()
	{
		return RESULTLIST;
	}
	
	public class OutBillQueryResultList
	{
		public ArrayList<OutBillInfo> REC;
	}
	
	public static class OutBillInfo implements Comparable<OutBillInfo>
	{
		public String BRI; 
		public String BII; 
		public String EXC;
		public String WHI;
		public String EXO;
		public String BT;
		public String OVI;
		public String CQ;
		public String UN;
		public String CT;
		public String UT;
		public BillProperty BPS;

		@Override
		public int compareTo(@NonNull OutBillInfo info) {
			return StrConvertTool.strToInt(info.BII) - StrConvertTool.strToInt(BII);
		}
	}

	public class BillProperty
	{
		public ArrayList<PropertyType> PROPS;
	}
	public class PropertyType
	{
		public String PID;
		public String PN;
		public PropertyInfoList PIS;
	}
	public class PropertyInfoList
	{
		public ArrayList<PropertyInfo> PI;
	}
	public class PropertyInfo
	{
		public String PIN;
		public String PIV;
	}
	
	public class OutBillQueryResult
	{
		public String RETCODE;
		public String MESSAGE;
		public String SMT;
		public String MIT;
		public String MMT;
		public String PS;
		public long getRetcode()
		{
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage()
		{
			return MESSAGE;
		}
	}

}
