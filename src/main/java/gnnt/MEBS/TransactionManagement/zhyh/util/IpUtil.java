/*
 * Builds the scheme, host and optional port of a trading server address and, for some trade modes,
 * appends a fixed service path from Constants to it.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import gnnt.MEBS.TransactionManagement.zhyh.Constants;

import java.net.URL;

/**
 * 交易服务器地址处理
 */
public class IpUtil {

	/**
	 * 取地址的 协议://主机[:端口] 部分（末尾不带斜杠）
	 */
	public static String getIP(String url) {
		try {
			URL u = new URL(url);
			return u.getProtocol() + "://" + u.getHost() + (u.getPort() == -1 ? "" : ":" + u.getPort());
		} catch (Exception e) {
			e.printStackTrace();
			return url;
		}
	}

	/**
	 * 旧式配置（TRADETYPE 0）的 M6 地址：在主机地址后拼接该交易模式的服务路径
	 */
	public static String splicingM6Url(String tradeModeId, String url) {
		String suffix;
		if ("10".equals(tradeModeId)) {
			suffix = Constants.saleFrontendTrade;
		} else if ("1".equals(tradeModeId) || "8".equals(tradeModeId)) {
			suffix = Constants.issueFrontendTrade;
		} else if ("11".equals(tradeModeId)) {
			suffix = Constants.reactFrontendTrade;
		} else if ("12".equals(tradeModeId)) {
			suffix = Constants.directSellFrontendTrade;
		} else if ("4".equals(tradeModeId)) {
			suffix = Constants.timeBargainFrontendTrade;
		} else {
			return url;
		}
		return getIP(url) + suffix;
	}
}
