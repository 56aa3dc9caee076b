/*
 * Replacement for evrencoskun TableView's ColumnHeaderLayoutManager (not served here): lays the
 * column headers out in a row and keeps each column's width, the widest of its header and its
 * cells; a header or cell narrower than its column is stretched to it, and when a column grows
 * the table lays out again.
 */
package com.evrencoskun.tableview.layoutmanager;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.TableView;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ColumnHeaderLayoutManager extends LinearLayoutManager {
    private final ITableView tableView;
    private final SparseIntArray cachedWidths = new SparseIntArray();

    public ColumnHeaderLayoutManager(Context context, ITableView tableView) {
        super(context, HORIZONTAL, false);
        this.tableView = tableView;
    }

    /** The width of [column] once a view of [measuredWidth] is in it. */
    public int fitWidth(int column, int measuredWidth) {
        int cached = cachedWidths.get(column, 0);
        if (measuredWidth > cached) {
            cachedWidths.put(column, measuredWidth);
            if (cached > 0 && tableView instanceof TableView) ((TableView) tableView).remeasure();
            return measuredWidth;
        }
        return cached;
    }

    public int getCacheWidth(int column) {
        return cachedWidths.get(column, -1);
    }

    public void clearCachedWidths() {
        cachedWidths.clear();
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        super.measureChildWithMargins(child, widthUsed, heightUsed);
        fit(this, child, fitWidth(getPosition(child), child.getMeasuredWidth()), child.getMeasuredHeight());
    }

    /** Measures [child] again at exactly width x height when it differs. */
    static void fit(LinearLayoutManager manager, View child, int width, int height) {
        if (width != child.getMeasuredWidth() || height != child.getMeasuredHeight()) {
            child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
    }
}
