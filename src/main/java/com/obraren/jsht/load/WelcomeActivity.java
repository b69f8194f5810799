/*
 * Runs the splash screen: it starts an update check and shows a fixed image. Once the check
 * reports no update or a cancelled one, it waits a second and opens either the guide or the web
 * view screen. The guide is chosen only when the installed version is newer than the stored one.
 */
package com.obraren.jsht.load;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.obraren.jsht.R;
import com.obraren.jsht.WebViewActivity;
import com.obraren.jsht.network.LocalBaseData;
import com.obraren.jsht.utils.AppInfoUtils;
import com.obraren.jsht.utils.UpdateManager;

public class WelcomeActivity extends AppCompatActivity implements UpdateManager.UpdateManagerResponse {
    ImageView imageView;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_welcome);

         // The launch timer starts once the update check ends: noUpdate or cancelUpdate schedule
         // delayedLaunched, so navigation is posted once.
         new UpdateManager(this).checkUpdate(this,false);

         imageView= findViewById(R.id.image);
         imageView.setImageResource(R.mipmap.welcom_image);
     }

     public void delayedLaunched() {
         // Posting on the decor view runs the launch on the main thread after 1000 ms.
         getWindow().getDecorView().postDelayed(new Runnable() {
             @Override
             public void run() {
                 String currentVersion= AppInfoUtils.getVersion(WelcomeActivity.this);
                 // Versions are compared part by part as numbers, so "1.10" is newer than "1.9".
                 // The stored version is only updated when the guide is shown.
                 if(UpdateManager.isNewer(currentVersion, LocalBaseData.getInstance(WelcomeActivity.this).getVersion())){
                     Intent intent=new Intent(WelcomeActivity.this,GuideActivity.class);
                     startActivity(intent);
                     LocalBaseData.getInstance(WelcomeActivity.this).setVersion(currentVersion);
                 }else {
                     Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                     startActivity(intent);
                 }
                 // Finishing removes the splash, so back from the next screen does not return
                 // here.
                 finish();
             }
         },1000);
    }

    /**
     * Left empty, so back presses are ignored while the splash waits.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void noUpdate() {
        delayedLaunched();
    }

    @Override
    public void cancelUpdate() {
        delayedLaunched();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==UpdateManager.REQUEST_UPDATE){
            // Only a cancelled result resumes the launch here; other result codes for this request
            // are just passed to super.
            if (resultCode==RESULT_CANCELED) {
                //更新被取消
                cancelUpdate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
