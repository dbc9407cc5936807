package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 响应数据基类
 */
public abstract class ResponseVO
{
    protected String tag = getClass().getName();

    /**
     * Builds the response for a protocol number and fills it from the stream. Unknown numbers are
     * logged and give null.
     */
    public static ResponseVO getResponseVO(byte no, DataInputStream dis)
    {
        ResponseVO responseVO = null;
        switch (no)
        {
            case 0:
                responseVO = new HeartResponseVO();
                break;
            case 1:
                responseVO = new MarketInfoResponseVO();
                break;
            case 3:
                responseVO = new CommodityPropertyResponseVO();
                break;
            case 4:
                responseVO = new QuoteResponseVO();
                break;
            case 5:
                responseVO = new SortResponseVO();
                break;
            case 6:
                responseVO = new MinDataResponseVO();
                break;
            case 7:
                responseVO = new BillDataResponseVO();
                break;
            case 8:
                responseVO = new TradeSectionResponseVO();
                break;
            case 9:
                responseVO = new DateTimeResponseVO();
                break;
            case 10:
                responseVO = new MarketSortResponseVO();
                break;
            case 12:
                responseVO = new MinLineIntervalResponseVO();
                break;
            case 14:
                responseVO = new ClearResponseVO();
                break;
            case 15:
                responseVO = new IndustryDictResponseVO();
                break;
            case 16:
                responseVO = new RegionDictResponseVO();
                break;
            case 19:
                responseVO = new MyCommodityResponseVO();
                break;
            case 21:
                responseVO = new KLineResponseVO();
                break;
            case 22:
                responseVO = new GetServiceNameResponse();
                break;
            case 25:
                responseVO = new BreedInfoResponseVO();
                break;
            case 26:
                responseVO = new SortNewResponseVO();
                break;
            case 27:
                responseVO = new MarketRankResponseVO();
                break;
            default:
                GnntLog.e(ResponseVO.class.getName(), no + " Is Invalid Data!");
        }
        // An IOException during parsing is printed and null is returned, so a partly filled
        // object is never handed to callers.
        if (responseVO != null)
        {
            try
            {
                responseVO.setValue(dis);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                responseVO = null;
            }
        }
        return responseVO;
    }

    /**
     * Subclasses read their fields in the exact server order; any read out of order misaligns the
     * rest of the stream.
     */
    public abstract void setValue(DataInputStream paramDataInputStream)
            throws IOException;

    /**
     * Each subclass returns the same number that selects it in getResponseVO.
     */
    public abstract byte getProtocolName();
}
