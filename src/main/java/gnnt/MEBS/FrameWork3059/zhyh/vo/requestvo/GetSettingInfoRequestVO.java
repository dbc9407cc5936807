/*
 * Request "hqgxhxx", answered by GetSettingInfoResponseVO, that sends a device number, session id,
 * member id, module code and key. The session id and member id are converted from numbers to
 * decimal text when set. The module code and key are stored as given, and every getter returns a
 * string.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.GetSettingInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class GetSettingInfoRequestVO extends ReqVO {
    private String SFSBM;//设备号
    private String SESSIONID;//会话id
    private String HYBH;//留空
    private String MKH;//1000标准行情 1001猫行情 1002移动药谷  由安卓3059设置
    private String KEY;//由安卓3059设置

    @Override
    protected void setProtocolName() {
        this.protocolName = "hqgxhxx";
    }

    @Override
    public RepVO getRepVO() {
        return new GetSettingInfoResponseVO();
    }

    public String getPINSCODE() {
        return SFSBM;
    }

    public void setPinsCode(String pINSCODE) {
        this.SFSBM = pINSCODE;
    }

    public String getSessionID() {
        return SESSIONID;
    }

    public void setSessionID(long SESSIONID) {
        this.SESSIONID = String.valueOf(SESSIONID);
    }


    /**
     * Returns HYBH, the field that setMemberID fills.
     */
    public String getMembertID() {
        return HYBH;
    }

    /**
     * HYBH stays null unless this setter runs. For example, 8 is stored as "8".
     */
    public void setMemberID(int MEMBERID) {
        this.HYBH = String.valueOf(MEMBERID);
    }

    public String getModeID() {
        return MKH;
    }

    public void setModeID(String MODEID) {
        this.MKH = MODEID;
    }

    public String getKey() {
        return KEY;
    }

    public void setKey(String KEY) {
        this.KEY = KEY;
    }
}
