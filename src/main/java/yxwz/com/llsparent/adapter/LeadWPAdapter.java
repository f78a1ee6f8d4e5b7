package yxwz.com.llsparent.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager over the guide screen's image pages.
 */
public class LeadWPAdapter extends ViewPagerAdapter {

    public LeadWPAdapter(List<View> list) {
        super(list);
    }
}
