/*
 * Describes one trading module: name, id, logo, backend and H5 addresses, module id, permission
 * hints, sort number, status flags, last check time, and an HTTPCommunicate client for the backend
 * address. setHttpCommunicateMode is the only way to set url, and it stores the url and builds the
 * client in one step. So getUrl and getHttpCommunicateMode both return null until it has been
 * called. compareTo orders modules by modePxh ascending.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;

public class TradeModeVO implements Comparable<TradeModeVO> {
	
	private String tradeModeNm;//模块名称
	private String tradeModeId;//模块ID
	private String tradeModeLogo;// 模块图片URL
	private String url;//模块需要后台访问地址，该地址与原平台对应 
	private String h5Url;//如果不用请求后台用该地址
	private String moduleId;//模块标识,在模块业务支持表“ G_SUPPORTMODULE”里定义；
	private String noPermissionTip;//0 无权限， 1、2、3、4、5为相应规则，客户端做相应处理,调用权限获取和验证接口
	private String userInValid;	
	
	private int  modePxh;//模块排序号	
	/**
	 * A new module starts as not triggering login, with permission handling on and the request
	 * active; setters change these flags.
	 */
	private boolean isStartLogin = false;//是否触发登录
	private boolean isHasPermission = true;//是否权限处理
	private boolean isActivity = true;//请求是否有效
	private HTTPCommunicate httpCommunicateMode;
	
	/**
	 * Stays 0 until setLastCheckTime is called.
	 */
	private long lastCheckTime;//上次检查返回的时
	
	
	
	public String getTradeModeId() {
		return tradeModeId;
	}
	public void setTradeModeId(String tradeModeId) {
		this.tradeModeId = tradeModeId;
	}
	public String getTradeModeNm() {
		return tradeModeNm;
	}
	public void setTradeModeNm(String tradeModeNm) {
		this.tradeModeNm = tradeModeNm;
	}
	public String getTradeModeLogo() {
		return tradeModeLogo;
	}
	public void setTradeModeLogo(String tradeModeLogo) {
		this.tradeModeLogo = tradeModeLogo;
	}
	/**
	 * Reads moduleId, not tradeModeId; setModeId writes the same field.
	 */
	public String getModeId() {
		return moduleId;
	}
	public void setModeId(String moduleId) {
		this.moduleId = moduleId;
	}
	public String getUrl() {
		return url;
	}
	public boolean isStartLogin() {
		return isStartLogin;
	}
	public void setStartLogin(boolean isStartLogin) {
		this.isStartLogin = isStartLogin;
	}
	public boolean isHasPermission() {
		return isHasPermission;
	}
	public void setHasPermission(boolean isHasPermission) {
		this.isHasPermission = isHasPermission;
	}
	public String getNoPermissionTip() {
		return noPermissionTip;
	}
	public void setNoPermissionTip(String noPermissionTip) {
		this.noPermissionTip = noPermissionTip;
	}
	public int getModePxh() {
		return modePxh;
	}
	public void setModePxh(int modePxh) {
		this.modePxh = modePxh;
	}
	public HTTPCommunicate getHttpCommunicateMode() {
		return httpCommunicateMode;
	}
	/**
	 * Both branches build a new client on the given url, and only the non-M6 branch then calls
	 * setIncludeNullTag(false). Each call replaces the previous client and url.
	 */
	public void setHttpCommunicateMode(String url,boolean isM6) {
		this.url = url;
		if(isM6){
			this.httpCommunicateMode = new HTTPCommunicate(this.url);
		}else{
			this.httpCommunicateMode = new HTTPCommunicate(this.url);
			this.httpCommunicateMode.setIncludeNullTag(false);
		}
		
	}
	
	
	public long getLastCheckTime() {
		return lastCheckTime;
	}
	public void setLastCheckTime(long lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}
	
	
	public boolean isActivity() {
		return isActivity;
	}
	public void setActivity(boolean isActivity) {
		this.isActivity = isActivity;
	}
	
	public String getUserInValid() {
		return userInValid;
	}
	public void setUserInValid(String userInValid) {
		this.userInValid = userInValid;
	}
	
	public String getH5Url() {
		return h5Url;
	}
	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}
	/**
	 * Returns -1, 0 or 1 on modePxh; for example 1 against 3 gives -1, so module 1 is listed
	 * first.
	 */
	public int compareTo(TradeModeVO o) {
		if(this.modePxh > o.getModePxh())
        	return 1;
        else if(this.modePxh < o.getModePxh())
        	return -1;
        else 
        	return 0;
	}
	
	
}
