/*
 * Unchecked exception holding just a message; because it extends RuntimeException, callers need no
 * throws clause or catch block.
 */
package gnnt.MEBS.HttpTrade.Exception;

/**
 * XML解析异常
 *
 */
public class ParseXmlException extends RuntimeException {

	private static final long serialVersionUID = -904817018358001992L;
	/**
	 * 构造函数	
	 * @param msg
	 */
	public ParseXmlException(String msg) {
		super(msg);
	}

}
