/*
 * A holder for the logged-on user. A new instance has null strings and session ID 0, which
 * UserCenterFragment treats as logged off. Phone and mail have setters only.
 */
package gnnt.MEBS.FrameWork3059.zhyh.util;

/**
 * 宗易汇登录用户信息
 */
public class LogonUserInfo {
    private String userID;
    private String name;
    private String phone;
    private String mail;
    /**
     * The saved login code. UserCenterFragment copies it from SharedPreferenceUtils after a
     * successful checkpins.
     */
    private String pinsCode;
    /**
     * 会话号：setUserSessionID 存入，getSessionID 读出，是同一个值
     */
    private long sessionID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPinsCode() {
        return pinsCode;
    }

    public void setPinsCode(String pinsCode) {
        this.pinsCode = pinsCode;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setUserSessionID(long sessionID) {
        this.sessionID = sessionID;
    }
}
