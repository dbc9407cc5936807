/*
 * Unchecked exception that carries only a message string, so methods can throw it without
 * declaring it in a throws clause.
 */
package gnnt.MEBS.HttpTrade.Exception;

/**
 * 
 * 网络通讯异常
 * 
 */
public class CommunicateException extends RuntimeException {

	private static final long serialVersionUID = -1428291284979411161L;
	/**
	 * 构造函数
	 * 
	 * @param msg
	 */
	public CommunicateException(String msg) {
		super(msg);
	}

}
