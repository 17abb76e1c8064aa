package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.graphics.Color;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.galvovex.common.log.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomUnderColumnAdapter;
import com.galvovex.houdaoshangang.newsdetail.callback.AudioStateListener;
import com.galvovex.houdaoshangang.views.HomeColumnsView;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.DragGridView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Fragment that builds the column editor on its host activity. The host must be a HomeActivity or
 * a HomeActivityNew, because every branch that isn't one type casts to the other.
 */
public class NewsViewPagerFragment extends BaseFragment2 implements HomeColumnsView, ViewPager.i,
        CustomAboveColumnAdapter.ColumnChangeListener, SunColumnsView, AudioStateListener {

    /**
     * Index in aboveColumns of the column whose id matches
     * CustomAboveColumnAdapter.selectedColumnId. It is recomputed after each drag, because
     * dragging changes positions.
     */
    private int currentPage = 0;
    String lastColumnName = "";
    /**
     * Channel list from ColumnsResponse. Type 1 and type 0 entries label the two main grids, and
     * entries at index 2, 3 and 4 fill the extra slots.
     */
    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;
    /**
     * Columns keyed by channel id. A channel with no entry here gets its slot hidden.
     */
    private HashMap<Integer, ArrayList<NewColumn>> columnsByChannel;
    //我的栏目
    private ArrayList<NewColumn> aboveColumns = new ArrayList<>();
    //更多栏目
    private ArrayList<NewColumn> moreColumns = new ArrayList<>();
    NewColumn selectedColumn;
    private NewColumn currentColumn;
    /**
     * Set to true by every drag callback, including ones that return early. It is never cleared in
     * this class.
     */
    public boolean columnChanged = false;
    /**
     * Holds the id of the type 0 channel. The under adapter is built with it.
     */
    public int columnOffset;
    /**
     * Holds the id of the type 1 channel. The above adapter is built with it.
     */
    public int columnPosition;
    public int columnGroup = 0;
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    AnalyticsPresenter columnPresenter2;
    /**
     * Assumes the application context is a ThemeData. Any other class fails this cast as soon as
     * the fragment is constructed.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Refreshed from getColumnCount() on every refreshColumnViews call and handed to the above
     * adapter.
     */
    int columnCount;

    /**
     * Rebuilds all column grids and adapters on the host activity from aboveColumns, moreColumns,
     * channelBeans and columnsByChannel. It also installs the drag and edit-button listeners
     * again, replacing the previous ones.
     */
    public void refreshColumnViews() {
        // With no current column or no columns of its own, nothing is rebuilt and the previous
        // adapters and views stay as they were.
        if (currentColumn == null || aboveColumns.size() == 0) {
            return;
        }
        columnCount = getColumnCount();
        // This adapter gets columnPosition as it stands before the channel loop below reassigns
        // it.
        if (hostActivity instanceof HomeActivityNew) {
            ((HomeActivityNew) hostActivity).aboveAdapter = new CustomAboveColumnAdapter(this.context, this,
                    columnGroup, this, readerApplication.isDarkMode, columnPosition);
        } else {
            ((HomeActivity) hostActivity).aboveAdapter = new CustomAboveColumnAdapter(this.context, this,
                    columnGroup, this, readerApplication.isDarkMode, columnPosition);
        }

        // Type 1 sets the first header text and columnPosition. Type 0 sets the second header text
        // and columnOffset. Other types are ignored here, and if two channels share a type, the
        // last one wins.
        if(channelBeans!=null && channelBeans.size()>0){
            for(ColumnsResponse.ChannelBean bean:channelBeans){
                int type = bean.type;
                if (hostActivity instanceof HomeActivity){
                    if(type==1){
                        ((HomeActivity)hostActivity).my_category_text.setText(bean.name);
                        // The HomeActivity branch keeps the adapter built above with the old
                        // value. The HomeActivityNew branch builds a new one later with this
                        // value.
                        columnPosition = bean.id;
                    }else if(type==0){
                        ((HomeActivity)hostActivity).more_category_text.setText(bean.name);
                        columnOffset = bean.id;
                    }
                }else if (hostActivity instanceof HomeActivityNew){
                    if(type==1){
                        ((HomeActivityNew)hostActivity).my_category_text.setText(bean.name);
                        columnPosition = bean.id;
                    }else if(type==0){
                        ((HomeActivityNew)hostActivity).more_category_text.setText(bean.name);
                        columnOffset = bean.id;
                    }
                }
            }
        }

        // The extra slots take channelBeans entries 2, 3 and 4 into custom_layout1, 2 and 3.
        // Entries 0 and 1 never fill a slot. Slots are shown only when there are at least three
        // channels and the column map is not empty; otherwise all three are hidden below.
        if(columnsByChannel!=null && columnsByChannel.size()>0 && channelBeans!=null && channelBeans.size()>2){
            if(channelBeans.size()>=3){
                ColumnsResponse.ChannelBean channelBean = channelBeans.get(2);
                // The lookup is by channel id, not by list position. A missing entry hides slot 1
                // rather than showing an empty grid.
                ArrayList<NewColumn> channelColumns = columnsByChannel.get(channelBean.id);
                if(channelColumns!=null){
                    // The slot adapter is stored on the host first, because setupColumnGrid and
                    // setCustomChannel1 read it back from that field.
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout1.setVisibility(View.VISIBLE);
                        ((HomeActivityNew) hostActivity).custom_channel_text1.setText(channelBean.name);
                        ((HomeActivityNew) hostActivity).customColumnAdapter1 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivityNew) hostActivity).moreNodata1, channelBean.id);
                        setupColumnGrid(((HomeActivityNew) hostActivity).custom_gridview1, ((HomeActivityNew) hostActivity).customColumnAdapter1,
                                channelColumns,((HomeActivityNew) hostActivity).moreNodata1);
                        ((HomeActivityNew) hostActivity).aboveAdapter.setCustomChannel1(channelBean.id,channelColumns,
                                ((HomeActivityNew) hostActivity).custom_gridview1,((HomeActivityNew) hostActivity).customColumnAdapter1);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout1.setVisibility(View.VISIBLE);
                        ((HomeActivity) hostActivity).custom_channel_text1.setText(channelBean.name);
                        ((HomeActivity) hostActivity).customColumnAdapter1 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivity) hostActivity).moreNodata1, channelBean.id);
                        setupColumnGrid(((HomeActivity) hostActivity).custom_gridview1, ((HomeActivity) hostActivity).customColumnAdapter1,
                                channelColumns,((HomeActivity) hostActivity).moreNodata1);
                        ((HomeActivity) hostActivity).aboveAdapter.setCustomChannel1(channelBean.id,channelColumns, ((HomeActivity) hostActivity).custom_gridview1,((HomeActivity) hostActivity).customColumnAdapter1);
                    }
                }else {
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout1.setVisibility(View.GONE);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout1.setVisibility(View.GONE);
                    }
                }
            }else {
                if (hostActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) hostActivity).custom_layout1.setVisibility(View.GONE);
                }else {
                    ((HomeActivity) hostActivity).custom_layout1.setVisibility(View.GONE);
                }
            }

            // The second slot follows the same rules with channelBeans entry 3.
            if(channelBeans.size()>=4){
                ColumnsResponse.ChannelBean channelBean = channelBeans.get(3);
                ArrayList<NewColumn> channelColumns = columnsByChannel.get(channelBean.id);
                if(channelColumns!=null){
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout2.setVisibility(View.VISIBLE);
                        ((HomeActivityNew) hostActivity).custom_channel_text2.setText(channelBean.name);
                        ((HomeActivityNew) hostActivity).customColumnAdapter2 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivityNew) hostActivity).moreNodata2, channelBean.id);
                        setupColumnGrid(((HomeActivityNew) hostActivity).custom_gridview2, ((HomeActivityNew) hostActivity).customColumnAdapter2,
                                channelColumns,((HomeActivityNew) hostActivity).moreNodata2);
                        ((HomeActivityNew) hostActivity).aboveAdapter.setCustomChannel2(channelBean.id,channelColumns,
                                ((HomeActivityNew) hostActivity).custom_gridview2,((HomeActivityNew) hostActivity).customColumnAdapter2);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout2.setVisibility(View.VISIBLE);
                        ((HomeActivity) hostActivity).custom_channel_text2.setText(channelBean.name);
                        ((HomeActivity) hostActivity).customColumnAdapter2 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivity) hostActivity).moreNodata2, channelBean.id);
                        setupColumnGrid(((HomeActivity) hostActivity).custom_gridview2, ((HomeActivity) hostActivity).customColumnAdapter2,
                                channelColumns,((HomeActivity) hostActivity).moreNodata2);
                        ((HomeActivity) hostActivity).aboveAdapter.setCustomChannel2(channelBean.id,channelColumns,
                                ((HomeActivity) hostActivity).custom_gridview2,((HomeActivity) hostActivity).customColumnAdapter2);
                    }
                }else {
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout2.setVisibility(View.GONE);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout2.setVisibility(View.GONE);
                    }
                }
            }else {
                if (hostActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) hostActivity).custom_layout2.setVisibility(View.GONE);
                }else {
                    ((HomeActivity) hostActivity).custom_layout2.setVisibility(View.GONE);
                }
            }

            // The third slot follows the same rules with channelBeans entry 4.
            if(channelBeans.size()>=5){
                ColumnsResponse.ChannelBean channelBean = channelBeans.get(4);
                ArrayList<NewColumn> channelColumns = columnsByChannel.get(channelBean.id);
                if(channelColumns!=null){
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.VISIBLE);
                        ((HomeActivityNew) hostActivity).custom_channel_text3.setText(channelBean.name);
                        ((HomeActivityNew) hostActivity).customColumnAdapter3 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivityNew) hostActivity).moreNodata3, channelBean.id);
                        setupColumnGrid(((HomeActivityNew) hostActivity).custom_gridview3, ((HomeActivityNew) hostActivity).customColumnAdapter3,
                                channelColumns,((HomeActivityNew) hostActivity).moreNodata3);
                        ((HomeActivityNew) hostActivity).aboveAdapter.setCustomChannel3(channelBean.id,channelColumns,
                                ((HomeActivityNew) hostActivity).custom_gridview3,((HomeActivityNew) hostActivity).customColumnAdapter3);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.VISIBLE);
                        ((HomeActivity) hostActivity).custom_channel_text3.setText(channelBean.name);
                        ((HomeActivity) hostActivity).customColumnAdapter3 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivity) hostActivity).moreNodata3, channelBean.id);
                        setupColumnGrid(((HomeActivity) hostActivity).custom_gridview3, ((HomeActivity) hostActivity).customColumnAdapter3,
                                channelColumns,((HomeActivity) hostActivity).moreNodata3);
                        ((HomeActivity) hostActivity).aboveAdapter.setCustomChannel3(channelBean.id,channelColumns,
                                ((HomeActivity) hostActivity).custom_gridview3,((HomeActivity) hostActivity).customColumnAdapter3);
                    }
                }else {
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.GONE);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.GONE);
                    }
                }
            }else {
                if (hostActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.GONE);
                }else {
                    ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.GONE);
                }
            }

            if(channelBeans.size()==3){
                if (hostActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) hostActivity).custom_layout2.setVisibility(View.GONE);
                    ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.GONE);
                } else {
                    ((HomeActivity) hostActivity).custom_layout2.setVisibility(View.GONE);
                    ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.GONE);
                }
            }

            if(channelBeans.size()==4){
                if (hostActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.GONE);
                } else {
                    ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.GONE);
                }
            }
        }else {
            // Fewer than three channels, or no column map, leaves every extra slot hidden.
            if (hostActivity instanceof HomeActivityNew) {
                ((HomeActivityNew) hostActivity).custom_layout1.setVisibility(View.GONE);
                ((HomeActivityNew) hostActivity).custom_layout2.setVisibility(View.GONE);
                ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.GONE);
            } else {
                ((HomeActivity) hostActivity).custom_layout1.setVisibility(View.GONE);
                ((HomeActivity) hostActivity).custom_layout2.setVisibility(View.GONE);
                ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.GONE);
            }
        }

        // Both branches build the under adapter with columnOffset, so this part must run after the
        // channel loop that sets it.
        if (hostActivity instanceof HomeActivity){
            ((HomeActivity) hostActivity).underColumnAdapter = new CustomUnderColumnAdapter(
                    this.context, readerApplication.isDarkMode, ((HomeActivity) hostActivity).moreNodata, columnOffset);
            ((HomeActivity) hostActivity).aboveAdapter.setColumns(aboveColumns,moreColumns);
            ((HomeActivity) hostActivity).customGridviewAbove.bindAdapters(((HomeActivity) hostActivity).aboveAdapter,
                    ((HomeActivity) hostActivity).underColumnAdapter,aboveColumns);
            ((HomeActivity) hostActivity).aboveAdapter.setColumnCount(columnCount);
            ((HomeActivity) hostActivity).aboveAdapter.setUnderAdapter(((HomeActivity) hostActivity).underColumnAdapter);
            ((HomeActivity) hostActivity).aboveAdapter.setUnderGridView(((HomeActivity) hostActivity).customGridviewUnder);
            ((HomeActivity) hostActivity).customGridviewAbove.setAdapter(((HomeActivity) hostActivity).aboveAdapter);
            ((HomeActivity) hostActivity).customGridviewAbove.setIsLongClick(false);

            ((HomeActivity) hostActivity).customGridviewAbove.setOnChangeListener(new DragGridView.DragGridListener() {
                // A long press puts the button into its editing look, the same as tapping it: the
                // label "完成", the theme colour and the pattern touch listener on.
                @Override
                public void onLongClickStateChanged(boolean longClicked) {
                    Logger.debug(NewsViewPagerFragment.this.tag, NewsViewPagerFragment.this.tag + "-column-onLongClick-" + longClicked);
                    if (longClicked) {
                        // Grey is the fallback colour.
                        int textColor = NewsViewPagerFragment.this.context.getResources().getColor(R.color.one_key_grey);
                        // The theme colour is used only when themeGray is not 1 and themeColor is
                        // non-empty. It must then be a string Color.parseColor accepts, or
                        // parseColor throws IllegalArgumentException.
                        if (NewsViewPagerFragment.this.themeData.themeGray != 1 && !StringUtils.isEmpty(NewsViewPagerFragment.this.themeData.themeColor)) {
                            textColor = Color.parseColor(NewsViewPagerFragment.this.themeData.themeColor);
                        }
                        ((HomeActivity) NewsViewPagerFragment.this.hostActivity).tvColumnComplete.setTextColor(textColor);
                        ((HomeActivity) NewsViewPagerFragment.this.hostActivity).tvColumnComplete.setText("完成");
                        ((HomeActivity) NewsViewPagerFragment.this.hostActivity).customGridviewAbove.setPatternTouchListener(true);
                    }
                }

                // Moves the column dragged from index from to index to. Columns with fixedPosition
                // 1 lying between the two indexes are put back at their old index, and the other
                // columns shift one step toward from.
                @Override
                public void onChange(int from, int to) {
                    Logger.info("column", "onChange   form:" + from + "---- to:" + to);
                    columnChanged = true;
                    // A negative from means there is no source item. The changed flag has already
                    // been set by then.
                    if (from < 0) {
                        return;
                    }
                    // The dragged column is captured before any reordering, because the list
                    // shuffles below move it.
                    NewColumn column = aboveColumns.get(from);
                    // Dragging toward the end. count is the number of slots strictly between from
                    // and to, and count2 is how many of them are fixed.
                    if (from < to) {
                        if (from + 1 == to) {
                            Collections.swap(aboveColumns, from, to);
                        } else {
                            int count = to - (from + 1);
                            int count2 = 0;
                            for (int i = to - 1; i > from; i--) {
                                if (aboveColumns.get(i).fixedPosition == 1) {
                                    count2++;
                                }
                            }

                            // When every slot in between is fixed, a plain swap leaves them all in
                            // place. For example, [A,F1,F2,B] dragging A from 0 to 3 gives
                            // [B,F1,F2,A].
                            if (count2 == count) {
                                Collections.swap(aboveColumns, from, to);
                            } else if (count2 == 0) {
                                // Inserting at to + 1 and then removing from shifts the columns in
                                // between down by one. For example, [A,B,C,D] from 0 to 2 gives
                                // [B,C,A,D].
                                NewColumn tempColumn = aboveColumns.get(from);
                                aboveColumns.add(to + 1, tempColumn);
                                aboveColumns.remove(from);
                            } else {
                                // After the same shift, the scan below moves each shifted fixed
                                // column back up. For example, [A,F,B,C] with F fixed, from 0 to
                                // 3: the shift gives [F,B,C,A], and the scan then puts B in front
                                // of F, giving [B,F,C,A].
                                NewColumn tempColumn = aboveColumns.get(from);
                                aboveColumns.add(to + 1, tempColumn);
                                aboveColumns.remove(from);
                                //寻找最多count2次
                                int index = to;
                                // Despite its name, this holds the lowest index of a non-fixed
                                // column seen in the current downward scan, or -1 before one is
                                // found.
                                int lastFixedPosition = -1;
                                for (int z = 0; z < count2; z++) {
                                    int lastPosition = index;
                                    for (; index >= from; index--) {
                                        if (aboveColumns.get(index).fixedPosition == 0) {
                                            lastFixedPosition = index;
                                        } else if (lastFixedPosition != -1) {
                                            NewColumn fixColumn = aboveColumns.get(lastFixedPosition);
                                            aboveColumns.add(index, fixColumn);
                                            // The add at index pushed the source copy up one
                                            // place. Removing at the incremented index therefore
                                            // drops the old copy, not the fixed column.
                                            lastFixedPosition++;
                                            aboveColumns.remove(lastFixedPosition);
                                            lastPosition = index;
                                            // The column just placed at index becomes the
                                            // candidate for the next fixed column further down.
                                            lastFixedPosition = lastPosition;
                                        }
                                    }
                                    // Each of the count2 passes restarts its scan from the last
                                    // place a column was moved.
                                    index = lastPosition;
                                }
                            }
                        }
                    } else if (from > to) {
                        if (from - 1 == to) {
                            Collections.swap(aboveColumns, from, to);
                        } else {
                            int count2 = 0;
                            int lastFixedIndex = -1;
                            int count = from - (to + 1);
                            for (int i = 1; i < count + 1; i++) {
                                if (aboveColumns.get(to + i).fixedPosition == 1) {
                                    count2 += 1;
                                }
                            }
                            if (count2 == count) {
                                // With every slot in between fixed, a swap keeps them in place, as
                                // in the forward case.
                                Collections.swap(aboveColumns, from, to);
                            } else if (count2 == 0) {
                                // Inserting at to and removing the old copy, now at from + 1,
                                // shifts the columns in between up by one. For example, [A,B,C,D]
                                // from 3 to 1 gives [A,D,B,C].
                                NewColumn fixColumn = aboveColumns.get(from);
                                aboveColumns.add(to, fixColumn);
                                aboveColumns.remove(from + 1);
                            } else {
                                // After the shift, each pass scans down from from, finds the first
                                // fixed column, and moves the next non-fixed column below it to
                                // just above it. For example, [A,B,F,C] with F fixed, from 3 to 0:
                                // the shift gives [C,A,B,F], then B moves after F, giving
                                // [C,A,F,B].
                                NewColumn fixColumn = aboveColumns.get(from);
                                aboveColumns.add(to, fixColumn);
                                aboveColumns.remove(from + 1);
                                //寻找最多count2次
                                for (int z = 0; z < count2; z++) {
                                    for (int y = from; y > to; y--) {
                                        NewColumn curColumn = aboveColumns.get(y);
                                        if (curColumn.fixedPosition == 0) {
                                            if (lastFixedIndex >= 0) {
                                                // Removing first drops the fixed column to
                                                // lastFixedIndex - 1, so inserting at lastFixedIndex
                                                // lands the column directly after it.
                                                aboveColumns.remove(curColumn);
                                                aboveColumns.add(lastFixedIndex, curColumn);
                                                // The next pass starts below the column just moved,
                                                // with no fixed column pending.
                                                from = y - 1;
                                                lastFixedIndex = -1;
                                                break;
                                            }
                                        } else if (lastFixedIndex == -1) {
                                            lastFixedIndex = y;
                                        }
                                    }
                                }
                                Logger.info("column", aboveColumns.toString());
                            }
                        }
                    }
                    // Writes the dragged column, captured before the reorder, into slot to.
                    aboveColumns.set(to, column);
                    ((HomeActivity) hostActivity).aboveAdapter.setMovedPosition(to);
                    // The new order is saved on every move with a non-negative from, including
                    // adjacent swaps.
                    columnManager.saveColumns(getColumnsKey(), aboveColumns);
                    // 记录当前选中的栏目位置，因为栏目可以拖动，位置就会发生变化；
                    for (int i = 0; i < aboveColumns.size(); i++) {
                        NewColumn entity = aboveColumns.get(i);
                        // If no column matches the selected id, currentPage keeps its old value.
                        // If several match, the last one wins.
                        if (entity.columnID == CustomAboveColumnAdapter.selectedColumnId) {
                            currentPage = i;
                        }
                    }
                }
            });

        } else {
            ((HomeActivityNew) hostActivity).underColumnAdapter = new CustomUnderColumnAdapter(
                    this.context, readerApplication.isDarkMode, ((HomeActivityNew) hostActivity).moreNodata, columnOffset);
            ((HomeActivityNew) hostActivity).aboveAdapter = new CustomAboveColumnAdapter(this.context, this,
                    columnGroup, this, readerApplication.isDarkMode, columnPosition);
            ((HomeActivityNew) hostActivity).aboveAdapter.setColumnCount(columnCount);
            ((HomeActivityNew) hostActivity).underColumnAdapter = new CustomUnderColumnAdapter(
                    this.context, readerApplication.isDarkMode, ((HomeActivityNew) hostActivity).moreNodata, columnOffset);
            ((HomeActivityNew) hostActivity).aboveAdapter.setColumns(aboveColumns,moreColumns);
            ((HomeActivityNew) hostActivity).customGridviewAbove.bindAdapters(((HomeActivityNew) hostActivity).aboveAdapter,
                    ((HomeActivityNew) hostActivity).underColumnAdapter,aboveColumns);
            ((HomeActivityNew) hostActivity).aboveAdapter.setUnderAdapter(((HomeActivityNew) hostActivity).underColumnAdapter);
            ((HomeActivityNew) hostActivity).aboveAdapter.setUnderGridView(((HomeActivityNew) hostActivity).customGridviewUnder);
            ((HomeActivityNew) hostActivity).customGridviewAbove.setAdapter(((HomeActivityNew) hostActivity).aboveAdapter);
            ((HomeActivityNew) hostActivity).customGridviewAbove.setIsLongClick(false);

            ((HomeActivityNew) hostActivity).customGridviewAbove.setOnChangeListener(new DragGridView.DragGridListener() {
                // Same long-press handling as the HomeActivity listener, applied to
                // HomeActivityNew's views.
                @Override
                public void onLongClickStateChanged(boolean longClicked) {
                    Logger.debug(NewsViewPagerFragment.this.tag, NewsViewPagerFragment.this.tag + "-column-onLongClick-" + longClicked);
                    if (longClicked) {
                        int textColor = NewsViewPagerFragment.this.context.getResources().getColor(R.color.one_key_grey);
                        if (NewsViewPagerFragment.this.themeData.themeGray != 1 && !StringUtils.isEmpty(NewsViewPagerFragment.this.themeData.themeColor)) {
                            textColor = Color.parseColor(NewsViewPagerFragment.this.themeData.themeColor);
                        }
                        ((HomeActivityNew) NewsViewPagerFragment.this.hostActivity).tvColumnComplete.setTextColor(textColor);
                        ((HomeActivityNew) NewsViewPagerFragment.this.hostActivity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) NewsViewPagerFragment.this.hostActivity).customGridviewAbove.setPatternTouchListener(true);
                    }
                }

                // Same fixed-column-preserving reorder as the HomeActivity listener. The examples
                // there apply unchanged.
                @Override
                public void onChange(int from, int to) {
                    Logger.info("column", "onChange   form:" + from + "---- to:" + to);
                    columnChanged = true;
                    if (from < 0) {
                        return;
                    }
                    // Captured before reordering, for the same reason as in the HomeActivity
                    // listener.
                    NewColumn column = aboveColumns.get(from);
                    if (from < to) {
                        if (from + 1 == to) {
                            Collections.swap(aboveColumns, from, to);
                        } else {
                            int count = to - (from + 1);
                            int count2 = 0;
                            for (int i = to - 1; i > from; i--) {
                                if (aboveColumns.get(i).fixedPosition == 1) {
                                    count2++;
                                }
                            }

                            if (count2 == count) {
                                Collections.swap(aboveColumns, from, to);
                            } else if (count2 == 0) {
                                NewColumn tempColumn = aboveColumns.get(from);
                                aboveColumns.add(to + 1, tempColumn);
                                aboveColumns.remove(from);
                            } else {
                                NewColumn tempColumn = aboveColumns.get(from);
                                aboveColumns.add(to + 1, tempColumn);
                                aboveColumns.remove(from);
                                //寻找最多count2次
                                int index = to;
                                // Holds the lowest non-fixed index seen in the scan, or -1 before
                                // one is found.
                                int lastFixedPosition = -1;
                                for (int z = 0; z < count2; z++) {
                                    int lastPosition = index;
                                    for (; index >= from; index--) {
                                        if (aboveColumns.get(index).fixedPosition == 0) {
                                            lastFixedPosition = index;
                                        } else if (lastFixedPosition != -1) {
                                            NewColumn fixColumn = aboveColumns.get(lastFixedPosition);
                                            aboveColumns.add(index, fixColumn);
                                            // Skips past the copy the add just inserted, so the
                                            // old copy is the one removed.
                                            lastFixedPosition++;
                                            aboveColumns.remove(lastFixedPosition);
                                            lastPosition = index;
                                            lastFixedPosition = lastPosition;
                                        }
                                    }
                                    index = lastPosition;
                                }
                            }
                        }
                    } else if (from > to) {
                        if (from - 1 == to) {
                            Collections.swap(aboveColumns, from, to);
                        } else {
                            int count2 = 0;
                            int lastFixedIndex = -1;
                            int count = from - (to + 1);
                            for (int i = 1; i < count + 1; i++) {
                                if (aboveColumns.get(to + i).fixedPosition == 1) {
                                    count2 += 1;
                                }
                            }
                            if (count2 == count) {
                                Collections.swap(aboveColumns, from, to);
                            } else if (count2 == 0) {
                                NewColumn fixColumn = aboveColumns.get(from);
                                aboveColumns.add(to, fixColumn);
                                aboveColumns.remove(from + 1);
                            } else {
                                NewColumn fixColumn = aboveColumns.get(from);
                                aboveColumns.add(to, fixColumn);
                                aboveColumns.remove(from + 1);
                                //寻找最多count2次
                                for (int z = 0; z < count2; z++) {
                                    for (int y = from; y > to; y--) {
                                        NewColumn curColumn = aboveColumns.get(y);
                                        if (curColumn.fixedPosition == 0) {
                                            if (lastFixedIndex >= 0) {
                                                // Removing first lets the insert at lastFixedIndex
                                                // land directly after the fixed column.
                                                aboveColumns.remove(curColumn);
                                                aboveColumns.add(lastFixedIndex, curColumn);
                                                from = y - 1;
                                                lastFixedIndex = -1;
                                                break;
                                            }
                                        } else if (lastFixedIndex == -1) {
                                            lastFixedIndex = y;
                                        }
                                    }
                                }
                                Logger.info("column", aboveColumns.toString());
                            }
                        }
                    }
                    // Writes the captured dragged column into slot to, as in the HomeActivity
                    // listener.
                    aboveColumns.set(to, column);
                    ((HomeActivityNew) hostActivity).aboveAdapter.setMovedPosition(to);
                    // Saved after every move with a non-negative from.
                    columnManager.saveColumns(getColumnsKey(), aboveColumns);
                    // 记录当前选中的栏目位置，因为栏目可以拖动，位置就会发生变化；
                    for (int i = 0; i < aboveColumns.size(); i++) {
                        NewColumn entity = aboveColumns.get(i);
                        if (entity.columnID == CustomAboveColumnAdapter.selectedColumnId) {
                            currentPage = i;
                        }
                    }
                }
            });
        }

        // The under grid is bound only after the under adapter has been created above.
        if (hostActivity instanceof HomeActivity){
            setupColumnGrid(((HomeActivity) hostActivity).customGridviewUnder, ((HomeActivity) hostActivity).underColumnAdapter,
                    moreColumns,((HomeActivity) hostActivity).moreNodata);
            ((HomeActivity) hostActivity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isEditMode is read through the class, so it is static and shared by every
                    // CustomAboveColumnAdapter. The button toggles on that flag, not on per-view
                    // state.
                    if (!CustomAboveColumnAdapter.isEditMode) {
                        ((HomeActivity) hostActivity).customGridviewAbove.enterEditMode(2);

                        ((HomeActivity) hostActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivity) hostActivity).underColumnAdapter.notifyDataSetChanged();
                        int textColor = NewsViewPagerFragment.this.context.getResources().getColor(R.color.one_key_grey);
                        if (NewsViewPagerFragment.this.themeData.themeGray != 1 && !StringUtils.isEmpty(NewsViewPagerFragment.this.themeData.themeColor)) {
                            textColor = Color.parseColor(NewsViewPagerFragment.this.themeData.themeColor);
                        }
                        ((HomeActivity) hostActivity).tvColumnComplete.setTextColor(textColor);
                        ((HomeActivity) hostActivity).tvColumnComplete.setText("完成");
                        ((HomeActivity) hostActivity).customGridviewAbove.setPatternTouchListener(true);
                    } else {
                        ((HomeActivity) hostActivity).customGridviewAbove.isEditing = false;
                        // Both the grid's isEditing and the shared flag are cleared before the
                        // adapters are notified.
                        CustomAboveColumnAdapter.isEditMode = false;
                        ((HomeActivity) hostActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivity) hostActivity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivity) hostActivity).tvColumnComplete.setText("编辑");
                        ((HomeActivity) hostActivity).tvColumnComplete.setTextColor(NewsViewPagerFragment.this.context.getResources().getColor(R.color.gray_999_light));
                        ((HomeActivity) hostActivity).customGridviewAbove.setIsLongClick(false);
                        ((HomeActivity) hostActivity).customGridviewAbove.setPatternTouchListener(false);
                    }
                }
            });
        }else {
            setupColumnGrid(((HomeActivityNew) hostActivity).customGridviewUnder, ((HomeActivityNew) hostActivity).underColumnAdapter,
                    moreColumns,((HomeActivityNew) hostActivity).moreNodata);
            ((HomeActivityNew) hostActivity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
                // Same edit toggle as the HomeActivity button, applied to HomeActivityNew's views.
                @Override
                public void onClick(View view) {
                    if (!CustomAboveColumnAdapter.isEditMode) {
                        ((HomeActivityNew) hostActivity).customGridviewAbove.enterEditMode(2);

                        ((HomeActivityNew) hostActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) hostActivity).underColumnAdapter.notifyDataSetChanged();
                        int textColor = NewsViewPagerFragment.this.context.getResources().getColor(R.color.one_key_grey);
                        if (NewsViewPagerFragment.this.themeData.themeGray != 1 && !StringUtils.isEmpty(NewsViewPagerFragment.this.themeData.themeColor)) {
                            textColor = Color.parseColor(NewsViewPagerFragment.this.themeData.themeColor);
                        }
                        ((HomeActivityNew) hostActivity).tvColumnComplete.setTextColor(textColor);
                        ((HomeActivityNew) hostActivity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) hostActivity).customGridviewAbove.setPatternTouchListener(true);
                    } else {
                        ((HomeActivityNew) hostActivity).customGridviewAbove.isEditing = false;
                        // Cleared before the notify calls, as in the HomeActivity handler.
                        CustomAboveColumnAdapter.isEditMode = false;
                        ((HomeActivityNew) hostActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) hostActivity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) hostActivity).tvColumnComplete.setText("编辑");
                        ((HomeActivityNew) hostActivity).tvColumnComplete.setTextColor(NewsViewPagerFragment.this.context.getResources().getColor(R.color.gray_999_light));
                        ((HomeActivityNew) hostActivity).customGridviewAbove.setIsLongClick(false);
                        ((HomeActivityNew) hostActivity).customGridviewAbove.setPatternTouchListener(false);
                    }
                }
            });
        }
    }
}
