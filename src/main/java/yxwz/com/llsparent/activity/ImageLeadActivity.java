/*
 * Shows three intro images in a swipeable pager with a row of page dots, a skip button and a
 * countdown label. onCreate hands mCodeHandlers to LeadService and then starts the service. That
 * handler writes the countdown text into the label and, when told the countdown has ended, clears
 * AppContext.isfirst and stops the service. Page changes call initDot to redraw the dots.
 * onDestroy stops the service and gives LeadService a null handler.
 */
package yxwz.com.llsparent.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.LeadWPAdapter;
import yxwz.com.llsparent.service.LeadCodeTimer;
import yxwz.com.llsparent.service.LeadService;
import yxwz.com.llsparent.utils.ActivityCollector;

public class ImageLeadActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * Images shown in the pager, one per page; its length also sets how many dots initDot draws.
     */
    private int []icon=new int[]{R.mipmap.a,R.mipmap.b,R.mipmap.c};
    private ViewPager wp;
    private List<View> views;
    private LeadWPAdapter adapter;
    private LinearLayout ll;
    private TextView skip,time;
    private Intent serviceIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_lead);
        skip= (TextView) findViewById(R.id.lead_skip);
        time= (TextView) findViewById(R.id.lead_time);
        // mCodeHandlers is a field initializer, so it already exists here and is handed over
        // before startService, ahead of the service starting.
        LeadService.setHandler(mCodeHandlers);
        serviceIntent=new Intent(this,LeadService.class);
        startService(serviceIntent);
        wp= (ViewPager) findViewById(R.id.lead_wp);
        views=new ArrayList<>();
        // Builds one inflated page per icon entry, in array order, so page i shows icon[i].
        for (int i=0;i<icon.length;i++){
                View v= LayoutInflater.from(this).inflate(R.layout.item_image,null);
                ImageView img= (ImageView) v.findViewById(R.id.image_img);
                img.setImageResource(icon[i]);
                views.add(v);
        }
        adapter = new LeadWPAdapter(views);
        wp.setAdapter(adapter);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started before finish(), so the new screen is queued before this
                // one is closed; isfirst is cleared as on the countdown's end.
                startActivity(new Intent(ImageLeadActivity.this,MainActivity.class));
                finish();
                AppContext.isfirst = false;
            }
        });
        // The listener only reports later page changes, so the dots for the first page are drawn
        // by hand with initDot(0) just below.
        wp.addOnPageChangeListener(this);
        ll = (LinearLayout) findViewById(R.id.lead_dot);
        initDot(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the startService in onCreate; setting a null handler afterwards stops
        // LeadService from keeping this destroyed activity's handler.
        stopService(serviceIntent);
        LeadService.setHandler(null);
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Redraws every dot with the newly selected page marked.
        initDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, the main thread, which lets it update time directly.
     */
    @SuppressLint("HandlerLeak")
    public Handler mCodeHandlers = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // An IN_RUNNING message carries the countdown text in obj. END_RUNNING clears isfirst and
            // stops the service started with serviceIntent.
            if(msg.what == LeadCodeTimer.IN_RUNNING) {
                //更新倒计时显示的TextView的值
                time.setText(msg.obj.toString());
            } else if(msg.what == LeadCodeTimer.END_RUNNING) {
                AppContext.isfirst = false;
                stopService(serviceIntent);
            }
        }
    };
    /**
     * Removes the old dots and inflates icon.length new ones, orange at position and grey
     * elsewhere. For example, position 1 with three icons gives grey, orange, grey; a position
     * outside 0..2 leaves all three grey.
     */
    private void initDot(int position){
        ll.removeAllViews();
        for (int i=0;i<icon.length;i++){
            View vv=LayoutInflater.from(this).inflate(R.layout.item_dot,null);
            ImageView dot= (ImageView) vv.findViewById(R.id.dot_img);
            if(position==i) {
                dot.setImageResource(R.drawable.dot_orange);
            }else {
                dot.setImageResource(R.drawable.dot_gary);
            }
            ll.addView(vv);
        }
    }
}
