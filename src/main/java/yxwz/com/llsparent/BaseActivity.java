/*
 * Base for the app's activities: locks portrait, registers each instance with ActivityCollector so
 * all can be finished together, fills optional title bar views, and pauses or resumes JPush along
 * with the activity. It also runs a runtime permission flow. A subclass returns its needed
 * permissions from getPermissions and calls process, which requests them when
 * checkPermission.permissionSet reports true. The outcome arrives through getAllGrantedPermission
 * or showMissingPermissionDialog. After a refused result, isrequestCheck makes the next onResume
 * check again, for instance on return from the app settings page.
 */
package yxwz.com.llsparent;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import yxwz.com.llsparent.R;
import yxwz.com.llsparent.utils.ActivityCollector;
import yxwz.com.llsparent.utils.CheckPermission;

public class BaseActivity extends AppCompatActivity {
    /**
     * true means no recheck is owed; only a refused result, or one with another request code, sets
     * it false.
     */
    private boolean isrequestCheck=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置 activity 为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityCollector.addActivity(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    public void onBack(View view) {
        finish();
    }

    public void onAllBack() {
        ActivityCollector.finishAll();
    }

    //显示和隐藏progersss
    public void showLoad(Boolean b) {
        // Unlike the other view helpers, this one expects R.id.progressBar to be in the layout.
        ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
        if(b)
            pb.setVisibility(View.VISIBLE);
        else {
            pb.setVisibility(View.GONE);
        }
    }


    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Mirrors the title into the custom base_title view when the layout has one.
        TextView view = (TextView)findViewById(R.id.base_title);
        if (view != null) {
            CharSequence text = titleId == 0 ? this.getTitle() : this.getString(titleId);
            view.setText(text);
        }
    }

    public void setTitle(String title) {
        super.setTitle(title);
        TextView view = (TextView)findViewById(R.id.base_title);
        if (view != null) {
            view.setText(title);
        }
    }


    //设置信息的数量
    public void setNum(String text) {
        TextView view = (TextView) findViewById(R.id.base_num);
        if (view != null) {
            // A count of "0" hides the badge, while "5" shows it with that text.
            if (text.equals("0"))
                view.setVisibility(View.GONE);
            else {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
        }
    }

    //设置左边的返回键
    public void setLeft(int icon, View.OnClickListener click) {
        ImageView view = (ImageView) findViewById(R.id.base_left);
        if (view != null) {
            view.setImageResource(icon);
            view.setOnClickListener(click);
        }
    }

    //添加右侧的文字
    public void setRighttv(int text, View.OnClickListener click) {
        TextView view = (TextView) findViewById(R.id.base_righttext);
        if (view != null) {
            // An id of 0 shows the activity title instead.
            CharSequence text1 = text == 0 ? this.getTitle() : this.getString(text);
            view.setText(text1);
            view.setOnClickListener(click);
        }
    }

    //添加右侧的图片
    public void setRighticon(int pict, View.OnClickListener click) {
        ImageView view = (ImageView) findViewById(R.id.base_righticon);
        if (view != null) {
            view.setImageResource(pict);
            view.setOnClickListener(click);
        }
    }


    //极光推送
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Push stays stopped while no user id is stored.
        if(AppContext.user_id != -1)
            JPushInterface.resumePush(this);
        else {
            JPushInterface.stopPush(this);
        }
        // Rechecks only when the last result was refused. This path uses checkPermission, which
        // process assigns, so process must have run first. When no recheck is owed, the flag is
        // simply set back to true.
        if (!isrequestCheck) {

            if (getPermissions() != null) {
                if (checkPermission.permissionSet(getPermissions())) {
                    showMissingPermissionDialog();
                } else {
                    getAllGrantedPermission();
                }

            }
        }else {
            isrequestCheck = true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }


    //用来转递检测权限所用的string
    public String[] getPermissions() {
        return null;
    }


    public void showMissingPermissionDialog() {

    }

    /**
     * Returns true for an empty array, since only an explicit PERMISSION_DENIED entry fails the
     * check.
     */
    public boolean hasAllPermissionGranted(int[] grantResults) {
        for (int grantResu : grantResults) {
            if (grantResu == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void startAppSettings() {

        // Opens the system details page of this app through a package: URI built from
        // getPackageName.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    public static final String PACKAGE_URL_SCHEME = "package:";

    public void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    public static final int PERMISSION_REQUEST_CODE = 0;
    public static final int PERMISSION_DENIEG = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any single denial, takes the refused branch, so the next
        // onResume rechecks.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionGranted(grantResults)) {
            isrequestCheck = true;
            getAllGrantedPermission();
        } else {
            isrequestCheck = false;
            showMissingPermissionDialog();
        }


    }


    //所需权限全部授予后回调
    public void getAllGrantedPermission() {
    }


    /**
     * Does nothing while getPermissions returns null, which is the default; otherwise it creates
     * checkPermission, which onResume later relies on.
     */
    protected void process(Bundle savedInstanceState) {
        if (getPermissions() != null) {
            checkPermission = new CheckPermission(this);
            if (checkPermission.permissionSet(getPermissions())) {
                requestPermissions(getPermissions());
            } else {
                getAllGrantedPermission();
            }
        }
    }

    public CheckPermission checkPermission;


}
