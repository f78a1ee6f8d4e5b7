/*
 * Fetches the current user's info through MineInfoModel.getUserinfo and lists its follow entries
 * in a RecyclerView through FouceRvAdapter. A placeholder image is shown until a non-empty list
 * arrives. A progress dialog covers the request and is dismissed on success or failure.
 */
package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.FouceRvAdapter;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class MyFouceActivity extends BaseActivity {
    private RecyclerView rv;
    private FouceRvAdapter adapter;
    private CustomProgressDialog dialog;
    private ImageView none;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fouce);
        setTitle(R.string.myfouce);
        none= (ImageView) findViewById(R.id.none);
        rv = (RecyclerView) findViewById(R.id.fouce_rv);
        adapter = new FouceRvAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Starts in the empty state; only a successful response with at least one follow entry
        // swaps the two views.
        none.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
        getData();
    }

    private void getData() {
        // The returned dialog is stored so that both callbacks can dismiss it.
        dialog = ToastUtils.showProgress(this, dialog, "");
        new MineInfoModel().getUserinfo(new OnDataCallback<UserinfoBean>() {
            @Override
            public void onSuccess(UserinfoBean data) {
                dialog.dismiss();
                // Clearing first means a repeated load replaces the rows instead of appending to
                // them.
                adapter.clear();
                if (data != null && data.getFollow() != null && !data.getFollow().isEmpty()) {
                    rv.setVisibility(View.VISIBLE);
                    none.setVisibility(View.GONE);
                    adapter.add(data.getFollow());
                }
            }

            @Override
            public void onFailure(String cause) {
                // On failure the views keep the empty state set in onCreate.
                dialog.dismiss();
            }
        }, AppContext.user_id);
    }
}
