/*
 * Replacement for evrencoskun TableView's CellLayoutManager (not served here): lays the cell rows
 * out one below the other and keeps each row's height, the taller of its row header and its
 * cells, so that a row and its header line up.
 */
package com.evrencoskun.tableview.layoutmanager;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.TableView;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CellLayoutManager extends LinearLayoutManager {
    private final ITableView tableView;
    private final SparseIntArray cachedHeights = new SparseIntArray();

    public CellLayoutManager(Context context, ITableView tableView) {
        super(context, VERTICAL, false);
        this.tableView = tableView;
    }

    /** The height of [row] once a view of [measuredHeight] is in it. */
    public int fitHeight(int row, int measuredHeight) {
        int cached = cachedHeights.get(row, 0);
        if (measuredHeight > cached) {
            cachedHeights.put(row, measuredHeight);
            if (cached > 0 && tableView instanceof TableView) ((TableView) tableView).remeasure();
            return measuredHeight;
        }
        return cached;
    }

    /** Forgets the cells' widths and the rows' heights (before new items are shown). */
    public void clearCachedWidths() {
        cachedHeights.clear();
        tableView.getColumnHeaderLayoutManager().clearCachedWidths();
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        super.measureChildWithMargins(child, widthUsed, heightUsed);
        ColumnHeaderLayoutManager.fit(this, child, child.getMeasuredWidth(),
                fitHeight(getPosition(child), child.getMeasuredHeight()));
    }

    /** The row headers' layout: one below the other, each row as tall as its cells. */
    public static class RowHeaderLayoutManager extends LinearLayoutManager {
        private final ITableView tableView;

        public RowHeaderLayoutManager(Context context, ITableView tableView) {
            super(context, VERTICAL, false);
            this.tableView = tableView;
        }

        @Override
        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            super.measureChildWithMargins(child, widthUsed, heightUsed);
            ColumnHeaderLayoutManager.fit(this, child, child.getMeasuredWidth(),
                    tableView.getCellLayoutManager().fitHeight(getPosition(child), child.getMeasuredHeight()));
        }
    }
}
