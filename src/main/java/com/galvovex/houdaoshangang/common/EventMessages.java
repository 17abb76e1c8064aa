/*
 * Defines small message classes with public fields, which other code builds and posts on the
 * greenrobot EventBus. Most of them have a constructor that only copies its arguments into fields.
 * In the code shown, UserInfoUpdateEvent, AccountEvent and ResultEvent are posted as sticky
 * events, so the last one posted still reaches a subscriber that registers later. Several classes
 * carry no data and signal only by their type. A few constructors do more than copy: they default
 * a blank name, widen an int to long, or replace a null entity.
 */
package com.galvovex.houdaoshangang.common;

import android.graphics.Bitmap;

import com.galvovex.houdaoshangang.bean.AdvBean;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.tvcast.bean.TvcastProgrammeBean;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.videoPlayer.bean.VideoDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances of the outer class keep no state of their own, because its constructor writes the
 * shared static fields at the bottom; two objects built one after the other leave only the second
 * code and text visible.
 */
public class EventMessages {

    public static class MessageEvent { public String message; public MessageEvent(String m) { this.message = m; } }
    /**
     * ResultEvent, SuccessMessageEvent, FlagMessageEvent, ApiResultEvent, StatusMessageEvent,
     * LoginResultEvent and ErrorEvent share the same boolean-plus-text shape; only the class tells
     * subscribers apart.
     */
    public static class ResultEvent { public boolean success; public String message; public ResultEvent(boolean s, String msg) { this.success = s; this.message = msg; } }
    public static class PositionTextEvent { public int position; public String text; public PositionTextEvent(int i, String t) { position = i; text = t; } }
    public static class StringPairEvent { public String first; public String second; public StringPairEvent(String a, String b) { first = a; second = b; } }
    public static class UrlEvent { public String url; public UrlEvent(String u) { this.url = u; } }
    public static class RangeEvent { public int start; public int end; public RangeEvent(int s, int e) { start = s; end = e; } }
    /**
     * The map itself is stored, not a copy, so changes the sender makes after posting are seen by
     * the receiver.
     */
    public static class MapEvent { public HashMap<String, Object> params; public MapEvent(HashMap<String, Object> m) { this.params = m; } }
    public static class NoticeEvent { public String notice; public NoticeEvent(String n) { this.notice = n; } }
    public static class TextEvent { public String text; public TextEvent(String t) { this.text = t; } }
    public static class HideEvent { public boolean hidden; public HideEvent(boolean h) { hidden = h; } }
    public static class ShowEvent { public boolean visible; public ShowEvent(boolean v) { this.visible = v; } }
    public static class BitmapEvent { public Bitmap bitmap; public BitmapEvent(Bitmap b) { bitmap = b; } }
    public static class ToggleEvent { public boolean enabled; public ToggleEvent(boolean e) { this.enabled = e; } }
    /**
     * name starts as the empty string and is replaced only when the argument passes the
     * StringUtils.isBlank check, so a blank name arrives as "" instead of the blank text; url is
     * stored with no such check.
     */
    public static class NameUrlEvent { public String name = ""; public String url; public NameUrlEvent(String n, String u) { if (!StringUtils.isBlank(n)) name = n; url = u; } }
    public static class VisibilityEvent { public boolean visible; public VisibilityEvent(boolean v) { this.visible = v; } }
    /**
     * The third argument, named dpi, is stored in depth, so receivers must read depth to get it.
     */
    public static class DimensionEvent { public int width; public int height; public int depth; public DimensionEvent(int w, int h, int dpi) { width = w; height = h; depth = dpi; } }
    public static class RefreshEvent { public boolean refreshing; public String message; public RefreshEvent(boolean r, String m) { refreshing = r; message = m; } }
    /**
     * Same three fields as StateEvent, but the two are unrelated types, so a subscriber for one
     * does not receive the other.
     */
    public static class StatusCodeEvent { public boolean flag; public String message; public int code; public StatusCodeEvent(boolean f, String m, int c) { flag = f; message = m; code = c; } }
    public static class TextFlagEvent { public String text; public boolean enabled; public TextFlagEvent(String t, boolean e) { text = t; enabled = e; } }
    public static class AccountEvent { public Account account; public AccountEvent(Account a) { this.account = a; } }
    public static class LoadingEvent { public boolean loading; public LoadingEvent(boolean l) { this.loading = l; } }
    public static class ProgressEvent { public int progress; public String message; public ProgressEvent(int p, String m) { this.progress = p; this.message = m; } }
    public static class SuccessMessageEvent { public boolean success; public String message; public SuccessMessageEvent(boolean s, String m) { this.success = s; this.message = m; } }
    public static class FlagMessageEvent { public boolean flag; public String message; public FlagMessageEvent(boolean f, String m) { this.flag = f; this.message = m; } }
    public static class ApiResultEvent { public boolean success; public String message; public ApiResultEvent(boolean s, String m) { this.success = s; this.message = m; } }
    public static class StatusMessageEvent { public boolean status; public String message; public StatusMessageEvent(boolean s, String m) { this.status = s; this.message = m; } }
    public static class CodeDataEvent { public int code; public String data; public String extra; public CodeDataEvent(int c, String d, String e) { code = c; data = d; extra = e; } }
    /**
     * Constructor order is path, finished flag, progress, total.
     */
    public static class DownloadStateEvent { public String path; public boolean finished; public int progress; public int total; public DownloadStateEvent(String p, boolean f, int prog, int t) { path = p; finished = f; progress = prog; total = t; } }
    /**
     * The constructor takes an int, so value only ever holds the int range, from -2147483648 to
     * 2147483647, even though the field is long.
     */
    public static class LongValueEvent { public long value; public LongValueEvent(int v) { this.value = v; } }
    /**
     * ResetEvent, LogoutEvent, SpecialColumnEvent and EndEvent carry no data; posting one signals
     * only by its type.
     */
    public static class ResetEvent { public ResetEvent() { } }
    public static class LogoutEvent { public LogoutEvent() { } }
    public static class TokenEvent { public String token; public TokenEvent(String t) { token = t; } }
    public static class SpecialColumnEvent { }
    /**
     * The last parameter, dt, is stored in birthday.
     */
    public static class UserProfileEvent { public String nickName; public String faceUrl; public String address; public String sex; public String birthday; public UserProfileEvent(String nickname, String face, String addr, String sx, String dt) { nickName = nickname; faceUrl = face; address = addr; sex = sx; birthday = dt; } }
    public static class CheckEvent { public boolean checked; public CheckEvent(boolean c) { this.checked = c; } }
    /**
     * Constructor order is selected, enabled, position; the two booleans are set independently.
     */
    public static class ToggleStateEvent { public boolean selected; public boolean enabled; public int position; public ToggleStateEvent(boolean s, boolean e, int p) { selected = s; enabled = e; position = p; } }
    /**
     * The list is stored as passed, not copied; the constructor order is list, current item,
     * playing flag, page index, page size, total count, title.
     */
    public static class ProgrammeListEvent { public ArrayList<TvcastProgrammeBean.SvaListBean> programmeList; public TvcastProgrammeBean.SvaListBean currentProgramme; public boolean isPlaying; public int pageIndex; public int pageSize; public int totalCount; public String title;
        public ProgrammeListEvent(ArrayList<TvcastProgrammeBean.SvaListBean> list, TvcastProgrammeBean.SvaListBean cur, boolean playing, int pIdx, int pSize, int tCnt, String t) { currentProgramme = cur; isPlaying = playing; programmeList = list; pageIndex = pIdx; pageSize = pSize; totalCount = tCnt; title = t; }
    }
    public static class KeyValueEvent { public String key; public String value; public KeyValueEvent(String k, String v) { key = k; value = v; } }
    public static class LoginResultEvent { public boolean success; public String message; public LoginResultEvent(boolean s, String m) { success = s; message = m; } }
    public static class CountEvent { public int count; public CountEvent(int c) { this.count = c; } }
    public static class StatusEvent { public boolean changed; public StatusEvent(boolean c) { this.changed = c; } }
    /**
     * The constructor maps i to id, t to title, a to author, r to relatedList, ad to advList, s to
     * summary and c to coverUrl; both lists are kept by reference.
     */
    public static class ArticleDetailEvent { public String id; public String title; public String author; public List<VideoDetailResponse.RelatedEntity> relatedList; public List<AdvBean> advList; public String summary; public String coverUrl;
        public ArticleDetailEvent(String i, String t, String a, List<VideoDetailResponse.RelatedEntity> r, List<AdvBean> ad, String s, String c) {
            id = i; title = t; author = a; relatedList = r; advList = ad; summary = s; coverUrl = c;
        } }
    /**
     * The two constructors fill different fields, and whatever a constructor leaves unset stays
     * null or 0; after either one, interactionEntity is never null.
     */
    public static class UserInfoUpdateEvent { public int scores; public int rank; public String interaction; public AccountBaseInfo.InteractionEntity interactionEntity; public int inviteNum; public String nickName; public String faceUrl; public String address;

