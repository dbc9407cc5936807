/*
 * Read-only market entry with an id and two integers a and b; a plain new instance holds null, 0
 * and 0.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

/**
 * 框架提供的市场加密参数（I_FrameworkInterface.getSecret 的 JSON 数组中的一项）
 */
public class SecretVO {
	private String marketID;
	private int a;
	private int b;

	public String getMarketID() {
		return marketID;
	}

	public int getA() {
		return a;
	}

	public int getB() {
		return b;
	}
}
