/*
 * Request for the asset_data_query protocol that carries a user id and a session id. It names
 * AssetDataQueryRepVO as the reply, and nothing in this class reads either field back.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.AssetDataQueryRepVO;

public class AssetDataQueryReqVO extends ReqVO {
	// field names are sent as request parameter names
	private String U;
	private String SI;
	
	@Override
	protected void setProtocolName() {
		this.protocolName ="asset_data_query";
	}
	/**
	 * Builds a new response object on each call, so separate requests never share one.
	 */
	@Override
	public RepVO getRepVO() {
		return new AssetDataQueryRepVO();
	}
	public void setUserId(String userId) {
		this.U = userId;
	}
	public void setSessionId(String sessionId) {
		this.SI = sessionId;
	}
}
