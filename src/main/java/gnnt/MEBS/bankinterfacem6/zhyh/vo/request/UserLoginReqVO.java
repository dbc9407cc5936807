/*
 * Request object for the user_login protocol, holding a user id, password, IC value and random
 * key. The user id, password and IC each have a getter and a setter, while the random key can only
 * be set. getRepVO returns a new UserLoginRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.UserLoginRepVO;

public class UserLoginReqVO extends ReqVO {

    /**
     * USER_ID，String
     */
    private String U;

    /**
     * PASSWORD，String
     */
    private String PASSWORD;
    /**
     * IC，String
     */
    private String IC;
    /**
     * RANDOM_KEY，String
     */
    private String RANDOM_KEY;

    /**
     * This override is public, wider than the protected hook the other request objects override,
     * which Java allows.
     */
    @Override
    public void setProtocolName() {
        this.protocolName = "user_login";
    }

    @Override
    public RepVO getRepVO() {
        return new UserLoginRepVO();
    }

    public String getUserID() {
        return U;
    }

    public void setUserID(String userId) {
        this.U = userId;
    }

    public String getPassword() {
        return PASSWORD;
    }

    /**
     * The password is stored as given, with no EncryptUtil.encode step, so getPassword returns the
     * same value.
     */
    public void setPassword(String password) {
        PASSWORD = password;
    }

    public String getIC() {
        return IC;
    }

    public void setIC(String IC) {
        this.IC = IC;
    }

    public void setRandomKey(String randomKey) {
        this.RANDOM_KEY = randomKey;
    }
}
