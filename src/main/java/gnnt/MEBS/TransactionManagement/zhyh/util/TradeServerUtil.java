/*
 * Chooses a server URL for a trade mode from a list of servers and stores it in the TradeModeVO.
 * If any entry has type 0, the whole list is treated as the old format and one entry is picked at
 * random. Otherwise, only for mode "6" with getServiceURL set, type 1 entries supply the HTTP URL
 * and type 2 entries the H5 URL, each picked at random. The method returns the core URL, or ""
 * when nothing applies.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryTradeServerRepVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TradeServerUtil {

	public static String dealMultiTypeUrl(List<QueryTradeServerRepVO.ServerInfo> list,TradeModeVO tradeModeVO,TradeMangerExtVO tradeMangerExt,boolean getServiceURL){
		String coreUrl = "",m6HttpUrl,m6H5Url;
		if(list==null||list.size()==0){
			return coreUrl;
		}
		List<String> m6HttpList = new ArrayList<>();
		List<String> m6H5List = new ArrayList<>();
		boolean isType0Config = false;
		for (QueryTradeServerRepVO.ServerInfo s: list) {
			if (s.getTRADETYPE() == 0) {
				isType0Config = true;
			}
		}
		if(isType0Config){//旧式配置
			//多台主机随便选一个
			int dataServerNum =(new Random()).nextInt(list.size());
			coreUrl = list.get(dataServerNum).getTRADEURL();
			if(getServiceURL){
				coreUrl = IpUtil.splicingM6Url(tradeModeVO.getTradeModeId(),coreUrl);
			}
			if(getServiceURL){
				// The second argument is false when a service URL was requested and true
				// otherwise.
				tradeModeVO.setHttpCommunicateMode(coreUrl, false);
			}else {
				tradeModeVO.setHttpCommunicateMode(coreUrl, true);
			}
		}else {
			if(!"6".equals(tradeModeVO.getTradeModeId())||!getServiceURL){
				// "" is returned here without changing tradeModeVO.
				return coreUrl;
			}
			for (QueryTradeServerRepVO.ServerInfo s: list) {
				if (s.getTRADETYPE() == 1) {
					m6HttpList.add(s.getTRADEURL());
				}else if(s.getTRADETYPE() == 2){
					m6H5List.add(s.getTRADEURL());
				}
			}
			Random random = new Random();
			if(m6HttpList.size()>0){
				m6HttpUrl = m6HttpList.get(random.nextInt(m6HttpList.size()));
				coreUrl = m6HttpUrl;
				// With no type 1 entries the core URL stays "", but the H5 URL and bank style are
				// still set.
				tradeModeVO.setHttpCommunicateMode(coreUrl, false);
			}

			if(m6H5List.size()>0){
				m6H5Url = m6H5List.get(random.nextInt(m6H5List.size()));
				tradeModeVO.setH5Url(m6H5Url);
			}

			// The bank style is set to 1 whenever this branch runs, whichever lists were filled.
			tradeMangerExt.setM6BankStyle(1);
		}
		return coreUrl;
	}

}
