/*
 * Lists the past issue dates of one paper and hands the tapped one to the host activity. The paper
 * id comes from the arguments. A presenter attached in onCreateView loads all papers, and setView
 * keeps the dates of the matching paper in the list that backs the adapter. The presenter is
 * detached along with the view, so replies that arrive later are dropped.
 */
package com.galvovex.houdaoshangang.digital.epaperhistory.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.houdaoshangang.digital.mvp.presenter.EPaperPresenterImpl;
import com.galvovex.houdaoshangang.digital.mvp.view.EPaperView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The past issues of one paper (arguments PER_EPAPER_ID, PER_EPAPER_CODE), newest first; a tap hands
 * "paperId:yyyy-MM-dd" to the screen (Callback).
 */
public class EPaperFragment extends Fragment implements EPaperView<EPaperResponse> {
    public interface Callback {
        void onSelectDateListener(String dataId);
    }

    private final ArrayList<String> dates = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EPaperPresenterImpl presenter;
    /**
     * 0 when the fragment has no arguments; then only a paper with id 0 would match.
     */
    private long paperId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        paperId = getArguments() == null ? 0 : getArguments().getLong("PER_EPAPER_ID");
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, dates);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only hosts that implement Callback are told; for example, paperId 7 and a tap on
                // a row give "7:" plus that row's date.
                if (getActivity() instanceof Callback) {
                    ((Callback) getActivity()).onSelectDateListener(paperId + ":" + dates.get(position));
                }
            }
        });
        // Attached before start so that the reply has a view to reach.
        presenter = new EPaperPresenterImpl();
        presenter.attachView(this);
        presenter.start();
        return list;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void setView(EPaperResponse response) {
        // Cleared first so that a second reply replaces the list instead of appending to it.
        dates.clear();
        for (EPaperResponse.Paper paper : response.papers) {
            // A paper whose dates are null adds nothing.
            if (paper.id == paperId && paper.dates != null) {
                dates.addAll(paper.dates);
            }
        }
        // The dates come oldest first, so reversing them puts the newest at the top.
        Collections.reverse(dates);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable error) {
    }
}
