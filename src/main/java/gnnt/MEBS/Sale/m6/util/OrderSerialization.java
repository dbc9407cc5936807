/*
 * Binds SerializationSuper to order records and creates each blank inner M_OrderInfo through a new
 * outer OrderQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.util;

import gnnt.MEBS.Sale.m6.vo.responsevo.OrderQueryRepVO;

public class OrderSerialization extends SerializationSuper<OrderQueryRepVO.M_OrderInfo>
{
  protected OrderQueryRepVO.M_OrderInfo getObject()
  {
    OrderQueryRepVO orderQueryRepVO = new OrderQueryRepVO();
    return orderQueryRepVO.new M_OrderInfo();
  }
}
