/*
 * Request for issueget_labelled. It carries user, session, warehouse and delivery-application
 * values plus a start and end number. getRepVO returns a new GetLabelledRepVO. The session and
 * both range ends arrive as longs and are stored as text.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.GetLabelledRepVO;

public class GetLabelledReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;

    //仓库Id
    private String WI;

    //交收申请ＩＤ
    private String DAI;

    //开始的注册仓单序列号
    private String SN;

    //结束仓单注册序列号
    private String EN;

    public void setProtocolName() {
        this.protocolName = "issueget_labelled";
    }

    public RepVO getRepVO() {
        return new GetLabelledRepVO();
    }


    public void setUserID(String userID) {
        this.U = userID;
    }


    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }


    public void setWarehouseID(String warehouseID) {
        this.WI = warehouseID;
    }


    public void setDeliveryApplyID(String deliveryApplyID) {
        this.DAI = deliveryApplyID;
    }


    /**
     * Both range ends become decimal text; for example, 100L and 199L become "100" and "199".
     * Their order is not checked here.
     */
    public void setStartNO(long startNO) {
        this.SN = String.valueOf(startNO);
    }


    public void setEndNO(long endNO) {
        this.EN = String.valueOf(endNO);
    }
}
