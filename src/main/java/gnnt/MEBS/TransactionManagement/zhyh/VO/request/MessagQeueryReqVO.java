/*
 * Request for the message_query protocol that carries a user id and a session id, both settable
 * but not readable. It names MessageQueryRepVO as its reply type.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MessageQueryRepVO;

public class MessagQeueryReqVO extends ReqVO {
	// field names are sent as request parameter names
	private String U;
	private String SI;
	
	@Override
	protected void setProtocolName() {
		this.protocolName ="message_query";
	}
	@Override
	public RepVO getRepVO() {
		return new MessageQueryRepVO();
	}
	public void setUserId(String userId) {
		this.U = userId;
	}
	/**
	 * Takes the session id as text, unlike the setters elsewhere here that accept a long.
	 */
	public void setSessionId(String sessionId) {
		this.SI = sessionId;
	}
}
