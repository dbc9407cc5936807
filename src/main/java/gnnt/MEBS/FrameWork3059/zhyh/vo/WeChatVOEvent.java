/*
 * Holds a nickname and an openID as two public fields and has no methods.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo;

/**
 * 功能:随着微信用户信息的变化，发送消息，强制更新头像、昵称
 */
public class WeChatVOEvent {
    public String nickName; // 昵称
    public String openID;  //  微信登录唯一标识
}
