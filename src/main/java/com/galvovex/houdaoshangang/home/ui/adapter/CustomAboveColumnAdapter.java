/*
 * Backs the grid of columns the user has chosen, drawing each cell with its name, a highlighted
 * style for the selected column and, in edit mode, a delete icon. Deleting a column moves it to
 * the head of one of up to three grouped "under" lists, or the general under list, by matching its
 * defaultShow against each group's show type. It then saves both lists through the column cache,
 * re-points the selection and calls the listener. removeColumnAt uses the column lists, the
 * matching under adapters, underGridView, fragment and changeListener, so these are set before any
 * delete. selectedColumnId, selectedPosition and isEditMode are static, so every instance shares
 * them.
 */
package com.galvovex.houdaoshangang.home.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.view.DragGridView;

import java.util.ArrayList;

public class CustomAboveColumnAdapter extends BaseAdapter {
	/**
	 * Filled in by getView each time it draws the cell at selectedPosition.
	 */
	private String selectedColumnName;

	/**
	 * 上面的数据
	 */
	private ArrayList<NewColumn> columns = new ArrayList<>();

	/**
	 * 添加栏目的地方的数据
	 */
	public ArrayList<NewColumn> underColumns;
	private LayoutInflater inflater;
	public CustomUnderColumnAdapter underAdapter;

	private ColumnChangeListener changeListener;
	/**
	 * Static and rewritten by getView whenever the selected cell is drawn, so it holds the ID of
	 * the selected column from the most recent render.
	 */
	public static int selectedColumnId = -1;


	/**
	 * Optional column groups; a removed column goes to the first group whose show type equals its
	 * defaultShow and whose under adapter is non-null.
	 */
	public ArrayList<NewColumn> firstColumns, secondColumns, thirdColumns;
	public int columnLimit, firstShowType, secondShowType, thirdShowType;
	private GridView firstGridView, secondGridView, thirdGridView, underGridView;
	public CustomUnderColumnAdapter firstUnderAdapter, secondUnderAdapter, thirdUnderAdapter;


	private int highlightPosition = -1;

	/**
	 * 是否进入编辑模式
	 */
	public static boolean isEditMode = false;

	protected String TAG = CustomAboveColumnAdapter.class.getSimpleName();

	/**
	 * Static, so setSelectedPosition on one instance changes the selection seen by all of them.
	 */
	public static int selectedPosition = 0;
	public CacheManager columnCache = CacheManager.getInstance(ReaderApplication.applicationContext);

	private boolean darkMode = false;
	private Context context;
	private NewsViewPagerFragment fragment;
	private int pageIndex;
	private int columnCount;

	public interface ColumnChangeListener {
		void onColumnsChanged(boolean idsChanged);
	}

	public CustomAboveColumnAdapter(Context context, NewsViewPagerFragment fragment, int pageIndex,
									ColumnChangeListener changeListener, boolean darkMode, int columnLimit) {
		this.context = context;
		this.fragment = fragment;
		this.pageIndex = pageIndex;
		inflater = LayoutInflater.from(context);
		this.changeListener = changeListener;
		this.darkMode = darkMode;
		this.columnLimit = columnLimit;
	}

	/**
	 * Inserts at index 0 so the returned column shows first, rebinds the adapter, and saves the
	 * list under a key built from the pageIndex argument; removeColumnAt passes a show type here,
	 * e.g. firstShowType, so the key comes from that type.
	 */
	public void addColumnToTop(ArrayList<NewColumn> columns, NewColumn column, CustomUnderColumnAdapter adapter, int pageIndex) {
		columns.add(0, column);
		adapter.setColumns(columns);
		adapter.notifyDataSetChanged();
		AppDataLoader.getInstance().columnCache.saveColumns(fragment.getMoreColumnsCacheKey(pageIndex),columns);
	}

	/**
	 * Keeps the passed lists themselves, so removeColumnAt's removals change the caller's list
	 * too.
	 */
	public void setColumnLists(ArrayList<NewColumn> columns, ArrayList<NewColumn> underColumns) {
		this.columns = columns;
		this.underColumns = underColumns;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setFirstGroup(int type, ArrayList<NewColumn> topColumns, GridView grid, CustomUnderColumnAdapter underAdapter) {
		firstShowType = type;
		firstColumns = topColumns;
		firstGridView = grid;
		firstUnderAdapter = underAdapter;
	}

	public void setSecondGroup(int type, ArrayList<NewColumn> topColumns, GridView grid, CustomUnderColumnAdapter underAdapter) {
		secondShowType = type;
		secondColumns = topColumns;
		secondGridView = grid;
		secondUnderAdapter = underAdapter;
	}

	public void setThirdGroup(int type, ArrayList<NewColumn> topColumns, GridView grid, CustomUnderColumnAdapter underAdapter) {
		thirdShowType = type;
		thirdColumns = topColumns;
		thirdGridView = grid;
		thirdUnderAdapter = underAdapter;
	}


	public void setHighlightPosition(int position) {
		highlightPosition = position;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {

		if (columns == null)
			return 0;
		return columns.size();
	}

	@Override
	public long getItemId(int posiztion) {
		return posiztion;
	}

	@Override
	public Object getItem(int position) {
		return columns.get(position);
	}

	/**
	 * 获取到的数据源进行展示;
	 *
	 * @param position    :用于标记数据源的第几位；
	 * @param contentView
	 * @param parent      :用于获取XML布局文件；
	 */
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		// Inflates a fresh view on every call and ignores contentView, so each cell's colors and
		// click listener are set from scratch.
		View localdateItemView = inflater.inflate(R.layout.custom_gridview_item, parent, false);

		//初始化控件;
		TextView tipsTxt;
		tipsTxt = localdateItemView.findViewById(R.id.custom_item_text);
		ImageView mClose = localdateItemView.findViewById(R.id.custom_item_image);

		// 判断当前栏目位置是否固定
		boolean fixedPosition = (columns.get(position).fixedPosition == 1) ? true : false;

		// 判断当前栏目是否为选中栏目
		if (selectedPosition == position) {
			selectedColumnId = columns.get(position).columnID;
			selectedColumnName = columns.get(position).columnName;
			tipsTxt.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
			GradientDrawable mDrawable = new GradientDrawable();
			mDrawable.setColor(darkMode? this.context.getResources().getColor(R.color.transparent) :this.context.getResources().getColor(R.color.button_bg_color_light));//填充色
			mDrawable.setCornerRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size));// 设置4个角弧度
			mDrawable.setStroke(DensityUtils.dip2px(context, 0.5f), ReaderApplication.getInstace().dialogColor); //设置边框
			tipsTxt.setBackgroundDrawable(mDrawable);
			tipsTxt.setTextColor( ReaderApplication.getInstace().dialogColor);

		} else if (fixedPosition == true) {
			tipsTxt.setTextColor(this.context.getResources().getColor(R.color.gray));
		} else {
			tipsTxt.setTextColor(this.context.getResources().getColor(darkMode ? R.color.title_text_color_dark : R.color.title_text_color_light));
		}
        tipsTxt.setTextSize(ReaderApplication.getInstace().olderVersion?16:14);

