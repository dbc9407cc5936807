/*
 * Flattens an exception and its chain of causes into one text, root cause first, for logs that can
 * keep only a string. main shows this on a wrapped division by zero.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import java.util.ArrayList;
import java.util.List;

/**
 * <PRE>
 * 作用 : 抛出异常所有类名和类方法的行号信息
 * 	 1.一般情况下使用
 *   2.特别是在自定义catch需要保存堆栈信息时
 *
 * 示例 : 参加main方法
 * </PRE>
 */
public class OutPutStackTrace
{
    /**
     * Demo: prints the text for the exception that testchu throws; its cause is the
     * ArithmeticException, so that cause is printed first.
     */
    public static void main(String mgs[])
    {
        try
        {
            testchu();
        }
        catch (Exception e)
        {

            StringBuffer msg = outPutStackTrace(e);
            System.out.println(msg.toString());
        }

    }

    private static void testchu() throws Exception
    {
        try
        {
            int a = 1/0;
        }
        catch (Exception e)
        {
            // 捕获异常，并保存原始异常信息
            throw new Exception("1234", e);
        }
    }


    /**
     * <PRE>
     * 作用 : 从最底层的原因开始，将异常及其所有cause的信息和堆栈串接起来
     * 参数 : e-异常
     * 返回 : 串接后的信息，出错时返回null
     * </PRE>
     */
    public static StringBuffer outPutStackTrace(Throwable e)
    {
        try
        {
            // 1.初始化异常变量集合
            List<Throwable> exceptions = new ArrayList<Throwable>();

            // 2.首先，把异常及其所有cause依次放进集合中
            Throwable currentCause = e;
            // A do-while, so the given exception is always added; the loop ends when getCause
            // returns null. A null e makes getCause throw, and the catch turns that into a null
            // result.
            do
            {
                exceptions.add(currentCause);
                currentCause = currentCause.getCause();
            }
            while (currentCause != null);

            // 3. 串接所有异常信息
            StringBuffer showStr = new StringBuffer();
            // 3.1从最后到开始，即从最原始的异常开始输出
            for (int i = exceptions.size() - 1; i >= 0; i--)
            {
                // 3.2取出当前异常
                Throwable currE = exceptions.get(i);

                // 3.4串接异常信息
                showStr.append(currE.getMessage() + "\r\n");

                // 3.5取出当前异常的堆栈信息
                StackTraceElement[] StackE = currE.getStackTrace();
                // 3.6提升遍历界限
                int num = StackE.length;
                // 3.7循环遍历该异常里的所有堆栈方法串接起来
                for (int j = 0; j < num; j++)
                {
                    // Each frame is one StackTraceElement.toString line, ending in \r\n like the
                    // message line above it.
                    StackTraceElement stackJ = StackE[j];
                    showStr.append(stackJ.toString() + "\r\n");
                }
            }
            // 4.串接以后的错误信息返回
            return showStr;
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        return null;

    }

    public static String outPutStackTraceString(Throwable e)
    {
        // When outPutStackTrace returns null, calling toString here throws NullPointerException.
        return outPutStackTrace(e).toString();
    }
}
