/*
 * Builds and submits an article: a title, an optional topic, title images in one of three layouts,
 * and an HTML body that is edited on a separate page and comes back as an EventBus event. Tapping
 * an image slot opens a menu. The menu sets imageSlot, then starts the album picker, the camera, a
 * re-crop or a delete. Picker results (request 188) record the source file for that slot and go
 * straight to CropperActivity. The crop result becomes the slot's displayed image. Publish and
 * save open a checklist dialog that may upload the images first and then submit through
 * ContributionPresenter. Backing out with input offers to store a local draft under draftKey,
 * which initViews restores on the next open.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.PublishTypes;
import com.galvovex.houdaoshangang.contribution.ContributionPresenter;
import com.galvovex.houdaoshangang.creation.beans.CreationSubmitBean;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.discuss.view.CompressUploadListener;
import com.galvovex.houdaoshangang.discuss.presenter.DiscussCommitPresenter;
import com.galvovex.houdaoshangang.floatingAction.FloatingActionButton;
import com.galvovex.houdaoshangang.socialHub.ArticalPublishContentActivity;
import com.galvovex.houdaoshangang.util.CropperActivity;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.FileTypeUtil;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.RichEditor;
import com.galvovex.houdaoshangang.widget.PictureCreatorHelper;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IBridgePictureBehavior so that picker results delivered through onSelectFinish follow
 * the same request-188 path as onActivityResult.
 */
public class PublishCreationActivity extends BaseActivity implements IBridgePictureBehavior {
   @BindView(R.id.article_content_hint)
   TextView article_content_hint;
   @BindView(R.id.button_publish)
   FloatingActionButton button_publish;
   @BindView(R.id.button_save)
   FloatingActionButton button_save;
   @BindView(R.id.editor)
   RichEditor editor;
   @BindView(R.id.editor_height)
   WebView editor_height;
   @BindView(R.id.edt_article_title)
   EditText edt_article_title;
   @BindView(R.id.left_back)
   ImageView left_back;
   @BindView(R.id.red_dot)
   TextView red_dot;
   @BindView(R.id.single_image)
   ImageView single_image;
   @BindView(R.id.single_image_layout)
   RelativeLayout single_image_layout;
   @BindView(R.id.single_image_title_layout)
   RelativeLayout single_image_parent_layout;
   @BindView(R.id.spinner_title_image)
   Spinner spinnerTitleImage;
   @BindView(R.id.three_framelayout1)
   FrameLayout three_framelayout1;
   @BindView(R.id.three_framelayout2)
   FrameLayout three_framelayout2;
   @BindView(R.id.three_framelayout3)
   FrameLayout three_framelayout3;
   @BindView(R.id.three_image1)
   ImageView three_image1;
   @BindView(R.id.three_image2)
   ImageView three_image2;
   @BindView(R.id.three_image3)
   ImageView three_image3;
   @BindView(R.id.three_images_title_layout)
   LinearLayout three_images_title_layout;
   @BindView(R.id.title)
   TextView title;
   @BindView(R.id.top_parent_layout)
   RelativeLayout top_parent_layout;
   @BindView(R.id.topic_tv)
   TextView topic_tv;
   @BindView(R.id.view1)
   View view1;
   /**
    * Request code for CropperActivity. onActivityResult tells crop results from picker results
    * (188) and topic results (18811) by this value, so it must stay distinct from both.
    */
   protected int cropRequestCode = 1002;
   private AudioArticleBean editingArticle;
   /**
    * The *ImagePath fields hold the image each slot shows and submits. This is either a cropped
    * local file or a remote URL restored from a draft or an existing article. An empty string
    * means no image.
    */
   private String normalImagePath = "";
   private String bigImagePath = "";
   /**
    * The *CameraPath fields hold the uncropped source file from the picker or camera.
    * cropSelectedImage re-crops from this file, and setImagePath deletes it only when asked to.
    */
   private String normalCameraPath = "";
   private String bigCameraPath = "";
   private String tripleImagePath1 = "";
   private String tripleImagePath2 = "";
   private String tripleImagePath3 = "";
   private String tripleCameraPath1 = "";
   private String tripleCameraPath2 = "";
   private String tripleCameraPath3 = "";
   /**
    * Cleaned HTML body produced by getArticalContent. It stays null until a draft, an existing
    * article or the editor page supplies one.
    */
   private String content;
   /**
    * Chooses which of the two single-image fields slots 0 and 1 read and write. The spinner
    * listener keeps it true only for title image type 1.
    */
   private boolean isBigPicMode;
   /**
    * Title image layout, equal to the spinner position: 0 is the normal single image, 1 is the big
    * single image and 2 is three images.
    */
   private int titleImageType = 0;
   /**
    * Rebuilt on every publish confirmation. It holds only the non-empty pic1..pic3 paths, in
    * insertion order, for the compress-and-upload step.
    */
   private LinkedHashMap<String, String> uploadImages = new LinkedHashMap();
   /**
    * Zero means no topic is chosen. checkUseSave counts any other value as user input.
    */
   private long topicId = 0L;
   /**
    * Gates the height query in onPageFinished. While it is false, every finished load of the
    * hidden web view measures the body again.
    */
   private boolean pageLoaded;
   /**
    * Time of the last ACTION_DOWN on the editor preview. An ACTION_UP less than clickTimeoutMs
    * later counts as a tap that opens the editor page.
    */
   private long lastTouchTime;
   private int clickTimeoutMs = 200;
   /**
    * Slot whose image the current picker, crop or delete acts on. 0 is the normal single image, 1
    * the big single image, and 2 to 4 the three-image row. It is set in the menu callback and read
    * again when results return.
    */
   private int imageSlot;
   private DiscussCommitPresenter imageUploader;
   /**
    * True while title images are uploading or the article is submitting. It makes both the publish
    * dialog and its confirm button refuse a second submission.
    */
   private boolean uploading = false;
   /**
    * Save-or-discard dialog built by cancelAction. Its two buttons dismiss it before finishing the
    * activity.
    */
   AlertDialog alertDialog = null;
   /**
    * Width-to-height ratio strings from the news list config. They size the image frames in
    * initViews and are passed to the cropper.
    */
   private String leftImageRatio;
   private String threeImageRatio;
   private String draftKey = "save_creation_data";
   /**
    * The menu callback matches the clicked text against these arrays by index. In localImageMenu,
    * index 0 re-crops, 1 picks from the album, 2 takes a photo and 3 deletes; the other two arrays
    * follow the same order without the crop entry. Reordering an array reassigns the actions.
    */
   protected String[] localImageMenu = new String[]{"重新剪裁", "本地选择", "拍照", "删除"};
   protected String[] remoteImageMenu = new String[]{"本地选择", "拍照", "删除"};
   protected String[] emptyImageMenu = new String[]{"本地选择", "拍照"};
   /**
    * Which menu selectedImage showed: 0 is the remote-image menu, 1 the local-image menu and 2 the
    * empty-slot menu. The item callback reads it to interpret the position of the chosen text.
    */
   private int imageMenuType;

