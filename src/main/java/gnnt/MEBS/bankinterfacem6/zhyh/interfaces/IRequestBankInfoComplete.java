/*
 * Callbacks for a bank info query result: one for success, one for failure, and a finally hook
 * that the contract runs in both cases.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;

public interface IRequestBankInfoComplete {

    /**
     * 请求成功
     */
    void onSuccessed(BanksInfoQueryRepVO repVO);

    /**
     * 请求失败
     */
    void onFailed(BanksInfoQueryRepVO repVO);

    /**
     * 请求完成
     * 不管成功或者失败，都会走这里
     */
    void onFinally(BanksInfoQueryRepVO repVO);
}
