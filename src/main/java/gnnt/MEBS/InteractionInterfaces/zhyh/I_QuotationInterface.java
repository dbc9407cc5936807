package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;

import java.util.List;

/**
 * Contract the host app uses to drive the quotation SDK; init is expected before the other calls
 * and destory ends its use.
 */
public interface I_QuotationInterface {
    /**
     * A time-sharing chart widget whose polling is started and stopped by the caller, typically
     * with the hosting view's lifecycle.
     */
    interface IMinLineWidget {
        void startAsk();

        void stopAsk();

        void setCommodity(String name, String commodityId);
    }


    /**
     * 初始化行情SDK
     */
    void init(I_FrameworkInterface frameworkInterface, QuotationStartInfoVO quotationStartInfoVO);

    /**
     * 初始化标准自选数据
     *
     * @param commodityIDs 自选商品ID列表
     */
    void initUserCommodityData(List<String> commodityIDs);

    //销毁行情SDK
    void destory();

    //获取分时控件
    IMinLineWidget getTimeLineViewByCommodityVO(CommodityVO commodity);

    /**
     * 跳转到行情商品界面
     *
     * @param contex        传入contex
     * @param commodityVO   商品信息vo
     * @param e_kLineOrMin  默认跳转K线或分时
     * @param changeInfo    行情界面修改信息
     * @param isHideMineBtn 是否隐藏按钮
     */
    void gotoCommodityQuote(Context contex, CommodityVO commodityVO, E_KLineOrMin e_kLineOrMin, @Nullable QuotationStartInfoVO.ChangeInfo changeInfo, boolean isHideMineBtn);

    /**
     * 跳转到行情商品界面-简单跳转
     *
     * @param contex       传入contex
     * @param commodityVO  商品信息vo
     * @param e_kLineOrMin 默认跳转K线或分时
     */
    void gotoCommodityQuote(Context contex, CommodityVO commodityVO, E_KLineOrMin e_kLineOrMin);

    /**
     * 跳转到行情商品界面
     *
     * @param contex      传入contex
     * @param commodityVO 商品信息vo
     */
    void gotoCommodityQuote(Context contex, CommodityVO commodityVO);

    /**
     * 跳转到行情商品界面
     *
     * @param context      传入context
     * @param commodityVO  商品信息vo
     * @param e_kLineOrMin 默认跳转K线或分时
     */
    void gotoCommodityQuoteSpecial(Context context, CommodityVO commodityVO, E_KLineOrMin e_kLineOrMin);

    /**
     * 跳转到行情商品界面
     *
     * @param contex      传入contex
     * @param commodityVO 商品信息vo
     */
    void gotoCommodityQuoteSpecial(Context contex, CommodityVO commodityVO);

    /**
     * Each of these returns a Fragment for the host to embed in its own screens.
     */
    Fragment getQuoteView();

    Fragment getMyCommodityView();

    Fragment getMarketSortView();

    /**
     * 行情设置
     *
     * @param settingVO 设置信息vo
     */
    void setQuotationSettingVO(Context context, QuotationSettingVO settingVO);

    QuotationSettingVO getQuotationSettings(Context context);

    /**
     * Takes any Context despite the parameter name; the boolean reports whether clearing
     * succeeded.
     */
    boolean clearCache(final Context activity);

}
