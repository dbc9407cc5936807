/*
 * Holds an id and a name fixed at construction for ISpinnerText; getTypeId and getDisplayTextId
 * both return the id, and only getTypeNm returns the name.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo;

import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.ISpinnerText;

public class SimpleTypeVO
  implements ISpinnerText
{
  private String operateId;
  private String operateNm;
  
  public SimpleTypeVO(String operateId, String opnm) {
    this.operateId = operateId;
    this.operateNm = opnm;
  }

  public String getTypeId() {
    return this.operateId;
  }

  public String getTypeNm() {
    return this.operateNm;
  }

  public String getDisplayTextId() {
    return this.operateId;
  }
}
