package gnnt.MEBS.RHVListView;

/**
 * 列的显示格式，info 为 String.format 的格式串（NONE、DOUBLE 不用格式串）
 */
public enum Format {
	NONE(""),

	YUAN("%.2f"),

	/**
	 * For example, 1234.5 gives "1,234.50".
	 */
	YUAN1("%,.2f"),

	/**
	 * For example, 1234.5 gives "$1,234.50".
	 */
	USD("$%,.2f"),

	DOUBLE2("%.2f"),

	DOUBLE0("%.0f"),

	/**
	 * Like NONE, this has no format string to pass to String.format.
	 */
	DOUBLE(""),

	INTEGER("%d"),

	/**
	 * 参数可能是 Integer 也可能是 double，所以用 %s
	 */
	PERCENT("%s%%");

	private final String info;

	Format(String info) {
		this.info = info;
	}

	public String getInfo() {
		return info;
	}
}
