package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;

/**
 * Home screen and launcher: browsing needs no log-in; each entry opens one part of the app.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.home);
        findViewById(R.id.main_mine).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_mine:
                startActivity(new Intent(this, MineActivity.class));
                break;
        }
    }
}
