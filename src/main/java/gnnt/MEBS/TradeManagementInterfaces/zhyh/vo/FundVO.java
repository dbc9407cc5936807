/*
 * Read-only result of a funds query: a success flag, then floating profit/loss, capital, occupied
 * funds and available funds. The class has no setters, so a plain new instance reports false and
 * 0.0 throughout.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 交易模块返回的资金信息
 */
public class FundVO {
	private boolean isSuccess; // 是否查询成功

	private double floatPL; // 浮动盈亏

	private double capital; // 资金

	private double holdfunds; // 占用资金

	private double realfunds; // 可用资金

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public double getFloatPL() {
		return floatPL;
	}

	public double getCapital() {
		return capital;
	}

	public double getHoldfunds() {
		return holdfunds;
	}

	public double getRealfunds() {
		return realfunds;
	}
}
