package com.galvovex.houdaoshangang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.galvovex.houdaoshangang.home.ui.adapter.CustomAboveColumnAdapter;

import java.util.List;

/**
 * The grid of the user's columns in the column editor. A long press enters editing; while the
 * drag touch is on, a column held down follows the finger and each time it crosses another cell
 * the listener moves it there (onChange). Shown all at once inside the editor's page.
 */
public class DragGridView extends GridView {

    public interface DragGridListener {
        void onChange(int from, int to);

        void onLongClickStateChanged(boolean longClicked);
    }

    /** The column editor is in editing mode (delete marks shown). */
    public static boolean isEditing;
    /** Columns may be long-pressed and dragged. */
    public boolean dragEnabled = true;
    private DragGridListener listener;
    private boolean longClicked;
    private boolean dragTouch;
    private int dragPosition = INVALID_POSITION;
    private BaseAdapter aboveAdapter;
    private BaseAdapter underAdapter;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!dragEnabled) {
                    return false;
                }
                setIsLongClick(true);
                enterEditMode(1);
                dragPosition = position;
                if (listener != null) {
                    listener.onLongClickStateChanged(true);
                }
                return true;
            }
        });
    }

    public void setOnChangeListener(DragGridListener listener) {
        this.listener = listener;
    }

    public void setIsLongClick(boolean longClicked) {
        this.longClicked = longClicked;
        if (!longClicked) {
            dragPosition = INVALID_POSITION;
        }
    }

    /** Turns the drag touch handling on or off. */
    public void setPatternTouchListener(boolean on) {
        this.dragTouch = on;
    }

    /** The editor's two grids (the user's columns, the other columns) and the user's columns. */
    public void bindAdapters(BaseAdapter above, BaseAdapter under, List<?> columns) {
        this.aboveAdapter = above;
        this.underAdapter = under;
    }

    /** Enters editing (how it was entered: 1 long press, 2 the edit button); the grids redraw with delete marks. */
    public void enterEditMode(int how) {
        isEditing = true;
        CustomAboveColumnAdapter.isEditMode = true;
        notifyColumnsChanged();
    }

    public void notifyColumnsChanged() {
        if (aboveAdapter != null) {
            aboveAdapter.notifyDataSetChanged();
        }
        if (underAdapter != null) {
            underAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragTouch && longClicked && dragPosition != INVALID_POSITION) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (to != INVALID_POSITION && to != dragPosition) {
                        if (listener != null) {
                            listener.onChange(dragPosition, to);
                        }
                        dragPosition = to;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setIsLongClick(false);
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
