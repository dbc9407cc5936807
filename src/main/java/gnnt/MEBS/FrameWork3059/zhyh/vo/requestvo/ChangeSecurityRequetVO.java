/*
 * Request "mq" that replaces the security questions, answered by ChangeSecurityResponseVO. It
 * holds the device code, the session id, two old answers and two new question/answer pairs, all as
 * strings. Only setters exist, and each copies its argument unchanged, so callers must fill every
 * pair themselves.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ChangeSecurityResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ChangeSecurityRequetVO extends ReqVO {
    private String PINSCODE; //设备码
    private String SESSIONID; //会话ID
    private String OA1; //原密保答案1
    private String OA2; //原密保答案2
    private String Q1; //新密保问题1
    private String A1; //答案1
    private String Q2; //新密保问题2
    private String A2; //答案2

    @Override
    protected void setProtocolName() {
        this.protocolName = "mq";
    }

    @Override
    public RepVO getRepVO() {
        return new ChangeSecurityResponseVO();
    }

    public void setPINSCODE(String pINSCODE) {
        this.PINSCODE = pINSCODE;
    }

    /**
     * The session id arrives here as a String and is stored without any number conversion, unlike
     * the long-taking setters in sibling requests.
     */
    public void setSESSIONID(String sESSIONID) {
        this.SESSIONID = sESSIONID;
    }

    public void setOldAnswer1(String oA1) {
        this.OA1 = oA1;
    }

    public void setOldAnswer2(String oA2) {
        this.OA2 = oA2;
    }

    public void setNewQquestion1(String q1) {
        this.Q1 = q1;
    }

    public void setNewAnswerA1(String a1) {
        this.A1 = a1;
    }

    public void setNewQquestion2(String q2) {
        this.Q2 = q2;
    }

    public void setNewAnswerA2(String a2) {
        this.A2 = a2;
    }

}
