/*
 * Connects the login page's views to the fields of a NewLoginActivity and routes their clicks to
 * its single onClick method. The constructor first looks up nineteen views by id; any view absent
 * from the layout leaves its field null. It then attaches a debounced click listener to twelve of
 * them. unbind must run at most once: it nulls the same nineteen fields and drops the activity
 * reference, and a second call throws.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.inputmethodservice.KeyboardView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

public class NewLoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; it is null afterwards, which is how a
     * repeated unbind is detected.
     */
    private NewLoginActivity target;

    /**
     * source is the view tree searched for every id, so it must already contain the inflated
     * layout.
     */
    public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
        this.target = target;
        View view;
        // findOptionalViewAsType returns null for an id not in the tree instead of throwing, and
        // casts a found view to the given class. The quoted field description appears only in the
        // error raised when that cast fails.
        target.imgCheckbox = Utils.findOptionalViewAsType(source, R.id.img_checkbox, "field 'imgCheckbox'", AppCompatCheckBox.class);
        target.btnLogin = Utils.findOptionalViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
        target.btnRegist = Utils.findOptionalViewAsType(source, R.id.btn_regist, "field 'btnRegist'", TextView.class);
        target.edtLoginPhone = Utils.findOptionalViewAsType(source, R.id.edt_login_phone, "field 'edtLoginPhone'", TypefaceEditText.class);
        target.edtLoginPassword = Utils.findOptionalViewAsType(source, R.id.edt_login_password, "field 'edtLoginPassword'", TypefaceEditText.class);
        target.tvLoginUserprotocolText = Utils.findOptionalViewAsType(source, R.id.tv_login_userprotocol_text, "field 'tvLoginUserprotocolText'", TypefaceTextView.class);
        target.tvProtocolHtml = Utils.findOptionalViewAsType(source, R.id.tv_protocol_html, "field 'tvProtocolHtml'", TypefaceTextView.class);
        target.tv_privcay_html = Utils.findOptionalViewAsType(source, R.id.tv_privcay_html, "field 'tv_privcay_html'", TypefaceTextView.class);
        // keyboardview is typed as the platform KeyboardView, so the view at that id must be one
        // or a subclass.
        target.keyboardview = Utils.findOptionalViewAsType(source, R.id.keyboardview, "field 'keyboardview'", KeyboardView.class);
        target.ivNewLoginQq = Utils.findOptionalViewAsType(source, R.id.iv_newlogin_qq, "field 'ivNewLoginQq'", ImageView.class);
        target.ivNewloginFacebook = Utils.findOptionalViewAsType(source, R.id.iv_newlogin_facebook, "field 'ivNewloginFacebook'", ImageView.class);
        target.ivNewloginWb = Utils.findOptionalViewAsType(source, R.id.iv_newlogin_wb, "field 'ivNewloginWb'", ImageView.class);
        target.ivNewloginWx = Utils.findOptionalViewAsType(source, R.id.iv_newlogin_wx, "field 'ivNewloginWx'", ImageView.class);
        target.tvThridLoginTopMsg = Utils.findOptionalViewAsType(source, R.id.tv_thrid_login_top_msg, "field 'tvThridLoginTopMsg'", TextView.class);
        target.newloginForgetPassword = Utils.findOptionalViewAsType(source, R.id.newlogin_forget_password, "field 'newloginForgetPassword'", ImageView.class);
        target.newLoginForgetPasswordTv = Utils.findOptionalViewAsType(source, R.id.newlogin_forget_password_tv, "field 'newLoginForgetPasswordTv'", TextView.class);
        target.tvLoginCountryCode = Utils.findOptionalViewAsType(source, R.id.tv_login_country_code, "field 'tvLoginCountryCode'", TextView.class);
        target.country_back_iv = Utils.findOptionalViewAsType(source, R.id.country_back_iv, "field 'country_back_iv'", ImageView.class);
        // Seven of these fields get no listener below: the two edit fields, the user-protocol
        // text, keyboardview, the third-login message, country_back_iv and toolbar.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each listener block looks the id up again with findViewById and skips it when absent, so
        // a layout without that view simply leaves that click unhandled.
        view = source.findViewById(R.id.btn_login);
        if (view != null) {
            // DebouncingOnClickListener ignores a click that arrives before the previous debounced
            // click has been released on the main thread, so a quick double tap reaches onClick
            // once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All twelve listeners forward to the same target.onClick with the clicked
                    // view, so that method can tell the sources apart only through the view it
                    // receives.
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.btn_regist);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.tv_protocol_html);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.tv_privcay_html);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // Clicking a checkbox toggles its checked state before the click listener fires, so
        // onClick sees the new state.
        view = source.findViewById(R.id.img_checkbox);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.iv_newlogin_qq);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.iv_newlogin_facebook);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.iv_newlogin_wb);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.iv_newlogin_wx);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.newlogin_forget_password);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.newlogin_forget_password_tv);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The country-code label also forwards to onClick; country_back_iv, though bound above,
        // gets no listener.
        view = source.findViewById(R.id.tv_login_country_code);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    /**
     * Clears only the fields; listeners set in the constructor stay on their views.
     */
    @Override
    public void unbind() {
        // Guards against a second call, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imgCheckbox = null;
        target.btnLogin = null;
        target.btnRegist = null;
        target.edtLoginPhone = null;
        target.edtLoginPassword = null;
        target.tvLoginUserprotocolText = null;
        target.tvProtocolHtml = null;
        target.tv_privcay_html = null;
        target.keyboardview = null;
        target.ivNewLoginQq = null;
        target.ivNewloginFacebook = null;
        target.ivNewloginWb = null;
        target.ivNewloginWx = null;
        target.tvThridLoginTopMsg = null;
        target.newloginForgetPassword = null;
        target.newLoginForgetPasswordTv = null;
        target.tvLoginCountryCode = null;
        target.country_back_iv = null;
        target.toolbar = null;
        // After this, the activity is no longer reachable through this binding.
        target = null;
    }
}
