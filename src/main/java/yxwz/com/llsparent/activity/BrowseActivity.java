/*
 * Full-screen image viewer. It reads an "imgurl" string list and a "currentview" start index from
 * the intent. It inflates one page per URL with the image loaded by the shared loader and hands
 * the pages to BrowseVPAdapter for the ViewPager. A row of grey dots tracks position: at start and
 * on every page change, initDots rebuilds the row and the dot at the current index is swapped for
 * the single orange dotsr view. Tapping any image closes the screen.
 */
package yxwz.com.llsparent.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.BrowseVPAdapter;

public class BrowseActivity extends BaseActivity {
    private ViewPager vp;
    private BrowseVPAdapter adapter;
    private List<View> views;
    private List<String> paths;
    private int imgwidth, imgheight;
    private LinearLayout ll;
    private LinearLayout.LayoutParams rl;
    private int imgviewwidth, imgviewheight;
    private double fdsize = 1.2;
    private double sxsize = 0.8;
    private Boolean isfd = false;
    private View dotw, dotsr;
    private Bitmap bmp;
    private List<View> dots;
    private long time = 0;
    private Boolean isfirst = true;
    private int clicknum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        vp = (ViewPager) findViewById(R.id.browse_vp);
        ll = (LinearLayout) findViewById(R.id.browse_ll);
        views = new ArrayList<View>();
        paths = new ArrayList<>();
        dots = new ArrayList<>();
        dotR();
        // The caller must supply "imgurl"; a missing extra gives null, which addAll cannot accept.
        paths.addAll(getIntent().getStringArrayListExtra("imgurl"));
        for (int i = 0; i < paths.size(); i++) {
            View v = LayoutInflater.from(BrowseActivity.this).inflate(R.layout.item_browse, null);
            final ImageView img = (ImageView) v.findViewById(R.id.item_browseimg);
            AppContext.imageLoader.displayImage(paths.get(i), img, AppContext.displayImageOptions);
            rl = (LinearLayout.LayoutParams) img.getLayoutParams();
            imgviewwidth = img.getWidth();
            imgheight = img.getHeight();
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            views.add(v);
        }

        adapter = new BrowseVPAdapter(views);
        vp.setAdapter(adapter);

        ll = (LinearLayout) findViewById(R.id.browse_ll);
        vp.setCurrentItem(getIntent().getIntExtra("currentview", 0));
        initDots();
        // Replaces the grey dot at the current index with the orange one. initDots must run first
        // so the row holds one dot per page and the index exists.
        ll.removeViewAt(vp.getCurrentItem());
        ll.addView(dotsr, vp.getCurrentItem());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // dotsr is one shared view, so it must be detached before being re-added. The
                // removeAllViews inside initDots does that before the grey dot at this position is
                // swapped out.
                initDots();
                ll.removeViewAt(position);
                ll.addView(dotsr, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the single orange dot once; it is moved between positions rather than recreated.
     */
    private void dotR() {
        dotsr = LayoutInflater.from(BrowseActivity.this).inflate(R.layout.item_img, null);
        ImageView dot = (ImageView) dotsr.findViewById(R.id.img_dot);
        dot.setImageDrawable(getResources().getDrawable(R.drawable.dot_orange));
    }

    /**
     * Clears the row and adds one grey dot per path, so 3 images give dots at indices 0 to 2.
     */
    private void initDots() {

        ll.removeAllViews();
        for (int j = 0; j < paths.size(); j++) {
            View dotview = LayoutInflater.from(this).inflate(R.layout.item_img, null);
            ImageView dot = (ImageView) dotview.findViewById(R.id.img_dot);
            dot.setImageDrawable(getResources().getDrawable(R.drawable.dot_gary));
            dots.add(dotview);
            ll.addView(dotview);
        }
    }
}
