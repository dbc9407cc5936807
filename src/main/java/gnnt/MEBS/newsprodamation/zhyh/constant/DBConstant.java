package gnnt.MEBS.newsprodamation.zhyh.constant;

/**
 * 资讯数据库(News.db)的常量接口；表名和列名在 NewsDBHelper/NewsDBManager 中直接写出
 */
public interface DBConstant {
}
