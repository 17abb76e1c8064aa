/*
 * Lets a logged-in user create a circle. The submit button checks the name, then posts it with the
 * description and the user's uid to the create-circle URL. The server's msg is shown as a toast,
 * and the screen closes only when the reply's success flag is true. A failed request or an
 * unreadable reply shows the failure toast and keeps the screen open for another try.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.hjq.toast.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 创建圈子：名称和简介（socialCircle/creatSocialCircle），成功后关闭
 */
public class CreateSocialActivity extends BaseActivity {

    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_social_activity;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_create_title);
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initViews() {
        final EditText title = findViewById(R.id.create_social_title);
        final EditText description = findViewById(R.id.create_social_description);
        findViewById(R.id.create_social_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a name made only of spaces counts as empty and stops
                // here.
                String name = title.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtils.show(getString(R.string.social_create_no_title));
                    return;
                }
                // Without account info, nothing is sent.
                if (getAccountInfo() == null) {
                    ToastUtils.show(getString(R.string.social_create_login));
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("sid", "YOUR_SITE_ID");
                // The uid is read from the account again and sent as text.
                params.put("uid", String.valueOf(getAccountInfo().getUid()));
                params.put("title", name);
                // The description is also trimmed; it may be empty, and it is sent anyway.
                params.put("description", description.getText().toString().trim());
                ApiClient.getInstance().post(ApiUrls.creatSocialCircleUrl(), params, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // The server's msg is shown when present; the default text appears
                            // only when the key is missing.
                            ToastUtils.show(object.optString("msg", getString(R.string.social_create_done)));
                            // A reply without success set to true leaves the screen open.
                            if (object.optBoolean("success")) {
                                finish();
                            }
                        } catch (Exception e) {
                            // A malformed reply falls into the same failure toast as a failed
                            // request; the exception's message is not shown.
                            onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.show(getString(R.string.social_create_fail));
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
