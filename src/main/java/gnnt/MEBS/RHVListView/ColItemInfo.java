/*
 * Holds one list column's settings: field name, width, header text, gravity, color, format and an
 * optional text-view hook. It turns a raw cell value into display text with getFormatResult, which
 * branches on the column's Format.
 */
package gnnt.MEBS.RHVListView;

import gnnt.MEBS.RHVListView.util.StrConvertTool;
import gnnt.MEBS.gnntUtil.tools.Arith;

import java.math.BigDecimal;

public class ColItemInfo {
	private String name;
	private int width;
	private String displayName;
	private int gravity ;
	private int color;
	private Format format;
	private IInvokeSetTextViewPro invokeSetTextViewPro;
	public ColItemInfo(String name, int width, String displayName, int gravity,
			int color, Format format) {
		this(name,width,displayName,gravity,color,format,null);
	}
	public ColItemInfo(String name, int width, String displayName, int gravity,
			int color, Format format, IInvokeSetTextViewPro invokeSetTextViewPro) {
		super();
		this.name = name;
		this.width = width;
		this.displayName = displayName;
		this.gravity = gravity;
		this.color = color;
		this.format = format;
		this.invokeSetTextViewPro = invokeSetTextViewPro;
	}
	public String getName() {
		return name;
	}
	public int getWidth() {
		return width;
	}
	public String getDisplayName() {
		return displayName;
	}
	public int getGravity() {
		return gravity;
	}
	public int getColor() {
		return color;
	}
	public IInvokeSetTextViewPro getInvokeSetTextViewPro() {
		return invokeSetTextViewPro;
	}
	public String getFormatResult(Object obj)
	{
		// Null values and values whose text is empty return "" before any branch, so no parser
		// ever sees empty input.
		if(obj==null||"".equals(obj.toString())){
			return "";
		}
		if(this.format==Format.NONE){
			return obj.toString();
		}else if(this.format==Format.DOUBLE){ //DOUBLE去末尾0
			// For example, "12.500" becomes 12.5. toPlainString keeps "100" from showing as "1E+2"
			// after the zeros are stripped. Text that is not a decimal number makes the BigDecimal
			// constructor throw.
			return (new BigDecimal(obj.toString())).stripTrailingZeros().toPlainString();
		}else if(this.format==Format.YUAN||this.format==Format.DOUBLE2||this.format==Format.USD){
			// Double inputs go through Arith.format with 2 before formatting. Any other type is
			// parsed from its text by StrConvertTool.
			if(obj instanceof Double)
				return String.format(format.getInfo(),  
					Arith.format(Double.parseDouble(obj.toString()),2));
			else
				return String.format(format.getInfo(),  
					StrConvertTool.strToDouble(obj.toString()));
		}else if(this.format==Format.DOUBLE0){
			if(obj instanceof Double){
				return String.format(format.getInfo(),  
						Double.parseDouble(obj.toString()));
			} else{
				return String.format(format.getInfo(),  
						StrConvertTool.strToDouble(obj.toString()));
			}
		}else if(this.format==Format.YUAN1){
			// Zero shows as "--". This check parses the text before the type split, so non-numeric
			// text throws here.
			if(Double.parseDouble(obj.toString())==0){
				return "--";
			}
			if(obj instanceof Double)
				return String.format(format.getInfo(), Arith.format(Double.parseDouble(obj.toString()),2));
			else
				return String.format(format.getInfo(), StrConvertTool.strToDouble(obj.toString()));
		}
		else if(this.format==Format.INTEGER){
			// Integers pass through unchanged. Other values are converted with strToInt, so the
			// format string always receives an int.
			if(obj instanceof Integer)
				return String.format(format.getInfo(), obj);
			else
				return String.format(format.getInfo(),StrConvertTool.strToInt(obj.toString()));
		}
		else if(this.format==Format.PERCENT){
			if(obj instanceof Integer)
				return String.format(format.getInfo(), obj);
			else
				return String.format(format.getInfo(),StrConvertTool.strToDouble(obj.toString()));
		}else{
			return obj.toString();
		}
	}

}
