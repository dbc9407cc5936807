/*
 * Builds the binary quotation-query request: the inherited sendRequest(OutputStream) writes the
 * protocol type, then this class's sendRequest(DataOutputStream) appends its six fields, and
 * getRepVO supplies the response object that decodes the reply.
 */
package gnnt.MEBS.HttpTrade.Test.BinaryRequestVO;

import gnnt.MEBS.HttpTrade.Test.BinaryResponseVO.BQuotationResponseVO;
import gnnt.MEBS.HttpTrade.VO.BinaryReqVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;

import java.io.DataOutputStream;
import java.io.IOException;

public class BQuotationRequestVO extends BinaryReqVO {

	private String userID;
	private String commodityID;
	private long sessionID;
	private String agencyNO;
	private String agencyPWD;
	private String updateTime;
	
	@Override
	protected void sendRequest(DataOutputStream dos) throws IOException {
		// Field order here is the wire layout; each string goes through delNull because writeUTF
		// throws on null, so an unset field is sent as a zero-length string (just the two length
		// bytes 00 00).
		dos.writeUTF(delNull(userID));
		dos.writeUTF(delNull(commodityID));
		// Eight bytes, big-endian; an unset session ID goes out as 0.
		dos.writeLong(sessionID);
		dos.writeUTF(delNull(agencyNO));
		dos.writeUTF(delNull(agencyPWD));
		dos.writeUTF(delNull(updateTime));
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCommodityID() {
		return commodityID;
	}

	public void setCommodityID(String commodityID) {
		this.commodityID = commodityID;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getAgencyNO() {
		return agencyNO;
	}

	public void setAgencyNO(String agencyNO) {
		this.agencyNO = agencyNO;
	}

	public String getAgencyPWD() {
		return agencyPWD;
	}

	public void setAgencyPWD(String agencyPWD) {
		this.agencyPWD = agencyPWD;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public RepVO getRepVO() {
		return new BQuotationResponseVO();
	}
	
	@Override
	public short getProtocolType() {
		return QUERY_QUOTATION;
	}

}
