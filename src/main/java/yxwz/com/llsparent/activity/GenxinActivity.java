/*
 * Shows an update prompt for the version passed in the ver extra. The is extra, true by default,
 * selects either a mandatory form, whose exit button finishes every tracked activity, or an
 * optional form that only closes this screen. The update button starts UpdateService with the
 * download address from the dizhi extra. Each exit path sets the AppContext flags checkUpdate and
 * isfirst.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.service.UpdateService;
import yxwz.com.llsparent.utils.ActivityCollector;
import yxwz.com.llsparent.utils.ToastUtils;

/**
 * 更新activity
 */
public class GenxinActivity extends BaseActivity{


	private TextView subtitleText;
	private TextView titleText;
	private TextView versionText;
	private TextView updata;
	private TextView exit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_genxin);
		versionText = (TextView) findViewById(R.id.ver);
		updata = (TextView) findViewById(R.id.updata);
		titleText = (TextView) findViewById(R.id.tv);
		subtitleText = (TextView) findViewById(R.id.tvs);

		exit = (TextView) findViewById(R.id.exit);
		versionText.setText("乐乐思V"+getIntent().getStringExtra("ver")+"版本更新");
		// A missing is extra counts as the mandatory form.
		if(getIntent().getBooleanExtra("is",true)){
			exit.setText("退出程序");
		}else{
			exit.setText("下次再说");
			titleText.setText("检测到新版本");
			subtitleText.setText("是否立即更新");
		}
		updata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.show("正在下载中，请稍后");
				// checkUpdate is cleared as soon as the download starts; the prompt stays open.
				AppContext.checkUpdate=false;
				/**
				 * 启动服务
				 */
				Intent intent = new Intent(GenxinActivity.this,UpdateService.class);
				intent.putExtra("url",getIntent().getStringExtra("dizhi"));
				startService(intent);
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getIntent().getBooleanExtra("is",true)){
					// Mandatory form: all tracked activities close and checkUpdate becomes true.
					// Optional form: only this screen closes and checkUpdate becomes false.
					// isfirst is set true in both cases.
					ActivityCollector.finishAll();
					AppContext.checkUpdate=true;
					AppContext.isfirst =true;
				}else{
					finish();
					AppContext.checkUpdate=false;
					AppContext.isfirst=true;
				}

			}
		});
	}

	/**
	 * 点击返回键时退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes all activities in both forms, then still passes the key on to default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ActivityCollector.finishAll();
			AppContext.checkUpdate=true;
			AppContext.isfirst =true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
