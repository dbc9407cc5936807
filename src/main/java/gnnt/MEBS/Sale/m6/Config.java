/*
 * Holds shared settings: fixed negative codes, a list of codes grouped as login timeouts, and
 * interval and count limits.
 */
package gnnt.MEBS.Sale.m6;

import java.util.Arrays;
import java.util.List;

public class Config {
	public static final long KICKED1 = -102130040004L;
	public static final long KICKED2 = -102130040005L;
	public static final long SESSION_FAIL = -102130040002L;
	public static final long SESSION_ILLEGAL = -102130040005L;
	public static final List<Long> LOGIN_TIMEOUTS = Arrays.asList(new Long[] { Long.valueOf(-301100000101L), Long.valueOf(-301100010001L), Long.valueOf(-998100000001L), Long.valueOf(-302120000003L) });
	public static final int FRAGMENT_TIMESPACE = 20;
	/**
	 * Unlike the other fields this one is not final, so any caller can change it at runtime.
	 */
	public static long QUOTATIONQUERY_TIMESPACE = 3000L;
	public static final int SYSTIMEQUERY_TIMESPACE = 10000;
	public static final int MAX_ORDERCOUNT = 5;
	public static final int MAX_TRADECOUNT = 5;
	public static final int PERPAGECOUNT = 20;
}
