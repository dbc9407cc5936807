/*
 * Gathers what the quotation screens need to start: user and session values, the server's scheme,
 * IP, ports and file server, the market list, the trade types to show, display settings in
 * ChangeInfo and a QuotationShareVO. The first time getHttpURLPath is read without a preset value,
 * it builds the HTTP base URL from scheme, ip and httpPort, then keeps returning that stored
 * string. FrameMarketInfo is a bare public-field record per market. ChangeInfo is Parcelable, so
 * its colours, texts, icons and hide flags can travel through an Android Parcel.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class QuotationStartInfoVO {
    /**
     * 用户信息
     */
    private String userName;
    private String userID;
    private String pinsCode;
    private long sessionID;
    /**
     * 默认 false 是否单市场
     */
    private boolean isSingleMarket = false;
    
    /**
     * 慧霸log文件上传通道
     */
    private String huibaUrl;
    
    /**
     * Only getHttpURLPath reads this; null or empty means the URL uses http.
     */
    private String scheme;

    private String ip;
    /**
     * Both ports start at -1 until a setter runs; getHttpURLPath writes httpPort into the URL as
     * it stands.
     */
    private int socketPort = -1;
    private int httpPort = -1;
    /**
     * Acts as a cache: once getHttpURLPath fills it, later changes to scheme, ip or httpPort do
     * not show until setHttpURLPath stores null or an empty string.
     */
    private String httpURLPath;
    private String fileServerUrl;
    /**
     * 市场列表
     */
    private List<FrameMarketInfo> marketList;
    /**
     * Defaults to issue, quote and order, that is 1, 3 and 4; the getter hands out this same
     * array, so writing into it changes what this object returns.
     */
    private int[] tradeTypes = {FrameMarketInfo.TYPE_ISSUE,FrameMarketInfo.TYPE_QUOTE,FrameMarketInfo.TYPE_ORDER};
    private ChangeInfo info;
    private QuotationShareVO shareVO;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getSocketPort() {
        return socketPort;
    }

    public void setSocketPort(int socketPort) {
        this.socketPort = socketPort;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public String getHttpURLPath() {
        String schemeStr = "http://" ;
        if(TextUtils.isEmpty(scheme)== false){
            schemeStr = scheme+"://" ;
        }


        if(TextUtils.isEmpty(httpURLPath)){
            httpURLPath =  schemeStr+ip+":"+httpPort+"/" ;
        }
        return httpURLPath;
    }

    public void setHttpURLPath(String httpURLPath) {
        this.httpURLPath = httpURLPath;
    }


    public List<FrameMarketInfo> getMarketList() {
        return marketList;
    }

    public void setMarketList(List<FrameMarketInfo> marketList) {
        this.marketList = marketList;
    }

    public int[] getTradeTypes() {
        return tradeTypes;
    }

    public void setTradeTypes(int[] tradeTypes) {
        this.tradeTypes = tradeTypes;
    }

    public String getFileServerUrl() {
        return fileServerUrl;
    }

    public void setFileServerUrl(String fileServerUrl) {
        this.fileServerUrl = fileServerUrl;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public boolean isSingleMarket() {
        return isSingleMarket;
    }

    public void setSingleMarket(boolean isSingleMarket) {
        this.isSingleMarket = isSingleMarket;
    }

    public ChangeInfo getChangeInfo(){
        return info;
    }

    public void setChangeInfo(ChangeInfo info){
        this.info = info;
    }


    public QuotationShareVO getQuotationShareVO() {
        return shareVO;
    }

    public void setQuotationShareVO(QuotationShareVO shareVO) {
        this.shareVO = shareVO;
    }

    public String getPinsCode() {
    	return pinsCode;
    }
    
    public void setPinsCode(String pinsCode) {
    	this.pinsCode = pinsCode;
    }
    
    public String getUserName() {
    	return userName;
    }
    
    public void setUserName(String userName) {
    	this.userName = userName;
    }
    
    public long getSessionID() {
    	return sessionID;
    }
    
    public void setSessionID(long sessionID) {
    	this.sessionID = sessionID;
    }

	public String getHuibaUrl() {
		return huibaUrl;
	}

	public void setHuibaUrl(String huibaUrl) {
		this.huibaUrl = huibaUrl;
	}

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * A plain record per market with public fields and no accessors; the TYPE constants are the
     * values used by the default tradeTypes array.
     */
    public static class FrameMarketInfo {
        /**
         * 发行
         */
        public static final int TYPE_ISSUE = 1;
        /**
         * 报价
         */
        public static final int TYPE_QUOTE = 3;
        /**
         * 订货
         */
        public static final int TYPE_ORDER = 4;

        /**
         * 市场id
         */
        public int marketID;
        /**
         * 市场名称
         */
        public String marketName;
        /**
         * 市场Logo的uri或者URL
         */
        public String  marketLogo;
        /**
         * 框架的交易方式类型
         */
        public int frameworkTradeType;
        /**
         *  行情市场编号
         */
        public String hqMarketID;
        /**
         * 业务对应的后台的交易方式类型
         */
        public int tradeType;
        /**
         * 交易方式ID清单（如：1,2,6）
         */
        public String tradeModeIds;
    }

    public static class ChangeInfo implements Parcelable {

        public int buyStrColor;
        public int sellStrColor;
        public int tradeStrColor;

        public String buyStr;
        public String sellStr;
        public String tradeStr;

        public int buyIcon;
        public int sellIcon;
        public int tradeIcon;

        public String titleStr;
        public int titleBg;
        public int bottomBg;

        /**
         * Boolean objects rather than booleans, so each hide flag can be null for not set as well
         * as true or false.
         */
        public Boolean isHideBuy;
        public Boolean isHideSell;
        public Boolean isHideOptional;
        public Boolean isHideTrade;
        public Boolean isHideComment;
        public Boolean isHideSearch;

        public Boolean isHideWeb;
        
        public int tintColor;
        public int titleColor;
        public int statusBarColor;

        /**
         * Public no-argument constructor for filling the fields by hand; every int starts at 0 and
         * every String and Boolean at null.
         */
        public ChangeInfo(){}

        @Override
        public int describeContents() {
            // 0 because the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is fixed: three colour ints, four strings ending with titleStr, eight
            // ints, then seven Boolean values. The Parcel constructor must read in exactly this
            // order, or later fields pick up the wrong data. writeValue is used for the Booleans
            // because it can carry null.
            dest.writeInt(this.buyStrColor);
            dest.writeInt(this.sellStrColor);
            dest.writeInt(this.tradeStrColor);
            dest.writeString(this.buyStr);
            dest.writeString(this.sellStr);
            dest.writeString(this.tradeStr);
            dest.writeString(this.titleStr);
            dest.writeInt(this.buyIcon);
            dest.writeInt(this.sellIcon);
            dest.writeInt(this.tradeIcon);
            dest.writeInt(this.titleBg);
            dest.writeInt(this.bottomBg);
            dest.writeInt(this.tintColor);
            dest.writeInt(this.titleColor);
            dest.writeInt(this.statusBarColor);
            dest.writeValue(this.isHideBuy);
            dest.writeValue(this.isHideSell);
            dest.writeValue(this.isHideOptional);
            dest.writeValue(this.isHideTrade);
            dest.writeValue(this.isHideComment);
            dest.writeValue(this.isHideSearch);
            dest.writeValue(this.isHideWeb);

        }

        protected ChangeInfo(Parcel in) {
            this.buyStrColor = in.readInt();
            this.sellStrColor = in.readInt();
            this.tradeStrColor = in.readInt();
            this.buyStr = in.readString();
            this.sellStr = in.readString();
            this.tradeStr = in.readString();
            this.titleStr = in.readString();
            this.buyIcon = in.readInt();
            this.sellIcon = in.readInt();
            this.tradeIcon = in.readInt();
            this.titleBg = in.readInt();
            this.bottomBg = in.readInt();
            this.tintColor = in.readInt();
            this.titleColor = in.readInt();
            this.statusBarColor = in.readInt();
            // readValue returns the stored object or null, so a flag written as null comes back
            // null, not false.
            this.isHideBuy = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isHideSell = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isHideOptional = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isHideTrade = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isHideComment = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isHideSearch = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isHideWeb = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Android uses CREATOR to rebuild ChangeInfo from a Parcel through the protected
         * constructor and to allocate arrays of it.
         */
        public static final Creator<ChangeInfo> CREATOR = new Creator<ChangeInfo>() {
            @Override
            public ChangeInfo createFromParcel(Parcel source) {
                return new ChangeInfo(source);
            }

            @Override
            public ChangeInfo[] newArray(int size) {
                return new ChangeInfo[size];
            }
        };
    }
}
