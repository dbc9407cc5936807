/*
 * Request VO for the "checkpins" protocol carrying a PINSCODE and a DEVICEID, with
 * ZyhCheckPinsResponseVO as the reply type that getRepVO returns.
 */
package gnnt.MEBS.Sale.m6.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhCheckPinsResponseVO;

/**
 * 验证销售商编号
 *
 */

public class ZyhCheckPinsRequestVO extends ReqVO {

	@Override
	protected void setProtocolName() {
		this.protocolName = "checkpins";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhCheckPinsResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String code) {
		PINSCODE = code;
	}

	/**
	 * @return the dEVICEID
	 */
	public String getDeviceID() {
		return DEVICEID;
	}

	/**
	 * @param dEVICEID
	 *            the dEVICEID to set
	 */
	public void setDeviceID(String dEVICEID) {
		DEVICEID = dEVICEID;
	}

	// 销售商编号
	private String PINSCODE;
	// 设备编号
	private String DEVICEID;

	/**
	 * Prints both fields for logging; a field that was never set shows as null.
	 */
	@Override
	public String toString() {
		return "ZyhCheckPinsRequestVO [PINSCODE=" + PINSCODE + ", DEVICEID="
				+ DEVICEID + "]";
	}

}
