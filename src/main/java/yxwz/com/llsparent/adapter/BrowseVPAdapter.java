/*
 * Pages a fixed list of prebuilt views in a ViewPager, where each page object is the view itself:
 * it is added to the container when the page is created and removed when it is destroyed.
 */
package yxwz.com.llsparent.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BrowseVPAdapter extends PagerAdapter {
    private List<View> datasouce;

    public BrowseVPAdapter(List<View> lists) {
        this.datasouce = lists;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(datasouce.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(datasouce.get(position));
        return datasouce.get(position);
    }

    @Override
    public int getCount() {
        return datasouce.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because instantiateItem returns the same view it added to
        // the container.
        return view == object;
    }
}
