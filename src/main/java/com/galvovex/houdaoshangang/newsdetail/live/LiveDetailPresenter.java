/*
 * Drives a live-broadcast detail screen: it fetches pages of live entries, sizes their single
 * images, and polls a side endpoint on a timer whose rate changes around the broadcast start. Each
 * request first obtains a token through ApiClient. A callback class then signs and enqueues the
 * HTTP call and stores it in livingListCall or livingExtParamsCall, so later steps can cancel it.
 * List replies come back through handleLivingResponse or onError, which choose among the view's
 * three list callbacks by isRealTime and isPullRefresh. setScreenSize must be called before any
 * list reply with pictures arrives. detachView clears the view, so callbacks that check it
 * afterwards skip their updates.
 */
package com.galvovex.houdaoshangang.newsdetail.live;

import android.graphics.Point;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.OssImageInfoCommon.OssImageCallback;
import com.galvovex.houdaoshangang.common.OssImageInfoCommon.OssImageInfoBean;
import com.galvovex.houdaoshangang.common.OssImageInfoCommon.OssImageLoader;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

public class LiveDetailPresenter implements BasePresenter, ResponseCallback<String> {
    public Timer refreshTimer;
    public TimerTask refreshTask;
    /**
     * Poll period in milliseconds. startPolling switches it between 10 s and 2 s, and a new value
     * only takes effect when the timer is next recreated.
     */
    private int refreshInterval = 10 * 1000;
    Call livingExtParamsCall;
    Call livingListCall;
    private Point screenSize;
    LivingEventListener view;
    /**
     * Counts token-error resends of the list request; LiveListResponseCallback stops resending
     * once it reaches 3.
     */
    public int retryCount = 0;
    /**
     * Set by the caller to route real-time list results to the pull-to-refresh callback instead of
     * the plain real-time one.
     */
    public boolean isPullRefresh = false;
    /**
     * Taken from the latest requestLivingList call. It decides between real-time delivery and the
     * network error message on failure.
     */
    private boolean isRealTime;
    public String liveStartTime = ""; // 直播开始时间
    /**
     * Becomes true once the start time is within 10 s. From then on, each tick counts toward the
     * return to slow polling.
     */
    private boolean isLiveStarted;
    private int pollCount = 0; // 轮询次数计数器
    private boolean slowPollDone = false; // 慢速轮询是否已完成标志
    /**
     * Lets the first ext-params request go out even when no timer is running;
     * LiveExtParamsCallback clears it after that first request.
     */
    boolean isFirstExtParams = true;

    public LiveDetailPresenter(LivingEventListener view) {
        this.view = view;
    }

    /**
     * Appends the parameters to the list query unencoded, in the order given. sign is the value
     * LiveListCallback derived from the same parameters.
     */
    final String buildLiveListUrl(String liveId, int lastFileId, int rowNumber, String aid, int isAsc, int isRelTime, String deviceID, String source, String sign) {
        return "https://h5.portal.example/api/getLiveListDy?sid=SITE_ID&id=" + liveId + "&lastFileID="
                + lastFileId + "&rowNumber=" + rowNumber + "&aid=" + aid + "&isAsc=" + isAsc + "&deviceID=" + deviceID + "&source=" + source + "&isRelTime=" + isRelTime
                + "&isFormatAbstract=0&ctype=1&sign=" + sign;
    }

    /**
     * Reads uid, deviceID and source from the common parameters for aid instead of taking them as
     * arguments.
     */
    final String buildLiveExtParamsUrl(String liveId, String aid, String sign) {
        HashMap<String, String> commonParams = ApiUrls.getCommonParamsWithAid(aid);
        return "https://h5.portal.example/api/getLiveExtParamsDy?sid=SITE_ID&uid=" + commonParams.get("uid") + "&liveID=" + liveId + "&aid=" + aid + "&deviceID=" + commonParams.get("deviceID") + "&source=" + commonParams.get("source") + "&ctype=1&sign=" + sign;
    }

