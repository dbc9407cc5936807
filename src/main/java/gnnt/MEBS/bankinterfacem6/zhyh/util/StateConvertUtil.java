/*
 * Turns codes into display names using the fund pool, bank and credential type lists cached in
 * MemoryData. Each method scans its list and takes the first entry whose id equals the code. If
 * the list is null or empty, or nothing matches, the code itself is returned.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import android.text.TextUtils;

import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.CardTypeQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolInfoQueryRepVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 对状态值的转换 */
public class StateConvertUtil {
    /**
     * 资金新 代码 -》名称
     * @param fundSysCode
     * @return
     */
    public static String convertFundSysCode2Nm(String fundSysCode){
        String fundSysName = fundSysCode;
        ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> ySFundPool = MemoryData.getInstance().getFundsPool();
        // With no cached list yet the code is shown as is, so results depend on the lists having
        // been loaded into MemoryData first.
        if(ySFundPool == null || ySFundPool.size() == 0 ){
            return fundSysName;
        }
        Iterator iterator = ySFundPool.iterator();
        while (iterator.hasNext()) {
            FundsPoolInfoQueryRepVO.FundsPoolInfo fundPoolInfo = (FundsPoolInfoQueryRepVO.FundsPoolInfo)iterator.next();
            // The comparison calls equals on the code, so the code must be non-null once the list
            // has entries.
            if(fundSysCode.equals(fundPoolInfo.getFundPoolId())){
                fundSysName = fundPoolInfo.getFundPoolNm();
                break;
            }
        }
        return fundSysName;
    }

    /**
     * 银行代码 -》名称
     * @param bankCode
     * @return
     */
    public static String convertBankCode2Nm(String bankCode){
        String bankName = bankCode;
        ArrayList<BanksInfoQueryRepVO.BanksInfo> bankInfos = MemoryData.getInstance().getBankInfos();
        if (bankInfos == null || bankInfos.size() == 0){
            return bankName;
        }
        for (BanksInfoQueryRepVO.BanksInfo bankInfo : bankInfos) {
            // Same first-match rule as above: duplicate bank ids resolve to the earliest entry.
            if(bankCode.equals(bankInfo.getBankId())){
                bankName = bankInfo.getBankNm();
                break;
            }
        }
        return bankName;
    }

    /**
     * 证件类型 -》名称
     * @param credentId
     * @return
     */
    public static String convertCredentId2Nm(String credentId) {
        // Unlike the other two methods, null or empty input gives "" rather than the input.
        if (TextUtils.isEmpty(credentId)) {
            return "";
        }
        List<CardTypeQueryRepVO.CardTypeQueryInfo> cardTypeQueryInfoList = MemoryData.getInstance().getCardTypeQueryInfos();
        if (cardTypeQueryInfoList == null || cardTypeQueryInfoList.size() == 0){
            return credentId;
        }
        for (CardTypeQueryRepVO.CardTypeQueryInfo cardTypeQueryInfo : cardTypeQueryInfoList) {
            if (credentId.equals(cardTypeQueryInfo.getCredentTypeId())) {
                // The parameter is reused to hold the result, so when nothing matches the id comes
                // back unchanged.
                credentId = cardTypeQueryInfo.getCredentTypeNm();
                break;
            }
        }
        return credentId;
    }

}
