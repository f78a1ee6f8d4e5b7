/*
 * Pages through a fixed list of views that are already built. Each view is added to the container
 * when the pager asks for its page and removed when the page is destroyed. The view itself serves
 * as the page key.
 */
package yxwz.com.llsparent.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> datasouce;

    public ViewPagerAdapter(List<View> list) {
        this.datasouce = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(datasouce.get(position));
        return datasouce.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return datasouce.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key and the view are the same object, so an identity comparison is enough.
        return view == object;
    }
}
