package com.galvovex.houdaoshangang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A rich-text editor in a web view: an editable page (built in below) with bold, italic,
 * underline, headings, alignment, text and background colours and links. The page reports every
 * change of its HTML (OnTextChangeListener) and the formats at the caret (OnDecorationStateListener).
 * With {@link #isEditable} false the content is shown read-only.
 */
public class RichEditor extends WebView {

    /** Formats at the caret, as the page names them. */
    public enum Type {
        /**
         * The page sends headings as "h1".."h6" and alignments as "justifyLeft" and so on; the
         * client upper-cases them to match these names.
         */
        BOLD, ITALIC, UNDERLINE, H1, H2, H3, H4, H5, H6, JUSTIFYLEFT, JUSTIFYCENTER, JUSTIFYRIGHT
    }

    /**
     * Receives the full HTML after each input event in the page.
     */
    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        /**
         * text is the upper-cased, comma-separated list as the page sent it; types holds the
         * entries that matched a Type.
         */
        void onStateChangeListener(String text, List<Type> types);
    }

    /** A screen that follows the editor's formats. */
    public interface EditorStateListener extends OnDecorationStateListener {
    }

    /**
     * Called with true after the first page load, once the queued scripts have run.
     */
    public interface AfterInitialLoadListener {
        void onAfterInitialLoad(boolean isReady);
    }

    /**
     * These URL prefixes are the page's message channel to Java; shouldOverrideUrlLoading consumes
     * any URL that starts with either one.
     */
    private static final String CALLBACK = "re-callback://";
    private static final String STATE = "re-state://";
    /**
     * RE.callback sends the HTML URI-encoded, and RE.state sends the active command names.
     * RE.setHtml expects form-encoded text and turns '+' back into spaces before decoding, which
     * matches URLEncoder in setHtml.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">"
            + "<style>body{margin:0}#editor{min-height:60px;outline:0;word-wrap:break-word}"
            + "#editor:empty:before{content:attr(placeholder);color:#999}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={};RE.editor=document.getElementById('editor');"
            + "RE.getHtml=function(){return RE.editor.innerHTML;};"
            + "RE.callback=function(){window.location.href='" + CALLBACK + "'+encodeURIComponent(RE.getHtml());};"
            + "RE.setHtml=function(c){RE.editor.innerHTML=decodeURIComponent(c.replace(/\\+/g,'%20'));};"
            + "RE.setPlaceholder=function(p){RE.editor.setAttribute('placeholder',p);};"
            + "RE.setBaseTextColor=function(c){RE.editor.style.color=c;};"
            + "RE.setPadding=function(l,t,r,b){var s=RE.editor.style;s.paddingLeft=l;s.paddingTop=t;s.paddingRight=r;s.paddingBottom=b;};"
            + "RE.setEditable=function(e){RE.editor.contentEditable=e;};"
            + "RE.exec=function(c,a){document.execCommand(c,false,a);RE.state();};"
            + "RE.setHeading=function(n){RE.exec('formatBlock',n>0?'<h'+n+'>':'<div>');};"
            + "RE.insertLink=function(u,t){RE.exec('insertHTML','<a href=\"'+u+'\">'+t+'</a>');};"
            + "RE.focus=function(){RE.editor.focus();};RE.blurFocus=function(){RE.editor.blur();};"
            + "RE.state=function(){var i=[],c=['bold','italic','underline','justifyLeft','justifyCenter','justifyRight'];"
            + "for(var k=0;k<c.length;k++){if(document.queryCommandState(c[k]))i.push(c[k]);}"
            + "var b=document.queryCommandValue('formatBlock');if(b&&b.length==2&&b.charAt(0)=='h')i.push(b);"
            + "window.location.href='" + STATE + "'+encodeURI(i.join(','));};"
            + "RE.editor.addEventListener('input',RE.callback);"
            + "RE.editor.addEventListener('keyup',RE.state);RE.editor.addEventListener('click',RE.state);"
            + "</script></body></html>";

    /** Whether the user can change the content (checked when content is set and when the page loads). */
    public boolean isEditable = true;
    /**
     * False until the first onPageFinished. While it is false, exec stores scripts in pending
     * instead of running them.
     */
    private boolean ready;
    /**
     * The last HTML set from Java or reported by the page; never null.
     */
    private String contents = "";
    private final List<String> pending = new ArrayList<>();
    private OnTextChangeListener textChangeListener;
    private OnDecorationStateListener decorationListener;
    private AfterInitialLoadListener loadListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new EditorClient());
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "UTF-8", null);
    }

    private class EditorClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished can fire again, and this flag limits the flush and the load listener
            // to the first time.
            if (ready) {
                return;
            }
            ready = true;
            // Applies the current isEditable before the queued scripts, even if setHtml was never
            // called.
            exec("javascript:RE.setEditable(" + isEditable + ");");
            // Loops over a copy of the queue; ready is already true, so each exec runs at once
            // instead of appending.
            for (String js : new ArrayList<>(pending)) {
                exec(js);
            }
            pending.clear();
            if (loadListener != null) {
                loadListener.onAfterInitialLoad(true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String decoded;
            try {
                // A malformed escape such as a lone '%' makes decode throw. The method then
                // returns false, and the web view loads the URL itself.
                decoded = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return false;
            }
            // The prefix is tested on the raw url and cut from the decoded one. The prefix has no
            // escapes, so both have the same length.
            if (url.startsWith(CALLBACK)) {
                contents = decoded.substring(CALLBACK.length());
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(contents);
                }
                return true;
            }
            if (url.startsWith(STATE)) {
                // For example, "bold,h2" from the page becomes "BOLD,H2" here and yields BOLD and
                // H2.
                String state = decoded.substring(STATE.length()).toUpperCase(Locale.ENGLISH);
                List<Type> types = new ArrayList<>();
                for (Type type : Type.values()) {
                    // Wrapping both sides in commas matches whole names only, so ",BOLD,H2,"
                    // contains ",H2," but no partial name.
                    if (("," + state + ",").contains("," + type.name() + ",")) {
                        types.add(type);
                    }
                }
                if (decorationListener != null) {
                    decorationListener.onStateChangeListener(state, types);
                }
                return true;
            }
            // Any other navigation gets WebViewClient's default decision.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Every caller passes a string starting with "javascript:", and exec strips those eleven
     * characters before evaluateJavascript. Results are discarded.
     */
    private void exec(String js) {
        if (ready) {
            evaluateJavascript(js.substring("javascript:".length()), null);
        } else {
            pending.add(js);
        }
    }

    private static String hex(int color) {
        // Drops the alpha byte and pads to six hex digits, so 0xFF00FF00 becomes "#00FF00".
        return String.format(Locale.US, "#%06X", 0xFFFFFF & color);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) { textChangeListener = listener; }
    public void setOnDecorationChangeListener(OnDecorationStateListener listener) { decorationListener = listener; }
    public void setOnInitialLoadListener(AfterInitialLoadListener listener) { loadListener = listener; }

    /** Replaces the content (HTML). */
    public void setHtml(String html) {
        contents = html != null ? html : "";
        try {
            // Editability is sent again with each content change, so an isEditable set before
            // setHtml takes effect.
            exec("javascript:RE.setEditable(" + isEditable + ");");
            // URLEncoder writes spaces as '+', which RE.setHtml turns into %20. It also escapes
            // quotes, so the text fits inside the single-quoted script string.
            exec("javascript:RE.setHtml('" + URLEncoder.encode(contents, "UTF-8") + "');");
        } catch (UnsupportedEncodingException ignored) {
        }
    }

    /** The content as the page last reported it (HTML). */
    public String getHtml() {
        return contents;
    }

    public void setPlaceholder(String placeholder) {
        // Single quotes are escaped so the text stays inside the script's quoted string.
        exec("javascript:RE.setPlaceholder('" + placeholder.replace("'", "\\'") + "');");
    }

    public void setEditorFontColor(int color) {
        exec("javascript:RE.setBaseTextColor('" + hex(color) + "');");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (pending == null) {
            return; // called from the web view's own constructor, before this editor is set up
        }
        // The same numbers also go to the page, as CSS px padding on the editor element.
        exec("javascript:RE.setPadding('" + left + "px','" + top + "px','" + right + "px','" + bottom + "px');");
    }

    /** 1 to 6 makes the paragraph a heading of that level, 0 a plain paragraph again. */
    public void setHeading(int level) { exec("javascript:RE.setHeading(" + level + ");"); }
    /**
     * Colours act on the selection through execCommand, and each RE.exec then makes the page
     * report the new format state.
     */
    public void setTextColor(int color) { exec("javascript:RE.exec('foreColor','" + hex(color) + "');"); }
    public void setTextBackgroundColor(int color) { exec("javascript:RE.exec('hiliteColor','" + hex(color) + "');"); }
    public void setBold() { exec("javascript:RE.exec('bold');"); }
    public void setItalic() { exec("javascript:RE.exec('italic');"); }
    public void setUnderline() { exec("javascript:RE.exec('underline');"); }
    public void setAlignLeft() { exec("javascript:RE.exec('justifyLeft');"); }
    public void setAlignCenter() { exec("javascript:RE.exec('justifyCenter');"); }
    public void setAlignRight() { exec("javascript:RE.exec('justifyRight');"); }

    public void insertLink(String href, String title) {
        // Single quotes are escaped in both strings, which the page inserts as raw link markup.
        exec("javascript:RE.insertLink('" + href.replace("'", "\\'") + "','" + title.replace("'", "\\'") + "');");
    }

    public void focusEditor() {
        // The view itself takes focus first, so the page element can get keyboard input.
        requestFocus();
        exec("javascript:RE.focus();");
    }

    public void clearFocusEditor() {
        // Only blurs the page's editor; the view's Android focus is left unchanged.
        exec("javascript:RE.blurFocus();");
    }
}