        /**
         * The type string goes into interaction, while nickName, faceUrl and address stay null;
         * the points path shown passes a null entity here.
         */
        public UserInfoUpdateEvent(int scores, int rank, int invitNum, String type, AccountBaseInfo.InteractionEntity interaction) {
            this.interaction = type;
            this.scores = scores;
            this.rank = rank;
            inviteNum = invitNum;
            // A null entity is replaced by a new InteractionEntity, so receivers can read it
            // without a null check.
            interactionEntity = interaction == null ? new AccountBaseInfo.InteractionEntity() : interaction;
        }

        /**
         * This form leaves the interaction string null; UserInfoManager uses it with rank 0 after
         * loading a profile.
         */
        public UserInfoUpdateEvent(int scores, int rank, int invitNum, AccountBaseInfo.InteractionEntity interaction, String nickName, String address, String faceUrl) {
            this.scores = scores;
            this.rank = rank;
            inviteNum = invitNum;
            interactionEntity = interaction == null ? new AccountBaseInfo.InteractionEntity() : interaction;
            this.nickName = nickName;
            this.address = address;
            this.faceUrl = faceUrl;
        }
    }

    public static class EndEvent {
    }

    public static class ApproveEvent { public boolean approved; public ApproveEvent(boolean a) { approved = a; } }
    public static class CollapseEvent { public boolean collapsed; public CollapseEvent(boolean c) { collapsed = c; } }
    public static class EnableEvent { public boolean enabled; public EnableEvent(boolean e) { enabled = e; } }
    public static class StateEvent { public boolean flag; public String message; public int code; public StateEvent(boolean f, String m, int c) { flag = f; message = m; code = c; } }
    public static class ReplyEvent { public boolean accepted; public String message; public boolean notify; public ReplyEvent(boolean a, String m, boolean n) { accepted = a; message = m; notify = n; } }
    public static class IndexEvent { public int index; public IndexEvent(int i) { index = i; } }
    /**
     * The two-argument form leaves token null.
     */
    public static class AuthResultEvent { public boolean success; public String message; public String token; public AuthResultEvent(boolean s, String m) { success = s; message = m; } public AuthResultEvent(boolean s, String m, String t) { success = s; message = m; token = t; } }
    public static class CodeMessageEvent { public int code; public String message; public CodeMessageEvent(int c, String m) { code = c; message = m; } }
    public static class ErrorEvent { public boolean success; public String message; public ErrorEvent(boolean s, String m) { success = s; message = m; } }
    /**
     * confirmed and cancelled are separate flags; the constructor does not keep them exclusive.
     */
    public static class ConfirmEvent { public boolean confirmed; public String message; public boolean cancelled; public ConfirmEvent(boolean c, String m, boolean ca) { confirmed = c; message = m; cancelled = ca; } }
    public static class ShareTextEvent { public String text; public ShareTextEvent(String t) { text = t; } }
    public static class ShareEvent { public boolean success; public String title; public String url; public ShareEvent(boolean s, String t, String u) { success = s; title = t; url = u; } }
    public static class DialogEvent { public boolean show; public String message; public boolean cancelable; public DialogEvent(boolean s, String m, boolean c) { show = s; message = m; cancelable = c; } }
    public static class ActionEvent { public boolean success; public String message; public boolean sticky; public ActionEvent(boolean s, String m, boolean st) { success = s; message = m; sticky = st; } }
    public static class LoginInfoEvent { public String name; public String phone; public String email; public String avatar; public LoginInfoEvent(String n, String p, String e, String a) { name = n; phone = p; email = e; avatar = a; } }
    /**
     * Constructor order is title, selected flag, image; the Bitmap is held by reference.
     */
    public static class ImageEvent { public String title; public boolean selected; public Bitmap image; public ImageEvent(String t, boolean s, Bitmap i) { title = t; selected = s; image = i; } }

    public static class FlagEvent { public boolean flag; public FlagEvent(boolean f) { this.flag = f; } }
    public static class SelectEvent { public boolean selected; public SelectEvent(boolean s) { this.selected = s; } }

    /**
     * These fields are 0 and null until the first EventMessages is built; after that, every
     * construction overwrites them.
     */
    public static int eventCode;
    public static String eventMessage;

    /**
     * Writes the static fields rather than the object, so the constructed instance matters only
     * for this side effect.
     */
    public EventMessages(int i, String s) {
        eventCode = i;
        eventMessage = s;
    }

}
