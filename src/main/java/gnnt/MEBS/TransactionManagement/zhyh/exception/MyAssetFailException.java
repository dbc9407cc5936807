/*
 * Unchecked exception that only carries a message, so callers need not declare or catch it.
 */
package gnnt.MEBS.TransactionManagement.zhyh.exception;

public class MyAssetFailException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * 构造我的资产异常
	 */
	public MyAssetFailException(String message) {
		super(message);
	}
}
