/*
 * Splash screen that waits three seconds after each onStart, then asks the server for the latest
 * edition. It compares the edition's numeric editionId with the configured app_version. When the
 * server is newer, a dialog's single button opens the edition's URL. Otherwise, or when the
 * request fails, it opens the main screen on tab 0 if a user is logged in, or else the login
 * screen, and finishes. onStop removes the pending delayed check, and JPush is told of each resume
 * and pause.
 */
package com.calsanex.b2b.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

public class WelcomeActivity extends BaseLoadActivity {

    @ViewInject(id = R.id.iv_welcome_ogo)
    private ImageView iv_welcome_ogo;
    /**
     * Holds the pending three-second check; onStop clears it with
     * removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_welcome);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted on every onStart, so a splash that comes back after onStop waits the full three
        // seconds again.
        handler.postDelayed(new splashhandler(), 3000); // 3秒后
    }

    class splashhandler implements Runnable {
        @Override
        public void run() {
            gotoHomeActivity();
        }
    }

    private void gotoActivity() {
         gotoHomeActivity();
    }

    private void gotoHomeActivity() {
        String apiUrl = UriUtils.buildAPIUrl("app/edition.html");
        FinalHttp http = this.app.getFinalHttp("UTF-8");
        http.get(apiUrl, new BaseAjaxCallBack() {
            @Override
            public void onSuccess(String data) {
                // Both values are parsed as long: with editionId "12" and app_version "11", 12 >
                // 11 and the update dialog is shown; equal or lower versions go straight on.
                String appVersion = WelcomeActivity.this.app.getConfig("app_version");
                String edition = JsonUtils.getJsonData(data, "edition");
                String editionId = JsonUtils.getJsonData(edition, "editionId");
                long newVersion = Long.valueOf(editionId);
                long oldVersion = Long.valueOf(appVersion);
                final String appUrl = JsonUtils.getJsonData(edition, "url");


                if (newVersion > oldVersion) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                    builder.setMessage("有最新的版本，建议您立即更新系统，以便体验新的功能！");
                    builder.setTitle("新版本提醒");
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    // The dialog has only this button, which opens appUrl through ACTION_VIEW;
                    // nextIntent is not called on this path.
                    builder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(appUrl));
                            startActivity(intent);

                            dialog.dismiss();
                        }

                    });
                    builder.create().show();
                } else {
                    nextIntent();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed version check does not hold the user back; it goes on as if no update
                // exists.
                nextIntent();
            }
        });
    }

    private void nextIntent() {
        // A non-null login user picks the main screen; otherwise the login screen opens.
        if (this.app.getLoginUser() != null) {
            Intent intent = new Intent(this, BottomBaseManagerActivity.class);
            intent.putExtra("selectTab", 0);
            intent.putExtra("imagePath", "");
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        // Finishing keeps the splash off the back stack whichever screen was opened.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart posts the delayed check again when the splash comes back
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计时长
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);

    }

    /**
     * Does no background work; onPostExecute calls gotoActivity, which runs the same version check
     * as the splash timer.
     */
    public class LoadDataTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            gotoActivity();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



}
