/*
 * Auto-rotating pager: inflates a layout with a ViewPager and an indicator row, builds one
 * indicator image per page in setAdapter and highlights the selected page's image in
 * onPageSelected. A Handler drives the loop: startLoop sends a message at once, and each handled
 * message moves one page and requeues itself after during milliseconds. endLoop clears isRunning,
 * so the next message does nothing. The direction bounces between the ends rather than wrapping.
 * Detaching drops queued messages, and attaching again requeues one while isRunning is still set.
 */
package com.seldanor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldanor.R;

import java.lang.reflect.Field;

public class SuperPager extends FrameLayout implements ViewPager.OnPageChangeListener {

    //当前页数的总数量
    private int page_num;
    //指示器的间距 宽高
    private int indicator_width = 20;
    private int indicator_height = 20;
    //间隔变换时间
    private int during = 3000;
    //切换速度
    private int speed = 1000;
    //默认的指示器和 选中的指示器
    private int normal_indicator = R.mipmap.image_indicator;
    private int selectd_indicator = R.mipmap.image_indicator_focus;
    //指示器之间的大小
    private int indicator_spacing = 20;

    private ViewPager mViewPager;
    private LinearLayout mLinearLayout;
    //图片轮播是否是循环播放
    private boolean isRunning;

    //默认是往下一条走的 是否是下一条
    private Boolean isnext = true;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isRunning)  {
                // Trace with page_num 3 starting at page 0: the pager moves forward to 1 and 2,
                // flips direction at 2 to go 1 and 0, then flips again, giving 0, 1, 2, 1, 0, 1
                // and so on.
                if (mViewPager.getCurrentItem() == page_num - 1) {
                    isnext = false;
                } else if (mViewPager.getCurrentItem() == 0) {
                    isnext = true;
                }
                showNext();
                handler.sendEmptyMessageDelayed(0, during);
            }
        }
    };

    public SuperPager(Context context) {
        super(context);
        init(context, null);
    }


    public SuperPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SuperPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Resets the direction to forward and drops pending messages before sending one with no delay,
     * so a repeated call does not start a second loop beside the first.
     */
    public void startLoop() {
        isRunning = true;
        isnext = true;
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * A message already queued still arrives, but with isRunning false it neither moves the page
     * nor requeues, so no further moves happen.
     */
    public void endLoop() {
        isRunning = false;
    }

    /**
     * A loop still running when the view leaves its window (its screen closed) stops queueing
     * moves, so the handler no longer holds the view and its Activity; it goes on if the view is
     * attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hasMessages check keeps a reattach from doubling the loop when a message is still
        // pending; the first move after reattaching comes one full interval later.
        if (isRunning && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, during);
        }
    }


    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.spuerpager_layout, this, true);
        // Only attributes present in the XML are visited, so an absent one keeps its field
        // initializer rather than the getter's fallback; null attrs, from the one-argument
        // constructor, yield no indices at all.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperPager);
        int indexCount = typedArray.getIndexCount();
        //读取自定义属性
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.SuperPager_indicator_width) {
                indicator_width = typedArray.getDimensionPixelOffset(index, 10);

            }

            if (index == R.styleable.SuperPager_indicator_height) {
                indicator_height = typedArray.getDimensionPixelOffset(index, 10);

            }

            if (index == R.styleable.SuperPager_during) {
                during = typedArray.getInteger(index, 2000);
            }

            if (index == R.styleable.SuperPager_normal_indicator) {
                normal_indicator = typedArray.getResourceId(index, R.mipmap.image_indicator);
            }

            if (index == R.styleable.SuperPager_selectd_indicator) {
                selectd_indicator = typedArray.getResourceId(index, R.mipmap.image_indicator_focus);
            }

            if (index == R.styleable.SuperPager_speed) {
                speed = typedArray.getInteger(index, 300);
            }
        }
        //typedarray 用完要回收
        typedArray.recycle();
        mViewPager = (ViewPager) findViewById(R.id.super_pager);
        mLinearLayout = (LinearLayout) findViewById(R.id.pager_indicator);

        // Swaps ViewPager's private mScroller for a MyScroller using LinearOutSlowInInterpolator
        // and handed speed through setDuring. If the field lookup or assignment throws, the stack
        // trace is printed and the pager keeps its own scroller.
        try {
            //通过反射修改 ViewPager 切换速度
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            MyScroller scroller = new MyScroller(getContext(), new LinearOutSlowInInterpolator());
            scroller.setDuring(speed);
            mField.set(mViewPager, scroller);

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * page_num is set only here, from adapter.getCount(), and the loop's end test and
     * onPageSelected read it, so a later count change is unseen until this runs again. Each
     * indicator is indicator_width plus indicator_spacing wide with indicator_spacing of left
     * padding; with the defaults a view is 40 by 20 pixels and its image fills the 20 by 20 area
     * right of the padding. The first indicator is marked by hand because this listener is added
     * after the adapter, so the initial page gets no onPageSelected call.
     */
    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        page_num = adapter.getCount();
        mLinearLayout.removeAllViews();
        for (int i=0;i<page_num;i++) {

            //初始化指示器。
            ImageView view = new ImageView(getContext());
            //通过 layoutparams 来初始化指示器
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(indicator_width+indicator_spacing, indicator_height);
            view.setLayoutParams(layoutParams);
            //只设置左边的间距
            view.setPadding(indicator_spacing, 0, 0, 0);

            view.setImageResource(normal_indicator);
            mLinearLayout.addView(view);
        }
        //第一个指示器设为选中状态
        if (mLinearLayout.getChildCount() > 0) {
            ((ImageView)mLinearLayout.getChildAt(0)).setImageResource(selectd_indicator);
        }
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Assumes the row holds page_num children, as setAdapter builds it; every indicator is
        // reset, so only the one at position shows selectd_indicator.
        for (int i=0;i<page_num;i++) {
            //只有当前页的指示器显示为选中
            ImageView view = (ImageView) mLinearLayout.getChildAt(i);
            view.setImageResource(position != i ? normal_indicator : selectd_indicator);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //按当前方向切换一项
    public void showNext() {

        // Steps one page in the isnext direction. The handler sets isnext before calling, while a
        // direct call uses whatever direction the loop last left.
        int next = mViewPager.getCurrentItem();
        // There is no bounds check here; the handler flips isnext at either end.
        if (isnext) {
            mViewPager.setCurrentItem(++next);
        }   else {
            mViewPager.setCurrentItem(--next);
        }

    }

    //切换到上一项，在第一项时跳到最后一项
    public void showForward() {
        // With page_num 4, item 0 goes to 3 and item 2 goes to 1; isnext plays no part here.
        int forward = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem((forward > 0 ? --forward : page_num - 1));

    }


}
