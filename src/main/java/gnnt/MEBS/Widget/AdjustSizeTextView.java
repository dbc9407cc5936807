/*
 * A text view that shrinks its font size until one line of text fits inside the view's width minus
 * its padding. It steps down one pixel at a time from a maximum size to a minimum size. A refit
 * runs when the text changes and when the width changes. Calling setAdjustEnable(false) turns this
 * off.
 */
package gnnt.MEBS.Widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AdjustSizeTextView extends TextView
{
  private Paint testPaint;
  private float minTextSize;
  private float maxTextSize;
  private boolean isAdjust = true;
  
  public AdjustSizeTextView(Context context)
  {
    this(context, null);
  }
  
  public AdjustSizeTextView(Context ctx, AttributeSet attrs)
  {
    super(ctx, attrs);
    initialise();
  }
  
  private void initialise()
  {
    // A separate paint copied from the view's paint, so trial sizes can be measured without
    // touching the paint used for drawing.
    testPaint = new Paint();
    testPaint.set(getPaint());

    float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
    this.maxTextSize =  this.getTextSize();
    // For example, with a scaledDensity of 2 and an XML size of 14px, 14 is at most 16, so the
    // maximum becomes 32px and the minimum is 16px.
    if (this.maxTextSize <= 8 * scaledDensity) {
    	this.maxTextSize =  16 * scaledDensity;
	}
    this.minTextSize = 8 * scaledDensity;
  }
  
  private void refitText(String text, int textWidth)
  {
    if (textWidth <= 0 || isAdjust == false) {
      return;
    }
    int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();
    float hi = maxTextSize;
    float lo = minTextSize;

    float step = 1.0F;
    testPaint.setTextSize(hi);
    // With a maximum of 32 and a minimum of 16, the loop tries 31, 30 and so on until the text
    // fits. If it gets down to 16 or below, it stops at 16 even if the text is still too wide.
    while (hi > lo && (testPaint.measureText(text) > targetWidth)) {
      hi -= step;
      if (hi > minTextSize) {
        testPaint.setTextSize(hi);
      } else {
        hi = minTextSize;
        break;
      }
    }
    setTextSize(TypedValue.COMPLEX_UNIT_PX, hi);
  }
  
  protected void onTextChanged(CharSequence text, int start, int before, int after)
  {
    String temp = text.toString();
    // Before layout, getWidth() is 0, so refitText returns at once. The later onSizeChanged call
    // fits the text then.
    int width = getWidth();

    refitText(temp, width);
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    String temp = getText().toString();
    if (w != oldw) {
      refitText(temp, w);
    }
  }

  public float getMinTextSize() {
    return this.minTextSize;
  }

  /**
   * These setters take pixel values and do not refit the current text. The new limit applies at
   * the next text or width change.
   */
  public void setMinTextSize(int minTextSize) {
    this.minTextSize = minTextSize;
  }

  public float getMaxTextSize() {
    return this.maxTextSize;
  }

  public void setMaxTextSize(int maxTextSize) {
    this.maxTextSize = maxTextSize;
  }
  
  public void setAdjustEnable(boolean isAdjust) {
	  this.isAdjust = isAdjust;
  }
}
