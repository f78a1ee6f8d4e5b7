/*
 * Shows the user's profile summary: name, phone, avatar, the angel badge, follow count, balance
 * and points, and links to the related screens. onCreate first fills the views from the locally
 * cached UserinfoBean so something shows at once. getData() then asks MineInfoModel for fresh
 * data. getData() runs again in every onResume, so changes made on the linked screens show when
 * the user comes back.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.SavaInfo;

public class MineActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout wallte;//钱包
    private LinearLayout indent;//订单
    private LinearLayout order;//预约单
    private LinearLayout fouce;//我的关注
    private TextView fouces;
    private LinearLayout integralstore;
    private LinearLayout set;
    private TextView money;
    private TextView integral;
    private LinearLayout bf;
    private ImageView img,head,angle,edit;
    private TextView name,phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        setTitle(R.string.mine);
        bf=(LinearLayout) findViewById(R.id.mb_f);
        bf.setOnClickListener(this);
        wallte = (LinearLayout) findViewById(R.id.mine_wallte);
        indent = (LinearLayout) findViewById(R.id.mine_indent);
        order = (LinearLayout) findViewById(R.id.mine_order);
        fouce = (LinearLayout) findViewById(R.id.mine_fouce);
        integralstore = (LinearLayout) findViewById(R.id.mine_integral);
        set = (LinearLayout) findViewById(R.id.mine_set);
        money=(TextView) findViewById(R.id.mine_money);
        integral=(TextView) findViewById(R.id.mine_integralnum);
        fouces=(TextView) findViewById(R.id.mine_fteacher);
        wallte.setOnClickListener(this);
        indent.setOnClickListener(this);
        order.setOnClickListener(this);
        fouce.setOnClickListener(this);
        integralstore.setOnClickListener(this);
        set.setOnClickListener(this);
        img = (ImageView) findViewById(R.id.mine_mig);
        head = (ImageView) findViewById(R.id.mine_head);
        head.setOnClickListener(this);
        angle = (ImageView) findViewById(R.id.mine_angle);
        name = (TextView) findViewById(R.id.mine_name);
        phone = (TextView) findViewById(R.id.mine_phone);
        edit=(ImageView) findViewById(R.id.mine_edit);
        edit.setOnClickListener(this);
        // Cached copy, shown before the network reply arrives; if there is none, the views keep
        // their layout defaults until getData answers.
        UserinfoBean userinfoBean= SPUtils.getLocalUser_User();
        if (userinfoBean!=null) {
            name.setText(userinfoBean.getUser_name() == null ? "" : userinfoBean.getUser_name());
            phone.setText(userinfoBean.getUser_phone() == null ? "" : userinfoBean.getUser_phone());
            AppContext.imageLoader.displayImage(userinfoBean.getUser_images(), head, AppContext.circleDisplayImageOptions);
            // The badge depends only on the string "1". A null or any other value shows the
            // ordinary user icon.
            if (userinfoBean.getUser_angel() != null && userinfoBean.getUser_angel().equals("1")) {
                angle.setImageResource(R.mipmap.ic_angle_bigs);
            } else {
                angle.setImageResource(R.mipmap.ic_angle_user);
            }
        }
        getData();
    }
    private void getData(){
        new MineInfoModel().getUserinfo(new OnDataCallback<UserinfoBean>() {
            @Override
            public void onSuccess(UserinfoBean data) {
                if (data!=null){
                    // The reply is saved through SavaInfo before the views are filled from it.
                    SavaInfo.saveUser();
                    // Counts the follow list's entries. Three entries show "3个", and a null or
                    // empty list shows "0个".
                    if (data.getFollow()!=null&&!data.getFollow().isEmpty()){
                        fouces.setText(data.getFollow().size()+"个");
                    }else {
                        fouces.setText(0+"个");
                    }
                    // With no account object both amounts fall back to zero, so the labels never
                    // keep stale values from the cache.
                    if (data.getUser_account()!=null) {
                        money.setText(data.getUser_account().getId_balance() + "元");
                        integral.setText(data.getUser_account().getId_integral() + "分");
                    }else {
                        money.setText(0 + "元");
                        integral.setText(0 + "分");
                    }
                    AppContext.imageLoader.displayImage(data.getUser_images(), head, AppContext.circleDisplayImageOptions);
                    // Unlike the phone number, the name is replaced only when the server sends
                    // one, so a null name keeps the cached text.
                    if (data.getUser_name()!=null) {
                        name.setText(data.getUser_name());
                    }
                    phone.setText(data.getUser_phone());
                    if (data.getUser_angel()!=null&&data.getUser_angel().equals("1")) {
                        angle.setImageResource(R.mipmap.ic_angle_bigs);
                    } else {
                        angle.setImageResource(R.mipmap.ic_angle_user);
                    }
                }else {
                    // A null reply is taken to mean there is no valid user, so the login screen is
                    // opened. This screen stays open under it.
                    startActivity(new Intent(MineActivity.this,LoginActivity.class));
                }
            }

            // Failures are ignored, and the cached values stay on screen.
            @Override
            public void onFailure(String cause) {

            }
        },SPUtils.getLocalUser());
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Paired case labels let the avatar and the edit icon open the same screen, and the
            // follow block and follow row open the same list.
            case R.id.mine_head:
            case R.id.mine_edit:
                startActivity(new Intent(this,EditMineinfoActivity.class));
                break;
            case R.id.mb_f:
            case R.id.mine_fouce:
                startActivity(new Intent(this,MyFouceActivity.class));
                break;
            case R.id.mine_wallte:
                startActivity(new Intent(this,MyWallteActivity.class));
                break;
            case R.id.mine_indent:
                // The flag marks the order list as opened from this profile page.
                startActivity(new Intent(this,MyIndentActivity.class).putExtra("ismine",true));
                break;
            case R.id.mine_order://我的预约单界面
                startActivity(new Intent(this,MyOrderActivity.class));
                break;
            case R.id.mine_integral:
                startActivity(new Intent(this,IntegralStoreActivity.class));
                break;
            case R.id.mine_set:
                startActivity(new Intent(this,SettingActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on first open, so the profile is requested a second time
        // then.
        getData();
    }
}
