/*
 * Builds a protocol-27 request whose body is two four-byte ints, modeId then num, giving a
 * nine-byte packet.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 市场排名请求：排序方式编号和数量
 */
public class MarketRankRequestVO extends RequestVO {
	public int modeId;
	public int num;
	
	@Override
	protected void sendRequest(DataOutputStream out) throws IOException {
		out.writeInt(modeId);
		out.writeInt(num);
		
	}

	@Override
	public byte getProtocolName() {
		return 27;
	}
}
