/*
 * A frame layout that finds a child EditText by an id set in XML and places a clear button over
 * the child's right edge, centred vertically. Tapping the button empties the field. The button is
 * visible only while the field has text, has focus and is enabled. A text watcher and a focus
 * listener check this again on each change, and initView sets the first state. Attributes are read
 * in the constructor, but the child lookup has to wait for onFinishInflate, when the children
 * exist.
 */
package gnnt.MEBS.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import gnnt.MEBS.gnntview.R;

public class ClearableEditTextLayout extends FrameLayout
{
  private int mEditID;

  private int mButtonWidth;

  private int mButtonHeight;

  private EditText mEditText;

  private ImageButton mClearButton;
  private int mClearDrawable;

  public ClearableEditTextLayout(Context context)
  {
    this(context, null);
  }

  public ClearableEditTextLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public ClearableEditTextLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    parseAttr(context, attrs);
  }

  private void parseAttr(Context context, AttributeSet attrs)
  {
    // When the view is built in code without attributes, the id, the button size and the drawable
    // all keep their default of 0.
    if (attrs == null) return;

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditTextLayout);
    mEditID = typedArray.getResourceId(R.styleable.ClearableEditTextLayout_editId, -1);
    // Both defaults are 30dp turned into pixels. The width rounds through getDimensionPixelSize,
    // while the height truncates through getDimensionPixelOffset.
    mButtonWidth = typedArray.getDimensionPixelSize(R.styleable.ClearableEditTextLayout_buttonWidth, WidgetUtils.dip2px(context, 30.0F));
    mButtonHeight = typedArray.getDimensionPixelOffset(R.styleable.ClearableEditTextLayout_buttonHeight, WidgetUtils.dip2px(context, 30.0F));
    mClearDrawable = typedArray.getResourceId(R.styleable.ClearableEditTextLayout_clearButton, R.drawable.ic_clear_edit);
    typedArray.recycle();
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    initView();
  }

  private void initView()
  {
    mEditText = ((EditText)findViewById(mEditID));

    // The button is added after the inflated children, so the frame draws it on top of the edit
    // text.
    mClearButton = new ImageButton(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mButtonWidth, mButtonHeight);
    params.gravity = (Gravity.RIGHT | Gravity.CENTER);
    mClearButton.setImageResource(mClearDrawable);
    // Colour 0 is fully transparent, which leaves only the clear icon visible.
    mClearButton.setBackgroundColor(0);
    addView(mClearButton, params);

    mClearButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        if (mEditText != null)
        {
          mEditText.setText("");
        }
      }
    });
    if (mEditText != null)
    {
      // Both listeners are registered only when the child was found, so the null checks they skip
      // are covered here. This call replaces any focus listener set on the edit text earlier.
      mEditText.addTextChangedListener(onTextChangedListener);
      mEditText.setOnFocusChangeListener(onFocusChangeListener);
      // Initial visibility uses the same three conditions as the listeners.
      if ((TextUtils.isEmpty(mEditText.getText())) || (!mEditText.isFocused()) || (!mEditText.isEnabled()))
      {
        mClearButton.setVisibility(View.INVISIBLE);
      }
      else
      {
        mClearButton.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      mClearButton.setVisibility(View.INVISIBLE);
    }
  }

  View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener()
  {
    public void onFocusChange(View v, boolean hasFocus)
    {
      if ((!hasFocus) || (TextUtils.isEmpty(mEditText.getText())) || (mEditText.isEnabled() == false))
      {
        mClearButton.setVisibility(View.INVISIBLE);
      }
      else
      {
        mClearButton.setVisibility(View.VISIBLE);
      }
    }
  };

  TextWatcher onTextChangedListener = new TextWatcher()
  {
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void afterTextChanged(Editable s)
    {
      // Tapping the clear button passes through here with empty text, which hides the button
      // straight away.
      if ((TextUtils.isEmpty(s)) || (!mEditText.isFocused()) || (mEditText.isEnabled() == false))
      {
        mClearButton.setVisibility(View.INVISIBLE);
      }
      else
      {
        mClearButton.setVisibility(View.VISIBLE);
      }
    }
  };
}
