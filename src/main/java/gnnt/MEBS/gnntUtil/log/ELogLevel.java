/*
 * Four log levels ordered by value from 1 to 4, each pairing that number with the text written for
 * it into the log file.
 */
package gnnt.MEBS.gnntUtil.log;

/**
 * 日志等级；value 越小输出越多（GnntLog 打印 value 不小于当前等级的日志）
 */
public enum ELogLevel {

    DEBUG(1, "DEBUG"),

    INFO(2, "INFO"),

    WARN(3, "WARN"),

    ERROR(4, "ERROR");

    /**
     * value : 等级值
     */
    private final int value;

    /**
     * info : 写入日志文件的等级文字
     */
    private final String info;

    ELogLevel(int value, String info) {
        this.value = value;
        this.info = info;
    }

    public int getValue() {
        return value;
    }

    public String getInfo() {
        return info;
    }
}
