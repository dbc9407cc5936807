/*
 * Request for the modifypassword protocol carrying pins code, session ID, old password and new
 * password, paired with a ZyhModifyPasswordResponseVO. The session ID is the only converted field:
 * a Long comes in, text is stored, and a Long is parsed back out by StrConvertTool.strToLong.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhModifyPasswordResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhModifyPasswordRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;
  private String OLDPASSWORD;
  private String NEWPASSWORD;

  protected void setProtocolName()
  {
    this.protocolName = "modifypassword";
  }

  public RepVO getRepVO()
  {
    return new ZyhModifyPasswordResponseVO();
  }

  public String getPinsCode()
  {
    return this.PINSCODE;
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  /**
   * A null argument throws a NullPointerException; 500L is stored as "500".
   */
  public void setSessionID(Long sessionID)
  {
    this.SESSIONID = sessionID.toString();
  }

  public Long getSessionID()
  {
    return Long.valueOf(StrConvertTool.strToLong(this.SESSIONID));
  }

  public String getOldPassword()
  {
    return this.OLDPASSWORD;
  }

  /**
   * Both passwords are kept exactly as passed, and this class makes no comparison between the old
   * and the new one.
   */
  public void setOldPassword(String oldPassword)
  {
    this.OLDPASSWORD = oldPassword;
  }

  public String getNewPassword()
  {
    return this.NEWPASSWORD;
  }

  public void setNewPassword(String newPassword)
  {
    this.NEWPASSWORD = newPassword;
  }
}
