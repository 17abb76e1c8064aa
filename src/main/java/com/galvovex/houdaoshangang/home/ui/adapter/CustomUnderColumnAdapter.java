/*
 * Lists the columns that can be added, each drawn as "+" followed by its name, and shows emptyView
 * whenever the list set through setColumns is empty. defaultShow holds the show type that
 * CustomAboveColumnAdapter uses as a cache key when it returns a deleted column here.
 */
package com.galvovex.houdaoshangang.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.core.cache.CacheManager;

import java.util.ArrayList;

public class CustomUnderColumnAdapter extends BaseAdapter {
	private String TAG = CustomUnderColumnAdapter.class.getSimpleName();

	/*
	 * 添加栏目的地方的数据
	 */
	private ArrayList<NewColumn> columns;

	public TextView emptyView;

	private LayoutInflater inflater;

	/**
	 * Show type given at construction; CustomAboveColumnAdapter reads it when this is the general
	 * under adapter.
	 */
	public int defaultShow;
	public CacheManager columnCache = CacheManager.getInstance(ReaderApplication.applicationContext);
	private boolean darkMode = false;
	private Context context;



	public CustomUnderColumnAdapter(Context context, boolean darkMode, TextView emptyView,int defaultShow) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.darkMode = darkMode;
		this.emptyView = emptyView;
		this.defaultShow = defaultShow;
	}

	@Override
	public NewColumn getItem(int position) {
		return columns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reads columns.size(), so a non-null list is needed here; getCount and getItem also use this
	 * list and need it set first.
	 */
	public void setColumns(ArrayList<NewColumn> columns) {
		this.columns = columns;
		emptyView.setVisibility(columns.size() > 0? View.GONE : View.VISIBLE);
	}
	@Override
	public int getCount() {
		return  columns.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates only when there is no recycled row; otherwise the cached holder supplies the
		// views.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.channel_item, parent, false);
			viewHolder.title = convertView.findViewById(R.id.text_item);
			viewHolder.layout = convertView.findViewById(R.id.lay_channel_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewColumn column = getItem(position);
		//设置字号
		viewHolder.title.setTextSize(ReaderApplication.getInstace().olderVersion?16: 14);
		// Text size is set on every bind, so a recycled row follows the current olderVersion
		// setting.
		viewHolder.title.setText("+"+column.columnName);

		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private RelativeLayout layout;
	}

}
