package gnnt.MEBS.AutoLayout;

public final class R {

	private R() {
	}

	public static final class attr {

		public static final int layout_auto_baseheight = 0x7f0300b3;

		public static final int layout_auto_basewidth = 0x7f0300b4;

		public static final int metro_divider = 0x7f0300cf;

		private attr() {
		}
	}

	public static final class id {

		public static final int id_tag_autolayout_margin = 0x7f08012c;

		public static final int id_tag_autolayout_padding = 0x7f08012d;

		public static final int id_tag_autolayout_size = 0x7f08012e;

		public static final int id_tag_autolayout_textsize = 0x7f08012f;

		private id() {
		}
	}

	public static final class string {

		public static final int app_name = 0x7f0d004e;

		private string() {
		}
	}

	public static final class styleable {
		public static final int[] AutoLayout_Layout = { 0x7f0300b3, 0x7f0300b4 };

		public static final int AutoLayout_Layout_layout_auto_baseheight = 0x00000000;

		public static final int AutoLayout_Layout_layout_auto_basewidth = 0x00000001;

		public static final int[] MetroLayout = { 0x7f0300cf };

		public static final int MetroLayout_metro_divider = 0;

		private styleable() {
		}
	}
}
