/*
 * Hosts four order-list fragments in a ViewPager tied to a TabLayout, with a back button that
 * finishes the activity. The starting page comes from intent extras. The activity registers itself
 * as the page-change listener but does nothing with page events.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.TabAdapter;
import yxwz.com.llsparent.fragment.AllFragment;
import yxwz.com.llsparent.fragment.EndFragment;
import yxwz.com.llsparent.fragment.IngFragment;
import yxwz.com.llsparent.fragment.MoneyFragment;

public class MyIndentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager vp;
    private TabLayout tab;
    private Intent ingIntent, endIntent, allIntent, payIntent;
    /**
     * Paired by index with titles: All, To pay, In progress, Ended. Reordering one array without
     * the other mislabels the tabs.
     */
    private Fragment[] fragments = {new AllFragment(), new MoneyFragment(), new IngFragment(), new EndFragment()};
    private String[] titles = {"全部", "待支付", "进行中", "已结束"};
    private TabAdapter adapter;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_indent);
        back = (ImageView) findViewById(R.id.base_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab = (TabLayout) findViewById(R.id.intent_tab);
        vp = (ViewPager) findViewById(R.id.intent_vp);
        vp.setAdapter(adapter = new TabAdapter(getSupportFragmentManager(), fragments, titles));
        // Using the adapter's page count as the offscreen limit keeps every page within reach of
        // the current one, so switching tabs does not rebuild fragments.
        vp.setOffscreenPageLimit(adapter.getCount());
        tab.setupWithViewPager(vp);
        tab.setTabsFromPagerAdapter(adapter);
        // A push names the tab in "current"; a paid order opens with "type" 2 (in progress).
        vp.addOnPageChangeListener(this);
        // "current" takes precedence over "type", and with neither extra the default 0 opens the
        // All tab. ViewPager clamps an index outside the page range to the nearest page.
        vp.setCurrentItem(getIntent().getIntExtra("current", getIntent().getIntExtra("type", 0)));

    }

    /**
     * Opens MainActivity on top of this one without finishing it.
     */
    public void skip() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