   /**
    * Passes an empty path with deleteSource true. The current slot's cropped file and source file
    * are both deleted from disk and their path fields emptied.
    */
   private void clearImage() {
      this.setImagePath("", true);
   }

   /**
    * Applied only to the hidden measuring web view. JavaScript must be on for the scrollHeight
    * query in onPageFinished, and the no-cache mode makes each load render the current HTML
    * afresh.
    */
   private void configureWebView(WebView webView) {
      webView.getSettings().setBlockNetworkLoads(false);
      webView.getSettings().setDomStorageEnabled(true);
      webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setAllowFileAccess(true);
      webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      webView.getSettings().setLoadWithOverviewMode(true);
   }

   /**
    * Hands the current HTML to the editor page without requesting a result. The edited body comes
    * back when a StringPairEvent reaches getArticalContent.
    */
   private void openEditorPage() {
      ToastUtils.show("打开编辑器页面");
      Intent intent = new Intent(this.context, ArticalPublishContentActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("articalPublishContent", this.content);
      intent.putExtras(bundle);
      this.startActivity(intent);
   }

   /**
    * After storage permission is granted, opens the gallery for exactly one image, with GIFs and
    * the camera tile excluded. The choice comes back as request 188, either through
    * onActivityResult or through onSelectFinish. A denied permission does nothing.
    */
   private void pickImageFromAlbum() {
      this.checkPermissions(new PermissionActivity.PermissionResultCallback() {
         @Override
         public void onPermissionGranted() {
            PictureSelector.create(PublishCreationActivity.this).openGallery(SelectMimeType.ofImage()).setImageEngine(PictureCreatorHelper.createImageEngine()).setMaxSelectNum(1).setMinSelectNum(1).setImageSpanCount(4).setSelectionMode(1).isPreviewImage(true).isPreviewVideo(true).isDisplayCamera(false).isPreviewZoomEffect(true).setSandboxFileEngine(new FileTypeUtil.FileNameGenerator()).isGif(false).forResult(188);
         }

         @Override
         public void onPermissionDenied() {
         }
      }, this.getResources().getString(R.string.storage), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
   }

   /**
    * Re-crops from the stored source file of the current slot rather than from the already cropped
    * image. For example, slot 3 uses tripleCameraPath2. If that path is empty or its file no
    * longer exists, sourcePath stays empty and no crop starts.
    */
   private void cropSelectedImage() {
      String sourcePath = "";
      switch(this.imageSlot) {
      case 0:
         if (!StringUtils.isEmpty(this.normalCameraPath) && (new File(this.normalCameraPath)).exists()) {
            sourcePath = this.normalCameraPath;
         }
         break;
      case 1:
         if (!StringUtils.isEmpty(this.bigCameraPath) && (new File(this.bigCameraPath)).exists()) {
            sourcePath = this.bigCameraPath;
         }
         break;
      case 2:
         if (!StringUtils.isEmpty(this.tripleCameraPath1) && (new File(this.tripleCameraPath1)).exists()) {
            sourcePath = this.tripleCameraPath1;
         }
         break;
      case 3:
         if (!StringUtils.isEmpty(this.tripleCameraPath2) && (new File(this.tripleCameraPath2)).exists()) {
            sourcePath = this.tripleCameraPath2;
         }
         break;
      case 4:
         if (!StringUtils.isEmpty(this.tripleCameraPath3) && (new File(this.tripleCameraPath3)).exists()) {
            sourcePath = this.tripleCameraPath3;
         }
      }

      if (!StringUtils.isEmpty(sourcePath)) {
         Intent intent = new Intent(this.context, CropperActivity.class);
         Bundle bundle = new Bundle();
         bundle.putString("cropper_filePath", sourcePath);
         bundle.putString("imgRatio", this.getImgTypeRatio());
         bundle.putFloat("imgRatioFloat", this.getImgTypeRatioFloag());
         intent.putExtras(bundle);
         this.startActivityForResult(intent, this.cropRequestCode);
      }

   }

   /**
    * Replaces the current slot's image. The previous cropped file is deleted if it exists on disk;
    * a remote URL never matches a file, so it is simply overwritten. With deleteSource the source
    * file is also removed and its path emptied. The new path is then stored and loaded into the
    * matching ImageView.
    */
   private void setImagePath(String path, boolean deleteSource) {
      switch(this.imageSlot) {
      case 0:
      case 1:
         // Slots 0 and 1 share one ImageView, and the path field they write is chosen by
         // isBigPicMode rather than by imageSlot.
         if (this.isBigPicMode) {
            if (!StringUtils.isEmpty(this.bigImagePath) && (new File(this.bigImagePath)).exists()) {
               (new File(this.bigImagePath)).delete();
            }

            if (deleteSource && !StringUtils.isEmpty(this.bigCameraPath) && (new File(this.bigCameraPath)).exists()) {
               (new File(this.bigCameraPath)).delete();
               this.bigCameraPath = "";
            }

            this.bigImagePath = path;
         } else {
            if (!StringUtils.isEmpty(this.normalImagePath) && (new File(this.normalImagePath)).exists()) {
               (new File(this.normalImagePath)).delete();
            }

            if (deleteSource && !StringUtils.isEmpty(this.normalCameraPath) && (new File(this.normalCameraPath)).exists()) {
               (new File(this.normalCameraPath)).delete();
               this.normalCameraPath = "";
            }

            this.normalImagePath = path;
         }

         // single_image shows the big or normal image, whichever the branch above just stored.
         Glide.with(this.context).load(path).into(this.single_image);
         break;
      case 2:
         if (!StringUtils.isEmpty(this.tripleImagePath1) && (new File(this.tripleImagePath1)).exists()) {
            (new File(this.tripleImagePath1)).delete();
         }

         if (deleteSource && !StringUtils.isEmpty(this.tripleCameraPath1) && (new File(this.tripleCameraPath1)).exists()) {
            (new File(this.tripleCameraPath1)).delete();
            this.tripleCameraPath1 = "";
         }

         this.tripleImagePath1 = path;
         Glide.with(this.context).load(path).into(this.three_image1);
         break;
      case 3:
         if (!StringUtils.isEmpty(this.tripleImagePath2) && (new File(this.tripleImagePath2)).exists()) {
            (new File(this.tripleImagePath2)).delete();
         }

         if (deleteSource && !StringUtils.isEmpty(this.tripleCameraPath2) && (new File(this.tripleCameraPath2)).exists()) {
            (new File(this.tripleCameraPath2)).delete();
            this.tripleCameraPath2 = "";
         }

         this.tripleImagePath2 = path;
         Glide.with(this.context).load(path).into(this.three_image2);
         break;
      case 4:
         if (!StringUtils.isEmpty(this.tripleImagePath3) && (new File(this.tripleImagePath3)).exists()) {
            (new File(this.tripleImagePath3)).delete();
         }

         if (deleteSource && !StringUtils.isEmpty(this.tripleCameraPath3) && (new File(this.tripleCameraPath3)).exists()) {
            (new File(this.tripleCameraPath3)).delete();
            this.tripleCameraPath3 = "";
         }

         this.tripleImagePath3 = path;
         Glide.with(this.context).load(path).into(this.three_image3);
      }

   }

   /**
    * Dispatches every bound click. The image taps pass through a fast-double-click guard so one
    * gesture cannot open two menus.
    */
   @OnClick({
           R.id.left_back, R.id.topic_tv, R.id.button_save, R.id.button_publish, R.id.single_image_layout, R.id.three_image1, R.id.three_image2, R.id.three_image3, R.id.article_content_hint})
   public void onViewClicked(View view) {
      switch(view.getId()) {
      case R.id.article_content_hint:
         this.openEditorPage();
         break;
      case R.id.button_publish:
         this.showPublishDialog(0);
         break;
      case R.id.button_save:
         this.showPublishDialog(1);
         break;
      case R.id.left_back:
         // With any input present, the back arrow asks whether to save a draft. Without input it
         // behaves like the system back action.
         if (this.checkUseSave()) {
            this.cancelAction();
         } else {
            this.onBackPressed();
         }
         break;
      case R.id.single_image_layout:
         if (ClickUtils.ClickGuard.isFastDoubleClick()) {
            return;
         }

         // The single image slot resolves to slot 1 and the big path in big-picture mode, and to
         // slot 0 and the normal path otherwise.
         boolean bigPic = this.isBigPicMode;
         String imagePath;
         if (bigPic) {
            imagePath = this.bigImagePath;
         } else {
            imagePath = this.normalImagePath;
         }

         int slot;
         if (bigPic) {
            slot = 1;
         } else {
            slot = 0;
         }

         this.selectedImage(imagePath, slot);
         break;
      case R.id.three_image1:
         if (ClickUtils.ClickGuard.isFastDoubleClick()) {
            return;
         }

         this.selectedImage(this.tripleImagePath1, 2);
         break;
      case R.id.three_image2:
         if (ClickUtils.ClickGuard.isFastDoubleClick()) {
            return;
         }

         this.selectedImage(this.tripleImagePath2, 3);
         break;
      case R.id.three_image3:
         if (ClickUtils.ClickGuard.isFastDoubleClick()) {
            return;
         }

         this.selectedImage(this.tripleImagePath3, 4);
         break;
      case R.id.topic_tv:
         // Opens the topic list with the current topicId preselected. The chosen topic returns
         // under request code 18811 and is handled in onActivityResult.
         ContentNavigator.openTopicSelectList(this, this.topicId, true, "选择话题", 18811);
      }

   }

   /**
    * publishType 0 publishes and 1 saves to the server as a draft. The dialog shows a checklist of
    * content, title image and title. Only the title is required before confirming.
    */
   private void showPublishDialog(final int publishType) {
      if (this.uploading) {
         ToastUtils.show("正在上传，请稍后");
         return;
      }
      MaterialDialog.Builder builder = (new MaterialDialog.Builder(this.context)).cancelable(true);
      boolean hasTitleImage = false;
      final MaterialDialog dialog = builder.customView(R.layout.publish_artical_ok_dialog, false).show();
      if (dialog.getWindow() != null) {
         // Rounds the dialog window with a 16 dp radius and picks the card color for dark or light
         // mode.
         GradientDrawable background = DrawableUtils.createRoundedDrawable(DensityUtils.dip2px(this.context, 16.0F), this.getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light), true, 0);
         dialog.getWindow().setBackgroundDrawable(background);
      }

      View customView = dialog.getCustomView();
      if (customView != null) {
         TextView topTitleView = customView.findViewById(R.id.tv_publish_top_title);
         TextView titleStateView = customView.findViewById(R.id.tv_artical_title);
         CheckBox titleBox = customView.findViewById(R.id.cb_artical_title);
         CheckBox picBox = customView.findViewById(R.id.cb_artical_pic);
         TextView picStateView = customView.findViewById(R.id.tv_artical_pic);
         CheckBox contentBox = customView.findViewById(R.id.cb_artical_content);
         TextView contentStateView = customView.findViewById(R.id.tv_artical_content);
         TextView okView = customView.findViewById(R.id.tv_artical_publish_ok);
         TextView cancelView = customView.findViewById(R.id.tv_artical_publish_cancel);
         if (readApp.isOneKeyGray) {
            titleBox.setBackground(this.getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            picBox.setBackground(this.getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            contentBox.setBackground(this.getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
         }

         boolean hasContent = !StringUtils.isEmpty(this.content);
         contentBox.setChecked(hasContent);
         contentStateView.setText(new StringBuilder().append("稿件内容:").append(hasContent ? "已设置" : "未设置").toString());
         // Title image state depends on the active layout only. Type 2 counts as set when any one
         // of its three images is present.
         switch(this.titleImageType) {
         case 0:
            hasTitleImage = !StringUtils.isEmpty(this.normalImagePath);
            break;
         case 1:
            hasTitleImage = !StringUtils.isEmpty(this.bigImagePath);
            break;
         case 2:
            if (!StringUtils.isEmpty(this.tripleImagePath1) || !StringUtils.isEmpty(this.tripleImagePath2) || !StringUtils.isEmpty(this.tripleImagePath3)) {
               hasTitleImage = true;
            }
         }

         picBox.setChecked(hasTitleImage);
         picStateView.setText(new StringBuilder().append("稿件标题图:").append(hasTitleImage ? "已设置" : "未设置").toString());
         // Captured once when the dialog opens. The confirm check uses this snapshot, while the
         // submitted title is read from the field again at click time.
         final boolean hasTitle = !StringUtils.isEmpty(this.edt_article_title.getText().toString().trim());
         titleBox.setChecked(hasTitle);
         titleStateView.setText(new StringBuilder().append("稿件标题:").append(hasTitle ? "已设置" : "未设置").toString());
         if (publishType == 0) {
            topTitleView.setText("发布");
         } else if (publishType == 1) {
            topTitleView.setText("保存到草稿");
         }

         okView.setOnClickListener(new View.OnClickListener() {
            // Shared by the upload and no-upload paths. On success or failure it clears uploading,
            // dismisses the dialog and finishes the activity.
            private void submit(CreationSubmitBean bean) {
               (new ContributionPresenter(PublishCreationActivity.this.context)).submitContribution(bean, new ResponseCallback<Boolean>() {
                  @Override
                  public void onFail(Boolean result) {
                     PublishCreationActivity.this.uploading = false;
                     dialog.dismiss();
                     PublishCreationActivity.this.finish();
                  }

                  @Override
                  public void onStart() {
                  }

                  @Override
                  public void onSuccess(Boolean result) {
                     PublishCreationActivity.this.uploading = false;
                     dialog.dismiss();
                     PublishCreationActivity.this.finish();
                  }
               });
            }

            @Override
            public void onClick(View clickedView) {
               if (PublishCreationActivity.this.uploading) {
                  ToastUtils.show("正在上传，请稍后");
               } else if (!hasTitle) {
                  ToastUtils.show("请输入标题");
               } else {
                  final CreationSubmitBean bean = new CreationSubmitBean();
                  bean.content = PublishCreationActivity.this.content;
                  bean.title = PublishCreationActivity.this.edt_article_title.getText().toString().trim();
                  // bigPic and isThreeArticleImg are 0/1 flags derived from the current mode.
                  // titleImageType 0 sets neither flag.
                  bean.bigPic = PublishCreationActivity.this.isBigPicMode ? 1 : 0;
                  bean.isThreeArticleImg = PublishCreationActivity.this.titleImageType == 2 ? 1 : 0;
                  int imageType = PublishCreationActivity.this.titleImageType;
                  String pic1 = "";
                  String pic2 = "";
                  String pic3 = "";
                  // Only the active layout's paths are sent. Images kept for other layouts are
                  // ignored.
                  if (imageType == 0) {
                     pic1 = PublishCreationActivity.this.normalImagePath;
                  } else if (PublishCreationActivity.this.titleImageType == 1) {
                     pic1 = PublishCreationActivity.this.bigImagePath;
                  } else if (PublishCreationActivity.this.titleImageType == 2) {
                     pic1 = PublishCreationActivity.this.tripleImagePath1;
                     pic2 = PublishCreationActivity.this.tripleImagePath2;
                     pic3 = PublishCreationActivity.this.tripleImagePath3;
                  }

                  // Only non-empty paths are queued. For example, type 2 with images in the first
                  // and third frames queues pic1 and pic3, and the upload result then has no pic2
                  // entry.
                  PublishCreationActivity.this.uploadImages.clear();
                  if (!StringUtils.isEmpty(pic1)) {
                     PublishCreationActivity.this.uploadImages.put("pic1", pic1);
                  }

                  if (!StringUtils.isEmpty(pic2)) {
                     PublishCreationActivity.this.uploadImages.put("pic2", pic2);
                  }

                  if (!StringUtils.isEmpty(pic3)) {
                     PublishCreationActivity.this.uploadImages.put("pic3", pic3);
                  }

                  // aid is set only when an existing article is being edited, so a new article is
                  // submitted without it.
                  bean.linkID = PublishCreationActivity.this.topicId;
                  if (PublishCreationActivity.this.editingArticle != null) {
                     bean.aid = PublishCreationActivity.this.editingArticle.getFileID();
                  }

                  // isDarft mirrors publishType: 0 publishes and 1 stores as a server draft.
                  if (publishType == 0) {
                     bean.isDarft = 0;
                  } else if (publishType == 1) {
                     bean.isDarft = 1;
                  }

                  // With images queued, submission waits for the upload. onEndUploadedImages
                  // copies the returned values into the bean and only then calls submit. A key
                  // missing from the uploaded map yields null for that pic field.
                  if (PublishCreationActivity.this.uploadImages.size() > 0) {
                     PublishCreationActivity.this.uploading = true;
                     ToastUtils.show("正在上传标题图，请稍后");
                     PublishCreationActivity.this.imageUploader = new DiscussCommitPresenter(PublishCreationActivity.this.context, new CompressUploadListener() {
                        @Override
                        public void onCompressImagesProgress(int progress) {
                        }

                        @Override
                        public void onEndCompressImages(LinkedHashMap<String, String> images) {
                        }

                        @Override
                        public void onEndUploadedImages(HashMap<String, String> uploaded) {
                           bean.pic1 = uploaded.get("pic1");
                           bean.pic2 = uploaded.get("pic2");
                           bean.pic3 = uploaded.get("pic3");
                           submit(bean);
                        }

                        @Override
                        public void onStartCompressImages() {
                        }

                        @Override
                        public void onStartUploadedImages() {
                        }

                        @Override
                        public void onUploadImagesProgress(int progress) {
                        }
                     }, new ResponseCallback<Boolean>() {
                        @Override
                        public void onFail(Boolean result) {
                           // An upload failure only clears uploading. The dialog stays open, so
                           // the user can press confirm again.
                           PublishCreationActivity.this.uploading = false;
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Boolean result) {
                        }
                     });
                     // The "creation" and "pic" arguments are passed through to the presenter,
                     // together with the ordered map of pic keys to paths.
                     PublishCreationActivity.this.imageUploader.compressAndUploadImages("creation", "pic", PublishCreationActivity.this.uploadImages);
                  } else {
                     // Without title images the bean is submitted at once, with its pic fields
                     // left unset.
                     this.submit(bean);
                  }
               }
            }
         });
         cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
               dialog.dismiss();
            }
         });
      }
   }

   /**
    * Runs only when an existing article arrived through the "changeData" extra. It fills the title
    * and title-image layout from the article's fields, then fetches the full article for its body
    * and topic. It runs last in initViews, so the article's values override a restored local
    * draft: a draft titled A and an article titled B end up showing B.
    */
   private void loadDraftData() {
      if (this.editingArticle != null) {
         String pic1 = this.editingArticle.getPic1();
         String pic2 = this.editingArticle.getPic2();
         String pic3 = this.editingArticle.getPic3();
         int bigPic = this.editingArticle.getBigPic();
         int isTripleGraph = this.editingArticle.getIsTripleGraph();
         int isThreeArticleImg = this.editingArticle.getIsThreeArticleImg();
         this.edt_article_title.setText("" + this.editingArticle.getTitle());
         // bigPic takes priority. The triple layout is used only when bigPic is not 1 and either
         // triple flag is 1.
         if (bigPic == 1) {
            this.bigImagePath = pic1;
            this.titleImageType = 1;
            this.isBigPicMode = true;
            // Selecting a spinner position also fires the item listener, which reapplies
            // titleImageType, isBigPicMode and layout visibility for that position.
            this.spinnerTitleImage.setSelection(1);
            Glide.with(this.context).load(this.bigImagePath).into(this.single_image);
         } else if (isTripleGraph == 1 || isThreeArticleImg == 1) {
            this.tripleImagePath1 = pic1;
            this.tripleImagePath2 = pic2;
            this.tripleImagePath3 = pic3;
            this.titleImageType = 2;
            this.spinnerTitleImage.setSelection(2);
            Glide.with(this.context).load(this.tripleImagePath1).into(this.three_image1);
            Glide.with(this.context).load(this.tripleImagePath2).into(this.three_image2);
            Glide.with(this.context).load(this.tripleImagePath3).into(this.three_image3);
         } else {
            // The spinner is set to position 0 for the normal layout.
            this.normalImagePath = pic1;
            this.titleImageType = 0;
            this.isBigPicMode = false;
            this.spinnerTitleImage.setSelection(0);
            Glide.with(this.context).load(this.normalImagePath).into(this.single_image);
         }

         (new ContributionPresenter(this.context)).loadArticleInfo(ApiUrls.getCommonParams().get("uid"), "" + this.editingArticle.getFileID(), new ResponseCallback<AudioArticleBean>() {
            @Override
            public void onFail(AudioArticleBean article) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(AudioArticleBean article) {
               try {
                  // The fetched body is written both to editingArticle and to content, then
                  // rendered through the same cleanup as an editor event. Any exception is printed
                  // and the screen keeps what it already had.
                  String articleContent = article.getContent();
                  PublishCreationActivity.this.editingArticle.setContent(articleContent);
                  PublishCreationActivity.this.content = PublishCreationActivity.this.editingArticle.getContent();
                  if (!StringUtils.isEmpty(article.getTopicName())) {
                     PublishCreationActivity.this.topic_tv.setText(article.getTopicName());
                  }

                  // topicId is taken even when the topic name is empty. In that case the label
                  // keeps its current text.
                  PublishCreationActivity.this.topicId = article.getLinkID();
                  if (!StringUtils.isEmpty(PublishCreationActivity.this.content)) {
                     PublishCreationActivity activity = PublishCreationActivity.this;
                     activity.getArticalContent(new EventMessages.StringPairEvent(activity.content, activity.content));
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
         });
      }

   }

   /**
    * After camera permission is granted, opens the camera for a single image. The photo returns
    * under request 188 and is cropped exactly like an album pick.
    */
   private void takePhotos() {
      this.checkPermissions(new PermissionActivity.PermissionResultCallback() {
         @Override
         public void onPermissionGranted() {
            PictureSelector.create(PublishCreationActivity.this).openCamera(SelectMimeType.ofImage()).setSandboxFileEngine(new FileTypeUtil.FileNameGenerator()).forResult(188);
         }

         @Override
         public void onPermissionDenied() {
         }
      }, this.getResources().getString(R.string.activits_open_file_camera_permission_toast), new String[]{"android.permission.CAMERA"});
   }

   /**
    * Layout resources for the normal and older-style screens, handed to the base activity.
    */
   @Override
   protected int getLayoutId() {
      return R.layout.activity_publish_creation;
   }

   @Override
   protected int getOlderLayoutId() {
      return R.layout.activity_publish_creation_older;
   }

   /**
    * Theme resources for dark and light mode.
    */
   @Override
   protected int getDarkTheme() {
      return R.style.TopicDetailTheme_Dark;
   }

   @Override
   protected int getLightTheme() {
      return R.style.TopicDetailTheme;
   }

   @Override
   protected String getTitleText() {
      return "发布文章";
   }

   /**
    * Receives edited HTML on the main thread and also serves direct calls from draft and article
    * loading, which pass the same string twice. The body is taken from event.second. Width
    * attributes are stripped case-insensitively (flag 2 is Pattern.CASE_INSENSITIVE), so `<img
    * width="640" src=a>` becomes `<img  src=a>`. The lazy match stops at the first closing quote.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void getArticalContent(EventMessages.StringPairEvent event) {
      this.content = event.second;
      this.content = Pattern.compile("(width=\"[\\s\\S]*?\")", 2).matcher(this.content).replaceAll("");
      // replaceStr then unescapes the text, adds responsive inline styles and drops surrounding
      // quotes.
      this.content = this.replaceStr();
      // The same HTML goes into the visible editor and into the hidden view that measures its
      // height.
      this.editor.loadDataWithBaseURL("", this.content, "text/html", "UTF-8", null);
      this.editor_height.loadDataWithBaseURL("", this.content, "text/html", "UTF-8", null);
      TextView hintView = this.article_content_hint;
      int visibility;
      // An empty body shows the hint (VISIBLE, 0) and hides the editor (GONE, 8). A non-empty body
      // does the reverse.
      if (StringUtils.isEmpty(this.content)) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      hintView.setVisibility(visibility);
      RichEditor richEditor = this.editor;
      if (StringUtils.isEmpty(this.content)) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      richEditor.setVisibility(visibility);
      // Removing the sticky event stops it from being delivered again on a later EventBus
      // registration.
      EventBus.getDefault().removeStickyEvent(event);
   }

   /**
    * "changeData" carries the article being edited. Without it editingArticle stays null and
    * loadDraftData does nothing.
    */
   @Override
   protected void initExtras(Bundle bundle) {
      if (bundle != null) {
         this.editingArticle = (AudioArticleBean)bundle.getSerializable("changeData");
      }

   }

   @Override
   protected boolean hasToolbar() {
      return true;
   }

   /**
    * Shows a 300 dp wide, wrap-content-high (-2) dialog. Save stores the current state under
    * draftKey and finishes. Discard overwrites that key with an empty bean whose saveFlag is
    * false, so the next open restores nothing, and also finishes. The edit_content view only
    * receives the dialog color and has no listener.
    */
   @Override
   public void cancelAction() {
      View dialogView = LayoutInflater.from(this.context).inflate(R.layout.video_edit_dialog, (ViewGroup)null);
      TextView contentView = dialogView.findViewById(R.id.edit_content);
      contentView.setTextColor(this.dialogColor);
      TextView saveView = dialogView.findViewById(R.id.edit_save);
      saveView.setTextColor(this.dialogColor);
      TextView discardView = dialogView.findViewById(R.id.edit_cancle);
      View divider1 = dialogView.findViewById(R.id.view1);
      View divider2 = dialogView.findViewById(R.id.view2);
      if (readApp.isDarkMode) {
         divider1.setBackgroundColor(this.getResources().getColor(R.color.item_bg_color_dark));
         divider2.setBackgroundColor(this.getResources().getColor(R.color.item_bg_color_dark));
      }

      saveView.setOnClickListener(new View.OnClickListener() {
         // Stores the current local paths or URLs, not uploaded copies. It also stores
         // titleImageType, topicName and topicID, which initViews needs to rebuild the screen.
         private void saveDraft() {
            CreationSubmitBean bean = new CreationSubmitBean();
            bean.content = PublishCreationActivity.this.content;
            bean.title = PublishCreationActivity.this.edt_article_title.getText().toString().trim();
            bean.bigPic = PublishCreationActivity.this.isBigPicMode ? 1 : 0;
            bean.isThreeArticleImg = PublishCreationActivity.this.titleImageType == 2 ? 1 : 0;
            bean.topicName = PublishCreationActivity.this.topic_tv.getText().toString();
            bean.topicID = PublishCreationActivity.this.topicId;
            bean.titleImageType = PublishCreationActivity.this.titleImageType;
            bean.saveFlag = true;
            int imageType = PublishCreationActivity.this.titleImageType;
            String pic1 = "";
            String pic2 = "";
            String pic3 = "";
            if (imageType == 0) {
               pic1 = PublishCreationActivity.this.normalImagePath;
            } else if (PublishCreationActivity.this.titleImageType == 1) {
               pic1 = PublishCreationActivity.this.bigImagePath;
            } else if (PublishCreationActivity.this.titleImageType == 2) {
               pic1 = PublishCreationActivity.this.tripleImagePath1;
               pic2 = PublishCreationActivity.this.tripleImagePath2;
               pic3 = PublishCreationActivity.this.tripleImagePath3;
            }

            bean.pic1 = pic1;
            bean.pic2 = pic2;
            bean.pic3 = pic3;
            PublishCreationActivity.this.mCache.put(PublishCreationActivity.this.draftKey, bean);
         }

         @Override
         public void onClick(View view) {
            this.saveDraft();
            if (PublishCreationActivity.this.alertDialog != null) {
               PublishCreationActivity.this.alertDialog.dismiss();
            }

            PublishCreationActivity.this.finish();
         }
      });
      discardView.setOnClickListener(new View.OnClickListener() {
         // A bean with saveFlag false makes initViews skip restoration. The key itself is not
         // removed.
         private void clearDraft() {
            CreationSubmitBean bean = new CreationSubmitBean();
            bean.saveFlag = false;
            PublishCreationActivity.this.mCache.put(PublishCreationActivity.this.draftKey, bean);
         }

         @Override
         public void onClick(View view) {
            this.clearDraft();
            if (PublishCreationActivity.this.alertDialog != null) {
               PublishCreationActivity.this.alertDialog.dismiss();
            }

            PublishCreationActivity.this.finish();
         }
      });
      AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
      builder.setView(dialogView);
      this.alertDialog = builder.create();
      this.alertDialog.show();
      this.alertDialog.getWindow().setLayout(DensityUtils.dip2px(this.context, 300.0F), -2);
   }

   /**
    * Decides whether leaving would lose input. It uses isBlank, so whitespace-only text counts as
    * empty. For example, a title of "  " with no body, no image for the current type and topicId 0
    * returns false, and back proceeds normally.
    */
   public boolean checkUseSave() {
      String currentContent = this.content;
      String currentTitle = this.edt_article_title.getText().toString().trim();
      boolean hasTitleImage;
      switch(this.titleImageType) {
      case 0:
         hasTitleImage = !StringUtils.isBlank(this.normalImagePath);
         break;
      case 1:
         hasTitleImage = !StringUtils.isBlank(this.bigImagePath);
         break;
      case 2:
         hasTitleImage = !StringUtils.isBlank(this.tripleImagePath1) || !StringUtils.isBlank(this.tripleImagePath2) || !StringUtils.isBlank(this.tripleImagePath3);
         break;
      default:
         hasTitleImage = false;
      }

      return !StringUtils.isBlank(currentContent) || !StringUtils.isBlank(currentTitle) || hasTitleImage || this.topicId != 0L;
   }

   /**
    * Setup runs in this order: EventBus registration, frame sizing from config ratios, theming,
    * local draft restore, spinner wiring, editor touch handling, the measuring web view, and
    * finally loadDraftData. The spinner listener is attached after the draft fields are filled, so
    * the setSelection call that follows can show them.
    */
   @Override
   protected void initViews() {
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

      ViewGroup.LayoutParams layoutParams;
      // Width is 100 dp (120 dp in the older version) and height is width divided by the ratio.
      // For example, ratio "1.5" with a 300 px width gives a 200 px height.
      if (!StringUtils.isBlank(this.leftImageRatio = readApp.configBean.NewsListSetting.leftImageShowNormalRatio)) {
         layoutParams = this.single_image_layout.getLayoutParams();
         layoutParams.width = DensityUtils.dip2px(this.context, readApp.olderVersion ? 120.0F : 100.0F);
         Float ratio = Float.valueOf(this.leftImageRatio);
         layoutParams.height = (int)((float)layoutParams.width / ratio);
         this.single_image_layout.setLayoutParams(layoutParams);
      }

      // All three frames of the triple layout get the size computed for the first one.
      if (!StringUtils.isBlank(this.threeImageRatio = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio)) {
         Float ratio = Float.valueOf(this.threeImageRatio);
         layoutParams = this.three_framelayout1.getLayoutParams();
         float imageWidth;
         if (readApp.olderVersion) {
            imageWidth = 120.0F;
         } else {
            imageWidth = 100.0F;
         }

         layoutParams.width = DensityUtils.dip2px(this.context, imageWidth);
         layoutParams.height = (int)((float)layoutParams.width / ratio);
         this.three_framelayout1.setLayoutParams(layoutParams);
         ViewGroup.LayoutParams otherParams = this.three_framelayout2.getLayoutParams();
         otherParams.width = layoutParams.width;
         otherParams.height = layoutParams.height;
         this.three_framelayout2.setLayoutParams(otherParams);
         otherParams = this.three_framelayout3.getLayoutParams();
         otherParams.width = layoutParams.width;
         otherParams.height = layoutParams.height;
         this.three_framelayout3.setLayoutParams(otherParams);
      }

      this.initOSS();
      if (readApp.isOneKeyGray) {
         this.red_dot.setTextColor(this.dialogColor);
         this.button_publish.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_artical_publish_gray));
         this.button_save.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_artical_save_gray));
      }

      // With a theme-colored toolbar the status bar becomes translucent, and view1 is sized to the
      // status bar height so the toolbar color fills the area behind it. Otherwise the configured
      // toolbar color is applied directly and the title and back icon are tinted instead.
      if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
         this.view1.setBackgroundColor(this.dialogColor);
         this.top_parent_layout.setBackgroundColor(this.dialogColor);
         StatusBarUtils.setTranslucentStatus(this);
         int statusBarHeight = StatusBarUtils.getStatusBarHeight(this.context);
         layoutParams = this.view1.getLayoutParams();
         layoutParams.height = statusBarHeight;
         this.view1.setLayoutParams(layoutParams);
      } else {
         this.top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
         this.title.setTextColor(this.dialogColor);
         this.left_back.setColorFilter(this.dialogColor);
      }

