/*
 * The labels are built once in initViews from the string-array resource. A tap re-splits the
 * chosen raw entry, so the code that is saved and posted is the resource value, not the label
 * text.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.util.CountryConfigUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Picks the phone country code. Each entry of R.array.country_codes is "name,code"; the pick goes back to
 * the login page as a sticky KeyValueEvent(name, code) and is remembered for the next login.
 */
public class CountryCodeChoiceActivity extends BaseActivity {
    /**
     * Code handed in by the caller; null when the extra is absent, in which case no row is ticked.
     */
    private String currentCode;

    @Override
    protected int getLayoutId() {
        return R.layout.country_code_activity;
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
        return "选择国家和地区";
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
    protected void initExtras(Bundle extras) {
        currentCode = extras.getString("currentCode");
    }

    @Override
    protected void initViews() {
        final String[] countries = getResources().getStringArray(R.array.country_codes);
        String[] names = new String[countries.length];
        for (int i = 0; i < countries.length; i++) {
            // Every entry must contain a comma, or pair[1] throws ArrayIndexOutOfBoundsException.
            // Example: entry "China,0086" with currentCode "0086" gives "China", a tick mark, then
            // "+86", because only a leading "00" is stripped.
            String[] pair = countries[i].split(",");
            names[i] = pair[0] + (pair[1].equals(currentCode) ? "  \u2713" : "") + "  +" + pair[1].replaceFirst("^00", "");
        }
        ListView list = findViewById(R.id.country_code_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Splits the original entry, not the label, so the saved code keeps its "00"
                // prefix, e.g. "0086".
                String[] pair = countries[position].split(",");
                CountryConfigUtils.saveCountryInfo(pair[0], pair[1]);
                // Sticky posting lets a subscriber that registers after this page finishes still
                // receive the choice. Saving happens first, so the stored value is already in
                // place when any handler runs.
                EventBus.getDefault().postSticky(new EventMessages.KeyValueEvent(pair[0], pair[1]));
                finish();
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
