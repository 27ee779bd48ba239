/*
 * Shows the installed version name and checks a server for a newer build. initViews sets up the
 * views and starts requestVersionInfo, which fetches version data with OkHttp. When the server's
 * versionCode is higher than the installed one, it hands the download URL to UpdateManager and
 * sets canUpdate on the UI thread. The update button calls UpdateManager.update only once that
 * flag is set, so tapping it does nothing before a reply, after a failure or when the app is
 * already current.
 */
package com.sytatec.randomnumber.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytatec.randomnumber.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.ActivityUtil;
import util.AppUtils;
import util.UpdateManager;

/**
 * 用于版本更新
 */
public class VersionActivity extends AppCompatActivity {


    private TextView updateButton;
    /**
     * Written through runOnUiThread and read in the click listener, so both accesses happen on the
     * UI thread.
     */
    private boolean canUpdate = false;//是否可以更新版本


    private void requestVersionInfo() {
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(config.ChannelConfig.serverUrl() + "/mock/YOUR_PROJECT_ID/chouqian")
                .get()//默认就是GET请求，可以不写
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread, not the UI
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // {"code":200,"data":{"versionCode":2,"versionName":"1.1.0","downloadUrl":"..."}}
                String body = response.body().string();
                try {
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    int installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    // Example: a server versionCode of 2 against an installed 1 enables updating;
                    // an equal or lower server value leaves the button inert.
                    if (data.getInt("versionCode") > installed) {
                        // optString gives "" when downloadUrl is missing, and that is what
                        // UpdateManager receives.
                        UpdateManager.setDownloadUrl(data.optString("downloadUrl"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                canUpdate = true;
                            }
                        });
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    // A body without data or versionCode, or non-JSON text, ends here with the
                    // body logged and canUpdate unchanged.
                    Log.e("VersionActivity", "version info: " + body, e);
                }
            }
        });
    }


    private void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActivityUtil.setupWindow(getWindow());
        ((TextView) findViewById(R.id.version_desc_text))
                .setText("当前版本V" + AppUtils.getVersionName(this));
        updateButton = (TextView) findViewById(R.id.version_update_button);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canUpdate)
                    UpdateManager.update(VersionActivity.this, false);
            }
        });
        //向服务器请求版本信息
        requestVersionInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_activity);
        initViews();
    }
}
