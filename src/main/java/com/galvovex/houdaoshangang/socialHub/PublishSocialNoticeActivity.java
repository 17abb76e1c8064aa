/*
 * Lets a user write a notice with a title and an HTML body and publish it through FollowPresenter.
 * The body is not typed on this screen: tapping the content area or the editor opens
 * ArticalPublishContentActivity, and body HTML reaches this screen only as an EventBus event
 * handled by getArticalContent. That handler truncates the HTML, strips width attributes and shows
 * the result in the editor. The save button checks the title and body, calls publish with the
 * article id from the extras, and closes the screen on success. EventBus registration happens in
 * initViews and is undone in onDestroy.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.socialHub.presenter.FollowPresenter;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.RichEditor;
import com.hjq.toast.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社会号发布公告类
 */
public class PublishSocialNoticeActivity extends BaseActivity implements RichEditor.EditorStateListener {
    @BindView(R.id.editor)
    RichEditor webviewContent;
    @BindView(R.id.baoliao_save)
    TextView baoliao_save;
    @BindView(R.id.title)
    EditText edit_title;
    @BindView(R.id.title_right_count)
    TextView title_right_count;
    @BindView(R.id.hint_des_count)
    TextView hint_des_count;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;

    /**
     * Toolbar title from the extras. It stays null when no extras are passed.
     */
    private String title;
    /**
     * Sent as the first argument of publish. It is empty when the extras lack "aid".
     */
    private String articleId;
    /**
     * Current body HTML. It stays null until getArticalContent assigns it, and it is the only
     * value the save button sends as the body.
     */
    private String content;
    /**
     * Recorded on each ACTION_DOWN over the editor.
     */
    private long lastTouchTime;

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publish_social_notice_activity_layout;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            // The default title is used only when the key is absent. With null extras both fields
            // keep their null initial values.
            title = extras.getString("title", "发布公告");
            articleId = extras.getString("aid", "");
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void initViews() {
        applyStatusBarColor();
        // Must run before any body event is posted, because getArticalContent only receives events
        // while this activity is registered.
        EventBus.getDefault().register(this);
        baoliao_save.setVisibility(View.VISIBLE);
        // Color.parseColor throws on a malformed string. The button text is black on a white
        // toolbar and white on any other color, so it stays readable.
        int toolbarBg = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
        baoliao_save.setTextColor(toolbarBg == Color.WHITE ? Color.BLACK : Color.WHITE);
        baoliao_save.setText("发布");
        int horizontalPadding = DensityUtils.dpToPx(context, 8f);
        int verticalPadding = DensityUtils.dpToPx(context, 4f);
        baoliao_save.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        if (!readApp.isOneKeyGray) {
            // For a six-digit theme color such as #1E90FF, the replace gives #401E90FF, which is
            // the same color at alpha 0x40, about 25% opacity.
            GradientDrawable drawable = DrawableUtils.createGradientDrawable(DensityUtils.dpToPx(context, 2f),
                    Color.parseColor(themeData.themeColor.replace("#", "#40")), true, 0);
            baoliao_save.setBackground(drawable);
        }
        ViewGroup.LayoutParams layoutParams = baoliao_save.getLayoutParams();
        // The right margin is set only for RelativeLayout or LinearLayout params. Any other parent
        // type leaves the button's margins unchanged.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dpToPx(context, 6f);
            baoliao_save.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dpToPx(context, 6f);
            baoliao_save.setLayoutParams(layoutParams);
        }
        baoliao_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(edit_title.getText().toString())) {
                    ToastUtils.show("请输入公告标题");
                    return;
                }
                // content is filled only by the EventBus handler, so publishing is blocked until a
                // body has come back from the content editor.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.show("请输入公告内容");
                    return;
                }
                FollowPresenter followPresenter = new FollowPresenter(context);
                String title = edit_title.getText().toString();
                String content1 = content;
                String platformId = "";
                // On failure the screen stays open with its inputs intact so the user can retry.
                // On success finish closes it.
                followPresenter.publish(articleId, "add", platformId, title, content1, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show("发布成功");
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.show("发布失败");
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });
        edit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is UTF-16 characters, so twelve typed characters show 12/50.
                int length = s.toString().length();
                title_right_count.setText(length + "/" + 50);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current body, possibly null, so the content editor can start from
                // what has already been received.
                Intent intent = new Intent(PublishSocialNoticeActivity.this, ArticalPublishContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("articalPublishContent", content);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        initRichEditor();
    }


    private void initRichEditor() {
        // Marks the editor editable and loads the body only when content is non-blank. On the
        // first call from initViews content is still null, so nothing is loaded.
        webviewContent.isEditable = true;
        if (!StringUtils.isBlank(content)) webviewContent.setHtml(content);
        // Each call to initRichEditor replaces this listener. Returning true for every action
        // means the WebView's own touch handling never runs, so a tap on the editor always opens
        // the content screen instead.
        webviewContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = System.currentTimeMillis();
                        Logger.d("ClickableWebView", "ClickableWebView-ACTION_DOWN");

                        break;
                    case MotionEvent.ACTION_UP:
                        long currentTime = System.currentTimeMillis();
                        long interval = currentTime - lastTouchTime;
                        // A tap the click guard treats as too fast is swallowed without opening
                        // anything.
                        if (ClickUtils.ClickGuard.isFastClick()) return true;

                        Logger.d("ClickableWebView", "ClickableWebView-ACTION_UP");
                        // 点击编辑器时打开图文内容编辑页
                        ToastUtils.show("编辑图文内容");
                        Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "show detail:" + content);
                        Intent intent = new Intent(PublishSocialNoticeActivity.this, ArticalPublishContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("articalPublishContent", content);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStateChangeListener(String text, List<RichEditor.Type> types) {

    }

    /**
     * 事件总线传入图文内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(EventMessages.StringPairEvent event) {
        // Replaces the whole body with the event's second value. Earlier text is not merged.
        content = event.second;
        // event.second must not be null. The limit counts HTML characters, so 1200 characters of
        // markup become at most the first 1000, ending before any tag the limit would split.
        if (content.length() > 1000) {
            int end = 1000;
            // Example: a '<' at index 995 and the last '>' at 980 means a tag is open at the cut,
            // so end moves to 995. The search starts at index 999, the last character kept.
            int tagStart = content.lastIndexOf('<', end - 1);
            if (tagStart > content.lastIndexOf('>', end - 1)) end = tagStart;
            content = content.substring(0, end);
            ToastUtils.show("最大可输入" + 1000 + "字");
        }
        // The count shows the length after truncation but before width attributes are removed
        // further down.
        hint_des_count.setText(content.length() + "/" + 1000);
        // Loads the truncated HTML before it is cleaned. The loadDataWithBaseURL call below then
        // loads the cleaned version.
        initRichEditor();
        webviewContent.setVisibility(View.VISIBLE);
        //去除富文本里面的宽度属性
        final String regex = "(width=\"[\\s\\S]*?\")";
        // The lazy match removes each width="..." attribute separately, in any letter case, so
        // WIDTH="640" is removed too.
        final Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(content);
        content = matcher.replaceAll("");
        // Both replaces act on every occurrence, and the second one also hits the tags the first
        // has already rewritten. For example, <img src="a"> becomes <br/><img
        // style="max-width:100%;height:auto" src="a">.
        String tContent = content.trim().replace("<img", "<img style=\"max-width:100%;height:auto\"").replace("<img", "<br/><img");
        webviewContent.loadDataWithBaseURL(null, content != null ? tContent : "", "text/html", "UTF-8", null);
        // Removes the event if it was posted as sticky, so later sticky subscribers do not receive
        // the same body again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews, so a destroyed screen no longer receives body
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }
}