      // parseColor returns -1 only for opaque white (0xFFFFFFFF), so this status bar adjustment
      // runs for a white toolbar.
      if (-1 == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
         this.applyStatusBarColor();
      }

      // A draft is restored only when saveFlag is true. A discarded draft is stored with saveFlag
      // false and is skipped here.
      CreationSubmitBean draft = (CreationSubmitBean)this.mCache.getAsObject(this.draftKey);
      int savedImageType;
      if (draft != null && draft.saveFlag) {
         this.edt_article_title.setText("" + draft.title);
         savedImageType = draft.titleImageType;
         this.topicId = draft.topicID;
         String topicName = draft.topicName;
         // The topic label is shown only when both the name and a non-zero id are present. The id
         // itself is restored either way.
         if (!StringUtils.isBlank(topicName) && this.topicId != 0L) {
            this.topic_tv.setText(topicName);
         }

         this.content = draft.content;
         if (!StringUtils.isEmpty(this.content)) {
            // The stored body has already been cleaned once and is rendered again through the same
            // path.
            this.getArticalContent(new EventMessages.StringPairEvent(this.content, this.content));
         }

         // bigPic is checked before titleImageType, matching the order used in loadDraftData. The
         // fallback branch fills only the normal image path.
         if (draft.bigPic == 1) {
            this.bigImagePath = draft.pic1;
            this.titleImageType = 1;
            this.isBigPicMode = true;
            Glide.with(this.context).load(this.bigImagePath).into(this.single_image);
         } else if (draft.titleImageType == 2) {
            this.tripleImagePath1 = draft.pic1;
            this.tripleImagePath2 = draft.pic2;
            this.tripleImagePath3 = draft.pic3;
            this.titleImageType = 2;
            Glide.with(this.context).load(this.tripleImagePath1).into(this.three_image1);
            Glide.with(this.context).load(this.tripleImagePath2).into(this.three_image2);
            Glide.with(this.context).load(this.tripleImagePath3).into(this.three_image3);
         } else {
            this.normalImagePath = draft.pic1;
            Glide.with(this.context).load(this.normalImagePath).into(this.single_image);
         }
      } else {
         // Without a saved draft the spinner starts at the normal single-image layout.
         savedImageType = 0;
      }