    /**
     * Turns an image's pixel size into a display size based on the screen height, returned under
     * the keys width and height; screenSize must already be set. Example on a 1920 px high screen:
     * the fallback gives 1920/4 = 480 wide (integer division) and 480 × 1.78 ≈ 854 high. A
     * 1500×1000 image (ratio 1.5) gives 1920/3.5 ≈ 548 high and 548.57 × 1.5 ≈ 822 wide.
     */
    private HashMap<String, Integer> calcPicSize(String picWidthTemp, String picHeightTemp) {
        int width = screenSize.x;
        int height = screenSize.y;
        int picWidth = 0;
        int picHeight = 0;
        try {
            // A parse failure leaves both values at 0, which selects the fallback size below.
            picWidth = Integer.valueOf(picWidthTemp);
            picHeight = Integer.valueOf(picHeightTemp);
        } catch (Exception ignored) {
        }

        double picShowWidth;
        double picShowHeight;

        if (picWidth <= 0 || picHeight <= 0) {
            picShowWidth = height / 4;
            picShowHeight = picShowWidth * 1.78;
        } else {
            // Portrait images take a width of a quarter of the screen height, and landscape ones
            // take a height of screen height / 3.5. The ratio is capped to 0.56..1.78, so a 0.75
            // image on a 1920 screen gets 480/0.75 = 640 high.
            float value = (float) picWidth / picHeight;
            if (value > 0 && value < 0.56) {
                picShowWidth = height / 4;
                picShowHeight = picShowWidth * 1.78;
            } else if (value >= 0.56 && value < 1) {
                picShowWidth = height / 4;
                picShowHeight = picShowWidth / value;
            } else if (value == 1) {
                picShowWidth = height / 4;
                picShowHeight = picShowWidth;
            } else if (value > 1 && value <= 1.78) {
                picShowHeight = (height / 3.5);
                picShowWidth = picShowHeight * value;
            } else if (value > 1.78) {
                picShowHeight = (height / 3.5);
                picShowWidth = picShowHeight * 1.78;
            } else {
                picShowWidth = 0;
                picShowHeight = picShowWidth;
            }
        }

        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("width", (int) picShowWidth);
        hashMap.put("height", (int) picShowHeight);
        return hashMap;
    }

