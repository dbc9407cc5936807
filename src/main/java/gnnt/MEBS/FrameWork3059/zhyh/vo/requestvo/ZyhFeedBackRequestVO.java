/*
 * Request for the feedback protocol with five string fields, namely pins code, session ID, message
 * text, contact and style, paired with a ZyhFeedBackResponseVO. Unlike most sibling requests, the
 * session ID goes in and out as a String with no numeric conversion, so callers pass whatever text
 * they hold.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhFeedBackResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhFeedBackRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;
  private String IDEAMESSAGE;
  private String CONTACT;
  private String IDEASTYLE;

  protected void setProtocolName()
  {
    this.protocolName = "feedback";
  }

  public RepVO getRepVO()
  {
    return new ZyhFeedBackResponseVO();
  }

  public String getPinsCode()
  {
    return this.PINSCODE;
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public String getSessionID()
  {
    return this.SESSIONID;
  }

  /**
   * No parsing or checks happen here: an empty or non-numeric string is stored exactly as given.
   */
  public void setSessionID(String sessionID)
  {
    this.SESSIONID = sessionID;
  }

  public String getIdeaMessage()
  {
    return this.IDEAMESSAGE;
  }

  public void setIdeaMessage(String ideaMessage)
  {
    this.IDEAMESSAGE = ideaMessage;
  }

  public String getContact()
  {
    return this.CONTACT;
  }

  public void setContact(String contact)
  {
    this.CONTACT = contact;
  }

  public String getIdeaStyle()
  {
    return this.IDEASTYLE;
  }

  public void setIdeaStyle(String ideaStyle)
  {
    this.IDEASTYLE = ideaStyle;
  }
}
