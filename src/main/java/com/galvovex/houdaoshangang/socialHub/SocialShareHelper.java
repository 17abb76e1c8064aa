package com.galvovex.houdaoshangang.socialHub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.socialHub.bean.CategoryBean;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.galvovex.houdaoshangang.topicPlus.adapter.TopicDetailDiscussAdapter;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 圈子里常用的事：当前用户、打开用户主页和圈子详情、分享动态和圈子、动态的操作菜单、圈子分类、
 * 发布时的附件串、关注按钮的样子和关注关系的变化、把一条动态画到一组视图上
 */
public class SocialShareHelper {

    /** 当前登录用户的 uid，未登录为 "" */
    public String getLoginUid() {
        Account account = ReaderApplication.getInstace().getAccountInfo();
        // String.valueOf turns the account's uid into text, and no account gives "".
        return account == null ? "" : String.valueOf(account.getUid());
    }

    public boolean isCurrentUser(String uid) {
        String me = getLoginUid();
        // The emptiness check means that while logged out, no uid counts as the current user, not
        // even "".
        return !me.isEmpty() && me.equals(uid);
    }

    /** 用户主页；listType 打开的列表（4 动态），autoCheckIndex 先选中的标签 */
    public void openUserPage(Context context, String uid, int listType, int autoCheckIndex) {
        Intent intent = new Intent(context, SocialUserActivity.class);
        intent.putExtra("originUid", uid);
        intent.putExtra("listType", listType);
        intent.putExtra("autoCheckToIndex", autoCheckIndex);
        context.startActivity(intent);
    }

    /** 自己的主页 */
    public void openPersonalHome(Context context) {
        // Opens the logged-in user's own page on the posts list (4) with the first tab selected.
        openUserPage(context, getLoginUid(), 4, 0);
    }

