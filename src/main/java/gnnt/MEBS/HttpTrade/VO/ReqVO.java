/*
 * Base for request packets: the constructor has the subclass set its protocol name, and
 * toXmlString reflects over the subclass's declared fields to build an MEBS_MOBILE/REQ XML
 * document whose REQ name attribute is that name.
 */
package gnnt.MEBS.HttpTrade.VO;

import android.text.TextUtils;
import android.util.Xml;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.StringWriter;
import java.lang.reflect.Field;

import org.xmlpull.v1.XmlSerializer;

/**
 * HTTP请求包的基类
 */

public abstract class ReqVO {
  protected String protocolName;
  private String tag = getClass().getName();
  /**
   * setProtocolName runs here, before subclass field initializers, so an override sees subclass
   * fields still at their defaults.
   */
  public ReqVO() {
    setProtocolName();
  }

  abstract protected void setProtocolName();
  abstract public RepVO getRepVO();
  
  /**
   * 将HTTP请求包转换成XML字符串。此方法会将请求包中没有设置的字段也输出到XML字符串中
   * @return HTTP请求XML字符串
   */
  public String toXmlString() {
	  return toXmlString(true);
  }
  
  /**
   * 将HTTP请求包转换成XML字符串，此方法可以选择请求包中没有设置的字段是否需要输出到XML字符串中
   * @param containNull 为true则需要输出
   * @return HTTP请求XML字符串
   */
  public String toXmlString(boolean containNull) {
    String xmlString;
    if (protocolName == null || protocolName.length() == 0) {
      throw new IllegalArgumentException("请求包的协议名称不能为空！");
    }
    XmlSerializer xmlSerializer = Xml.newSerializer();
    StringWriter writer = new StringWriter();
    try {
      xmlSerializer.setOutput(writer);
      xmlSerializer.startDocument("utf-8", true);
      xmlSerializer.startTag("", "MEBS_MOBILE");
      xmlSerializer.startTag("", "REQ");
      xmlSerializer.attribute("", "name", protocolName);
      // getDeclaredFields returns only the concrete class's own fields, in no guaranteed order, so
      // inherited fields such as protocolName and tag are not emitted.
      Field[] fields = this.getClass().getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
        if (!fields[i].isAccessible()) {
          fields[i].setAccessible(true);
          Object fieldValue = fields[i].get(this);
          if (!isEmptyValue(fieldValue)) {
            xmlSerializer.startTag("", fields[i].getName());
            xmlSerializer.text(fieldValue.toString());
            xmlSerializer.endTag("", fields[i].getName());
          } else if (containNull) {
        	  xmlSerializer.startTag("", fields[i].getName());
        	  xmlSerializer.text("");
	          xmlSerializer.endTag("", fields[i].getName());
          }
        }
      }
      xmlSerializer.text("");
      xmlSerializer.endTag("", "REQ");
      xmlSerializer.endTag("", "MEBS_MOBILE");
      xmlSerializer.endDocument();
    }
    catch (Exception e) {
      GnntLog.e(tag, "将请求包转换为xml字符串时出现问题，问题原因：" + e.getMessage());
    }
    xmlString = writer.toString();
    // Every occurrence of utf-8 in the output, field text included, becomes GBK, so the header
    // declares GBK.
    xmlString = xmlString.replaceAll("utf-8", "GBK");
    return xmlString;
  }

  private boolean isEmptyValue(Object fieldValue) {
    return fieldValue == null || TextUtils.isEmpty(fieldValue.toString());
  }

}
