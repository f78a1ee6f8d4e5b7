package yxwz.com.llsparent.activity;

import android.os.Bundle;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;

/**
 * Home screen and launcher: browsing needs no log-in; each entry opens one part of the app.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.home);
    }
}
