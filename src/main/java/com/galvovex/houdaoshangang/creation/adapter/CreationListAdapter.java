/*
 * Binds a list of creation articles into three row layouts (normal, large image and triple image),
 * picked per item from its image flags, and uses the older layout variants when the app's
 * older-version flag is set. Each bind formats the publish time, builds a status label, and shows
 * read, comment and like counts only for published items. In list type "2" it swaps status, time
 * and the more button for an author header whose follow button is handled by FollowClickListener.
 * Selection mode shows checkboxes that record file IDs in selectedIds and report totals to the
 * fragment. The more button opens a bottom dialog whose actions depend on status and list
 * ownership, and a row tap opens either the editor or the detail page.
 */
package com.galvovex.houdaoshangang.creation.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.creation.fragment.CreationListFragment;
import com.galvovex.houdaoshangang.creation.views.CreateBigItemHolder;
import com.galvovex.houdaoshangang.creation.views.CreateNormalItemHolder;
import com.galvovex.houdaoshangang.creation.views.CreatePic3ItemHolder;
import com.galvovex.houdaoshangang.creation.views.PublishCreationActivity;
import com.galvovex.houdaoshangang.newsdetail.NewsDetailService;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.galvovex.houdaoshangang.socialHub.presenter.FollowPresenter;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class CreationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface CreationItemListener{

    }
    private CreationItemListener listener =null;
    private CreationListFragment creationFragment;
    /**
     * File IDs of checked rows; the set keeps tap order and ignores duplicate IDs, and its size is
     * compared with articles.size() to decide whether everything is selected.
     */
    public LinkedHashSet<Integer> selectedIds = new LinkedHashSet<>();
    /**
     * Shared list that the delete and follow callbacks read and change directly, so any swap of
     * this reference must also be seen by them.
     */
    public ArrayList<AudioArticleBean> articles;
    Context context;
    /**
     * A config value of "0" puts the thumbnail on the left; any other value, including an empty
     * one, puts it on the right.
     */
    public boolean imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0")?true:false;
    private boolean darkMode,oldLayout;
    /**
     * Created on the first avatar tap and reused for later taps.
     */
    private com.galvovex.houdaoshangang.socialHub.SocialShareHelper profileNavigator;
    /**
     * "2" switches published rows to the author-header style.
     */
    private String listType;
    /**
     * "0" hides the more button on every row.
     */
    private String hideMore;
    private int initialIndex;
    /**
     * Toggled by toggleSelectionMode; while true, checkboxes show and row taps toggle them instead
     * of opening pages.
     */
    private boolean selectionMode = false;
    /**
     * Created on demand by FollowClickListener and shared by every follow button in the list.
     */
    FollowPresenter followManager;

    /**
     * Reads the older-layout and dark-mode flags once, so a later change to either flag needs a
     * new adapter to take effect.
     */
    public CreationListAdapter(CreationListFragment creationFragment, String listType, String hideMore, ArrayList<AudioArticleBean> articles, int initialIndex, Context a) {
        this.creationFragment = creationFragment;
        this.listType = listType;
        this.hideMore = hideMore;
        this.articles = articles;
        this.initialIndex = initialIndex;
        context = a;
        oldLayout = ReaderApplication.getInstace().olderVersion;
        darkMode=ReaderApplication.getInstace().isDarkMode;
    }

    /**
     * Large image wins over triple image: an item with both flags set to 1 gets type 1. Any other
     * item gets type 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = articles.get(position).getArticleType();
        boolean hasLargeImg= articles.get(position).getBigPic() == 1;
        boolean isTripleImg = articles.get(position).getIsTripleGraph() == 1;
        if (hasLargeImg) {
            return 1;
        } else if (isTripleImg) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * If every row is already selected, this clears the set; otherwise it replaces the set with
     * all file IDs. For example, with 3 articles and 2 selected, all 3 become selected, and a
     * second call clears them.
     */
    public void toggleSelectAll() {
        if (articles != null) {
            if (selectedIds.size() == articles.size()) {
                selectedIds.clear();
            } else {
                selectedIds.clear();
                for (int i = 0; i < articles.size(); i++) {
                    selectedIds.add(articles.get(i).getFileID());
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws every row so that each checkbox's visibility follows the new mode.
     */
    public void toggleSelectionMode() {
        selectionMode = !selectionMode;
        notifyDataSetChanged();
    }

    /**
     * The second argument is the view type from getItemViewType; types 1 and 2 get their own
     * holders, and anything else falls back to the normal layout. Rows are inflated with no
     * parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        if (position == 0) {
            return new CreateNormalItemHolder(LayoutInflater.from(context).inflate(oldLayout?R.layout.creation_list_normal_item_layout_older:R.layout.creation_list_normal_item_layout,null));
        } else if (position == 1) {
            return new CreateBigItemHolder(LayoutInflater.from(context).inflate(oldLayout?R.layout.creation_list_big_item_layout_older:R.layout.creation_list_big_item_layout,null));
        } else if (position == 2) {
            return new CreatePic3ItemHolder(LayoutInflater.from(context).inflate(oldLayout?R.layout.creation_list_pic3_item_layout_older:R.layout.creation_list_pic3_item_layout,null));
        } else {
            return new CreateNormalItemHolder(LayoutInflater.from(context).inflate(oldLayout?R.layout.creation_list_normal_item_layout_older:R.layout.creation_list_normal_item_layout,null));
        }
    }

    /**
     * Glide shows the placeholder until the center-cropped image loads; when the app-wide gray
     * mode is on, the view is also grayed.
     */
    private void loadImage(ImageView view, String url, int defaultImgId) {
        Glide.with(context)
                .load(url)
                .placeholder(defaultImgId)
                .centerCrop().into(view);
        if (ReaderApplication.getInstace().isOneKeyGray){
            ViewGrayUtils.applyGray(view);
        }
    }

    /**
     * Shows the hint on a light gray background with 2 dp corners, or removes it from the layout
     * when there is no hint.
     */
    private void showAuditHint(TextView holder, boolean showhint, String hint) {
        if (showhint) {
            holder.setVisibility(View.VISIBLE);
            holder.setText(hint);
            holder.setBackground(DrawableUtils.createShape(DensityUtils.dip2px(context, 2), Color.parseColor("#F6F6F6"), true, 0));
        } else {
            holder.setVisibility(View.GONE);
        }
    }

    /**
     * Recycled holders carry the previous row's box and listener, so this rebinds both from
     * selectedIds each time.
     */
    private void bindSelectionBox(CheckBox box, int fileId) {
        box.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        if (selectionMode) {
            // Detaches the old listener first; otherwise the setChecked calls below would fire it
            // and add or remove this row's ID from the wrong state.
            box.setOnCheckedChangeListener(null);
            if (selectedIds.contains(fileId)) {
                box.setChecked(true);
                box.setBackground(context.getResources().getDrawable(ReaderApplication.getInstace().isOneKeyGray ? R.drawable.checkbox_sel_new_icon_gray : R.drawable.checkbox_sel_new_icon));
            } else {
                box.setChecked(false);
                box.setBackground(context.getResources().getDrawable(R.drawable.checkbox_normal_new_icon));
            }
            // Each user change updates the icon and selectedIds, then tells the fragment whether
            // all rows are selected and whether anything can be deleted.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (checked) {
                        box.setBackground(context.getResources().getDrawable(ReaderApplication.getInstace().isOneKeyGray ? R.drawable.checkbox_sel_new_icon_gray : R.drawable.checkbox_sel_new_icon));
                        selectedIds.add(fileId);
                    } else {
                        box.setBackground(context.getResources().getDrawable(R.drawable.checkbox_normal_new_icon));
                        selectedIds.remove(fileId);
                    }
                    if (creationFragment != null) {
                        creationFragment.updateSelectAllIcon(selectedIds.size() == articles.size());
                        creationFragment.updateDeleteColor(selectedIds.size() > 0);
                    }
                }
            });
        }
    }

    /**
     * When the button is not hidden, the tap opens the dialog for the position captured at bind
     * time.
     */
    private void bindMoreButton(ImageView button, int position) {
        if ("0".equals(hideMore)) {
            button.setVisibility(View.GONE);
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreDialog(position);
                }
            });
        }
    }

    /**
     * Draft labels are hidden; every other status shows its text, color and background.
     */
    private void bindStatus(TextView statusView, String statusText, int textColor, Drawable bgDrawable) {
        if (statusText.contains("草稿")) {
            statusView.setVisibility(View.GONE);
            return;
        }
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(statusText);
        statusView.setTextColor(textColor);
        statusView.setBackground(bgDrawable);
    }

    /**
     * 作者信息绑定
     *
     * @param position
     * @param user_header
     * @param nick_name
     * @param user_publish_time
     * @param follow_tv
     * @param follow_layout
     * @param publish_time
     * @param userInfo
     */
    final void bindUserHeader(int position, ImageView user_header, TextView nick_name, TextView user_publish_time,
                              TextView follow_tv, RelativeLayout follow_layout, String publish_time, DynamicSocialListBean.userInfoBean userInfo) {
        loadImage(user_header, userInfo.avatar, R.drawable.sub_normal_icon11);
        user_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the author's page with fixed arguments 4 and 0.
                if (profileNavigator==null)
                    profileNavigator=new com.galvovex.houdaoshangang.socialHub.SocialShareHelper();
                profileNavigator.openUserPage(context, userInfo.uid, 4, 0);
            }
        });
        nick_name.setText(userInfo.nickName + "");
        user_publish_time.setText(publish_time + "");
        String uid = ApiUrls.getCommonParams().get("uid");
        // Your own posts get no follow button; INVISIBLE keeps the button's space so the header
        // layout does not shift.
        if (uid.equals(userInfo.uid)) {
            follow_layout.setVisibility(View.INVISIBLE);
        } else {
            follow_layout.setVisibility(View.VISIBLE);
            String isFollow = userInfo.isFollow;
            int dialogColor = 0;
            // isFollow "0" means not yet following: the button shows 关注 in the theme color with an
            // icon. Any other value shows 已关注 in gray with no icon.
            if ("0".equals(isFollow)) {
                dialogColor = ReaderApplication.getInstace().dialogColor;
            } else {
                dialogColor = context.getResources().getColor(R.color.gray_999999);
            }
            GradientDrawable gradientDrawable = DrawableUtils.createShape(DensityUtils.dip2px(context, 20), dialogColor, false,
                    DensityUtils.dip2px(context, 1));
            follow_tv.setTextColor(dialogColor);
            follow_tv.setText(("0".equals(isFollow)) ? "关注" : "已关注");
            follow_layout.setBackground(gradientDrawable);
            if ("0".equals(isFollow)) {
                // mutate() keeps the color filter below from tinting other users of the same
                // drawable resource.
                Drawable drawable = context.getResources().getDrawable(R.drawable.custom_column).mutate();
                int conventPixel = DensityUtils.dip2px(context, 10);
                if (DeviceUtils.isSpecialDevice()) {
                    conventPixel = DensityUtils.dip2px(context, 12);
                }
                // setCompoundDrawables needs explicit bounds; these shrink the icon by 10 dp on
                // each axis, or 12 dp on special devices.
                drawable.setBounds(0, 0, drawable.getMinimumWidth() - conventPixel, drawable.getMinimumHeight() - conventPixel);
                drawable.setColorFilter(new PorterDuffColorFilter(dialogColor, PorterDuff.Mode.SRC_IN));
                follow_tv.setCompoundDrawables(drawable, null, null, null);
            } else {
                follow_tv.setCompoundDrawables(null, null, null, null);
            }
            // The listener keeps these views and this follow state so that FollowCallback can flip
            // the flag and rebind the same header after the request.
            follow_layout.setOnClickListener(new FollowClickListener(this,uid,userInfo,isFollow,position,user_header,nick_name,user_publish_time,follow_tv,follow_layout,publish_time));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder Viewholder, int position) {
        // Builds the shared values (time text, status label, counts, image ratio) once, then fills
        // whichever holder matches the view type.
        final AudioArticleBean article = articles.get(position);
        if (article != null) {
            int viewType = getItemViewType(position);
            CheckBox draft_button = null;
            DynamicSocialListBean.userInfoBean userInfo=article.getUserInfo();
            //时间戳类型转换---------
            boolean pubTime = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String timeRule = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;

            String publish_time = article.getPublishTime();
            // Null or empty times are left as they are. With the unified format on, ISO UTC
            // strings (containing "T" and ending in "Z") and other strings are formatted with the
            // configured pattern; otherwise the default publish-time formatting is used.
            if (publish_time != null && !publish_time.equals("")) {
                if (pubTime) {
                    if (publish_time.contains("T") && publish_time.endsWith("Z")) {
                        publish_time = DateUtils.formatUtcTime((publish_time), timeRule);
                    } else {
                        publish_time = DateUtils.formatTime((publish_time), timeRule);
                    }
                } else {
                    publish_time = DateUtils.formatPublishTime((publish_time));
                }
            }
            String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
            Float leftImgRatio = 0.0f;
            Float ratio = 1.3334f;
            int holder43;
            // A blank setting keeps the 4:3 default with placeholder 0. An explicit "1.3334" uses
            // the 4:3 placeholder, and any other value is parsed as width over height and uses the
            // 16:9 placeholder; for example, "1.7778" gives a ratio of 1.7778.
            if (StringUtils.isBlank(leftImageShowNormalRatio)) {
                leftImgRatio = 1.3334f;
                holder43 = 0;
            } else {
                if (StringUtils.isBlank(leftImageShowNormalRatio)||"1.3334".equals(leftImageShowNormalRatio)) {
                    leftImgRatio = 1.3334f;
                    ratio = leftImgRatio;
                    holder43 = R.drawable.holder_43;
                } else {
                    leftImgRatio = Float.valueOf(leftImageShowNormalRatio);
                    ratio = leftImgRatio;
                    holder43 = R.drawable.holder_169;
                }
            }

            String audit_hint = "审核提醒：" + article.getAuditResult();
            boolean showHint = !StringUtils.isBlank(article.getAuditResult());
            int strokeWidth = 0;
            boolean isSolid = false;
            String s = "";
            int bgColor = 0;
            int textColor = 0;
            // Status label: 0 in review, 1 published, 5 rejected, 10 draft
            if (Integer.valueOf(article.getStatus()) == 0) {
                bgColor = context.getResources().getColor(R.color.gray_999999);
                textColor = bgColor;
                strokeWidth = DensityUtils.dip2px(context, 1);
                s = "审核中";
            } else if (Integer.valueOf(article.getStatus()) == 1) {
                bgColor = ReaderApplication.getInstace().dialogColor;
                textColor = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light);
                isSolid = true;
                s = "已发布";
            } else if (Integer.valueOf(article.getStatus()) == 5) {
                bgColor = context.getResources().getColor(R.color.gray_999999);
                textColor = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light);
                isSolid = true;
                s = "未通过";
            } else if (Integer.valueOf(article.getStatus()) == 10) {
                s = "草稿";
            }
            // One drawable is built per bind and used by whichever holder type this row has.
            GradientDrawable bgDrawable = DrawableUtils.createShape(DensityUtils.dip2px(context, 2), bgColor, isSolid, strokeWidth);

            String readCount = article.getCountClick() + "阅读";
            String comment = article.getCountDiscuss() + "评论";
            String like = article.getCountPraise() + "点赞";
            if (viewType == 0) {
                final CreateNormalItemHolder holder = (CreateNormalItemHolder) Viewholder;
                holder.title.setText(article.getTitle());
                holder.time.setText(publish_time);
                holder.like.setText(like);

                bindStatus(holder.status, s, textColor, bgDrawable);
                // Unpublished rows hide the counts and pull the more button up by 2 dp with the
                // BELOW rule removed. Published rows set that rule again, because a recycled
                // holder may still carry the other state.
                if (Integer.valueOf(article.getStatus()) != 1) {
                    holder.count_layout.setVisibility(View.GONE);
                    holder.time.setVisibility(View.VISIBLE);
                    holder.more.setVisibility(View.VISIBLE);
                    holder.user_header_layout.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) holder.more.getLayoutParams();
                    params.removeRule(RelativeLayout.BELOW);
                    params.topMargin = DensityUtils.dip2px(context, -2);
                    holder.more.setLayoutParams(params);
                } else {
                    holder.count_layout.setVisibility(View.VISIBLE);
                    holder.readcount.setText(readCount);
                    holder.comment.setText(comment);
                    holder.like.setText(like);

                    // In list type "2", published rows show the author header in place of status,
                    // time and the more button.
                    if ("2".equals(listType)) {
                        holder.status.setVisibility(View.GONE);
                        holder.time.setVisibility(View.GONE);
                        holder.more.setVisibility(View.GONE);
                        holder.user_header_layout.setVisibility(View.VISIBLE);
                        bindUserHeader(position, holder.user_header, holder.nick_name, holder.user_publish_time,
                                holder.follow_tv, holder.follow_layout, publish_time,userInfo);
                    } else {
                        RelativeLayout.LayoutParams params =
                                (RelativeLayout.LayoutParams) holder.more.getLayoutParams();
                        params.addRule(RelativeLayout.BELOW, R.id.status);
                        params.topMargin =
                                DensityUtils.dip2px(context, 0);
                        holder.more.setLayoutParams(params);
                    }
                }
                bindSelectionBox(holder.draft_button, article.getFileID());
                draft_button = holder.draft_button;
                showAuditHint(holder.audit_hint, showHint, audit_hint);
                // Only switches to the right image when needed; a recycled holder keeps whatever
                // visibility an earlier bind gave it.
                if (!imageOnLeft) {
                    holder.right_image.setVisibility(View.VISIBLE);
                    holder.left_image.setVisibility(View.GONE);
                }
                if (leftImgRatio != 1.3334f) {
                    // The image height is fitted to a width of 120 dp; for example, at density 3
                    // with a ratio of 1.7778, the height is 360 / 1.7778, which truncates to 202
                    // px.
                    int cusHeight = (int) (DensityUtils.dip2px(context, 120) / leftImgRatio);
                    if (imageOnLeft) {
                        ViewGroup.LayoutParams lp = holder.left_image.getLayoutParams();
                        lp.height = cusHeight;
                        holder.left_image.setLayoutParams(lp);
                    } else {
                        ViewGroup.LayoutParams lp = holder.right_image.getLayoutParams();
                        lp.height = cusHeight;
                        holder.right_image.setLayoutParams(lp);
                    }
                }
                loadImage(imageOnLeft ? holder.left_image : holder.right_image, article.getPic1(),
                        holder43);
                bindMoreButton(holder.more, position);

            } else if (viewType == 1) {
                CreateBigItemHolder holder = (CreateBigItemHolder) Viewholder;
                loadImage(holder.image, article.getPic1(), R.drawable.holder_big_169);
                holder.title.setText(article.getTitle());
                holder.time.setText(publish_time);

                bindStatus(holder.status, s, textColor, bgDrawable);
                showAuditHint(holder.audit_hint, showHint, audit_hint);

                // The counts show only for published rows, the same as in the normal layout.
                if (Integer.valueOf(article.getStatus()) != 1) {
                    holder.count_layout.setVisibility(View.GONE);
                } else {
                    holder.count_layout.setVisibility(View.VISIBLE);
                    holder.readcount.setText(readCount);
                    holder.comment.setText(comment);
                    holder.like.setText(like);
                }
                bindSelectionBox(holder.draft_button, article.getFileID());

                bindMoreButton(holder.more, position);
                draft_button = holder.draft_button;
                // Author-header mode here does not depend on status, unlike the normal layout,
                // which applies it only to published rows.
                if ("2".equals(listType)) {
                    holder.status.setVisibility(View.GONE);
                    holder.time.setVisibility(View.GONE);
                    holder.more.setVisibility(View.GONE);
                    holder.user_header_layout.setVisibility(View.VISIBLE);

                    bindUserHeader(position, holder.user_header, holder.nick_name, holder.user_publish_time,
                            holder.follow_tv, holder.follow_layout, publish_time,userInfo);
                }

            } else if (viewType == 2) {
                CreatePic3ItemHolder holder = (CreatePic3ItemHolder) Viewholder;
                // All three image frames take the same ratio as the configured single-image ratio.
                holder.pic_layout1.setRatioCusCode(ratio);
                holder.pic_layout2.setRatioCusCode(ratio);
                holder.pic_layout3.setRatioCusCode(ratio);
                loadImage(holder.pic1, article.getPic1(), holder43);
                loadImage(holder.pic2, article.getPic2(), holder43);
                loadImage(holder.pic3, article.getPic3(), holder43);
                holder.title.setText(article.getTitle());
                holder.time.setText(publish_time);
                holder.status.setText(s);
                bindSelectionBox(holder.draft_button, article.getFileID());

                bindMoreButton(holder.more, position);
                draft_button = holder.draft_button;
                bindStatus(holder.status, s, textColor, bgDrawable);
                showAuditHint(holder.audit_hint, showHint, audit_hint);

                if (Integer.valueOf(article.getStatus()) != 1) {
                    holder.count_layout.setVisibility(View.GONE);
                } else {
                    holder.count_layout.setVisibility(View.VISIBLE);
                    holder.readcount.setText(readCount);
                    holder.comment.setText(comment);
                    holder.like.setText(like);
                }
                if ("2".equals(listType)) {
                    holder.status.setVisibility(View.GONE);
                    holder.time.setVisibility(View.GONE);
                    holder.more.setVisibility(View.GONE);
                    holder.user_header_layout.setVisibility(View.VISIBLE);
                    bindUserHeader(position, holder.user_header, holder.nick_name, holder.user_publish_time,
                            holder.follow_tv, holder.follow_layout, publish_time,userInfo);
                }
            }
            // draft_button is assigned more than once, so this final copy is what the click
            // listener can capture.
            CheckBox checkBox = draft_button;
            Viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode, a tap toggles the checkbox, and its listener then updates
                    // selectedIds and the fragment.
                    if (selectionMode) {
                        if (checkBox != null) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    } else {
                        // Drafts, items in review and rejected items open the editor with the
                        // article bean; any other status opens the detail page as news type "13".
                        if ("10".equals(""+article.getStatus())||"0".equals(""+article.getStatus())
                                ||"5".equals(""+article.getStatus())){
                            Intent intent = new Intent();
                            intent.setClass(context, PublishCreationActivity.class);
                            intent.putExtra("changeData", articles.get(position));
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("news_title", article.getTitle());
                            bundle.putInt("news_id", article.getFileID());
                            bundle.putString("column_url", article.getContentUrl());
                            bundle.putString("type", "13");
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a bottom sheet for one row; the actions shown depend on the item's status and on
     * whether the current user owns the list.
     */
    public void showMoreDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.creation_item_more_dialog_layout, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.GlobalAudioStyle);
        // The dialog is as wide as the screen minus 30 dp, and the transparent window background
        // lets the rounded card backgrounds show.
        window.setLayout(ReaderApplication.getInstace().screenWidth - DensityUtils.dip2px(context, 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView cancle = dialogView.findViewById(R.id.cancle);
        final LinearLayout top_button_layout = dialogView.findViewById(R.id.top_button_layout);
        View line1 = dialogView.findViewById(R.id.divide_line1);
        LinearLayout delete = dialogView.findViewById(R.id.delete);
        View line2 = dialogView.findViewById(R.id.line2);
        LinearLayout share = dialogView.findViewById(R.id.share);
        LinearLayout change = dialogView.findViewById(R.id.change);

        GradientDrawable gradientDrawable = DrawableUtils.createShape(DensityUtils.dip2px(context, 10),
                context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.card_bg_color_dark : R.color.card_bg_color_light),
                true, 0);
        top_button_layout.setBackground(gradientDrawable);
        cancle.setBackground(gradientDrawable);

        int status = Integer.valueOf(articles.get(position).getStatus());
        final AudioArticleBean article = articles.get(position);

        // Status 0 or 10 hides share; 1 hides change; 5 hides both share and change's divider. For
        // example, a published item has delete, share and cancel.
        if (status == 0 || status == 10) {
            share.setVisibility(View.GONE);
        } else if (status == 1) {
            change.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else if (status == 5) {
            share.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        // Only the list owner may delete or change items
        if (creationFragment != null) {
            // When the logged-in uid differs from the fragment's owner uid, delete and change are
            // removed with their dividers, so a viewer of a published item sees only share and
            // cancel.
            String originUid = creationFragment.originUid;
            String uid = ApiUrls.getCommonParams().get("uid");
            if (!uid.equals(originUid)) {
                delete.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                change.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
        }

        // The delete listener gets the article object, so removal after the server call does not
        // depend on the row still being at this position.
        delete.setOnClickListener(new DeleteClickListener(this,dialog,article,position));
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PublishCreationActivity.class);
                intent.putExtra("changeData", article);
                context.startActivity(intent);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The share image is the dedicated share picture when one is set, or the first
                // image otherwise.
                NewShareAlertDialogRecyclerview dialog_normal = new NewShareAlertDialogRecyclerview(
                        context, //context
                        article.getTitle(),//标题
                        article.getColumnID(), // 栏目id
                        article.getColumnName(), //栏目名字
                        article.getAbstractX(), //摘要
                        "13",
                        "0",
                        !StringUtils.isBlank(article.getSharePic()) ? article.getSharePic() : article.getPic1(), //图片链接
                        "",
                        article.getFileID() + "",//文章id
                        article.getLinkID() + "",//链接id
                        null,
                        null);

                // This cast needs the adapter's context to be an Activity.
                dialog_normal.init(((Activity) context), false);
                dialog_normal.setNewsType("13");
                // A shareClosed value of 1 switches the share dialog into its closed mode before
                // it is shown.
                if (article.getShareClosed() == 1) {
                    dialog_normal.closeShare();
                }
                dialog_normal.show();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return articles == null ? 0 : articles.size();
    }

}
