// Stand-in for the small BASE64 jar (package Decoder): encoding over java.util.Base64.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    /**
     * 与原 jar 相同：每 57 字节一行（76 个字符），每个满行之后跟一个换行符。
     */
    public String encode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i += 57) {
            int n = Math.min(57, data.length - i);
            sb.append(Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(data, i, i + n)));
            if (n == 57) {
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
