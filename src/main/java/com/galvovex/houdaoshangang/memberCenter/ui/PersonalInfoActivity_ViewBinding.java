/*
 * Connects the personal info screen to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it to the activity. For five views (the submit
 * icon, avatar row, confirm button, phone bind button and password visibility row) it also
 * installs a click listener that forwards to the activity's single onClick. Those five views are
 * kept in fields so unbind can detach their listeners after nulling every view field on the
 * activity. unbind must follow the constructor and may run once; a second call throws.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * These are the views whose click listeners this binding installs. They are held so unbind can
   * remove the listeners, and each is set once in the constructor.
   */
  private View imgRightSubmitView;

  private View changeHeadView;

  private View confirmView;

  private View phoneBindView;

  private View pwdShowView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that quotes the description string when the id
    // is missing or the view has the wrong type; the string serves only that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One reusable local holds each clickable view through lookup, cast, storage and listener
    // setup.
    View view;
    // Clickable views are looked up untyped first so the same View can take the listener. castView
    // then checks it against the field's type, here ImageView.
    view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
    imgRightSubmitView = view;
    // DebouncingOnClickListener ignores further clicks on any debouncing listener until the main
    // thread runs its posted re-enable, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.personalInfoHead = Utils.findRequiredViewAsType(source, R.id.personal_info_head, "field 'personalInfoHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_info_change_head, "field 'personalInfoChangeHead' and method 'onClick'");
    target.personalInfoChangeHead = Utils.castView(view, R.id.personal_info_change_head, "field 'personalInfoChangeHead'", RelativeLayout.class);
    changeHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.personalInfoEtNickname = Utils.findRequiredViewAsType(source, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname'", TypefaceEditText.class);
    target.personalInfoEtEmail = Utils.findRequiredViewAsType(source, R.id.personal_info_et_email, "field 'personalInfoEtEmail'", TypefaceEditText.class);
    target.personalInfoEtAdress = Utils.findRequiredViewAsType(source, R.id.personal_info_et_adress, "field 'personalInfoEtAdress'", TypefaceEditText.class);
    target.personalInfoOldpassword = Utils.findRequiredViewAsType(source, R.id.personal_info_oldpassword, "field 'personalInfoOldpassword'", TypefaceEditText.class);
    target.personalInfoEtNewpassword = Utils.findRequiredViewAsType(source, R.id.personal_info_et_newpassword, "field 'personalInfoEtNewpassword'", TypefaceEditText.class);
    target.personalInfoEtRepeatPassword = Utils.findRequiredViewAsType(source, R.id.personal_info_et_repeat_password, "field 'personalInfoEtRepeatPassword'", TypefaceEditText.class);
    view = Utils.findRequiredView(source, R.id.personal_info_confirm, "field 'personalInfoConfirm' and method 'onClick'");
    target.personalInfoConfirm = Utils.castView(view, R.id.personal_info_confirm, "field 'personalInfoConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_password_old = Utils.findRequiredViewAsType(source, R.id.layout_password_old, "field 'layout_password_old'", LinearLayout.class);
    target.layout_password_new = Utils.findRequiredViewAsType(source, R.id.layout_password_new, "field 'layout_password_new'", LinearLayout.class);
    target.layout_password_new_repeat = Utils.findRequiredViewAsType(source, R.id.layout_password_new_repeat, "field 'layout_password_new_repeat'", LinearLayout.class);
    target.layout_phone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layout_phone'", LinearLayout.class);
    target.tvOthersPhone = Utils.findRequiredViewAsType(source, R.id.tv_others_phone, "field 'tvOthersPhone'", TypefaceTextViewInCircle.class);
    view = Utils.findRequiredView(source, R.id.tv_bing_phone_btn, "field 'tvOthersPhoneBtn' and method 'onClick'");
    target.tvOthersPhoneBtn = Utils.castView(view, R.id.tv_bing_phone_btn, "field 'tvOthersPhoneBtn'", TypefaceTextViewInCircle.class);
    phoneBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four divider fields are plain Views found by ids v1 to v4 with no cast, so any view type
    // in the layout fits.
    target.dividerView1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.dividerView2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.dividerView3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.dividerView4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    view = Utils.findRequiredView(source, R.id.lay_person_pwd_show, "field 'layPwdShow' and method 'onClick'");
    target.layPwdShow = Utils.castView(view, R.id.lay_person_pwd_show, "field 'layPwdShow'", LinearLayout.class);
    pwdShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivPwdShow = Utils.findRequiredViewAsType(source, R.id.iv_person_pwd_show, "field 'ivPwdShow'", ImageView.class);
    target.pwd_hint_parent_layout = Utils.findRequiredViewAsType(source, R.id.pwd_hint_parent_layout, "field 'pwd_hint_parent_layout'", LinearLayout.class);
    target.pwd_hint_1 = Utils.findRequiredViewAsType(source, R.id.pwd_hint_1, "field 'pwd_hint_1'", TextView.class);
    target.pwd_hint_2 = Utils.findRequiredViewAsType(source, R.id.pwd_hint_2, "field 'pwd_hint_2'", TextView.class);
    target.header_shadow_img = Utils.findRequiredViewAsType(source, R.id.header_shadow_img, "field 'header_shadow_img'", ImageView.class);
    target.header_shadow_tv = Utils.findRequiredViewAsType(source, R.id.header_shadow_tv, "field 'header_shadow_tv'", TextView.class);
    target.auditing_nickname = Utils.findRequiredViewAsType(source, R.id.auditing_nickname, "field 'auditing_nickname'", TextView.class);
    target.name_audit_tv = Utils.findRequiredViewAsType(source, R.id.name_audit_tv, "field 'name_audit_tv'", TextView.class);
    target.nickname_parent_layout = Utils.findRequiredViewAsType(source, R.id.nickname_parent_layout, "field 'nickname_parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references; any field read after this
    // point is null.
    target.toolbar = null;
    target.imgRightSubmit = null;
    target.personalInfoHead = null;
    target.personalInfoChangeHead = null;
    target.personalInfoEtNickname = null;
    target.personalInfoEtEmail = null;
    target.personalInfoEtAdress = null;
    target.personalInfoOldpassword = null;
    target.personalInfoEtNewpassword = null;
    target.personalInfoEtRepeatPassword = null;
    target.personalInfoConfirm = null;
    target.layout_password_old = null;
    target.layout_password_new = null;
    target.layout_password_new_repeat = null;
    target.layout_phone = null;
    target.tvOthersPhone = null;
    target.tvOthersPhoneBtn = null;
    target.dividerView1 = null;
    target.dividerView2 = null;
    target.dividerView3 = null;
    target.dividerView4 = null;
    target.layPwdShow = null;
    target.ivPwdShow = null;
    target.pwd_hint_parent_layout = null;
    target.pwd_hint_1 = null;
    target.pwd_hint_2 = null;
    target.header_shadow_img = null;
    target.header_shadow_tv = null;
    target.auditing_nickname = null;
    target.name_audit_tv = null;
    target.nickname_parent_layout = null;

    // Listeners are detached through the stored views, so those views no longer hold listeners
    // that call into the activity.
    imgRightSubmitView.setOnClickListener(null);
    imgRightSubmitView = null;
    changeHeadView.setOnClickListener(null);
    changeHeadView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    phoneBindView.setOnClickListener(null);
    phoneBindView = null;
    pwdShowView.setOnClickListener(null);
    pwdShowView = null;
  }
}
