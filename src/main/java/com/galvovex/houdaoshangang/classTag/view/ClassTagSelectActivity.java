/*
 * Lets the user pick interest tags for one column. initData fetches every tag for columnId from
 * ClassTagRepository and, when any arrive, fills a five-column grid whose adapter also gets the
 * cached selection for the current login state. Each item click rechecks whether anything is
 * checked and restyles the next/save button. Pressing that button joins the checked tags' ids into
 * a comma-separated string, sends it through updateMyColumnTag and, on success, caches the chosen
 * tags as JSON before closing. pageType, read from the launch extras, sets the button captions and
 * whether an empty selection may be saved.
 */
package com.galvovex.houdaoshangang.classTag.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.classTag.ClassTagRepository;
import com.galvovex.houdaoshangang.classTag.adapter.ClassTagAdapter;
import com.galvovex.houdaoshangang.classTag.bean.ClassTagBean;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 感兴趣的内容
 */
public class ClassTagSelectActivity extends BaseActivity {

    @BindView(R.id.baoliao_save)
    TextView baoliao_save;

    @BindView(R.id.top_center_title)
    TextView top_center_title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.delete_tv)
    TextView delete_tv;
    @BindView(R.id.next_tv)
    TextView next_tv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    private int pageType;//0 跳过/下一步   1 取消/保存
    /**
     * Column whose tags are loaded, saved and cached; stays 0 when the extra is missing.
     */
    private int columnId;
    private String title;
    private ClassTagAdapter adapter;

    @Override
    protected String getTitleText() {
        // Falls back to the built-in caption when no title extra was passed or it is empty.
        return !StringUtils.isEmpty(title) ? title : "设置感兴趣的内容";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.class_tag_select_activity_layout;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // Without extras, title stays null, pageType 0 and columnId 0, so the page runs in
        // skip/next mode.
        if (extras != null) {
            title = extras.getString("title");
            pageType = extras.getInt("pageType", 0);
            columnId = extras.getInt("columnID", 0);
        }
    }


    @Override
    protected void initViews() {
        applyStatusBarColor();

        // Older-version mode enlarges the toolbar title and the top-right button text.
        if (ReaderApplication.getInstace().olderVersion) {
            tv_title.setTextSize(22);
            baoliao_save.setTextSize(18);
        }

        baoliao_save.setVisibility(View.VISIBLE);
        if (pageType == 0) {
            baoliao_save.setText("跳过");
            next_tv.setText("下一步");
        } else {
            baoliao_save.setText("取消");
            next_tv.setText("保存");
        }

        //白色标题栏时改变字体颜色
        Drawable toolbarDrawable = mToolbar.getBackground();
        // Stays 0 unless the toolbar background is a plain ColorDrawable, so a gradient or image
        // background never counts as white below.
        int toolBarColor = 0;
        if (toolbarDrawable instanceof ColorDrawable) {
            toolBarColor = ((ColorDrawable) toolbarDrawable).getColor();
        }
        // On a white toolbar the top-right button takes the title's current text color so it stays
        // readable; black is used when there is no title view.
        if (toolBarColor == Color.WHITE) {
            if (tv_title != null) {
                int textColor = tv_title.getCurrentTextColor();
                baoliao_save.setTextColor(textColor);
            } else {
                baoliao_save.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    protected void initData() {
        ClassTagRepository.getInstance().loadAllColumnTags(columnId, new ResponseCallback<ArrayList<ClassTagBean>>() {

            @Override
            public void onFail(ArrayList<ClassTagBean> msg) {
                // A failed load closes the page only when isExistsHome is false; otherwise the
                // page stays open with an empty grid.
                if (!readApp.isExistsHome) {
                    finish();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ArrayList<ClassTagBean> data) {
                // A null or empty result shows the error layout and leaves adapter null, so
                // onClick takes its null-adapter paths.
                if (data == null || data.size() == 0) {
                    layout_error.setVisibility(View.VISIBLE);
                } else {
                    boolean isLogin = readApp.isLogins;
                    // Cached tags are keyed by column and login state and go to the adapter
                    // alongside the full list.
                    ArrayList<ClassTagBean> cTags = ClassTagRepository.getInstance().loadCachedTags(columnId, readApp.isLogins);
                    Logger.debug("test55", "" + cTags.size());
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new ClassTagAdapter(data, cTags, context);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new ClassTagAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, ClassTagBean data) {
                            refreshNextButton();
                        }
                    });
                    // Sets the button style once after binding, before any click has happened.
                    refreshNextButton();
                }
            }
        });

    }


    /**
     * Enables the button if any key from 0 to size-1 maps to true; for {0:false, 1:true, 2:false}
     * the loop stops at key 1 and enables it.
     */
    private void refreshNextButton() {
        if (adapter != null) {
            HashMap<Integer, Boolean> map = adapter.getCheckedMap();
            boolean isEnale = false;
            for (int m = 0; m < map.size(); m++) {
                if (map.get(m)) {
                    isEnale = true;
                    break;
                }
            }
            if (isEnale) {
                setNextButtonEnabled(true);
            }
            if (!isEnale) {
                setNextButtonEnabled(false);
            }
        }
    }


    @OnClick({R.id.delete_tv, R.id.next_tv, R.id.baoliao_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_tv:
                if (adapter != null) {
                    // Calls initChecked(true) on the adapter, then greys the button directly
                    // instead of recounting through refreshNextButton.
                    adapter.initChecked(true);
                }
                setNextButtonEnabled(false);
                break;
            case R.id.next_tv:
                if (pageType == 0) {
                    // In skip/next mode clearSplashDisplayed is called for the current login state
                    // before anything is sent.
                    ClassTagRepository.getInstance().clearSplashDisplayed(readApp.isLogins);
                }
                if (adapter != null) {
                    HashMap<Integer, Boolean> map = adapter.getCheckedMap();
                    List<ClassTagBean> selectList = new ArrayList<>();
                    String ids = "";
                    // Map keys are indexes into adapter.tags; each checked tag is marked followed
                    // in place and appended, so checked ids 3 and 7 build ",3,7".
                    for (int m = 0; m < map.size(); m++) {
                        if (map.get(m)) {
                            ClassTagBean tag = adapter.tags.get(m);
                            tag.isFollow = true;
                            selectList.add(tag);
                            ids += "," + adapter.tags.get(m).id;
                        }
                    }
                    // In skip/next mode nothing happens when nothing is checked and the page stays
                    // open; cancel/save mode sends even an empty id string.
                    if (selectList.size() > 0 || pageType == 1) {
                        String followIds = ids;
                        if (!StringUtils.isEmpty(ids) && ids.startsWith(",")) {
                            // Drops the leading comma, turning ",3,7" into "3,7".
                            followIds = ids.substring(1, ids.length());
                        }
                        ClassTagRepository.getInstance().updateMyColumnTag(columnId, followIds, new ResponseCallback<String>() {

                            @Override
                            public void onFail(String msg) {
                                // A failed update closes the page without caching the selection.
                                finish();
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String msg) {
                                finishWithResult(msg, selectList);

                            }
                        });
                    }
                } else {
                    // No adapter means the tag list never loaded, so the button only closes the
                    // page.
                    finish();
                }
                break;
            case R.id.baoliao_save:
                // Skip also calls clearSplashDisplayed in mode 0; cancel in mode 1 just closes.
                if (pageType == 0) {
                    ClassTagRepository.getInstance().clearSplashDisplayed(readApp.isLogins);
                }
                finish();
                break;
        }
    }


    /**
     * Serializes the chosen tags with fastjson, stores them under this column and login state,
     * shows the returned message and closes.
     */
    private void finishWithResult(String msg, List<ClassTagBean> selectList) {
        String json = JSON.toJSONString(selectList);
        ClassTagRepository.getInstance().saveCachedTags(columnId, readApp.isLogins, json);
        ToastUtils.show(msg + "");
        finish();
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Only the background changes; the view is never disabled, so clicks still reach onClick. An
     * unselected color gets a 60 alpha byte after the '#', so "#1E88E5" becomes "#601E88E5";
     * one-key-gray mode uses a fixed translucent grey instead, and a selected button in that mode
     * uses dialogColor.
     */
    private void setNextButtonEnabled(boolean isSelect) {
        String color = themeData.themeColor;
        if (!isSelect) {
            color = color.replace("#", "#60");
            if (readApp.isOneKeyGray) {
                color = "#60999999";
            }
        }
        GradientDrawable drawable = DrawableUtils.createGradientDrawable(DensityUtils.dipToPx(context, 6), isSelect ?
                (readApp.isOneKeyGray ? dialogColor : Color.parseColor(color)) : Color.parseColor(color), true, 0);
        // In cancel/save mode the background is always dialogColor, so the button looks the same
        // whether or not anything is checked.
        if (pageType == 1) {
            drawable = DrawableUtils.createGradientDrawable(DensityUtils.dipToPx(context, 6), dialogColor, true, 0);

        }
        next_tv.setBackground(drawable);
    }


}
