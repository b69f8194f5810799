/*
 * Lets the user pick a gallery image, crops it to a 300x300 square in a crop activity, shows it,
 * saves it as a JPEG in external storage and uploads it through UpLoadFilePresenter. Control runs
 * from onClick through onActivityResult twice, first with the album result and then with the crop
 * result, before reaching saveBitmap2file and presenter.getUploadFile. The presenter reports back
 * through the UpLoadFileView methods, which delete the saved file whatever the outcome. The fixed
 * external-storage path of that file links the save, the upload and the cleanup. onCreate must
 * bind the views and create the presenter before any click or result arrives.
 */
package com.obraren.jsht.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obraren.jsht.R;
import com.obraren.jsht.activity.BaseActivity;
import com.obraren.jsht.bean.AppUploadFileBean;
import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.bean.UserOtherLogin;
import com.obraren.jsht.main.presenter.UpLoadFilePresenter;
import com.obraren.jsht.main.view.UpLoadFileView;
import com.obraren.jsht.network.HttpRequestMD5Utils;
import com.obraren.jsht.utils.ToolsUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import rx.Observer;

public class Test2Activity extends BaseActivity implements UpLoadFileView {

    public static final String TAG = "Test2Activity";
    /* 请求识别码 */
    private static final int CAMERA_REQUEST_CODE = 2;
    /**
     * onActivityResult switches on these request codes, so the three values must stay distinct.
     */
    private static final int CROP_REQUEST_CODE = 4;
    private static final int ALBUM_REQUEST_CODE = 1;

