/*
 * Holds a market ID and a commodity ID for an HTTP request that reports protocol code 101.
 * toString prints the class name and then each ID on its own line, with a null ID shown as "null".
 */
package gnnt.MEBS.QuotationF.zhyh.vo.http;

public class FiveMinLineHttpRequestVO extends HttpRequestVO {
	public String commodityID;
	public String marketID;

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("**" + getClass().getName() + "**" + "\n");
		buf.append("marketID:" + this.marketID + "\n");
		buf.append("commodityID:" + this.commodityID + "\n");
		return buf.toString();
	}

	public byte getProtocolName() {
		return 101;
	}
}
