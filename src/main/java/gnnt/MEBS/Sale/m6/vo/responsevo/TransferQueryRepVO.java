/*
 * Holds a transfer query reply: RESULT carries the return code and message, and RESULTLIST wraps
 * the ArrayList of TransferInfo records. Each record keeps every field as text; the getters pass
 * the two quantities through strToInt, the status through strToShort and the four fees through
 * strToDouble, while IDs, names, the unit, ABI and the CT and UT times come back unchanged.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TransferQueryRepVO extends RepVO
{
	private TransferQueryResult RESULT;
	private TransferQueryResultList RESULTLIST;

	public TransferQueryResult getResult()
	{
		return this.RESULT;
	}

	public TransferQueryResultList getResultList()
	{
		return this.RESULTLIST;
	}

	public class TransferInfo
	{
		private String CT;
		private String UT;
		private String ABI;
		private String IF;
		private String TF;
		private String SF;
		private String TAI;
		private String COI;
		private String CON;
		private String TQ;
		private String U;
		private String AQ;
		private String STA;
		private String TTF;

		public TransferInfo()
		{
		}

		public String getTransferApplyID()
		{
			return this.TAI;
		}

		public String getCommodityID()
		{
			return this.COI;
		}

		public String getCommodityName()
		{
			return this.CON;
		}

		/**
		 * getQuantity parses TQ and getApplyQuantity parses AQ, so the two counts come from
		 * separate fields and need not match.
		 */
		public int getQuantity()
		{
			return StrConvertTool.strToInt(this.TQ);
		}

		public int getApplyQuantity()
		{
			return StrConvertTool.strToInt(this.AQ);
		}

		public String getUnit()
		{
			return this.U;
		}

		/**
		 * STA is parsed to a short, so callers compare the status as a number rather than as text.
		 */
		public short getStatus()
		{
			return StrConvertTool.strToShort(this.STA);
		}

		public double getTransferFee()
		{
			return StrConvertTool.strToDouble(this.TF);
		}

		public double getInsuranceFee()
		{
			return StrConvertTool.strToDouble(this.IF);
		}

		public double getStorageFee()
		{
			return StrConvertTool.strToDouble(this.SF);
		}

		public double getTrustFee()
		{
			return StrConvertTool.strToDouble(this.TTF);
		}

		public String getABI()
		{
			return this.ABI;
		}

		public String getCreateTime()
		{
			return this.CT;
		}

		public String getUpdateTime()
		{
			return this.UT;
		}
	}

	public class TransferQueryResultList
	{
		private ArrayList<TransferQueryRepVO.TransferInfo> REC;

		/**
		 * Returns the stored list reference, not a copy, so sorting or removing entries alters
		 * this response.
		 */
		public ArrayList<TransferQueryRepVO.TransferInfo> getTransferInfoList()
		{
			return this.REC;
		}
	}

	public class TransferQueryResult
	{
		private String RETCODE;
		private String MESSAGE;

		public TransferQueryResult()
		{
		}

		public long getRetcode()
		{
			return StrConvertTool.strToLong(this.RETCODE);
		}

		public String getRetMessage()
		{
			return this.MESSAGE;
		}
	}
}
