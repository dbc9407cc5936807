/*
 * Base for request objects. Each subclass reports its protocol name as one byte.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.http;

/**
 * HTTP 请求基类
 */
public abstract class HttpRequestVO {
	public abstract byte getProtocolName();
}
