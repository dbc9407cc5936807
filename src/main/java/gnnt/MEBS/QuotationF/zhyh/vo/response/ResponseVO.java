/*
 * Base class for decoded server responses and the factory that turns a one-byte message code plus
 * a DataInputStream into one of them. getResponseVO picks the subclass for the code, then has it
 * read its own fields through setValue; each subclass reports its code through getProtocolName.
 * Callers get either a fully read object or null, when the code is unknown or reading failed.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 响应数据基类
 */
public abstract class ResponseVO
{
    /**
     * Evaluated per instance, so it holds the runtime subclass name, such as QuoteResponseVO's for
     * a quote, not ResponseVO.
     */
    protected String tag = getClass().getName();

    public static ResponseVO getResponseVO(byte no, DataInputStream dis)
    {
        ResponseVO responseVO = null;
        // Labels must be distinct constants; the literals 4, 5, 8, 16, 19 and 26 repeat what
        // QuoteResponseVO, SortResponseVO, TradeSectionResponseVO, RegionDictResponseVO,
        // MyCommodityResponseVO and SortNewResponseVO return from getProtocolName, so changing one
        // side alone breaks dispatch.
        switch (no)
        {
            case HeartResponseVO.PROTOCOL:
                responseVO = new HeartResponseVO();
                break;
            case MarketInfoResponseVO.PROTOCOL:
                responseVO = new MarketInfoResponseVO();
                break;
            case CommodityPropertyResponseVO.PROTOCOL:
                responseVO = new CommodityPropertyResponseVO();
                break;
            case 4:
                responseVO = new QuoteResponseVO();
                break;
            case 5:
                responseVO = new SortResponseVO();
                break;
            case MinDataResponseVO.PROTOCOL:
                responseVO = new MinDataResponseVO();
                break;
            case BillDataResponseVO.PROTOCOL:
                responseVO = new BillDataResponseVO();
                break;
            case 8:
                responseVO = new TradeSectionResponseVO();
                break;
            case DateTimeResponseVO.PROTOCOL:
                responseVO = new DateTimeResponseVO();
                break;
            case MarketSortResponseVO.PROTOCOL:
                responseVO = new MarketSortResponseVO();
                break;
            case MinLineIntervalResponseVO.PROTOCOL:
                responseVO = new MinLineIntervalResponseVO();
                break;
            case ClearResponseVO.PROTOCOL:
                responseVO = new ClearResponseVO();
                break;
            case IndustryDictResponseVO.PROTOCOL:
                responseVO = new IndustryDictResponseVO();
                break;
            case 16:
                responseVO = new RegionDictResponseVO();
                break;
            case 19:
                responseVO = new MyCommodityResponseVO();
                break;
            case KLineResponseVO.PROTOCOL:
                responseVO = new KLineResponseVO();
                break;
            case GetServiceNameResponse.PROTOCOL:
                responseVO = new GetServiceNameResponse();
                break;
            case BreedInfoResponseVO.PROTOCOL:
                responseVO = new BreedInfoResponseVO();
                break;
            case 26:
                responseVO = new SortNewResponseVO();
                break;
            case MarketRankResponseVO.PROTOCOL:
                responseVO = new MarketRankResponseVO();
                break;
            default:
                // For an unknown code nothing is read from dis, so the message body stays unread
                // in the stream, and null is returned.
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
     * Implementations read their fields in the exact order the server wrote them and may throw
     * IOException, including EOFException on short data.
     */
    public abstract void setValue(DataInputStream dis)
            throws IOException;

    /**
     * Each shown subclass returns the same code its case label uses in getResponseVO.
     */
    public abstract byte getProtocolName();
}