    /**
     * Reports a failed list request. Real-time loads get a null payload on the matching view
     * callback, and other loads get the network error message. After detachView it does nothing.
     */
    final void onError(String str) {
        if (view != null) {
            Logger.debug("DetailLivingPl", "-DetailLivingPl-onFail-" + str);
            // 实时请求失败时回调空数据，否则提示网络错误
            if (isRealTime) {
                if (isPullRefresh) {
                    view.getLivingDataFromRealTimeRefresh(null);
                } else {
                    view.getLivingDataFromRealTime(null);
                }
            } else {
                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.check_net_error));
            }
            view.hideLoading();
        }
    }

    /**
     * Parses a list reply and hands it to the view once every entry with exactly one non-empty
     * picture has had its display size filled in. Example: a page of five entries, two of which
     * carry a single picture, gives picCount 2, so delivery happens in the second image callback.
     * With no such entries, or an empty or unparsable list, the reply is delivered right away.
     * Loading is hidden on return, before the image callbacks finish.
     */
    final void handleLivingResponse(String str) {
        if (view != null) {
            if (!StringUtils.isEmpty(str)) {
                LivingResponse livingResponse = LivingResponse.objectFromData(str);
                // Drops the reply when the current list call has been cancelled.
                if (livingListCall != null && !livingListCall.isCanceled()) {
                    int picCount = 0;
                    if (livingResponse != null && livingResponse.getList() != null && livingResponse.getList().size() > 0) {
                        for (LivingResponse.MainEntity item : livingResponse.getList()) {
                            // Uses the same test as the counting loop, so exactly picCount loaders
                            // are started.
                            if (item != null && item.getAttachments() != null
                                    && item.getAttachments().getPics() != null && item.getAttachments().getPics().size() == 1
                                    && !StringUtils.isEmpty(item.getAttachments().getPics().get(0))) {
                                picCount++;
                            }

                        }
                        // The shared static counter is zeroed before this batch's loads start.
                        // Delivery waits until this batch's own count reaches picCount.
                        OssImageLoader.loadedCount = 0;
                        final AtomicInteger batchLoaded = new AtomicInteger(0);
                        for (LivingResponse.MainEntity item : livingResponse.getList()) {
                            if (item != null && item.getAttachments() != null
                                    && item.getAttachments().getPics() != null && item.getAttachments().getPics().size() == 1
                                    && !StringUtils.isEmpty(item.getAttachments().getPics().get(0))) {
                                int finalPicCount = picCount;
                                new OssImageLoader(new OssImageCallback() {
                                    @Override
                                    public void getOssImageInfo(OssImageInfoBean imageInfo, int count) {
                                        HashMap<String, Integer> hashMap = new HashMap<>();
                                        if (imageInfo != null) {
                                            // A null image info falls back to the default size
                                            // instead of leaving the entry unsized.
                                            hashMap = calcPicSize(imageInfo.getImageWidth().getValue(), imageInfo.getImageHeight().getValue());
                                        } else {
                                            hashMap = calcPicSize("0", "0");
                                        }
                                        item.getAttachments().setPic1width(hashMap.get("width"));
                                        item.getAttachments().setPic1height(hashMap.get("height"));
                                        Logger.debug("LiveImage", "width: " + hashMap.get("width") + " height: " + hashMap.get("height"));
                                        // Each loader increments batchLoaded once. The callback
                                        // that brings it to picCount delivers the reply, and the
                                        // remaining checks drop the result if the call was
                                        // cancelled or the view detached in the meantime.
                                        if (batchLoaded.incrementAndGet() >= finalPicCount && livingListCall != null
                                                && !livingListCall.isCanceled() && view != null && livingResponse != null) {
                                            if (isRealTime) {
                                                if (isPullRefresh) {
                                                    view.getLivingDataFromRealTimeRefresh(livingResponse);
                                                } else {
                                                    view.getLivingDataFromRealTime(livingResponse);
                                                }
                                            } else {
                                                view.getLivingData(livingResponse);
                                            }
                                            // 重置计数器
                                            OssImageLoader.loadedCount = 0;
                                        }
                                    }
                                }).load(item.getAttachments().getPics().get(0));
                            }

                        }
                    }
                    // With no images to measure, nothing would trigger delivery later, so it
                    // happens here.
                    if (picCount == 0) {
                        if (isRealTime) {
                            if (isPullRefresh) {
                                view.getLivingDataFromRealTimeRefresh(livingResponse);
                            } else {
                                view.getLivingDataFromRealTime(livingResponse);
                            }
                        } else {
                            view.getLivingData(livingResponse);
                        }
                    }
                }
            }
            view.hideLoading();
        }
    }

    /**
     * Starts a repeating timer that checks the start time and requests ext params; calling it
     * while a timer already exists does nothing. Each phase change cancels the timer and calls
     * this method again, so the new refreshInterval applies.
     */
    public void startPolling(String liveId, String aid) {
        if (refreshTimer == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    Date now = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Logger.debug("getLivingExtParams", "查询是否有新消息，当前时间：" + format.format(now) + "   直播开始时间：" + liveStartTime);
                    
                    if (!StringUtils.isBlank(liveStartTime) && !isLiveStarted) {
                        try {
                            // A start time of the form yyyy-MM-dd HH:mm splits into two parts on
                            // ':' and gets ':00' appended. The field keeps the padded value, so
                            // later ticks see three parts and skip this step.
                            if (liveStartTime.split(":").length <= 2) {
                                //Handle datetime format: yyyy-MM-dd HH:mm
                                //add seconds is to avoid parse exeception
                                liveStartTime += ":00";
                            }
                            long diff = format.parse(liveStartTime).getTime() - now.getTime();
                            // Splits the remaining milliseconds into days, hours, minutes and
                            // seconds. For example, 90 000 ms gives 0, 0, 1 and 30, which keeps
                            // the slow rate, while 8 000 ms gives 0, 0, 0 and 8 and switches to 2
                            // s polling.
                            long days = diff / (1000 * 60 * 60 * 24);
                            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                            long secs = (diff / 1000) - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
                            Logger.info("getLivingExtParams", "剩余: " + days + "天" + hours + "小时" + minutes + "分" + secs + "秒");
                            
                            // 如果距离开始时间少于10秒，切换到快速轮询
                            if (days == 0 && hours == 0 && minutes == 0 && secs <= 10) {
                                isLiveStarted = true;
                                refreshInterval = 2 * 1000;
                                // Returning right after the restart skips this tick's request; the
                                // new timer sends its first request after 2 s.
                                cancelTimers();
                                startPolling(liveId, aid);
                                return;
                            }
                        } catch (Exception e) {
                            // A start time that does not parse is logged, and the tick still sends
                            // its request.
                            Logger.info("getLivingExtParams", e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        // 如果直播已开始，检查是否轮询超过5次
                        if (isLiveStarted && pollCount > 5 && !slowPollDone) {
                            slowPollDone = true;
                            refreshInterval = 10 * 1000;
                            cancelTimers();
                            startPolling(liveId, aid);
                            return;
                        }
                        
                        // 如果慢速轮询尚未完成，才增加计数器
                        if (!slowPollDone) {
                            pollCount++;
                        }
                    }

                    // 取消之前的请求并发起新请求
                    if (livingExtParamsCall != null) {
                        livingExtParamsCall.cancel();
                    }
                    requestLivingExtParams(liveId, aid);
                }
            };
        }

        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // The first run comes one interval after scheduling, not immediately.
            refreshTimer.schedule(refreshTask, refreshInterval, refreshInterval);
        }
    }

    @Override
    public void onFail(String s) {
        onError(s);
    }

    @Override
    public void onSuccess(String s) {
        Logger.info("DetailLivingResult", s);
        handleLivingResponse(s);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * Cancels the list call and polling, then drops the view; callbacks that arrive afterwards
     * find view null and skip their updates.
     */
    public void detachView() {
        if (livingListCall != null) {
            livingListCall.cancel();
        }
        if (view != null) {
            view = null;
        }
        cancelTimers();
    }

    /**
     * Setting both fields to null lets startPolling build a fresh timer. It also makes
     * LiveExtParamsCallback treat polling as stopped and send nothing.
     */
    public void cancelTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (livingExtParamsCall != null) {
            livingExtParamsCall.cancel();
        }
    }

    public void setScreenSize(Point point) {
        screenSize = point;
    }

    /**
     * Gets a token first; LiveExtParamsCallback then signs and sends the request with it.
     */
    public void requestLivingExtParams(String liveId, String aid) {
        ApiClient.getInstance().requestToken(new LiveExtParamsCallback(this, liveId, aid));
    }

    /**
     * Records isRealTime for the reply handlers and cancels any earlier list call before asking
     * for a token. The signed request itself is sent in LiveListCallback.
     */
    public void requestLivingList(String liveId, int lastFileId, int rowNumber, String aid, int isAsc, int isRelTime, boolean isRealTime) {
        this.isRealTime = isRealTime;
        if (livingListCall != null) livingListCall.cancel();
        ApiClient.getInstance().requestToken(new LiveListCallback(this, aid, liveId, rowNumber, lastFileId, isAsc, isRelTime, isRealTime));
    }
}
