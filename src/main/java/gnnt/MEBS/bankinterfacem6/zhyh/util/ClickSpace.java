/*
 * Throttles repeated button clicks with one shared timestamp: a click is allowed only if more than
 * sClickSpace milliseconds have passed since the last allowed one.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import java.util.Date;

/** 按钮快速多次点击处理 */
public class ClickSpace {
    /** 两次点击按钮之间的间隔 单位ms(毫秒）*/
    public static final long sClickSpace = 0l;
    /** 上次允许点击时的系统时间 */
    public static long sClickSpaceStart = 0l;

    /**
     * 判断是否符合快速多次点击条件
     * @return true ：允许点击，false：不允许点击
     */
    public static boolean isCanableClick(){
        long time = new Date().getTime();
        // With sClickSpace at 0, this only rejects a second call in the same millisecond. For
        // example, last 1000 and now 1000 gives 0 > 0, which is false. An allowed click moves the
        // timestamp forward.
        if(time - sClickSpaceStart > sClickSpace){
            sClickSpaceStart = time;
            return true;
        }
        return false;
    }
}
