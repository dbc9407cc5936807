/*
 * Formats an exception and all of its causes as text, with the innermost cause first. Each cause
 * appears as its message followed by one line per stack frame, and every line ends with CRLF. main
 * is a runnable demonstration that wraps a division by zero in an outer exception and prints the
 * result.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.log;

import java.util.ArrayList;
import java.util.List;

/**
 * 要获取所有cause的StackTrace并打印,可调用本类下面的方法
 */
public class OutPutStackTrace {

    public static void main(String[] args) {
        try {
            testchu();
        } catch (Exception e) {
            StringBuffer buffer = outPutStackTrace(e);
            System.out.println(buffer.toString());
        }

    }

    private static void testchu() throws Exception {

        try {
            int a = 1 / 0;
        } catch (Exception e) {
            throw new Exception("1234", e);
        }

    }


    /**
     * 将cause的层次拼接出来,从最内层的cause开始
     *
     * @param throwable
     */
    public static StringBuffer outPutStackTrace(Throwable throwable) {
        try {
            List<Throwable> throwableList = new ArrayList<>();
            // Follows getCause until it returns null, collecting the outermost exception first.
            // For example, Exception("1234") wrapping an ArithmeticException gives the list
            // [outer, arithmetic].
            while (true) {
                throwableList.add(throwable);

                throwable = throwable.getCause();
                if (throwable == null) {
                    break;
                }
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Walking the list backwards puts the root cause first, so that example prints the
            // ArithmeticException's message and frames, then "1234" and its frames.
            for (int i = throwableList.size() - 1; i >= 0; i--) {
                Throwable t = throwableList.get(i);
                stringBuffer.append(t.getMessage() + "\r\n");
                StackTraceElement[] stackTraceElement = t.getStackTrace();

                for (StackTraceElement e : stackTraceElement) {
                    stringBuffer.append(e.toString() + "\r\n");
                }
            }

            return stringBuffer;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only if the formatting itself threw, in which case the caller gets null.
        return null;
    }


    public static String outPutStackTraceString(Throwable throwable) {
        return outPutStackTrace(throwable).toString();
    }
}
