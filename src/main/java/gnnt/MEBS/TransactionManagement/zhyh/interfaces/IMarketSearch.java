package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import android.widget.PopupWindow;

import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;

/**
 * 市场搜索框（MarketSearchEditText）的回调
 */
public interface IMarketSearch {
  /** 弹出窗口的最大高度 */
  int PopupWindowHeight();

  /** 选中了市场 */
  void marketSearchSelected(MarketVO marketVO);

  /** 没有选中市场 */
  void noMarketSearchSelected();

  /** 搜索框创建的弹出窗口 */
  void returnPopupWindow(PopupWindow popupWindow);
}
