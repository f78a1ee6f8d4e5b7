/*
 * TextView whose compound drawables get fixed sizes per side from XML attributes. init reads the
 * eight sizes, then resizes the drawables declared in XML through setSize, using the left, top,
 * right, bottom order of getCompoundDrawables as the index 0 to 3, and sets them back. Each of the
 * four public setters gives a drawable its side's stored size and installs it as the only compound
 * drawable, clearing the other three sides.
 */
package com.seldanor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seldanor.R;

/**
 *     一个可以设置textView四个方向图片的控件
 */


public class SuperTextView extends TextView {

    /**
     * Pixel sizes from getDimensionPixelSize. An absent attribute leaves 0, which gives 0 by 0
     * bounds, and the single-argument constructor skips init, so all eight stay 0.
     */
    private int left_width;
    private int left_height;

    private int top_width;
    private int top_height;

    private int right_width;
    private int right_height;

    private int bottom_width;
    private int bottom_height;



    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
      init(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so they are set first; with
     * top_width 48 and top_height 32 the image shows at 48 by 32 pixels.
     */
    public void setTopDrawable(Drawable drawable) {
        drawable.setBounds(0, 0,  top_width, top_height);
        setCompoundDrawables(null, drawable, null,null);
    }

    public void setLeftDrawable(Drawable drawable) {
        drawable.setBounds(0, 0,  left_width, left_height);
        setCompoundDrawables(drawable, null, null,null);
    }

    public void setRightDrawable(Drawable drawable) {
        drawable.setBounds(0, 0,  right_width, right_height);
        setCompoundDrawables(null, null, drawable,null);
    }

    public void setBottomDrawable(Drawable drawable) {
        drawable.setBounds(0, 0,  bottom_width, bottom_height);
        setCompoundDrawables(null, null, null,drawable);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.spuertextview);
        if (typedArray != null) {
            int indexCount = typedArray.getIndexCount();   for (int i=0;i<indexCount;i++) {
                int index = typedArray.getIndex(i);
                if (index == R.styleable.spuertextview_top_width) {
                    top_width = typedArray.getDimensionPixelSize(index, -1);
                }
                if (index == R.styleable.spuertextview_top_height) {
                    top_height = typedArray.getDimensionPixelSize(index, -1);
                }
                if (index == R.styleable.spuertextview_left_width) {
                    left_width = typedArray.getDimensionPixelSize(index, -1);
                }
                if (index == R.styleable.spuertextview_left_height) {
                    left_height = typedArray.getDimensionPixelSize(index, -1);
                }
                if (index == R.styleable.spuertextview_right_width) {
                    right_width = typedArray.getDimensionPixelSize(index, -1);
                }
                if (index == R.styleable.spuertextview_right_height) {
                    right_height = typedArray.getDimensionPixelSize(index, -1);
                }
                if (index == R.styleable.spuertextview_bottom_width) {
                    bottom_width = typedArray.getDimensionPixelSize(index, -1);
                }
                if (index == R.styleable.spuertextview_bottom_height) {
                    bottom_height = typedArray.getDimensionPixelSize(index, -1);
                }

            }

            //获取左右上下的drawable
            Drawable[] compoundDrawables = getCompoundDrawables();
            // The drawables are set again after resizing because TextView records drawable sizes
            // when they are set, and changing bounds alone leaves those stale.
            int i=0;
            // i advances for null entries too, so each drawable is matched with its own side's
            // sizes.
            for (Drawable drawable : compoundDrawables) {
                setSize(drawable, i++);
            }
            //添加drawable
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);

        }
    }



    /**
     * Null entries, sides with no drawable, are skipped.
     */
    private void setSize(Drawable drawable, int pos) {
        if (drawable != null) {
            int width = 0;
            int height = 0;
            switch(pos) {
                case 0: //left
                    width = left_width;
                    height = left_height;
                    break;
                case 1: //top
                    width = top_width;
                    height = top_height;
                    break;
                case 2: //right
                    width = right_width;
                    height = right_height;
                    break;
                case 3: //bottom
                    width = bottom_width;
                    height = bottom_height;
                    break;
                default:
                    break;
            }
            // -1 is the getter fallback when a value cannot be read; if either size is -1 the
            // drawable keeps its own bounds, so width 40 with height -1 changes nothing.
            if (width != -1 && height != -1) {
                drawable.setBounds(0, 0, width, height);
            }
        }
    }

}
