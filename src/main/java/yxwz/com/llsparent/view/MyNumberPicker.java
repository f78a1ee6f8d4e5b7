package yxwz.com.llsparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import yxwz.com.llsparent.R;

/**
 * NumberPicker in the app's text style: the shown value is dark text at 16sp. The pickers of the
 * matching screens (K12orderActivity, YoungActivity) show labels through setDisplayedValues.
 */
public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    private void updateView(View view) {
        if (view instanceof EditText) {
            EditText text = (EditText) view;
            text.setTextColor(getResources().getColor(R.color.text));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
