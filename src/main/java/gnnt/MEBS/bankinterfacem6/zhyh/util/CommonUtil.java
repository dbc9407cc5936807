/*
 * Classifies server return codes: isTraderUserInvalid returns true for exactly six fixed negative
 * codes and false for any other value.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

public class CommonUtil {

    /**
     * 判断是否会话过期或者帐号在其他地方登录
     * @param retCode
     * @return
     */
    public static boolean isTraderUserInvalid(long retCode){
        if(retCode == -102130040002l || retCode == -102130040004l
                || retCode == -102130040005l || retCode == -301100000101l
                || retCode == -301100010001l || retCode == -998100000001l){
            return true;
        }
        return false;
    }
}
