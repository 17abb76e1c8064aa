/*
 * Shows a user's profile page: a header with avatar, nickname and counts, a follow or edit button,
 * and two tabs that swap a creation list and a dynamic list inside frame_layout. initExtras reads
 * the target uid and tab hints, then initViews asks UserInfoManager for that account. The success
 * callback fills the header, picks the starting tab and decides whether the button edits one's own
 * profile or follows another user. relateType and followedByUser, set in that callback, drive the
 * follow button, and onViewClicked updates relateType after a follow or unfollow succeeds. The two
 * list fragments are created on first use and kept in fields, so later tab switches only hide and
 * show them.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.creation.fragment.CreationListFragment;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.socialHub.presenter.FollowPresenter;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.hjq.toast.ToastUtils;

import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;

public class SocialUserActivity extends BaseActivity {

    @BindView(R.id.edit_layout)
    RelativeLayout edit_layout;

    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;

    @BindView(R.id.name_right_tag)
    ImageView name_right_tag;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.header_img)
    ImageView header_img;

    @BindView(R.id.edit_tv)
    TextView edit_tv;

    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;

    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.right_layout)
    LinearLayout right_layout;

    @BindView(R.id.dynamic_count)
    TextView dynamic_count;
    @BindView(R.id.fans_count)
    TextView fans_count;
    @BindView(R.id.follow_count)
    TextView follow_count;

    @BindView(R.id.top_layout)
    RelativeLayout top_layout;

    @BindView(R.id.dynamic_layout)
    LinearLayout dynamic_layout;
    @BindView(R.id.dynamic_line)
    View dynamic_line;

    @BindView(R.id.creation_layout)
    LinearLayout creation_layout;
    @BindView(R.id.creation_line)
    View creation_line;
    @BindView(R.id.creation_count)
    TextView creation_count;


    /**
     * Picks the first tab when creation is enabled: 1 opens the dynamic list and any other value
     * opens the creation list. It defaults to 0.
     */
    private int autoCheckIndex;

    /**
     * Uid of the profile being shown. It is passed to the account lookup, to both list fragments
     * and to the isCurrentUser checks, and stays null if no extras bundle arrived.
     */
    private String originUid;

    /**
     * Created in initViews. It supplies the logged-in uid and the isCurrentUser test, so it must
     * exist before any click handler runs.
     */
    private SocialShareHelper socialHubManager;

    /**
     * Relation code for another user's account. "1" and "3" make the button show followed and send
     * unfollow, while "0" and "2" show follow and send follow. It is reassigned after each
     * successful follow change and stays null when viewing oneself.
     */
    private String relateType;

    /**
     * Becomes true once the loaded account matches the logged-in user, which routes edit_tv taps
     * to PersonalInfoActivity.
     */
    private boolean isSelf = false;

    /**
     * Set in the account success callback and null until then; the follow and share handlers do
     * nothing while it is null.
     */
    private AccountBaseInfo accountInfo;
    @BindView(R.id.fans_layout)
    LinearLayout fans_layout;

    @BindView(R.id.auditing_head_icon)
    View auditing_head_icon;
    /**
     * Forwarded unchanged to SocialHubListFragment as its listType argument; it is 0 when absent.
     */
    private int listType;

    @BindView(R.id.follow_layout)
    LinearLayout follow_layout;

    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void initExtras(Bundle bundle) {
        // With no bundle every extra keeps its default: originUid null, listType 0 and
        // autoCheckIndex 0, which selects the creation tab.
        if (bundle != null) {
            originUid = bundle.getString("originUid");
            listType = bundle.getInt("listType");
            autoCheckIndex = bundle.getInt("autoCheckToIndex", 0);
        }
    }

    /**
     * Resets both tab counts to the theme's plain title color and hides both underlines, then
     * paints the chosen count and underline in dialogColor, so exactly one tab looks selected.
     * INVISIBLE rather than GONE keeps the underline's space so the tab row does not shift.
     */
    private void changeTopTabStyle(TextView selectedCount, View selectedLine) {
        int defaultColor;
        if (readApp.isDarkMode) {
            defaultColor = getResources().getColor(R.color.title_text_color_dark);
        } else {
            defaultColor = getResources().getColor(R.color.title_text_color_light);
        }
        creation_count.setTextColor(defaultColor);
        dynamic_count.setTextColor(defaultColor);

        creation_line.setVisibility(View.INVISIBLE);
        dynamic_line.setVisibility(View.INVISIBLE);

        selectedLine.setVisibility(View.VISIBLE);

        selectedCount.setTextColor(dialogColor);
        selectedLine.setBackgroundColor(dialogColor);
    }


    /**
     * Styles the follow/edit button by status. 0 shows the icon on an outlined background, and 1
     * drops the icon but keeps the outline. Any other value tints the icon with dialogColor,
     * passes true as the third argument of createRoundRectDrawable and colors the text with
     * dialogColor. Callers here use only 1 and 2.
     */
    private void changeEditStatusStyle(int editStatus) {
        int textColor;

        if (readApp.isDarkMode) {
            textColor = getResources().getColor(R.color.white_dark);
        } else {
            textColor = Color.WHITE;
        }

        Drawable drawable = getResources().getDrawable(R.drawable.custom_column);

        int marginSize = DensityUtils.dip2px(context, 7f);
        // setCompoundDrawables needs explicit bounds, so each side is shrunk by 7dp from the
        // drawable's minimum size. For example, a 48px icon at density 2 loses 14px and becomes
        // 34px.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - marginSize, drawable.getMinimumHeight() - marginSize);

        if (editStatus == 0) {
            edit_tv.setCompoundDrawables(drawable, null, null, null);

            GradientDrawable gradientDrawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(context, 20), textColor, false, DensityUtils.dip2px(context, 1f));
            edit_layout.setBackground(gradientDrawable);
            edit_tv.setTextColor(textColor);
        } else if (editStatus == 1) {
            edit_tv.setCompoundDrawables(null, null, null, null);
            GradientDrawable gradientDrawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(context, 20), textColor, false, DensityUtils.dip2px(context, 1f));
            edit_layout.setBackground(gradientDrawable);
            edit_tv.setTextColor(textColor);
        } else {
            drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            edit_tv.setCompoundDrawables(drawable, null, null, null);
            GradientDrawable gradientDrawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(context, 20), textColor, true, DensityUtils.dip2px(context, 1f));
            edit_layout.setBackground(gradientDrawable);
            edit_tv.setTextColor(dialogColor);
        }
    }

    private FollowPresenter followPresenter;

    private boolean followedByUser;


    @Override
    protected void initViews() {
        applyStatusBarColor();
        if (readApp.isDarkMode) {
            parent_layout.setBackgroundColor(this.context.getResources().getColor(R.color.item_bg_color_dark));
        }
        // The header band always takes dialogColor; dark mode changes only the page background.
        top_layout.setBackgroundColor(dialogColor);

        socialHubManager = new SocialShareHelper();

        // In gray mode both underlines get dialogColor up front, and the avatar is grayed after it
        // loads below.
        if (readApp.isOneKeyGray) {
            creation_line.setBackgroundColor(dialogColor);
            dynamic_line.setBackgroundColor(dialogColor);
        }


        // Loads originUid's profile as seen by the logged-in user. Tabs, the button and the header
        // are all filled inside these callbacks, so none of them is set before the response
        // arrives.
        UserInfoManager.getInstance().fetchUserBaseInfoWithCallback(socialHubManager.getLoginUid(), originUid, new ResponseCallback<AccountBaseInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(AccountBaseInfo accountBaseInfo) {
                // On failure the name, button and list area are hidden and the error layout is
                // shown. right_layout goes INVISIBLE so the header keeps its size.
                edit_tv.setVisibility(View.GONE);
                user_name.setVisibility(View.GONE);
                frame_layout.setVisibility(View.GONE);

                right_layout.setVisibility(View.INVISIBLE);
                my_list_error_layout.setVisibility(View.VISIBLE);

                ToastUtils.show("用户不存在");
            }

            @Override
            public void onSuccess(AccountBaseInfo accountBaseInfo) {
                accountInfo = accountBaseInfo;
                // Tab choice: with userContribute 0 the creation tab is removed and the dynamic
                // list shown. Otherwise autoCheckIndex 1 opens the dynamic list, and any other
                // value, such as 0 or 2, opens the creation list.
                if (null != accountInfo) {
                    //创作功能关闭时只显示动态列表
                    if (readApp.configresponse.userContribute == 0) {
                        creation_layout.setVisibility(View.GONE);
                        changeTopTabStyle(dynamic_count, dynamic_line);
                        showDynamicList();
                    } else {
                        if (autoCheckIndex == 1) {
                            showDynamicList();
                            changeTopTabStyle(dynamic_count, dynamic_line);
                        } else {
                            showCreationList();
                            changeTopTabStyle(creation_count, creation_line);
                        }
                    }
                }

                // On one's own profile the audit markers appear only for the flags set on readApp,
                // and the button becomes an edit-profile button in style 1.
                if (socialHubManager.isCurrentUser(originUid)) {
                    isSelf = true;
                    if (readApp.isAuditingPic) {
                        auditing_head_icon.setVisibility(View.VISIBLE);
                    }
                    if (readApp.isAuditingName) {
                        name_right_tag.setVisibility(View.VISIBLE);
                    }
                    edit_tv.setText("编辑资料");
                    changeEditStatusStyle(1);
                } else {
                    relateType = accountBaseInfo.getRelateType();
                    // followedByUser is computed once here from the first load and is reused by
                    // later follow callbacks without being refreshed.
                    followedByUser = "2".equals(relateType) || "3".equals(relateType);

                    // Example: relateType "2" gives the follow label in style 2 and followedByUser
                    // true, while "1" and "3" both show the followed label in style 1. Any other
                    // code leaves the button text as laid out.
                    if ("3".equals(relateType)) {
                        edit_tv.setText("已关注");
                        changeEditStatusStyle(1);
                    } else if ("2".equals(relateType) || "0".equals(relateType)) {
                        edit_tv.setText("关注");
                        changeEditStatusStyle(2);
                    } else if ("1".equals(relateType)) {
                        edit_tv.setText("已关注");
                        changeEditStatusStyle(1);
                    }

                    // With relation "0" the share icon is hidden; INVISIBLE keeps the top bar's
                    // layout intact.
                    if ("0".equals(relateType)) {
                        share.setVisibility(View.INVISIBLE);
                    }

                }

                String nickName = accountBaseInfo.getNickName();
                user_name.setText(nickName);

                AccountBaseInfo.relateTotalNumBean relateTotalNum = accountBaseInfo.getRelateTotalNum();
                // Each count is converted to float and formatted through StringUtils.formatCount.
                // If relateTotalNum is null, the count labels keep their layout text.
                if (relateTotalNum != null) {
                    float postNum = Float.valueOf(relateTotalNum.postNum);
                    float fansNum = Float.valueOf(relateTotalNum.fansNum);
                    float followNum = Float.valueOf(relateTotalNum.followNum);
                    float contributeNum = Float.valueOf(relateTotalNum.contributeNum);
                    String post = StringUtils.formatCount(postNum);
                    String fans = StringUtils.formatCount(fansNum);
                    String follow = StringUtils.formatCount(followNum);
                    String contribute = StringUtils.formatCount(contributeNum);

                    dynamic_count.setText(post + "动态");
                    fans_count.setText(fans + "粉丝");
                    follow_count.setText(follow + "关注");
                    creation_count.setText(contribute + "创作");
                }

                // The avatar loads only when a face URL is present, and the same icon serves as
                // both placeholder and error image.
                if (!StringUtils.isNull(accountBaseInfo.getFaceUrl())) {
                    Glide.with(SocialUserActivity.this.context).load(accountBaseInfo.getFaceUrl())
                            .error(getResources().getDrawable(R.drawable.sub_normal_icon11))
                            .placeholder(getResources().getDrawable(R.drawable.sub_normal_icon11))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(header_img);
                }
                if (readApp.isOneKeyGray) {
                    ViewGrayUtils.setGray(header_img);
                }
            }
        });

    }

    /**
     * Fragments are created lazily and kept, so later tab switches reuse the same instances and
     * their state.
     */
    private CreationListFragment creationFragment;
    private SocialHubListFragment socialHubFragment;


    /**
     * Hides the dynamic list if it exists, then shows the creation list. On the first call it
     * creates that list with originUid, page_type "0", and status "1" when originUid is non-empty
     * or "-1" otherwise.
     */
    private void showCreationList() {
        FragmentTransaction trans = this.getSupportFragmentManager()
                .beginTransaction();
        if (this.socialHubFragment != null) {
            trans.hide(this.socialHubFragment);
        }
        if (this.creationFragment != null) {
            trans.show(this.creationFragment);
        } else {

            creationFragment = new CreationListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("originUid", originUid);
            bundle.putString("page_type", "0");
            bundle.putString("status", !StringUtils.isEmpty(originUid) ? "1" : "-1");

            creationFragment.setArguments(bundle);

            trans.add(R.id.frame_layout, this.creationFragment);
        }
        // commitAllowingStateLoss lets the switch run even after the activity state is saved, as
        // when the async account callback lands late; the change may then be dropped on restore.
        trans.commitAllowingStateLoss();
        // The creation list sits flush with the tabs, while showDynamicList sets a 20dp top
        // padding instead, so each switch must set the padding itself.
        frame_layout.setPadding(0, 0, 0, 0);
    }

    /**
     * Mirrors showCreationList: it hides the creation list, shows or lazily adds the dynamic list,
     * then applies a 20dp top padding.
     */
    private void showDynamicList() {

        FragmentTransaction trans = this.getSupportFragmentManager()
                .beginTransaction();
        //先隐藏
        if (this.creationFragment != null) {
            trans.hide(this.creationFragment);
        }
        //再显示
        if (this.socialHubFragment != null) {
            trans.show(this.socialHubFragment);
        } else {
            // On first use only, the fragment receives originUid, the isUserDetai flag and
            // listType from the extras.
            socialHubFragment = new SocialHubListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("originUid", originUid);
            bundle.putBoolean("isUserDetai", true);
            bundle.putInt("listType", listType);

            socialHubFragment.setArguments(bundle);

            trans.add(R.id.frame_layout, this.socialHubFragment);
        }
        trans.commitAllowingStateLoss();
        frame_layout.setPadding(0, DensityUtils.dip2px(context, 20f), 0, 0);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.social_user_activity_layout;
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
    protected int getOlderLayoutId() {
        return R.layout.social_user_activity_layout_older;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean hasToolbar() {
        return false;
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


    /**
     * A single handler dispatches all clickable views by id; back simply finishes the activity.
     */
    @OnClick({R.id.edit_tv, R.id.creation_layout, R.id.dynamic_layout, R.id.back, R.id.fans_layout, R.id.share, R.id.follow_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fans_layout:
                // The fans and follow lists open only on one's own profile; on another user's page
                // these taps do nothing.
                if (socialHubManager.isCurrentUser(originUid)) {
                    Intent intent = new Intent(context, MoreSocialActivity.class);
                    intent.putExtra("title", "粉丝");
                    intent.putExtra("listDataType", "fans");
                    startActivity(intent);
                }
                break;
            case R.id.creation_layout:
                // Tab taps restyle first and then swap fragments. Tapping the current tab again
                // just re-shows the existing fragment.
                changeTopTabStyle(creation_count, creation_line);
                showCreationList();
                break;
            case R.id.dynamic_layout:
                changeTopTabStyle(dynamic_count, dynamic_line);
                showDynamicList();
                break;
            case R.id.edit_tv:
                // isSelf is set only after the account loads, so an earlier tap takes the follow
                // path, which does nothing until accountInfo is set.
                if (isSelf) {
                    Intent intent = new Intent();
                    intent.setClass(context, PersonalInfoActivity.class);
                    startActivity(intent);
                } else {
                    // When not logged in, a OneKeyLoginHelper is constructed and no follow request
                    // is sent.
                    if (!readApp.isLogins) {
                        new OneKeyLoginHelper(this, context, null);
                    } else if (accountInfo != null) {
                        // The presenter is created on the first follow tap and reused afterwards.
                        if (followPresenter == null) {
                            followPresenter = new FollowPresenter(context);
                        }
                        // Relations "1" and "3" send unfollow; any other code, including null,
                        // sends follow.
                        String actionStatus = "follow";
                        if ("3".equals(relateType) || "1".equals(relateType)) {
                            actionStatus = "unfollow";
                        }

                        // The callback's actionStatus parameter shadows the local variable, so the
                        // new relation comes from what the presenter reports back.
                        followPresenter.changeFollowState(socialHubManager.getLoginUid(), "" + accountInfo.getUid(), actionStatus, new ResponseCallback<String>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String actionStatus) {
                                if ("follow".equals(actionStatus)) {
                                    // Example: starting at "2", followedByUser is true, so a
                                    // follow yields "3" and the mutual-follow label. Starting at
                                    // "0", a follow yields "1" and the followed label. Any
                                    // unfollow sets "0", which gives the follow label in style 2.
                                    if (relateType.equals("3") || followedByUser) {
                                        relateType = "3";
                                    } else {
                                        relateType = "1";
                                    }
                                } else {
                                    relateType = "0";
                                }

                                if ("3".equals(relateType)) {
                                    edit_tv.setText("互相关注");
                                    changeEditStatusStyle(1);
                                } else if ("2".equals(relateType) || "0".equals(relateType)) {
                                    edit_tv.setText("关注");
                                    changeEditStatusStyle(2);
                                } else if ("1".equals(relateType)) {
                                    edit_tv.setText("已关注");
                                    changeEditStatusStyle(1);
                                }

                            }

                            @Override
                            public void onFail(String reason) {

                            }

                        });

                    }

                }
                break;
            case R.id.follow_layout:
                if (socialHubManager.isCurrentUser(originUid)) {
                    Intent intent = new Intent(context, MoreSocialActivity.class);
                    intent.putExtra("title", "关注");
                    intent.putExtra("listDataType", "follow");
                    startActivity(intent);
                }
                break;

            case R.id.share://分享
                // Sharing needs the loaded account. The payload is sid and uid joined by an
                // underscore, encrypted by SignUtil.encrypt, then URL-encoded into the page path
                // after the sid.
                if (accountInfo != null) {
                    try {
                        HashMap<String, String> commonParams = ApiUrls.getCommonParams();
                        String shareData = SignUtil.encrypt("SHARE_ENCRYPT_KEY_PLACEHOLDER", commonParams.get("sid") + "_" + accountInfo.getUid());
                        // replace strips the "api/" segment from the base address before the
                        // user-home path is appended.
                        String shareUrl = "https://h5.portal.example/api/".replace("api/", "") + "userHomePage/" + commonParams.get("sid") + "/" + URLEncoder.encode(shareData);
                        // The dialog gets a nickname-based title, the avatar and the uid in two
                        // positions. setShareUid, setActivity and initView then run before show.
                        NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(this.context, accountInfo.getNickName() + "的个人主页", 0, "", "      ", "11", "11", accountInfo.getFaceUrl(), shareUrl, accountInfo.getUid() + "", accountInfo.getUid() + "", null, null);

                        newShareAlertDialogRecyclerview.setShareUid("" + accountInfo.getUid());
                        newShareAlertDialogRecyclerview.setActivity(this, true);
                        newShareAlertDialogRecyclerview.initView();
                        newShareAlertDialogRecyclerview.show();
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }

    }

}
