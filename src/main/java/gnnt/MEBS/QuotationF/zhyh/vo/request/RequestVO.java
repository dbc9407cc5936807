/*
 * Base for socket requests. Each subclass supplies a code byte through getProtocolName and writes
 * its body in sendRequest(DataOutputStream). sendRequest(Socket) builds the code byte plus the
 * body in memory and writes the result to the socket in one call. Because of this, a body that
 * fails partway never reaches the socket.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public abstract class RequestVO {
	protected String tag = getClass().getName();
	/**
	 * A null socket returns quietly. The packet has no length prefix, so SetPageRequestVO with
	 * curPage 3 sends 13, 0, 0, 0, 3. The socket stream is flushed but never closed, so the
	 * connection stays open.
	 */
	public void sendRequest(Socket socket) throws IOException {
		if (null == socket) {
			return;
		}
		DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream buf = new DataOutputStream(bytes);
		try {
			buf.writeByte(getProtocolName());
			// 调用子对象的封包工作
			this.sendRequest(buf);

		} catch (Exception err) {
			// Any exception from the body, including a NullPointerException, is logged and the
			// buffer is cleared. The finally block then writes zero bytes.
			GnntLog.e(tag, err.toString());
			bytes.reset();
		} finally {
			buf.flush();
			// Failures writing to the socket are not caught here and reach the caller as an
			// IOException.
			dos.write(bytes.toByteArray());
			dos.flush();
			bytes.close();
			buf.close();
		}
	}

	protected abstract void sendRequest(DataOutputStream out)
			throws IOException;

	public abstract byte getProtocolName();

	protected String delNull(String temp) {
		return (null == temp ? "" : temp);
	}
}
