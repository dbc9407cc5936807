/*
 * Turns a return code into its decimal text and passes message strings through unchanged.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

public class RetMessageUtil {
    /** 设置retMessage */
    public static String fromRetcodeMessage(long retcode){
		return retcode + "";
    }

	public static String fromRetcodeMessage(String message){
		return message;
	}
}
