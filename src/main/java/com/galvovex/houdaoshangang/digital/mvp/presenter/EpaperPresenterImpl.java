/*
 * Loads one issue for the reader in two requests. loadData splits "paperId:date", fetches the
 * site's papers and picks the matching paper, or the first one. It then sends the view the date
 * label, the calendar's issue dates and range, and the page-index flag. loadLayouts then fetches
 * that issue's pages and posts them as a sticky EventBus event, so page fragments get them even
 * when they register later. After that it tells the view the page count and the loaded paper. A
 * failure in either request ends in failed, which stops the loading state and disables the
 * controls.
 */
package com.galvovex.houdaoshangang.digital.mvp.presenter;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.PageIndexListener;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.epaper.bean.EpaperLayoutsBean;
import com.galvovex.houdaoshangang.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.houdaoshangang.digital.mvp.view.EpaperCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The reader's loader: the papers (getPapersDy) give the paper asked for (else the first) and its
 * issue dates, then that issue's pages (getPaperLayoutsDy) are posted (sticky EventBus
 * EpaperLayoutsBean) to the page and contents fragments. The page-index listener hears 1 when
 * there is only one paper (no past papers to pick), else 0.
 */
public class EpaperPresenterImpl implements EpaperPresenter {
    /**
     * Base address of the pages request; sid, paperID and date are appended as query parameters.
     */
    static final String LAYOUTS_URL = "https://h5.newsapp.example/api/getPaperLayoutsDy";
    private EpaperCallback view;
    private PageIndexListener pageIndexListener;

    public void setPageIndexListener(PageIndexListener pageIndexListener) {
        this.pageIndexListener = pageIndexListener;
    }

    @Override
    public void attachView(EpaperCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void loadData(int page, String paperIdAndDate) {
        // Without a view, nothing is requested.
        if (view == null) {
            return;
        }
        // For example, "5:yyyy-MM-dd" gives paper "5" and that date. A null input gives neither,
        // and "" splits into one empty part, so both stay empty too. A literal "null" id counts as
        // no id.
        String[] parts = paperIdAndDate == null ? new String[0] : paperIdAndDate.split(":");
        final String paperId = parts.length > 0 && !"null".equals(parts[0]) ? parts[0] : "";
        final String date = parts.length > 1 ? parts[1] : "";
        view.setLoading(true);
        final String sid = ApiUrls.getCommonParams().get("sid");
        ApiClient.getInstance().getData(ApiUrls.getPapersDyUrl(sid), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                EPaperResponse response = null;
                try {
                    response = new Gson().fromJson(reply, EPaperResponse.class);
                } catch (Exception e) {
                    response = null;
                }
                // An unparsable reply, or one with no papers, takes the same path as a network
                // failure.
                if (response == null || response.papers == null || response.papers.isEmpty()) {
                    onFail("");
                    return;
                }
                EPaperResponse.Paper paper = response.papers.get(0);
                // Starts from the first paper and takes any paper whose id matches; if several
                // match, the last one wins, and with no match the first paper stays.
                for (EPaperResponse.Paper p : response.papers) {
                    if (String.valueOf(p.id).equals(paperId)) {
                        paper = p;
                    }
                }
                if (pageIndexListener != null) {
                    pageIndexListener.onIndexChanged(response.papers.size() > 1 ? 0 : 1);
                }
                // When no date was asked for, the chosen paper's newest issue is used.
                String issue = date.isEmpty() ? paper.lastDate : date;
                if (view != null) {
                    // Every issue date maps to "1", so the calendar can mark the days that have an
                    // issue.
                    HashMap<String, String> issues = new HashMap<>();
                    if (paper.dates != null) {
                        for (String d : paper.dates) {
                            issues.put(d, "1");
                        }
                    }
                    // Shown with dots, so yyyy-MM-dd becomes yyyy.MM.dd; a paper with no newest
                    // date shows an empty label.
                    view.setDateText(issue == null ? "" : issue.replace("-", "."), false);
                    view.setSearchParams(issues, new HashMap<String, String>(), paper.firstDate, paper.lastDate);
                }
                // Runs even if the view has gone, so the pages are still posted for any fragment
                // that registers later.
                loadLayouts(sid, paper.id, issue);
            }

            @Override
            public void onFail(String error) {
                failed();
            }
        });
    }

    private void loadLayouts(String sid, int paperId, String date) {
        // A null date is sent as an empty value.
        String url = LAYOUTS_URL + "?sid=" + sid + "&paperID=" + paperId + "&date=" + (date == null ? "" : date);
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                EpaperLayoutsBean bean;
                try {
                    bean = new Gson().fromJson(reply, EpaperLayoutsBean.class);
                } catch (Exception e) {
                    bean = null;
                }
                if (bean == null || bean.layouts == null) {
                    failed();
                    return;
                }
                // Posted before the view is updated, and even without a view, because the page
                // fragments take the pages from EventBus, not from the view.
                EventBus.getDefault().postSticky(bean);
                if (view != null) {
                    view.setLoading(false);
                    // The hint starts at page 0 of the new count, matching the page fragment's
                    // jump to the first page.
                    view.updateBottomHint(0, bean.layouts.size());
                    view.onFlagChanged(bean, 1);
                }
            }

            @Override
            public void onFail(String error) {
                failed();
            }
        });
    }

    /**
     * Shared by the failures of both requests.
     */
    private void failed() {
        if (view != null) {
            view.setLoading(false);
            view.disableControls();
            view.onFlagChanged(null, 0);
        }
    }
}
