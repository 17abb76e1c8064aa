/*
 * Builds its whole content view in code from a Builder's settings. buildView stacks a title, a
 * content row (progress widget, percent label, text), an optional inflated custom view, an item
 * list and a button row, keeping references to the pieces for the getters and setters. Views are
 * created once in the constructor, while callbacks and autoDismiss are read from the builder at
 * tap time. A button tap runs the per-action callback, then the shared callback, then dismisses if
 * autoDismiss is set. An item tap runs both list callbacks and always dismisses.
 */
package com.galvovex.houdaoshangang.widget.materialdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A small dialog built in code: optional title, content text, progress (a ring or a bar), custom view,
 * item list and negative / positive buttons. Made with its Builder.
 */
public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /**
     * Adds no methods. It only types the catch-all callback that runs after the per-button one.
     */
    public interface MaterialDialogCallback extends SingleButtonCallback {
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /**
     * Has the same arguments as ListCallback. Both kinds may be set, and both are called, list
     * first.
     */
    public interface MaterialDialogItemCallback {
        void onSelected(MaterialDialog dialog, View view, int which, CharSequence text);
    }

    /**
     * Kept after construction because the click listeners read callbacks and autoDismiss from it
     * when tapped.
     */
    private final Builder builder;
    private TextView titleView;
    private TextView contentView;
    private View customView;
    private TextView positiveButton;
    private TextView negativeButton;
    private ProgressBar progressBar;
    private TextView progressLabel;

    /**
     * Called only through Builder.build(). The content is built here, so every Builder setting
     * must be made before build.
     */
    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setContentView(buildView());
        // Dark theme gets a dark grey window background and anything else gets white.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(
                    builder.theme == Theme.DARK ? Color.rgb(0x30, 0x30, 0x30) : Color.WHITE));
        }
    }

    private int dp(int value) {
        // The +0.5 rounds to the nearest pixel. For example, dp(12) at density 2.625 gives 31.5 +
        // 0.5, which becomes 32.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView text(CharSequence value, float sizeSp, int color, Typeface typeface) {
        TextView view = new TextView(getContext());
        view.setText(value);
        // The single-argument setTextSize takes sp units.
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }

    private View buildView() {
        Context context = getContext();
        // The theme's text colour is used for content, the progress label and any title or button
        // whose colour is left at 0.
        int textColor = builder.theme == Theme.DARK ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));
        if (builder.title != null) {
            // A titleColor of 0 means unset, so fully transparent black cannot be chosen.
            titleView = text(builder.title, 18, builder.titleColor != 0 ? builder.titleColor : textColor, builder.titleFont);
            titleView.setPadding(0, 0, 0, dp(12));
            root.addView(titleView);
        }
        LinearLayout contentRow = new LinearLayout(context);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        if (builder.progress) {
            // An indeterminate dialog gets the default ring style, and a determinate one gets the
            // horizontal bar style.
            progressBar = builder.indeterminate ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.indeterminate);
            progressBar.setMax(builder.max);
            if (builder.widgetColor != 0) {
                progressBar.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(builder.widgetColor));
                progressBar.setProgressTintList(android.content.res.ColorStateList.valueOf(builder.widgetColor));
            }
            // The ring is a fixed 40 dp square, and the bar takes the remaining width through
            // weight 1.
            contentRow.addView(progressBar, builder.indeterminate ? new LinearLayout.LayoutParams(dp(40), dp(40))
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            progressLabel = text("", 13, textColor, builder.contentFont);
            progressLabel.setPadding(dp(8), 0, 0, 0);
            // The label stays hidden until a caller makes it visible through getProgressLabel.
            // setProgress only changes its text.
            progressLabel.setVisibility(View.GONE);
            contentRow.addView(progressLabel);
        }
        // Progress dialogs always get a content view, even with null content, so setContent works
        // for them. The content row is added only in this branch, which holds whenever progress is
        // set.
        if (builder.content != null || builder.progress) {
            contentView = text(builder.content, 15, textColor, builder.contentFont);
            contentView.setPadding(builder.progress ? dp(16) : 0, 0, 0, dp(8));
            contentRow.addView(contentView);
            root.addView(contentRow);
        }
        if (builder.customViewRes != 0) {
            // Inflating with root as parent supplies layout params without attaching, because the
            // view may first go into a ScrollView.
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            if (builder.wrapInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                root.addView(scroll);
            } else {
                root.addView(customView);
            }
        }
        if (builder.items != null) {
            final ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.listCallback != null) {
                    // The tapped position indexes builder.items directly, since the adapter shows
                    // that same array.
                    builder.listCallback.onSelection(this, view, position, builder.items[position]);
                }
                if (builder.itemCallback != null) {
                    builder.itemCallback.onSelected(this, view, position, builder.items[position]);
                }
                // Item taps dismiss whatever autoDismiss says.
                dismiss();
            });
            root.addView(list);
        }
        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            // Buttons are aligned to the end edge, and the negative one is added first, so it sits
            // left of the positive one.
            buttons.setGravity(Gravity.END);
            if (builder.negativeText != null) {
                negativeButton = button(builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE, textColor);
                buttons.addView(negativeButton);
            }
            if (builder.positiveText != null) {
                positiveButton = button(builder.positiveText, builder.positiveColor, DialogAction.POSITIVE, textColor);
                buttons.addView(positiveButton);
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private TextView button(CharSequence label, int color, final DialogAction action, int defaultColor) {
        // Buttons use the title font. A colour of 0 falls back to the theme text colour.
        TextView view = text(label, 15, color != 0 ? color : defaultColor, builder.titleFont);
        view.setPadding(dp(16), dp(12), dp(8), dp(12));
        view.setOnClickListener(v -> {
            // The matching per-action callback runs first, then the shared callback, with either
            // one allowed to be null.
            SingleButtonCallback callback = action == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
            if (callback != null) {
                callback.onClick(this, action);
            }
            if (builder.callback != null) {
                builder.callback.onClick(this, action);
            }
            // With autoDismiss off, the dialog stays open after a button tap and the callback must
            // dismiss it.
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Returns null unless progress was set on the builder, as do the other getters for parts that
     * were not configured.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /** The percent text beside a progress bar (hidden until shown). */
    public TextView getProgressLabel() {
        return progressLabel;
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // The percent is integer division. For example, max 200 and progress 50 give "25%",
            // and a max of 0 gives an empty label.
            progressLabel.setText(progressBar.getMax() > 0 ? progress * 100 / progressBar.getMax() + "%" : "");
        }
    }

    public View getCustomView() {
        return customView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getActionButton(DialogAction action) {
        // Any value other than POSITIVE returns the negative button, which may be null.
        return action == DialogAction.POSITIVE ? positiveButton : negativeButton;
    }

    public void setContent(CharSequence content) {
        // A no-op when the dialog was built without content and without progress.
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /** Shows the dialog unless the activity is gone or finishing. */
    public void showIn(Activity activity) {
        // Skips showing when the activity is null or already finishing, which show() alone does
        // not check.
        if (activity != null && !activity.isFinishing()) {
            show();
        }
    }

    /**
     * Setters only store values, and the package-private fields are read directly by the dialog.
     * Colour and layout fields left at 0 mean the default.
     */
    public static class Builder {
        final Context context;
        CharSequence title;
        int titleColor;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        int positiveColor;
        int negativeColor;
        int widgetColor;
        /**
         * Both flags default to true, so dialogs are cancelable and close after a button tap
         * unless turned off.
         */
        boolean cancelable = true;
        boolean autoDismiss = true;
        boolean progress;
        /**
         * Only takes effect together with progress = true, which progress(...) sets.
         */
        boolean indeterminate = true;
        int max = 100;
        int customViewRes;
        boolean wrapInScroll;
        CharSequence[] items;
        Theme theme = Theme.LIGHT;
        Typeface titleFont;
        Typeface contentFont;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        MaterialDialogCallback callback;
        ListCallback listCallback;
        MaterialDialogItemCallback itemCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) { this.title = title; return this; }
        public Builder titleColor(int color) { this.titleColor = color; return this; }
        public Builder content(CharSequence content) { this.content = content; return this; }
        public Builder positiveText(CharSequence text) { this.positiveText = text; return this; }
        /**
         * The int overloads resolve resource text through the builder's context.
         */
        public Builder positiveText(int res) { return positiveText(context.getText(res)); }
        public Builder negativeText(CharSequence text) { this.negativeText = text; return this; }
        public Builder negativeText(int res) { return negativeText(context.getText(res)); }
        public Builder positiveColor(int color) { this.positiveColor = color; return this; }
        public Builder negativeColor(int color) { this.negativeColor = color; return this; }
        public Builder widgetColor(int color) { this.widgetColor = color; return this; }
        /**
         * Another name for widgetColor, which tints the progress widget.
         */
        public Builder setColor(int color) { return widgetColor(color); }
        public Builder cancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder autoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; return this; }
        /**
         * Enables the progress row. indeterminate picks ring or bar, and max is the bar's maximum
         * and the denominator of the percent label.
         */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScroll = wrapInScrollView;
            return this;
        }
        public Builder items(CharSequence... items) { this.items = items; return this; }
        /**
         * Loads the items from an array resource and goes through the same path as the varargs
         * form.
         */
        public Builder items(int arrayRes) { return items(context.getResources().getTextArray(arrayRes)); }
        public Builder itemsCallback(ListCallback callback) { this.listCallback = callback; return this; }
        public Builder itemsCallback(MaterialDialogItemCallback callback) { this.itemCallback = callback; return this; }
        public Builder theme(Theme theme) { this.theme = theme; return this; }
        /**
         * The first font is used for the title and the buttons, the second for the content and the
         * progress label.
         */
        public Builder typeface(Typeface medium, Typeface regular) {
            this.titleFont = medium;
            this.contentFont = regular;
            return this;
        }
        public Builder onPositive(SingleButtonCallback callback) { this.onPositive = callback; return this; }
        public Builder onNegative(SingleButtonCallback callback) { this.onNegative = callback; return this; }
        public Builder callback(MaterialDialogCallback callback) { this.callback = callback; return this; }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /**
         * The same as build(), under another name.
         */
        public MaterialDialog create() {
            return build();
        }

        /**
         * Builds and shows right away, with none of the activity checks that showIn makes.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /** The builder under the name some callers use. */
    public static class MaterialDialogBuilder extends Builder {
        /**
         * Adds nothing to Builder, so it builds the same dialog.
         */
        public MaterialDialogBuilder(Context context) {
            super(context);
        }
    }
}
