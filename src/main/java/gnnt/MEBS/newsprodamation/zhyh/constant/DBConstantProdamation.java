package gnnt.MEBS.newsprodamation.zhyh.constant;

/**
 * 公告数据库(prodamation.db)的常量接口；表名和列名在 ProdamationDBHelper/ProdamationDBManager 中直接写出
 */
public interface DBConstantProdamation {
}
