package gnnt.MEBS.gnntUtil.tools;

/**
 * 设备信息
 */
public class DevicesInfo {

    /**
     * 获取 CPU 核数
     */
    public static int getNumCores() {
        // Always at least 1, and the value can change while the app runs.
        return Runtime.getRuntime().availableProcessors();
    }
}
