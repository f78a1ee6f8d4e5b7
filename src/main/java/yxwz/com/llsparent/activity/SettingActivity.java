/*
 * Settings screen whose rows open the password change, phone change, feedback and about screens,
 * or run MainActivity's version check. The version label uses the value cached in `AppContext.ver`
 * and fills that cache through `getVersion` the first time. Logging out clears the stored user
 * entries, refreshes `AppContext.user_id` from storage and opens MainActivity.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.ToastUtils;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView exit, ver;
    private LinearLayout pass, phone, suggest, version, about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        setTitle(R.string.systemset);

        ver = (TextView) findViewById(R.id.set_ver);

        pass = (LinearLayout) findViewById(R.id.set_pass);
        phone = (LinearLayout) findViewById(R.id.set_phone);
        suggest = (LinearLayout) findViewById(R.id.set_suggest);
        about = (LinearLayout) findViewById(R.id.set_about);
        version = (LinearLayout) findViewById(R.id.set_version);

        pass.setOnClickListener(this);
        phone.setOnClickListener(this);
        suggest.setOnClickListener(this);
        about.setOnClickListener(this);
        version.setOnClickListener(this);

        exit = (TextView) findViewById(R.id.set_exit);
        exit.setOnClickListener(this);

        // `getVersion` stores its result in `AppContext.ver`, so later visits skip the
        // PackageManager lookup.
        if(AppContext.ver == null){
            getVersion();
        }

        // If the lookup failed, the cache stays null and the label falls back to 1.0, because the
        // "0" returned on failure is not used here; a versionName of "2.3" shows as "版本2.3".
        ver.setText("版本"+(AppContext.ver == null ? 1.0 : AppContext.ver));
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersion() {
        // Reads this package's versionName with flags 0 and caches it in `AppContext.ver` before
        // returning it. Any exception returns "0" and leaves the cache unchanged.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            AppContext.ver=version;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_pass:
                startActivity(new Intent(SettingActivity.this, ChangepassActivity.class));
                break;
            case R.id.set_phone:
                startActivity(new Intent(SettingActivity.this, ChangephoneActivity.class));
                break;
            case R.id.set_suggest:
                startActivity(new Intent(SettingActivity.this, SuggestActivity.class));
                break;
            case R.id.set_about:
                startActivity(new Intent(SettingActivity.this, AboutLLSActivity.class));
                break;
            case R.id.set_version:
                // Passes this activity as the context for the check.
                MainActivity.checkVersion(this);
                break;
            case R.id.set_exit:
                // The "user" entry is cleared before `getLocalUser` is read, so
                // `AppContext.user_id` picks up the cleared value.
                SPUtils.clearUser("user");
                AppContext.user_id = SPUtils.getLocalUser();
                ToastUtils.show("用户已退出");
                SPUtils.clearUser("user_user");
                // This screen is not finished, so MainActivity opens on top of it.
                startActivity(new Intent(this,MainActivity.class));
                break;
            default:
                break;
        }
    }
}
