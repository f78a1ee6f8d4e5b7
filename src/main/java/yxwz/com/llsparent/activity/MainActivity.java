/*
 * Builds the home screen. The eight entry views each open one screen through onClick. A banner
 * pager is filled from the server's carousel and loops. The title badge shows an unread count,
 * fetched again on every resume. On creation it also caches the user when an id is set and, if
 * AppContext.checkUpdate is on, asks checkVersion to compare versions; all server calls go through
 * HomeApplyModel, whose callbacks arrive on the main thread, and every failure is ignored.
 */
package yxwz.com.llsparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seldanor.view.SuperPager;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.ViewPagerAdapter;
import yxwz.com.llsparent.entity.CarouselBean;
import yxwz.com.llsparent.entity.NumBean;
import yxwz.com.llsparent.entity.UpdataeBean;
import yxwz.com.llsparent.model.HomeApplyModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.SavaInfo;

/**
 * Home screen and launcher: browsing needs no log-in; each entry opens one part of the app. The
 * title bar's badge counts unread responders, and while AppContext.checkUpdate holds a newer version opens
 * the update screen.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every id here must exist in activity_main, since onCreate sets a listener on each found
     * view, and needs a case in onClick to open anything.
     */
    private static final int[] ENTRIES = {R.id.main_k12, R.id.main_young, R.id.main_angle, R.id.main_news,
            R.id.main_coach, R.id.main_community, R.id.main_share, R.id.main_mine};
    private SuperPager banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.home);
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
        // Assigned before getBanner so the carousel callback and onDestroy find it set.
        banner = (SuperPager) findViewById(R.id.main_banner);
        getBanner();
        // The angel screen reads the cached user.
        if (AppContext.user_id != -1) {
            SavaInfo.saveUser();
        }
        if (AppContext.checkUpdate) {
            checkVersion(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched here rather than in onCreate so the badge is asked for again each time the
        // screen comes back to the foreground, not only once.
        getNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startLoop in getBanner; it runs even when the carousel never loaded.
        banner.endLoop();
    }

    private void getNum() {
        new HomeApplyModel().getUnReadNum(new OnDataCallback<NumBean>() {
            @Override
            public void onSuccess(NumBean data) {
                if (data != null) {
                    // The badge is the sum of the three counts, e.g. 2, 0 and 3 give "5"; a null
                    // reply or a failure leaves the badge as it was.
                    setNum(String.valueOf(data.getK_count() + data.getP_count() + data.getC_count()));
                }
            }

            @Override
            public void onFailure(String cause) {
            }
        }, AppContext.user_id);
    }

    private void getBanner() {
        new HomeApplyModel().getCarousel(new OnDataCallback<List<CarouselBean>>() {
            @Override
            public void onSuccess(List<CarouselBean> data) {
                // An empty or null list leaves the banner without an adapter and not looping.
                if (data != null && !data.isEmpty()) {
                    List<View> pages = new ArrayList<>();
                    for (CarouselBean item : data) {
                        // One center-cropped ImageView per carousel item, in the server's order,
                        // its image loaded from getCarousel_images by the shared image loader.
                        ImageView page = new ImageView(MainActivity.this);
                        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        AppContext.imageLoader.displayImage(item.getCarousel_images(), page);
                        pages.add(page);
                    }
                    banner.setAdapter(new ViewPagerAdapter(pages));
                    banner.startLoop();
                }
            }

            @Override
            public void onFailure(String cause) {
            }
        });
    }

    /**
     * Opens GenxinActivity when the server's latest version is above this app's; the update is
     * forced when this app is below the lowest version still allowed. Versions compare as numbers.
     */
    public static void checkVersion(final Activity activity) {
        new HomeApplyModel().getVersion(new OnDataCallback<UpdataeBean>() {
            @Override
            public void onSuccess(UpdataeBean data) {
                double now;
                try {
                    // The installed versionName is parsed as a double too, so both sides compare
                    // as numbers; a failed package lookup quietly skips the check.
                    now = Double.parseDouble(activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                // Example: installed 1.4, latest 1.6 and lowest 1.5 open GenxinActivity with is
                // true (forced); installed 1.5 gives is false; latest 1.4 opens nothing.
                if (data != null && Double.parseDouble(data.getBanbenhao()) > now) {
                    activity.startActivity(new Intent(activity, GenxinActivity.class)
                            .putExtra("ver", data.getBanbenhao())
                            .putExtra("dizhi", data.getDizhi())
                            .putExtra("is", now < Double.parseDouble(data.getZuidi())));
                }
            }

            @Override
            public void onFailure(String cause) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_k12:
                startActivity(new Intent(this, K12orderActivity.class));
                break;
            case R.id.main_young:
                startActivity(new Intent(this, YoungActivity.class));
                break;
            case R.id.main_angle:
                // The angel entry needs a cached local user: without one it opens LoginActivity
                // instead of AngleUserActivity.
                startActivity(new Intent(this, SPUtils.getLocalUser_User() == null ? LoginActivity.class
                        : AngleUserActivity.class));
                break;
            case R.id.main_news:
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case R.id.main_coach:
                startActivity(new Intent(this, CoachActivity.class));
                break;
            case R.id.main_community:
                startActivity(new Intent(this, CommunityActivity.class));
                break;
            case R.id.main_share:
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.main_mine:
                startActivity(new Intent(this, MineActivity.class));
                break;
        }
    }
}
