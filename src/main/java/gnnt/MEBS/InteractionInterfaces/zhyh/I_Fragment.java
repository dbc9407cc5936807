package gnnt.MEBS.InteractionInterfaces.zhyh;

/**
 * 框架分发给各模块Fragment的事件
 */
public interface I_Fragment {
    /**
     * 返回键事件
     *
     * @return true 表示已处理，框架不再继续处理
     */
    boolean onBackPressed();

    /**
     * 行情传入的交易价格
     *
     * @param price 价格
     */
    void setTradePrice(String price);
}
