/*
 * Binds the generic serializer to trade-info records by supplying new record instances.
 */
package gnnt.MEBS.Sale.m6.util;

import gnnt.MEBS.Sale.m6.vo.responsevo.TradeQueryRepVO;

public class TradeSerialization extends SerializationSuper<TradeQueryRepVO.M_TradeInfo> {
    protected TradeQueryRepVO.M_TradeInfo getObject() {
        // M_TradeInfo is an inner class, so it can only be built through an enclosing
        // TradeQueryRepVO instance.
        return new TradeQueryRepVO().new M_TradeInfo();
    }
}
