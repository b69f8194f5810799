/*
 * Requests the version list from the server with Retrofit and RxJava, subscribed through
 * HttpRequestMD5Utils.setSubscribe. It compares the first item's version with the app's
 * versionName using isNewer. The result reaches the caller only through UpdateManagerResponse,
 * except for the Update button, which starts the download for a result. The context must be an
 * Activity, because that button casts it.
 */
package com.obraren.jsht.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obraren.jsht.R;
import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.network.HttpRequestMD5Utils;
import com.obraren.jsht.network.RetrofitUtils;

import java.util.List;

import retrofit2.http.GET;
import rx.Observable;
import rx.Observer;

/**
 * Asks the server for the newest version. None newer, or no answer: noUpdate(). A newer one: a
 * dialog offers it; Cancel is cancelUpdate(), Update opens its download with request code 100,
 * whose result the activity hands on.
 */
public class UpdateManager {
    /**
     * The activity's onActivityResult tells the return from the download apart by this code.
     */
    public static final int REQUEST_UPDATE = 100;

    public interface UpdateManagerResponse {
        void noUpdate();

        void cancelUpdate();
    }

    /**
     * The server's newest version and the address of its download.
     */
    public static class Version {
        public String version;
        public String url;
    }

    private interface NetService {
        /**
         * Resolved against RetrofitUtils.BASE_URL.
         */
        @GET("Micro_wjx/AppVersion.do")
        Observable<BaseResponse<List<Version>>> getVersion();
    }

    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * @param isToast whether to toast that the app is up to date
     */
    public void checkUpdate(final UpdateManagerResponse response, final boolean isToast) {
        Observable<BaseResponse<List<Version>>> observable = RetrofitUtils.getRetrofit().create(NetService.class).getVersion();
        HttpRequestMD5Utils.setSubscribe(observable, new Observer<BaseResponse<List<Version>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any request or parse error counts as no update, so the caller goes on just as it
                // does when the app is current.
                response.noUpdate();
            }

            @Override
            public void onNext(BaseResponse<List<Version>> baseResponse) {
                // Only the first item is compared. If the app's version reads as "", every part of
                // it counts as 0, so "1.2" is newer.
                if (baseResponse.getState() == 0 && baseResponse.data != null && !baseResponse.data.isEmpty()
                        && isNewer(baseResponse.data.get(0).version, AppInfoUtils.getVersion(context))) {
                    showUpdateDialog(baseResponse.data.get(0), response);
                } else {
                    // A silent check, for example at start, passes false, and a check the user
                    // asked for passes true.
                    if (isToast) {
                        Toast.makeText(context, R.string.update_none, Toast.LENGTH_SHORT).show();
                    }
                    response.noUpdate();
                }
            }
        });
    }

    private void showUpdateDialog(final Version version, final UpdateManagerResponse response) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_title, version.version))
                .setMessage(R.string.update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW on the download address opens whatever app handles that URI,
                        // typically a browser.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.url));
                        ((Activity) context).startActivityForResult(intent, REQUEST_UPDATE);
                    }
                })
                .setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        response.cancelUpdate();
                    }
                })
                .show();
    }

    /**
     * Compares dotted versions number by number, so 1.10 is newer than 1.9.
     */
    public static boolean isNewer(String newest, String current) {
        // The dot is escaped because split takes a regular expression.
        String[] n = newest.split("\\."), c = current.split("\\.");
        for (int i = 0; i < Math.max(n.length, c.length); i++) {
            // For "1.10" against "1.9", part 0 gives 1-1=0 and part 1 gives 10-9=1, so the result
            // is true. A missing part counts as 0, so "1.0" equals "1".
            int diff = part(n, i) - part(c, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    private static int part(String[] parts, int i) {
        // A part that is not all digits, such as "2-beta", counts as 0, just like a part past the
        // end.
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }
}
