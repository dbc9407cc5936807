/*
 * Entry point for the funds module through I_M6FundsManagement. init copies the trader session,
 * address and framework callback into the MemoryData singleton. Later calls build request VOs from
 * that stored session and send them through the HTTPCommunicate held in MemoryData, or they build
 * the FundWorkFragment that matches a function key. destory() and a successful password change
 * both call MemoryData.destroy().
 */
package gnnt.MEBS.bankinterfacem6.zhyh;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.FundWorkFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.ChangeFundsPasswordReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.RegestInfoQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.OnlyMessagRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.RegestInfoQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

public class M6FundsManagment implements I_M6FundsManagement {

    public final static String tag=M6FundsManagment.class.getName();


    /**
     * 初始化组件
     * @参数 traderVO    用户信息VO
     * @参数 url         系统数据中心通讯地址
     * @参数 frameworkInterface 框架ＩＮＴＥＲＦＡＣＥ
     * @返回 True:为初始化成功
     * 		    False：初始化失败
     */
    @Override public boolean init(TraderVO traderVO,String url,I_FrameworkInterface frameworkInterface,List<String> sysidList) {
        // Always returns true. The session id is turned from a long into a string before it is
        // stored, and a null traderVO throws before anything is stored.
        MemoryData memoryData = MemoryData.getInstance();
        memoryData.setSessionId(Long.toString(traderVO.getSessionID()));
        memoryData.setUserId(traderVO.getTraderId());
        memoryData.setMarketId(traderVO.getMarketId());
        memoryData.setMarketNm(traderVO.getMarketName());
        memoryData.setUrl(url);
        memoryData.setI_FrameworkInterface(frameworkInterface);
        // Single-system mode is set only when exactly one system id is given. A null, empty or
        // longer list leaves it unset.
        if(sysidList!=null&&sysidList.size()==1){
           memoryData.setSigleModeSysId(sysidList.get(0));
        }
        return true;
    }

    /**
     * 根据传入的功能号进到相应的功能界面上
     * @参数  key  I_M6FundsFunctionKey
     * @返回Fragment  如果Fragment为空则值有误，否则则成功进入
     */
    @Override public Fragment gotoMainViewByFunctionKey(E_M6FundsFunctionKey E_M6FundsFunctionKey) {
        // Stays null for any key not listed below, and null is what the caller receives.
        Fragment fragment = null;
        try {
            Bundle args = new Bundle();
            // The key travels in the arguments under "functionKey", so one fragment class serves
            // every function and is told which one was chosen.
            args.putSerializable("functionKey", E_M6FundsFunctionKey);
            if (E_M6FundsFunctionKey == E_M6FundsFunctionKey.InOutMoney) {
                fragment = new FundWorkFragment();
                fragment.setArguments(args);
            } else if (E_M6FundsFunctionKey == E_M6FundsFunctionKey.Regest) {
                fragment = new FundWorkFragment();
                fragment.setArguments(args);
            } else if (E_M6FundsFunctionKey == E_M6FundsFunctionKey.FundFlow) { // 资金流水
                fragment = new FundWorkFragment();
                fragment.setArguments(args);
            } else if (E_M6FundsFunctionKey == E_M6FundsFunctionKey.FundTransfer) { // 资金划转
                fragment = new FundWorkFragment();
                fragment.setArguments(args);
            } else if (E_M6FundsFunctionKey == E_M6FundsFunctionKey.ChangeUserInfo) { // 修改签约信息
                fragment = new FundWorkFragment();
                fragment.setArguments(args);
            } else if (E_M6FundsFunctionKey == E_M6FundsFunctionKey.UserToatlAsset) { // 资金资产总览
                fragment = new FundWorkFragment();
                fragment.setArguments(args);
            } else if (E_M6FundsFunctionKey == E_M6FundsFunctionKey.ChangeFundPwd) { // 修改资金密码
                fragment = new FundWorkFragment();
                fragment.setArguments(args);
            }else if (E_M6FundsFunctionKey == E_M6FundsFunctionKey.UserInfo) { //用户信息
                fragment = new FundWorkFragment();
                fragment.setArguments(args);
            }

        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag,OutPutStackTrace.outPutStackTraceString(e));
            return null;
        }

        return fragment;
    }

    /**
     * 判断是否可以修改签约信息
     * @返回""为可以修改,否则返回不可修改的原因或错误信息
     */
    @Override
    public String isCanableChangeUserInfo() {
        try{
            // The session and user id come from what init stored.
            RegestInfoQueryReqVO req=new RegestInfoQueryReqVO();
            req.setSessionId(MemoryData.getInstance().getSessionId());
            req.setUserId(MemoryData.getInstance().getUserId());
            HTTPCommunicate httpCommunicate=MemoryData.getInstance().getHttpCommunicate();
            // With no communicator set, a fixed query-failure message is returned instead of
            // sending the request.
            if(httpCommunicate==null){
                return "签约信息查询异常";
            }
            RegestInfoQueryRepVO rep=(RegestInfoQueryRepVO) httpCommunicate.getResponseVO(req);
            // A non-negative retcode is a successful query. Regest state "0" returns the
            // already-signed message and any other state returns "" (change allowed). A negative
            // retcode returns the server's message.
            if(rep.getResult().getRetcode()>=0){
                if("0".equals(rep.getResult().getRegestState())){
                    return "您已进行过签约，不能修改用户信息";
                }else{
                    return "";
                }
            }else{
                return rep.getResult().getRetMessage();
            }
        }catch(Exception e){
            // Any exception, including a response that is not a RegestInfoQueryRepVO, ends in the
            // same query-failure message.
            e.printStackTrace();
            GnntLog.e(tag,OutPutStackTrace.outPutStackTraceString(e));
            return "签约信息查询异常";
        }
    }

    /**
     * 修改资金密码
     * @param oldPwd 原密码
     * @param newPwd 新密码
     * @return ""为成功，否则返回错误信息
     */
    @Override
    public String changeFundPwd(String oldPwd,String newPwd){
        ChangeFundsPasswordReqVO req=new ChangeFundsPasswordReqVO();
        req.setUserId(MemoryData.getInstance().getUserId());
        req.setSessionId(MemoryData.getInstance().getSessionId());
        req.setOldPwd(oldPwd);
        req.setNewPwd(newPwd);
        HTTPCommunicate httpCommunicate=MemoryData.getInstance().getHttpCommunicate();
        // The response is cast to OnlyMessagRepVO, and the communicator is used without a null
        // check.
        OnlyMessagRepVO rep=(OnlyMessagRepVO) httpCommunicate.getResponseVO(req);
        if(rep.getResult().getRetcode()>=0){
            // A successful change calls MemoryData.destroy(), the same call destory() makes,
            // before returning "" for success. A negative retcode returns the server's message
            // instead.
            MemoryData.getInstance().destroy();
            return "";
        }else{
            return rep.getResult().getRetMessage();
        }
    }

    /**
     * 销毁组建
     */
    @Override public void destory() {
        MemoryData.getInstance().destroy();
    }
}
