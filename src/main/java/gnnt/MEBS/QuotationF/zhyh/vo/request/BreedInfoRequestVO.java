/*
 * Builds a protocol-25 request whose body is only tradeType, written as a four-byte big-endian
 * int, so the whole packet is five bytes.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 获取品种信息
 */
public class BreedInfoRequestVO extends RequestVO {
	public int tradeType;

	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		out.writeInt(tradeType);
	}

	@Override
	public byte getProtocolName() {
		return 25;
	}
}
