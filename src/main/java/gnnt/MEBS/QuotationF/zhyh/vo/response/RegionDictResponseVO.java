/*
 * Decodes a list of region code and name pairs: setValue reads a count and then two UTF strings
 * per entry into regionDictList, and ResponseVO.getResponseVO creates it for message code 16.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区字典响应
 */
public class RegionDictResponseVO extends ResponseVO
{
    /**
     * Appended to by setValue and never cleared, so it holds rows from every call on this object.
     */
    public List<RegionDict> regionDictList = new ArrayList();

    /**
     * Each entry is two length-prefixed UTF strings; a count of zero or less adds nothing.
     */
    public void setValue(DataInputStream dis)
            throws IOException
    {
        int count = dis.readInt();

        for (int i = 0; i < count; i++)
        {
            RegionDict regionDict = new RegionDict();
            regionDict.regionCode = dis.readUTF();
            regionDict.regionName = dis.readUTF();
            this.regionDictList.add(regionDict);
        }
    }

    public class RegionDict
    {
        public String regionCode;
        public String regionName;

        public RegionDict()
        {
        }

        public String toString()
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("**" + getClass().getName() + "**\n");
            buffer.append("regionCode:" + this.regionCode + "\n");
            buffer.append("regionName:" + this.regionName + "\n");
            return buffer.toString();
        }
    }

    /**
     * Must match case 16 in ResponseVO.getResponseVO.
     */
    public byte getProtocolName()
    {
        return 16;
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("**" + getClass().getName() + "**\n");

        for (int i = 0; i < this.regionDictList.size(); i++)
        {
            buffer.append(this.regionDictList.get(i).toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
