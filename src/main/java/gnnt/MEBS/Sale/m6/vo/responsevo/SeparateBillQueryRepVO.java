/*
 * Holds a separate-bill query reply in public fields. RESULT has the return code, the message and
 * the SMT, MIT, MMT and PS strings, and RESULTLIST.REC lists SeparateBillInfo records. The
 * property classes mirror those in the outbound-bill reply but are distinct nested types, so their
 * instances cannot be passed between the two.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import android.support.annotation.NonNull;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.RHVListView.util.StrConvertTool;

import java.io.Serializable;
import java.util.ArrayList;

public class SeparateBillQueryRepVO extends RepVO
{
	public SeparateBillQueryResult RESULT;
	public SeparateBillQueryResult getResult()
	{
		return RESULT;
	}
	
	public SeparateBillQueryResultList RESULTLIST;
	public SeparateBillQueryResultList getResultList()
	{
		return RESULTLIST;
	}
	
	public class SeparateBillQueryResultList
	{
		public ArrayList<SeparateBillInfo> REC;
	}
	
	/**
	 * Serializable, so a record can be passed whole through Java serialization; all of its fields
	 * are strings.
	 */
	public static class SeparateBillInfo implements Serializable,Comparable<SeparateBillInfo>
	{
		public String BII; 
		public String BRI;
		public String OVI;
		public String NOVI;
		public String BT;
		public String WHI;
		public String UN;
		public String CQ;
		public String DQ;
		public String AT;
		public String NBII;
		public String DBII;
		public String PT;

		@Override
		public int compareTo(@NonNull SeparateBillInfo info) {
			return StrConvertTool.strToInt(info.DBII) - StrConvertTool.strToInt(DBII);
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
	
	public class SeparateBillQueryResult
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
