/*
 * Reads the protocol 0x16 reply, a single UTF string with the service provider's name, and exposes
 * it through getServicerName.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 获取服务商名称
 */
public class GetServiceNameResponse extends ResponseVO{
    public static final byte PROTOCOL = 0x16;

    /*
    服务商名称
     */
    private String servicerName;

    @Override
    public byte getProtocolName() {
        return PROTOCOL;
    }

    @Override
    public void setValue(DataInputStream dis) throws IOException {
        servicerName = dis.readUTF();
    }

    /**
     * Returns null until setValue has decoded a message.
     */
    public String getServicerName() {
        return servicerName;
    }
}