    /**
     * The pick intent and the crop intent both use this MIME type.
     */
    private static final String IMAGE_UNSPECIFIED = "image/*";

    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.titleN)
    TextView titleN;
    @Bind(R.id.qq_login)
    Button qqLogin;
    @Bind(R.id.wx_login)
    Button wxLogin;

    /**
     * The presenter is built with this activity as its view, so upload progress and results come
     * back to showProgress, hideProgress, loadDataSuccess and loadDataError.
     */
    UpLoadFilePresenter presenter;

    String nickname;
    @Bind(R.id.imageView)
    ImageView imageView;
    /**
     * Read from the "flag" intent extra in onCreate, defaulting to 0, and here only logged.
     */
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaa);
        ButterKnife.bind(this);
        flag = getIntent().getIntExtra("flag",0);
        Log.i("info",":::::::::::::::::::::::::::::::::"+flag);
        // Must come after ButterKnife.bind, and must exist before a crop result arrives, because
        // onActivityResult calls into it.
        presenter = new UpLoadFilePresenter(this);
    }

    @OnClick({R.id.qq_login, R.id.wx_login})
    public void onClick(View view) {
        // Only qq_login has a case here, so a wx_login tap reaches this method and does nothing.
        switch (view.getId()) {
            case R.id.qq_login:
                nickname = "张三Look+ Up   ＠   ♒";
                // The replaced nickname is used only in the log, URL-encoded. UTF-8 is a charset
                // every Java platform supports, so the catch is not expected to run.
                String distNick = ToolsUtils.blankReplace(nickname);
                try {
                    Log.i("info","编码后的nikename:::"+ URLEncoder.encode(distNick, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //从相册选择图片
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                // The picked image's content Uri comes back in the result intent under
                // ALBUM_REQUEST_CODE, and that result then leads to startCrop.
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                startActivityForResult(intentFromGallery, ALBUM_REQUEST_CODE);
                break;
        }
    }

    /**
     * 执行裁剪图片的程序
     */
    private void startCrop(Uri uri) {
        // Receives either the album Uri or the camera file Uri, and its result returns under
        // CROP_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        // These extras ask for a square 1:1 selection scaled to 300x300 pixels. Because
        // return-data is true, the cropped bitmap comes back in the result extras under "data",
        // which is the key the crop case reads.
        intent.putExtra("crop", "true");
        // 宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 返回裁剪后的数据
        intent.putExtra("return-data", true);
        //执行裁剪图片的程序
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * 判断SD卡是否正常使用
     *
     * @return true : 正常使用；false : 不能使用
     */
    private boolean isSDCardCanUser() {
        // Returns true only for MEDIA_MOUNTED. A read-only mount reports a different state and so
        // gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A cancelled pick or crop usually delivers null data, and the
        // null checks below then skip the step.
        super.onActivityResult(requestCode, resultCode, data);
        //根据请求识别码来获取对应的请求内容
        switch (requestCode) {
            //相册返回
            case ALBUM_REQUEST_CODE:
                Log.i(TAG, "相册，开始裁剪");
                Log.i(TAG, "相册 [ " + data + " ]");
                // Null data, as after a cancel, means no crop is started.
                if (data != null) {
                    Uri uri = data.getData();
                    startCrop(uri);
                }
                break;
            //相机返回
            case CAMERA_REQUEST_CODE:
                Log.i(TAG, "相机, 开始裁剪");
                // Crops a fixed file named temp.jpg at the root of external storage, not a Uri
                // from the result.
                startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
                break;
            //裁剪返回
            case CROP_REQUEST_CODE:
                Log.i(TAG, "相册裁剪成功");
                Log.i(TAG, "裁剪以后 [ " + data + " ]");
                if (data != null) {
                    // The extras hold the bitmap only because startCrop set return-data to true.
                    Bundle bundle = data.getExtras();//加载裁剪以后的图片
                    if (bundle != null) {
                        //得到用于显示的Bitmap
                        Bitmap bitmap = bundle.getParcelable("data");
                        // No picture in the extras: nothing to show, save or upload.
                        if (bitmap == null) {
                            break;
                        }
                        //压缩到内存流
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                        imageView.setImageBitmap(bitmap);
                        //保存到SD卡
                        String filePath = "wode.jpg";
                        // Saved under getExternalStorageDirectory(), where the check below looks
                        // and the upload then reads it.
                        boolean saved = saveBitmap2file(bitmap,filePath);
                        // This builds the same path as saveBitmap2file's File(directory,
                        // "wode.jpg"). loadDataSuccess and loadDataError rebuild it to delete the
                        // file, so all three spots must keep the same name.
                        String picPath = Environment.getExternalStorageDirectory()+"/wode.jpg";
                        // An upload starts only if compress reported success and the file is
                        // present; otherwise the user sees the save_failed message.
                        if(saved && new File(picPath).exists()){
                            Log.i("info","图片地址：："+picPath);
                            // The upload outcome returns asynchronously through loadDataSuccess or
                            // loadDataError.
                            presenter.getUploadFile(picPath);
                        } else {
                            showToast(getString(R.string.save_failed));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Writes bmp as JPEG at quality 100 to filename in external storage; returns false if the file cannot
     * be opened or closed, otherwise the result of compress. The stream is closed here.
     */
    static boolean saveBitmap2file(Bitmap bmp, String filename) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        FileOutputStream stream = null;
        try {
            // FileOutputStream creates or truncates the file. It throws FileNotFoundException when
            // the directory is missing or not writable, which leaves stream null.
            stream = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), filename));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (stream == null) {
            return false;
        }
        boolean saved = bmp.compress(format, quality, stream);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed close returns false even if compress succeeded, because the written data
            // may be incomplete.
            return false;
        }
        return saved;
    }

    /**
     * Sends the login parameters unchanged through HttpRequestMD5Utils and shows the reply's
     * message, or the error's message, as a toast.
     */
    public void getLoginRequest(String controller, String action, String MD5data, String openId, String nick, String
            headerUrl) {
        HttpRequestMD5Utils.getInstance().getLogin(controller, action, MD5data ,openId,nick, headerUrl, new Observer<BaseResponse<List<UserOtherLogin>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(Test2Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BaseResponse<List<UserOtherLogin>> response) {
                // Both branches show and log the same message; the state value only chooses which
                // branch runs.
                if(response.getState() == 0){
                    Toast.makeText(Test2Activity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("info", "返回：："+response.getMessage());
                }else{
                    Toast.makeText(Test2Activity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("info", "返回：："+response.getMessage());
                }
            }
        });
    }
    @Override
    public void showProgress() {
        // The presenter calls this and hideProgress around the upload, and they map onto
        // BaseActivity's loading dialog.
        showLoading();
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void loadDataSuccess(BaseResponse<List<AppUploadFileBean>> baseResponse) {
        // The saved copy is no longer needed once the upload finishes. delete simply returns false
        // when the file is already gone.
        String picPath = Environment.getExternalStorageDirectory()+"/wode.jpg";
        File file = new File(picPath);
        file.delete();
        showToast(baseResponse.getMessage());
    }

    @Override
    public void loadDataError(Throwable e) {
        String picPath = Environment.getExternalStorageDirectory()+"/wode.jpg";
        File file = new File(picPath);
        // Deleting on error as well keeps the next crop from finding a stale file at the same
        // path.
        file.delete();
        showToast(e.getMessage());
    }
    /**
     * Launches an installed package by its launcher intent. Any exception from the lookup or the
     * launch lands in the catch, which opens a web page in a browser instead.
     */
    private void openApp() {
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.obraren.zctx");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //无法启动时打开网页
            Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/"));
            startActivity(toMarket);
        }
    }
    /**
     * Starts the launcher activity of the named package. It returns quietly when the package is
     * not installed, because the NameNotFoundException leaves packageinfo null.
     */
    private void doStartApplicationWithPackageName(String packagename) {

        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // A package with no launcher activity gives an empty list, and then nothing is started.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);

            // Setting an explicit component sends the intent to exactly this activity rather than
            // letting the system choose among matches.
            intent.setComponent(cn);
            startActivity(intent);
        }
    }
}
