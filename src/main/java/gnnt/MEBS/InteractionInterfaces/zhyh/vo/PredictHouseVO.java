/*
 * Holds what the app needs to open the H5 prediction centre for one market: the market id, the
 * pinscode, session id and IP returned by the secondary framework login, and the prediction centre
 * address.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

public class PredictHouseVO {

	/**
	 * An int, so it reads 0 until setMarketID is called.
	 */
	private int marketID;// 市场标识
	private String framePinscode;// 副框架登录返回给手机的pincode
	private String frameSessionId;// 副框架登录返回给手机的sessionid
	private String frameIP;// 副框架IP
	private String pridictIP;// H5 预测中心地址
	
	public void setMarketID(int marketID) {
		this.marketID = marketID;
	}
	
	public int getMarketID() {
		return marketID;
	}
	
	public void setFramePinscode(String framePinscode) {
		this.framePinscode = framePinscode;
	}
	
	public String getFramePinscode() {
		return framePinscode;
	}
	
	public void setFrameSessionId(String frameSessionId) {
		this.frameSessionId = frameSessionId;
	}
	
	public String getFrameSessionId() {
		return frameSessionId;
	}
	
	public void setFrameIP(String frameIP) {
		this.frameIP = frameIP;
	}
	
	public String getFrameIP() {
		return frameIP;
	}

	public void setPridictIP(String pridictIP) {
		this.pridictIP = pridictIP;
	}
	
	public String getPridictIP() {
		return pridictIP;
	}
}
