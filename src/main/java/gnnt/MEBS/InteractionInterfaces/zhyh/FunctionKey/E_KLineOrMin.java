/*
 * Chart choice passed to the commodity detail screen; MINLINE is its only constant.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey;

/**
 * 进入行情商品界面时默认显示的图
 */
public enum E_KLineOrMin {

    MINLINE//分时
}
