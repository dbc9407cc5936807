/*
 * Password-reset request under "backpwd_q", answered by BackpwdSecurityRepVO. It sends the user
 * name, the new password and two security answers. The fields can only be written through setters,
 * and nothing here checks them before use.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.BackpwdSecurityRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 功能：重置密码
 */

public class BackpwdSecurityRequesVO extends ReqVO {
    private String USERID;//用户名
    private String PWD;//新密码
    private String A1;//答案1
    private String A2;//答案2
    
    @Override
    protected void setProtocolName() {
        this.protocolName = "backpwd_q";
    }

    @Override
    public RepVO getRepVO() {
        return new BackpwdSecurityRepVO();
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }
    
    public void setNewPWD(String PWD) {
        this.PWD = PWD;
    }
    
    public void setAnswer1(String A1) {
        this.A1 = A1;
    }
    
    public void setAnswer2(String A2) {
        this.A2 = A2;
    }
}
