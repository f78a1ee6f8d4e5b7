/*
 * Lets the signed-in user change their nickname and avatar and send the changes to the server.
 * onCreate fills the form from the locally stored user and flags any later edit of the name.
 * Tapping the avatar row opens a picture pop-up. onActivityResult hands the chosen image to
 * ImageUtils and, when the result with bitmap extras arrives, saves it to a file named by
 * AppContext.smallphtotName. The commit button uploads the name, plus that file when the avatar
 * changed, and on a true status closes the screen and stores the user locally.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.popuwindow.PicturePopWindow;
import yxwz.com.llsparent.utils.FileUploadUtils;
import yxwz.com.llsparent.utils.ImageUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.SavaInfo;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CircleImageView;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 * 编辑个人信息Activity
 */

public class EditMineinfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     *修图所需的参数
     */
    private float scaleWidth; //修图后的宽度
    /**
     * Scale factors read by small(); each call halves them in place, so repeated calls compound.
     */
    private float scaleHeight; //修图后的高度
    /**
     * 编辑信息的项
     */
    private EditText nametv;
    /**
     * The phone number is only displayed; commit() never sends it.
     */
    private TextView phonetv;
    /**
     * 外层布局
     */
    private LinearLayout phone;
    /**
     * Row layouts; onCreate registers click handling on the phone and head rows only, and onClick
     * acts only on the head row.
     */
    private LinearLayout name;
    private LinearLayout head;
    /**
     * 提交按钮
     */
    private TextView commit;

    /**
     * 头像
     */
    private CircleImageView headimg;
    /**
     * 进度框
     */
    private CustomProgressDialog dialog;
    /**
     * 头像是否被修改
     */
    private Boolean headchange = false;
    /**
     * 呢称是否被修改
     */
    private Boolean namechange = false;
    private File imageFile;
    private List<File> fils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mineinfo);
        setTitle(R.string.mineinfo);
        phone = (LinearLayout) findViewById(R.id.minfo_phone);
        name = (LinearLayout) findViewById(R.id.minfo_name);
        head = (LinearLayout) findViewById(R.id.minfo_head);
        headimg = (CircleImageView) findViewById(R.id.minfo_headimg);
        nametv = (EditText) findViewById(R.id.minfo_nametv);
        phonetv = (TextView) findViewById(R.id.minfo_phonenum);
        phone.setOnClickListener(this);
        head.setOnClickListener(this);
        commit = (TextView) findViewById(R.id.edit_commit);
        commit.setOnClickListener(this);
        //设置各项具体参数
        nametv.setText(SPUtils.getLocalUser_User().getUser_name());
        phonetv.setText(SPUtils.getLocalUser_User().getUser_phone());
        // The avatar is loaded from the cached user's image URL with the app-wide circle display
        // options.
        AppContext.imageLoader.displayImage(SPUtils.getLocalUser_User().getUser_images(), headimg, AppContext.circleDisplayImageOptions);
        // The listener is attached after the initial setText, so filling the field from the stored
        // user does not set namechange; any later edit sets it and nothing resets it.
        nametv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                namechange = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                namechange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                namechange = true;
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getData() {
        // Reloads name, phone and avatar from the server for AppContext.user_id; on failure the
        // fields keep their current values.
        new MineInfoModel().getUserinfo(new OnDataCallback<UserinfoBean>() {
            @Override
            public void onSuccess(UserinfoBean data) {
                nametv.setText(data.getUser_name());
                phonetv.setText(data.getUser_phone());
                AppContext.imageLoader.displayImage(data.getUser_images(), headimg, AppContext.circleDisplayImageOptions);
            }

            @Override
            public void onFailure(String cause) {

            }
        }, AppContext.user_id);
    }
    @Override
    public void onClick(View v) {
        // Only the avatar row and the commit button are handled here; clicks from any other view
        // do nothing.
        switch(v.getId()){
            case R.id.minfo_head:
                PicturePopWindow picturePopWindow = new PicturePopWindow(EditMineinfoActivity.this);
                picturePopWindow.showPopupWindow(v);
                break;
            case R.id.edit_commit:
                // Commit runs only when the nickname was edited or a crop result came back;
                // otherwise a toast says nothing changed.
                if(namechange||headchange){
                    commit();
                }else
                {
                    ToastUtils.show("暂无改变");
                }

                break;
        }

    }

    /**
     * 将信息同步到服务器
     */
    private void commit() {
        // The progress dialog is dismissed in both upload callbacks.
        dialog = ToastUtils.showProgress(EditMineinfoActivity.this,dialog,"提交中");
        Map<String , String> maps = new HashMap<String , String>();
        maps.put("user_id", String.valueOf(AppContext.user_id));
        // The current name text is always sent, even when only the avatar changed.
        maps.put("user_name",nametv.getText().toString());
        List<FileUploadUtils.EntityFile> files = new ArrayList<FileUploadUtils.EntityFile>();
        // The avatar file is added only after case 3 of onActivityResult set headchange; it is the
        // file at AppContext.smallphtotName, uploaded under the name a.jpg.
        if(headchange){
            files.add(new FileUploadUtils.EntityFile("a.jpg",AppContext.smallphtotName));
        }
        FileUploadUtils.upload(getResources().getString(R.string.changeinfo_url),maps,files,new FileUploadUtils.onResponse(){

            @Override
            public void onSuccess(String response) {
                dialog.dismiss();
                // Only a true status closes the screen and saves the user locally; a false status
                // shows a failure toast and leaves the form as it is.
                ResultBean result = new Gson().fromJson(response,new TypeToken<ResultBean>(){}.getType());
                if(result.getStatus()){
                    finish();
                    SavaInfo.saveUser();
                }else{
                    ToastUtils.show("失败");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dialog.dismiss();
                ToastUtils.show("失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 202:
                    // This returns only when there is both no SD card and no result data;
                    // otherwise the image is read from AppContext.uri rather than from data.
                    if (!ImageUtils.hasSdcard()&&data==null) {
                        Toast.makeText(EditMineinfoActivity.this, "没有SD", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ImageUtils.getBitmapFromUri(AppContext.uri, EditMineinfoActivity.this);
                    // Hands the URI to ImageUtils with the arguments 1.0, 1.0, 300, 300 and 3; 3
                    // is the same value the third case below handles.
                    ImageUtils.startImageAction(AppContext.uri,1.0,1.0,300,300,3,true,EditMineinfoActivity.this);
                    break;
                case 404:
                    if(data!=null){
                        // The picked URI replaces AppContext.uri, and its file path goes into
                        // AppContext.phtotName, which case 3 requires to be non-null.
                        AppContext.uri = data.getData();
                        ImageUtils.startImageAction(AppContext.uri,1.0,1.0,300,300,3,true,EditMineinfoActivity.this);
                        AppContext.phtotName = ImageUtils.getRealPathFromURIs(AppContext.uri);
                    }
                    break;
                case 3:
                    // Without a stored local path the result is rejected, even when bitmap data
                    // came back.
                    if(AppContext.phtotName==null){
                        ToastUtils.show("请选择本地图片");
                        return;
                    }
                    System.out.println("***");
                    // headchange is set before the bitmap checks, so a result without extras still
                    // marks the avatar as changed, and commit uploads whatever file
                    // AppContext.smallphtotName names.
                    headchange = true;
                    if(data!=null){
                        System.out.println("****");
                        if(data.getExtras()!=null){
                            System.out.println("******");
                            Bundle extras = data.getExtras();
                            if(extras!=null){
                                System.out.println("*******");
                                // The bitmap arrives in the extras under the key data. It is shown
                                // at once and written by saveImage, which also sets
                                // AppContext.smallphtotName. compressBmpToFile then writes it to
                                // that same file.
                                Bitmap photo = extras.getParcelable("data");
                                headimg.setImageBitmap(photo);
                                saveImage(photo);
                                ImageUtils.compressBmpToFile(photo,AppContext.smallphtotName);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 修图
     * @param bmp
     * @return
     */
    private Bitmap small(Bitmap bmp){
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        //缩放图片的尺寸

        double scale = 0.5;
        // With 0.5 applied to the stored factors, values of 1.0 become 0.5 after one call and 0.25
        // after the next.
        scaleWidth = (float) (scaleWidth*scale);
        scaleHeight = (float) (scaleHeight*scale);
        //产生微缩后的Bitmap对象
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is on, and the matrix is applied to the whole source bitmap from its top-left
        // corner.
        Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
        return resizeBmp;
    }

    //文件类型的头像保存到本地
    public static File saveImage(Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "LELESI");

        // mkdir creates only the LELESI folder itself, not any missing parent folders.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // 保存图片名称
        String fileName = "a.jpg";
        // The path is always LELESI/a.jpg, so each save overwrites the previous avatar, and the
        // shared AppContext field points to it for the upload.
        AppContext.smallphtotName = new File(appDir, fileName);
        System.out.println(AppContext.smallphtotName.getAbsoluteFile() + "**********");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(AppContext.smallphtotName);
            // JPEG is written at quality 100, the highest setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // On success the folder is returned, not the image file; if an I/O error occurs, null
            // is returned while AppContext.smallphtotName still holds the path.
            return appDir;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
