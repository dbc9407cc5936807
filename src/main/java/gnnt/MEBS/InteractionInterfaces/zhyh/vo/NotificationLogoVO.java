/*
 * Plain holder of the two icon resource IDs used for trading-system notifications; both are 0
 * until set.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 交易系统消息通知使用的图标
 */
public class NotificationLogoVO {
	private int smallIcon; // 小图标资源id
	private int largeIcon; // 大图标资源id

	public int getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(int smallIcon) {
		this.smallIcon = smallIcon;
	}

	public int getLargeIcon() {
		return largeIcon;
	}

	public void setLargeIcon(int largeIcon) {
		this.largeIcon = largeIcon;
	}
}
