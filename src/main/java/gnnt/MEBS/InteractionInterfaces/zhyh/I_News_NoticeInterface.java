package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;

/**
 * 新闻公告模块提供给框架的接口
 */
public interface I_News_NoticeInterface {
    /**
     * 获取新闻界面
     */
    Fragment getNewsView(NewsNoticeVO newsNoticeVO, I_FrameworkInterface frameworkInterface);

    /**
     * 获取公告界面
     */
    Fragment getNoticeView(NewsNoticeVO newsNoticeVO, I_FrameworkInterface frameworkInterface);
}
