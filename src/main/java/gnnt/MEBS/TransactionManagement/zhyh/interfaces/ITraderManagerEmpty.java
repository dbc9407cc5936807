package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

/**
 * 标记接口：交易模块不存在时使用的空实现
 */
public interface ITraderManagerEmpty {
}
