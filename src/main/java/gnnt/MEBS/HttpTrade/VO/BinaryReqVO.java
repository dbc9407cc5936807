/*
 * Base for binary requests: sendRequest(OutputStream) buffers a short protocol type and then the
 * subclass's fields, writes the buffer to the given stream in one call, and closes it.
 */
package gnnt.MEBS.HttpTrade.VO;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 二进制HTTP请求包
 */
public abstract class BinaryReqVO extends ReqVO {
	
	/**
	 * 交易商品行情查询
	 */
	public static final short QUERY_QUOTATION = 0x0010;
	
	/**
	 * 系统时间
	 */
	public static final short QUERY_SYSTIME = 0x0011;

	/**
	 * 会员商品行情
	 */
	public static final short QUERY_MEMBER_QUOTATION = 0x0012;
	
	private String tag = getClass().getName();
	
	/**
	 * 发送请求包
	 * @param os 请求包输出流
	 * @throws IOException
	 */
	public void sendRequest(OutputStream os) throws IOException {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			short protocolType = getProtocolType();
			dos.writeShort(protocolType);
			sendRequest(dos);
		}catch (Exception e){
			GnntLog.e(tag, e.toString());
		}finally {
			dos.flush();
			os.write(baos.toByteArray());
			os.flush();
			
			baos.close();
			dos.close();
			// The caller's stream is closed here too, so it cannot be reused after one request.
			os.close();
		}
		
	}

		
	@Override
	protected void setProtocolName() {
		this.protocolName = "binary";
		
	}
	
	/**
	 * 将请求包的字段写入请求包输出流
	 * @param dos 请求包输出流
	 * @throws IOException
	 */
	protected abstract void sendRequest(DataOutputStream dos) throws IOException;
	
	/**
	 * short 协议类型
	 * @return 协议类型
	 */
	public abstract short getProtocolType();
	
	/**
	 * Maps null to the empty string so writeUTF can encode unset fields.
	 */
	protected String delNull(String value) {
		if (value == null) value = "";
		return value;
	}

}
