/*
 * Request value object for the "hqjmc" protocol that holds five strings (answer, id, market, user
 * and password) and names its matching response type. Callers fill it through setters whose names
 * differ from the fields they write.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request.noPhone;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.noPhone.GetEncryptStrSingleResponseVO;

/****
 * 获取交易页面动态密码
 *  
 *
 */
public class GetEncryptStrSingleRequestVO extends ReqVO{

	private String A;
	private String ID;
	private String SCBH;
	private String JYYBH;
	private String JYMM;

	/**
	 * Stores the protocol name in the inherited protocolName field.
	 */
	protected void setProtocolName() {
        this.protocolName = "hqjmc";
    }

    /**
     * Each call builds a new, empty GetEncryptStrSingleResponseVO.
     */
    public RepVO getRepVO() {
        return new GetEncryptStrSingleResponseVO();
    }

    
    /**
     * Market, user and password map to the fields SCBH, JYYBH and JYMM.
     */
    public String getMarketID() {
        return SCBH;
    }

    public void setMarketID(String value) {
       this.SCBH = value;
    }

    public String getUserID() {
        return JYYBH;
    }

   
    public void setUserID(String value) {
    	this.JYYBH = value;
    }
    public String getPassword() {
        return this.JYMM;
    }

    public void setPassword(String value) {
    	this.JYMM = value;
    }
    
    public void setAnswer(String value) {
    	this.A = value;
    }
    public String getAnswer() {
        return this.A;
    }
    
    public void setId(String value) {
    	this.ID = value;
    }
    public String getId() {
        return this.ID;
    }

}
