/*
 * Lists phone numbers and opens the dialer for the tapped one. The "tt" extra picks the source: 1
 * uses the shared ContactUtils.platformPhones list labelled by type, and 2 uses a serializable
 * "phones" list of CoachAddressBean labelled by region. Each entry inflates one item_call row. An
 * empty source finishes the screen with a toast, and any other "tt" value leaves the layout as
 * inflated.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.CoachAddressBean;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.ToastUtils;

public class CallActivity extends BaseActivity {
    private LinearLayout ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ll = (LinearLayout) findViewById(R.id.call_ll);
        if (getIntent().getIntExtra("tt", 0) == 1) {
            ll.removeAllViews();
            // A null or empty platform list both count as having no numbers.
            if (ContactUtils.platformPhones != null && !ContactUtils.platformPhones.isEmpty()) {
                for (int i = 0; i < ContactUtils.platformPhones.size(); i++) {
                    View v = LayoutInflater.from(CallActivity.this).inflate(R.layout.item_call, null);
                    TextView type = (TextView) v.findViewById(R.id.call_type);
                    TextView num = (TextView) v.findViewById(R.id.call_number);
                    type.setText(ContactUtils.platformPhones.get(i).getType() + ":");
                    num.setText(ContactUtils.platformPhones.get(i).getDianhua());
                    // Each number is copied into a final local so every row's listener dials its
                    // own number rather than reading the list later.
                    final String phone = ContactUtils.platformPhones.get(i).getDianhua();
                    ll.addView(v);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in, without
                            // placing the call or needing the call permission that ACTION_CALL
                            // requires.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            CallActivity.this.startActivity(intent);
                        }
                    });
                }
            } else {
                // finish only schedules the close, so the toast still shows afterwards.
                finish();
                ToastUtils.show("暂无客服电话");
            }
        } else if (getIntent().getIntExtra("tt", 0) == 2) {
            List<CoachAddressBean> addressBeanList = new ArrayList<>();
            // The "phones" extra must be a serializable Collection of CoachAddressBean; it is
            // copied into a local list that the rows read from.
            addressBeanList.addAll((Collection<? extends CoachAddressBean>) getIntent().getSerializableExtra("phones"));
            ll.removeAllViews();

            if (!addressBeanList.isEmpty()) {
                for (int i = 0; i < addressBeanList.size(); i++) {
                    View v = LayoutInflater.from(CallActivity.this).inflate(R.layout.item_call, null);
                    TextView type = (TextView) v.findViewById(R.id.call_type);
                    TextView num = (TextView) v.findViewById(R.id.call_number);
                    type.setText(addressBeanList.get(i).getDiqu() + ":");
                    num.setText(addressBeanList.get(i).getDianhua());
                    // As in the first branch, each row captures its own number.
                    final String phone = addressBeanList.get(i).getDianhua();
                    ll.addView(v);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            CallActivity.this.startActivity(intent);
                        }
                    });
                }
            } else {
                finish();
                ToastUtils.show("暂无机构电话");
            }
        }
    }
}
