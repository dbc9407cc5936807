// Stand-in for the small BASE64 jar (package Decoder): decoding over java.util.Base64.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    /** 解码，忽略换行等非 Base64 字符 */
    public byte[] decodeBuffer(String data) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }
}
