package gnnt.MEBS.HttpTrade.VO;

import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.util.HttpCommunicateMemoryData;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 二进制HTTP响应包
 */
public abstract class BinaryRepVO extends RepVO {
	private short protocolType;
	
	private long retCode;
	private String retMessage;
	/**
	 * Set per instance to the concrete subclass name.
	 */
	protected String tag = getClass().getName();
	
	/**
	 * 将响应包字节流转换为响应内容
	 * @param dis 二进制响应包数据流
	 */
	public void setValue(DataInputStream dis) {
		// An IOException part way through is only logged, so fields read before it keep their
		// values and later ones stay at their defaults, except that a header cut short leaves
		// the return code non-zero.
		try {
			protocolType = dis.readShort();

			setRetCode(dis.readLong());
			setRetMessage(dis.readUTF());
			
			// A failure code with no message takes its text from the message map keyed by the code
			// as a string; if the map has no entry, the message becomes "null".
			if (getRetCode() != 0 && TextUtils.isEmpty(getRetMessage())) {
				setRetMessage("" + HttpCommunicateMemoryData.getInstance().getMessageMap("" + retCode));
			}
			
			// The body is read only after the header, so subclasses see the stream positioned at
			// their own fields.
			setFieldValue(dis);
			
		} catch (IOException e) {
			GnntLog.e(getClass().getName(), e.toString());
			if (getRetCode() == 0 && getRetMessage() == null) {
				setRetCode(-1);
			}
		}
	}
	
	/**
	 * 将响应包中的除协议类型和返回码之外的字节流转换为响应内容
	 * @param dis 除协议类型和返回码之外的二进制响应包数据流
	 * @throws IOException
	 */
	protected abstract void setFieldValue(DataInputStream dis) throws IOException;
	
	/**
	 * short 协议类型
	 * @return 协议类型
	 */
	public short getProtocolType() {
		return protocolType;
	}

	/**
	 * long 返回码
	 * = 0,表示成功
	 * != 0,表示失败
	 * @return 返回码
	 */
	public long getRetCode() {
		return retCode;
	}

	public void setRetCode(long retCode) {
		this.retCode = retCode;
	}

	/**
	 * UTF 返回信息
	 * @return 返回信息
	 */
	public String getRetMessage() {
		return retMessage;
	}

	public void setRetMessage(String retMessage) {
		this.retMessage = retMessage;
	}

}