    public void openCircleDetail(Context context, String aid) {
        Intent intent = new Intent(context, SocialDetailsActivity.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    /** 分享一条动态 */
    public void share(Context context, String title, String image, String id, String columnName, String content) {
        // The share link is the configured base URL plus the post path, for example base +
        // "/socialDynamic?id=42". The post id and the type code "11" are passed on to the dialog.
        showShare(context, title, image, ApiConfig.getInstance().getBaseUrl() + "/socialDynamic?id=" + id, id, columnName, content, "11");
    }

    /** 分享一个圈子 */
    public void shareSocial(Context context, String ownerUid, String title, String image, String aid, String columnName, String content) {
        // Same as share, but uses the circle path with the aid and type code "12".
        showShare(context, title, image, ApiConfig.getInstance().getBaseUrl() + "/socialCircle?aid=" + aid, aid, columnName, content, "12");
    }

    private void showShare(Context context, String title, String image, String url, String id, String columnName, String content, String type) {
        NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(context, title, 0, columnName, content, "",
                type, image, url, id, "", null, null);
        // setActivity is called only when the context is an Activity; any other context still
        // shows the dialog, without it.
        if (context instanceof Activity) {
            dialog.setActivity((Activity) context, ReaderApplication.getInstace().isDarkMode);
        }
        dialog.show();
    }

    /** 动态的操作菜单：自己的动态可删除，别人的可举报 */
    public void showActionDialog(final Context context, final DynamicSocialListBean bean, boolean isDetail) {
        // A post with no author info is treated as someone else's, so the menu offers only "举报".
        final boolean own = bean.userInfo != null && isCurrentUser(bean.userInfo.uid);
        new AlertDialog.Builder(context)
                .setItems(new String[]{own ? "删除" : "举报"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reporting only shows a toast; no request is sent.
                        if (!own) {
                            ToastUtils.show("已收到举报");
                            return;
                        }
                        ApiClient.getInstance().getData(ApiUrls.deleteSocialCirclePostUrl("YOUR_SITE_ID", bean.id, getLoginUid()),
                                new ResponseCallback<String>() {
                                    @Override
                                    public void onSuccess(String json) {
                                        // A body that cannot be parsed, or that has no true
                                        // "success" field, counts as a failed delete.
                                        boolean deleted = false;
                                        try {
                                            deleted = new JSONObject(json).optBoolean("success");
                                        } catch (Exception ignored) {
                                        }
                                        ToastUtils.show(deleted ? "删除成功" : "删除失败");
                                        if (deleted) {
                                            // The deleted post's id is posted as a TextEvent so
                                            // that EventBus subscribers can remove the item.
                                            EventBus.getDefault().post(new EventMessages.TextEvent(bean.id));
                                        }
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        ToastUtils.show("删除失败");
                                    }
                                });
                    }
                })
                .show();
    }

    /** 圈子的分类（showPosition 1 详情页，2 发布页） */
    public void getCategories(String aid, int showPosition, final ResponseCallback<ArrayList<CategoryBean>> callback) {
        ApiClient.getInstance().getData(ApiUrls.getCategoryUrl("YOUR_SITE_ID", aid, showPosition), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ArrayList<CategoryBean> list = null;
                try {
                    // If "list" is missing, "[]" is parsed instead, which gives an empty list. A
                    // parse error leaves the list null.
                    JSONArray array = new JSONObject(json).optJSONArray("list");
                    list = new Gson().fromJson(array != null ? array.toString() : "[]", new TypeToken<ArrayList<CategoryBean>>() {
                    }.getType());
                } catch (Exception ignored) {
                }
                // The caller's onFail gets the empty list, or null after a parse error, so it must
                // handle both.
                if (list == null || list.isEmpty()) {
                    callback.onFail(list);
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFail(String error) {
                // A network failure also reaches the caller as onFail(null).
                callback.onFail(null);
            }
        });
    }

    /** 发布动态的附件：{"images":[{"url","width","height"}]}，尺寸来自 "宽#高" */
    public String buildAttach(ArrayList<String> urls, ArrayList<String> sizes) {
        // Example: urls [a, b] with sizes ["640#480"] gives a with width "640" and height "480",
        // and b with width "" and height "". Width and height are stored as strings.
        JSONArray images = new JSONArray();
        try {
            for (int i = 0; i < urls.size(); i++) {
                JSONObject image = new JSONObject();
                image.put("url", urls.get(i));
                // A size string without exactly one "#" also leaves both values empty.
                String[] size = i < sizes.size() ? sizes.get(i).split("#") : new String[0];
                image.put("width", size.length == 2 ? size[0] : "");
                image.put("height", size.length == 2 ? size[1] : "");
                images.put(image);
            }
            return new JSONObject().put("images", images).toString();
        } catch (Exception e) {
            // Any JSON error makes the whole result "", with no partial list.
            return "";
        }
    }

    /** 对这个关系点关注按钮时要做的：已关注（1、3）取关，其余关注 */
    public String getFollowType(String relateType) {
        // Example: "3" gives "unfollow", while "2", "0" or null gives "follow".
        return "1".equals(relateType) || "3".equals(relateType) ? "unfollow" : "follow";
    }

    /** 关注/取关成功后的关系：action 为 changeFollowState 交回的 "follow" / "unfollow" */
    public String getNewRelateType(String relateType, boolean isEachFollow, String action) {
        // A "they follow me" relation survives either action. Example: "2" after follow gives "3",
        // "3" after unfollow gives "2", and "1" after unfollow gives "0".
        boolean followsMe = isEachFollow || "2".equals(relateType) || "3".equals(relateType);
        if ("follow".equals(action)) {
            return followsMe ? "3" : "1";
        }
        return followsMe ? "2" : "0";
    }

    /** 关注按钮：未关注 "+关注"，已关注 "已关注"，互相关注 "互相关注" */
    public void updateFollowView(Context context, String relateType, TextView view) {
        // Only "3" and "1" show the gray followed state; "2", null or any other value shows "+关注"
        // in the theme color.
        if ("3".equals(relateType)) {
            view.setText("互相关注");
            view.setTextColor(Color.GRAY);
        } else if ("1".equals(relateType)) {
            view.setText("已关注");
            view.setTextColor(Color.GRAY);
        } else {
            view.setText("+关注");
            view.setTextColor(ReaderApplication.getInstace().getThemeColor());
        }
    }

    /**
     * 把一条动态画到视图上：作者、时间、正文、点赞/评论数、图片（一张或九宫格）或视频封面、分类和拍摄信息。
     * showCircle / showTitle / showComment 为 false 时不显示对应部分；gray 为灰色模式。
     */
    public void bindItemView(boolean showCircle, boolean isDetail, final DynamicSocialListBean bean, final Context context,
                             ImageView userImg, TextView authorTv, int themeColor, TextView contentTv, TextView titleTv, boolean showTitle,
                             TextView timeTv, TextView digCountTv, ImageView dianZanIv, boolean showComment, LinearLayout commentLayout,
                             TextView commentTv, LinearLayout videoLayout, ImageView singleImageView, RecyclerView multiImagesView,
                             boolean gray, ImageView videoView, ImageButton centerPlayIcon, TextView categoryNameTv,
                             TextView takePhotoTimeTv, TextView areaNameTv, TextView takePhotoPositionTv, TextView gpsPositionTv) {
        // Name, avatar and the avatar click are set only when author info exists.
        if (bean.userInfo != null) {
            authorTv.setText(bean.userInfo.nickName);
            Glide.with(context).load(bean.userInfo.avatar).into(userImg);
            userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserPage(context, bean.userInfo.uid, 4, 0);
                }
            });
        }
        timeTv.setText(bean.creatTime);
        contentTv.setText(bean.content);
        contentTv.setVisibility(bean.content == null || bean.content.isEmpty() ? View.GONE : View.VISIBLE);
        // The circle title is shown only when showCircle is true and the post has a circle; the
        // text and color are still set whenever circle info exists.
        titleTv.setVisibility(showCircle && bean.circleInfo != null ? View.VISIBLE : View.GONE);
        if (bean.circleInfo != null) {
            titleTv.setText(bean.circleInfo.title);
            titleTv.setTextColor(themeColor);
        }
        // Missing counts show "0", and only isPraise "1" marks the like icon as selected.
        digCountTv.setText(bean.countPraise == null ? "0" : bean.countPraise);
        dianZanIv.setSelected("1".equals(bean.isPraise));
        commentLayout.setVisibility(showComment ? View.VISIBLE : View.GONE);
        commentTv.setText(bean.countDiscuss == null ? "0" : bean.countDiscuss);
        // bindText hides each field that is null or empty.
        bindText(categoryNameTv, bean.categoryName);
        bindText(takePhotoTimeTv, bean.takePhotoTime);
        bindText(areaNameTv, bean.areaName);
        bindText(takePhotoPositionTv, bean.takePhotoPosition);
        bindText(gpsPositionTv, bean.gpsPosition);

        // All three media views are hidden first because each branch below shows at most one of
        // them; a recycled row would otherwise keep the previous post's media.
        singleImageView.setVisibility(View.GONE);
        multiImagesView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        if (bean.attachements == null) {
            return;
        }
        // The video branch needs both attachmentType "2" and video info. A type "2" post without
        // video info falls through to the image branch.
        if ("2".equals(bean.attachmentType) && bean.attachements.videoInfo != null) {
            videoLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.attachements.videoInfo.cover).into(videoView);
            centerPlayIcon.setVisibility(View.VISIBLE);
            return;
        }
        if (bean.attachements.images == null || bean.attachements.images.isEmpty()) {
            return;
        }
        final ArrayList<String> urls = new ArrayList<>();
        for (DynamicSocialListBean.imagesBean image : bean.attachements.images) {
            urls.add(image.url);
        }
        // One image opens the viewer at index 0. Two or more images go into a 3-column grid, and a
        // tap there opens the viewer at the tapped position.
        if (urls.size() == 1) {
            singleImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(urls.get(0)).into(singleImageView);
            singleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImages(context, urls, 0);
                }
            });
            return;
        }
        multiImagesView.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are created on every bind, so the grid never shows
        // stale URLs.
        multiImagesView.setLayoutManager(new GridLayoutManager(context, 3));
        TopicDetailDiscussAdapter adapter = new TopicDetailDiscussAdapter(context, urls);
        adapter.setOnItemClickListener(new TopicDetailDiscussAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showImages(context, urls, position);
            }
        });
        multiImagesView.setAdapter(adapter);
    }

    private static void bindText(TextView view, String text) {
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /**
     * Opens the image viewer with the whole URL list and the index to start at, under the extra
     * keys that activity reads.
     */
    private static void showImages(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
        intent.putStringArrayListExtra("topic_discuss_images_list", urls);
        intent.putExtra("current_image_positon", position);
        context.startActivity(intent);
    }
}