		// Pulls the selection back one step when it lies past the end, e.g. 5 columns and
		// selectedPosition 5 gives 4; it moves only one step per call.
		if (selectedPosition > -1) {
			if (selectedPosition > (getCount() - 1)) {
				selectedPosition = selectedPosition - 1;
			}
		}

		tipsTxt.setText(columns.get(position).columnName);


		// 判断是否进入编辑状态
		if (ReaderApplication.getInstace().configBean.OverallSetting.columnFirstCustom ? isEditMode : (isEditMode && position >= 0)) {
			// The icon appears only where removeColumnAt would act: non-pinned columns while more
			// than one column remains.
			if (fixedPosition == false && columns.size() > 1) {
				mClose.setVisibility(View.VISIBLE);
				if (ReaderApplication.getInstace().isDarkMode) {
					mClose.setImageDrawable(this.context.getResources().getDrawable(R.drawable.btn_circle_delete_dark));
				}
			} else {
				mClose.setVisibility(View.GONE);
			}
			//展开自定义模式
			DragGridView.isEditing = true;
			mClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//删除此一项
					removeColumnAt(position);
				}
			});
		} else {
			mClose.setVisibility(View.GONE);
			DragGridView.isEditing = false;
		}
		return localdateItemView;
	}

	public void setUnderAdapter(CustomUnderColumnAdapter adapter) {
		this.underAdapter = adapter;
	}

	//设置添加栏目
	public void setUnderGridView(GridView gridview) {
		this.underGridView = gridview;
	}


	/**
	 * 删除Item的栏目
	 *
	 * @param index
	 */
	public void removeColumnAt(int index) {

		// Captures the selected column's ID before the list shifts so its new index can be found
		// after the removal.
		int mSelectedColumnId = columns.get(selectedPosition).columnID;

		NewColumn removeColumn = columns.get(index);
		boolean fixedPosition = (columns.get(index).fixedPosition == 1) ? true : false;
		if (columns.size() > 1 && fixedPosition == false) {
			if (removeColumn.defaultShow == firstShowType && firstUnderAdapter != null) {
				addColumnToTop(firstColumns, removeColumn, firstUnderAdapter, firstShowType);
			} else if (removeColumn.defaultShow == secondShowType && secondUnderAdapter != null) {
				addColumnToTop(secondColumns, removeColumn, secondUnderAdapter, secondShowType);
			} else if (removeColumn.defaultShow == thirdShowType && thirdUnderAdapter != null) {
				addColumnToTop(thirdColumns, removeColumn, thirdUnderAdapter, thirdShowType);
			} else {
				addColumnToTop(underColumns, removeColumn, underAdapter, underAdapter.defaultShow);
			}
			columns.remove(index);
			// Deleting another column: find the selected ID again, e.g. A,B,C,D with C selected at
			// 2, deleting index 0 leaves B,C,D and selectedPosition becomes 1.
			if (index != selectedPosition) {
				for (int i = 0; i < columns.size(); i++) {
					if (columns.get(i).columnID == mSelectedColumnId) {
						selectedPosition = i;
						if (fragment != null) fragment.selectPosition(selectedPosition);
					}
				}
			} else {
				// Deleting the selected column keeps selectedPosition, which now points at the
				// following column; the fragment is told only when index is 2 or more.
				if (index - 1 > 0) {
					if (fragment != null)
						fragment.selectPosition(selectedPosition);
				}
			}
			// Scrolls the under grid to its last item.
			underGridView.setSelection(underAdapter.getCount() - 1);
			this.notifyDataSetChanged();
			// Persists the remaining chosen columns, then reports a change of IDs to the listener.
			AppDataLoader.getInstance().columnCache.saveColumns(fragment.getMyColumnsCacheKey(), columns);
			changeListener.onColumnsChanged(true);

		}
	}


}