      // Spinner positions map directly to titleImageType values 0 to 2.
      ArrayAdapter adapter = new ArrayAdapter<>(this.context, R.layout.title_image_spinner_item, PublishTypes.publishTypes);
      adapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
      this.spinnerTitleImage.setAdapter(adapter);
      this.spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
            switch(position) {
            case 0:
               PublishCreationActivity.this.titleImageType = 0;
               PublishCreationActivity.this.three_images_title_layout.setVisibility(View.GONE);
               PublishCreationActivity.this.single_image_parent_layout.setVisibility(View.VISIBLE);
               PublishCreationActivity.this.isBigPicMode = false;
               if (!StringUtils.isEmpty(PublishCreationActivity.this.normalImagePath)) {
                  Glide.with(PublishCreationActivity.this.context).load(PublishCreationActivity.this.normalImagePath).into(PublishCreationActivity.this.single_image);
               } else {
                  PublishCreationActivity.this.single_image.setImageBitmap(null);
               }
               break;
            case 1:
               PublishCreationActivity.this.titleImageType = 1;
               PublishCreationActivity.this.three_images_title_layout.setVisibility(View.GONE);
               PublishCreationActivity.this.single_image_parent_layout.setVisibility(View.VISIBLE);
               PublishCreationActivity.this.isBigPicMode = true;
               if (!StringUtils.isEmpty(PublishCreationActivity.this.bigImagePath)) {
                  Glide.with(PublishCreationActivity.this.context).load(PublishCreationActivity.this.bigImagePath).into(PublishCreationActivity.this.single_image);
               } else {
                  PublishCreationActivity.this.single_image.setImageBitmap(null);
               }
               break;
            case 2:
               PublishCreationActivity.this.titleImageType = 2;
               PublishCreationActivity.this.three_images_title_layout.setVisibility(View.VISIBLE);
               PublishCreationActivity.this.single_image_parent_layout.setVisibility(View.GONE);
               PublishCreationActivity.this.isBigPicMode = false;
               if (!StringUtils.isEmpty(PublishCreationActivity.this.tripleImagePath1)) {
                  Glide.with(PublishCreationActivity.this.context).load(PublishCreationActivity.this.tripleImagePath1).into(PublishCreationActivity.this.three_image1);
               } else {
                  PublishCreationActivity.this.three_image1.setImageBitmap(null);
               }

               if (!StringUtils.isEmpty(PublishCreationActivity.this.tripleImagePath2)) {
                  Glide.with(PublishCreationActivity.this.context).load(PublishCreationActivity.this.tripleImagePath2).into(PublishCreationActivity.this.three_image2);
               } else {
                  PublishCreationActivity.this.three_image2.setImageBitmap(null);
               }

               if (!StringUtils.isEmpty(PublishCreationActivity.this.tripleImagePath3)) {
                  Glide.with(PublishCreationActivity.this.context).load(PublishCreationActivity.this.tripleImagePath3).into(PublishCreationActivity.this.three_image3);
               } else {
                  PublishCreationActivity.this.three_image3.setImageBitmap(null);
               }
            }
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {
         }
      });
      // Applies the restored layout through the listener above, including the visibility of the
      // single-image and three-image rows.
      this.spinnerTitleImage.setSelection(savedImageType);
      this.article_content_hint.setVisibility(StringUtils.isBlank(this.content) ? View.VISIBLE : View.GONE);
      if (StringUtils.isBlank(this.content)) {
         this.editor.setVisibility(View.GONE);
      }

      // A short tap on the preview opens the full editor page
      this.editor.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View view, MotionEvent event) {
            switch(event.getAction()) {
            case 0:
               PublishCreationActivity.this.lastTouchTime = System.currentTimeMillis();
               break;
            case 1:
               if (System.currentTimeMillis() - PublishCreationActivity.this.lastTouchTime < (long)PublishCreationActivity.this.clickTimeoutMs) {
                  PublishCreationActivity.this.openEditorPage();
               }
            }

            return true;
         }
      });
      this.editor_height.setWebChromeClient(new WebChromeClient());
      // The hidden web view measures the content height, which is then applied to the editor
      this.editor_height.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!PublishCreationActivity.this.pageLoaded) {
               // scrollHeight comes back as a string in CSS pixels and is multiplied by the
               // display density to get physical pixels. For example, "500" at density 2.75 sets
               // the editor to 1375 px. isNumeric rejects values such as "null" or a decimal
               // string, leaving the height unchanged.
               PublishCreationActivity.this.editor_height.evaluateJavascript("javascript: document.querySelector(\"body\").scrollHeight", new ValueCallback<String>() {
                  @Override
                  public void onReceiveValue(String value) {
                     if (!StringUtils.isBlank(value) && StringUtils.isNumeric(value)) {
                        int scrollHeight = Integer.valueOf(value);
                        ViewGroup.LayoutParams editorParams = PublishCreationActivity.this.editor.getLayoutParams();
                        editorParams.height = (int)((float)scrollHeight * PublishCreationActivity.this.getResources().getDisplayMetrics().density);
                        PublishCreationActivity.this.editor.setLayoutParams(editorParams);
                     }

                  }
               });
            }

         }
      });
      // Settings are applied to the hidden view only. The visible editor is configured elsewhere.
      this.configureWebView(this.editor_height);
      // Called last so that an article passed in for editing overrides whatever the local draft
      // restored.
      this.loadDraftData();
   }

   @Override
   protected void initData() {
   }

   /**
    * Slots 0 and 1 use the configured single-image ratio, and slots 2 to 4 use the three-image
    * ratio. When the config value is blank it falls back to a fixed string: "169" for slot 1 and
    * "43" for every other slot, including the triple slots.
    */
   public String getImgTypeRatio() {
      String ratio;
      if (this.imageSlot != 0 && this.imageSlot != 1) {
         if (!StringUtils.isBlank(this.threeImageRatio)) {
            return this.threeImageRatio;
         }
      } else if (!StringUtils.isBlank(this.leftImageRatio)) {
         return this.leftImageRatio;
      }

      if (this.imageSlot == 1) {
         ratio = "169";
      } else {
         ratio = "43";
      }

      return ratio;
   }

   /**
    * Float form of the same configured ratio for the cropper, 0 when the config value is blank.
    * For example, threeImageRatio "1.5" in slot 3 gives 1.5f.
    */
   public float getImgTypeRatioFloag() {
      float ratio;
      if (this.imageSlot != 0 && this.imageSlot != 1) {
         if (!StringUtils.isBlank(this.threeImageRatio)) {
            ratio = Float.valueOf(this.threeImageRatio);
         } else {
            ratio = 0.0F;
         }
      } else if (!StringUtils.isBlank(this.leftImageRatio)) {
         ratio = Float.valueOf(this.leftImageRatio);
      } else {
         ratio = 0.0F;
      }

      return ratio;
   }

   /**
    * Handles three request codes: 18811 for the topic list, cropRequestCode for finished crops and
    * 188 for picker or camera results.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode != 18811) {
         if (requestCode == this.cropRequestCode) {
            // A cancelled crop leaves the current image in place.
            if (resultCode == RESULT_OK && data != null) {
               // The cropped file replaces the slot's image. deleteSource is false so the
               // uncropped source stays available for a later re-crop.
               String croppedImage = data.getExtras().getString("cropper_image");
               String imgRatio = data.getExtras().getString("imgRatio");
               Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "cropper image:" + croppedImage);
               Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "cropper imgRatio:" + imgRatio);
               this.setImagePath(croppedImage, false);
            }
         } else if (requestCode == 188 && data != null) {
            // Exactly one selected item is required. Its sandbox copy is preferred and the real
            // path is the fallback.
            ArrayList<LocalMedia> mediaList = PictureSelector.obtainSelectorList(data);
            if (mediaList != null && mediaList.size() == 1) {
               LocalMedia media = mediaList.get(0);
               String path = media.getSandboxPath();
               if (StringUtils.isBlank(path)) {
                  path = media.getRealPath();
               }

               // Records the source for the slot chosen in the menu, so a later "re-crop" starts
               // from this file.
               switch(this.imageSlot) {
               case 0:
                  this.normalCameraPath = path;
                  break;
               case 1:
                  this.bigCameraPath = path;
                  break;
               case 2:
                  this.tripleCameraPath1 = path;
                  break;
               case 3:
                  this.tripleCameraPath2 = path;
                  break;
               case 4:
                  this.tripleCameraPath3 = path;
               }

               // Every new pick goes straight to cropping with the slot's ratio. The image shown
               // only changes when the crop result returns.
               if (!StringUtils.isEmpty(path)) {
                  Intent cropIntent = new Intent(this.context, CropperActivity.class);
                  Bundle bundle = new Bundle();
                  bundle.putString("cropper_filePath", path);
                  bundle.putString("imgRatio", this.getImgTypeRatio());
                  bundle.putFloat("imgRatioFloat", this.getImgTypeRatioFloag());
                  cropIntent.putExtras(bundle);
                  this.startActivityForResult(cropIntent, this.cropRequestCode);
               }
            }
         }
      } else if (data != null) {
         // The topic changes only when both id and name are non-blank. A non-numeric id still
         // updates the label but keeps the previous topicId; for example, id "abc" with name "X"
         // shows X with the old id.
         Bundle extras = data.getExtras();
         if (extras != null) {
            String id = extras.getString("id", "");
            String name = extras.getString("name", "");
            if (!StringUtils.isBlank(id) && !StringUtils.isBlank(name)) {
               this.topic_tv.setText(name);
               if (StringUtils.isNumeric(id)) {
                  this.topicId = Long.valueOf(id);
               }
            }
         }
      }

   }

   @Override
   protected void onDestroy() {
      // Unregisters from EventBus so getArticalContent is not called after the activity is gone.
      super.onDestroy();
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // With input present the save-or-discard dialog replaces the default back
      // action.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.checkUseSave()) {
         this.cancelAction();
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   /**
    * Network state changes need no handling on this screen.
    */
   @Override
   public void onNetConnected(NetworkUtils.NetType type) {
   }

   @Override
   public void onNetDisConnect() {
   }

   /**
    * Routes picker results through the request 188 branch with RESULT_OK.
    */
   @Override
   public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
      this.onActivityResult(188, RESULT_OK, result.mResultData);
   }

   /**
    * Takes content, trims it and undoes Java escapes such as \" and \n. It adds inline sizing
    * styles to img tags and mediaTarget video tags, then strips one leading and one trailing
    * double quote. For example, "<p><img src=x></p>" in quotes becomes <p><img
    * style="max-width:100%;height:auto" src=x></p>. Empty input returns the empty trimmed string.
    */
   public String replaceStr() {
      String html = this.content.trim();
      if (html.length() > 0) {
         html = StringEscapeUtils.unescapeJava(html).replace("<img", "<img style=\"max-width:100%;height:auto\"").replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
         if (html.length() > 0) {
            String trimmed = html;
            if (html.startsWith("\"")) {
               trimmed = html.substring(1, html.length());
            }

            html = trimmed;
            if (trimmed.endsWith("\"")) {
               html = trimmed.substring(0, trimmed.length() - 1);
            }

            return html;
         }
      }

      return html;
   }

   /**
    * Chooses the menu from the slot's current image. An http or https URL gets the menu without
    * re-crop, because no local source exists for it. A local path gets the full menu, and an empty
    * slot gets only album and camera.
    */
   public void selectedImage(String imagePath, final int slot) {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
      if (!StringUtils.isEmpty(imagePath)) {
         if (!imagePath.startsWith("https") && !imagePath.startsWith("http")) {
            this.imageMenuType = 1;
            builder.items(this.localImageMenu);
         } else {
            this.imageMenuType = 0;
            builder.items(this.remoteImageMenu);
         }
      } else {
         this.imageMenuType = 2;
         builder.items(this.emptyImageMenu);
      }

      builder.itemsCallback(new MaterialDialog.ListCallback() {
         @Override
         public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            // imageSlot is assigned only when an item is chosen, so dismissing the menu leaves the
            // previous slot in place. It must be set before any action, because picker and crop
            // results read it when they return.
            PublishCreationActivity.this.imageSlot = slot;
            switch(PublishCreationActivity.this.imageMenuType) {
            case 0:
               if (PublishCreationActivity.this.remoteImageMenu[0].equals(text)) {
                  PublishCreationActivity.this.pickImageFromAlbum();
               } else if (PublishCreationActivity.this.remoteImageMenu[1].equals(text)) {
                  PublishCreationActivity.this.takePhotos();
               } else if (PublishCreationActivity.this.remoteImageMenu[2].equals(text)) {
                  PublishCreationActivity.this.clearImage();
               }
               break;
            case 1:
               if (PublishCreationActivity.this.localImageMenu[0].equals(text)) {
                  PublishCreationActivity.this.cropSelectedImage();
               } else if (PublishCreationActivity.this.localImageMenu[1].equals(text)) {
                  PublishCreationActivity.this.pickImageFromAlbum();
               } else if (PublishCreationActivity.this.localImageMenu[2].equals(text)) {
                  PublishCreationActivity.this.takePhotos();
               } else if (PublishCreationActivity.this.localImageMenu[3].equals(text)) {
                  PublishCreationActivity.this.clearImage();
               }
               break;
            case 2:
               if (PublishCreationActivity.this.emptyImageMenu[0].equals(text)) {
                  PublishCreationActivity.this.pickImageFromAlbum();
               } else if (PublishCreationActivity.this.emptyImageMenu[1].equals(text)) {
                  PublishCreationActivity.this.takePhotos();
               }
            }

         }
      });
      builder.show();
   }
}
