// Stand-in for the QQ open SDK's log buffer: text collected in memory, then written to the log file.
package com.tencent.open.log;

import java.io.IOException;
import java.io.Writer;

public class LogBuffer {
    private final StringBuilder text = new StringBuilder();

    public synchronized void append(String s) {
        text.append(s);
    }

    public synchronized int length() {
        return text.length();
    }

    public synchronized void writeTo(Writer writer, char[] buf) throws IOException {
        if (writer == null) {
            return;
        }
        for (int i = 0; i < text.length(); i += buf.length) {
            int n = Math.min(buf.length, text.length() - i);
            text.getChars(i, i + n, buf, 0);
            writer.write(buf, 0, n);
        }
        writer.flush();
    }

    public synchronized void clear() {
        text.setLength(0);
    }
}
