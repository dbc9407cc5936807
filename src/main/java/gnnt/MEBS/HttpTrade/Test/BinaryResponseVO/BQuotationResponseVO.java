/*
 * Decodes the body of a quotation reply into an update time and a list of per-commodity price
 * records. BinaryRepVO.setValue reads the header first and then hands the rest of the stream to
 * setFieldValue; the getter returns the list itself, not a copy.
 */
package gnnt.MEBS.HttpTrade.Test.BinaryResponseVO;

import gnnt.MEBS.HttpTrade.VO.BinaryRepVO;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BQuotationResponseVO extends BinaryRepVO {

	private String updateTime;
	private List<CommodtityQuotaion> commodityQuotaionList = new ArrayList<CommodtityQuotaion>();
	
	@Override
	public void setFieldValue(DataInputStream dis) throws IOException  {
		updateTime = dis.readUTF();
		// A count of 0 or less skips the loop and leaves the list empty; each record is a UTF ID,
		// five doubles (40 bytes) and a UTF time, read in exactly this order.
		int arraySize = dis.readInt();
		for (int i = 0; i < arraySize; i++) {
			CommodtityQuotaion cq = new CommodtityQuotaion();
			cq.setCommodtityID(dis.readUTF());
			cq.setHighPrice(dis.readDouble());
			cq.setLowPrice(dis.readDouble());
			cq.setCurPrice(dis.readDouble());
			cq.setBuyPrice(dis.readDouble());
			cq.setSellPrice(dis.readDouble());
			cq.setTime(dis.readUTF());
			// Adding only after every field is read means a stream that ends part way through
			// keeps earlier records and drops the partial one.
			commodityQuotaionList.add(cq);
		}
	}

	public String getUpdateTime() {
		return updateTime;
	}
	
	public List<CommodtityQuotaion> getCommodityQuotaionList() {
		return commodityQuotaionList;
	}


	/**
	 * Inner and non-static, so each record is bound to the response that created it.
	 */
	public class CommodtityQuotaion {
		private String commodtityID;
		private double highPrice;
		private double lowPrice;
		private double curPrice;
		private double buyPrice;
		private double sellPrice;
		private String time;

		public String getCommodtityID() {
			return commodtityID;
		}

		public void setCommodtityID(String commodtityID) {
			this.commodtityID = commodtityID;
		}

		public double getHighPrice() {
			return highPrice;
		}

		public void setHighPrice(double highPrice) {
			this.highPrice = highPrice;
		}

		public double getLowPrice() {
			return lowPrice;
		}

		public void setLowPrice(double lowPrice) {
			this.lowPrice = lowPrice;
		}

		public double getCurPrice() {
			return curPrice;
		}

		public void setCurPrice(double curPrice) {
			this.curPrice = curPrice;
		}

		public double getBuyPrice() {
			return buyPrice;
		}

		public void setBuyPrice(double buyPrice) {
			this.buyPrice = buyPrice;
		}

		public double getSellPrice() {
			return sellPrice;
		}

		public void setSellPrice(double sellPrice) {
			this.sellPrice = sellPrice;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
	
}
