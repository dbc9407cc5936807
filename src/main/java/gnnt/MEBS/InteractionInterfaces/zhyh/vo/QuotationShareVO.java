package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 行情分享信息
 */
public class QuotationShareVO {
}
