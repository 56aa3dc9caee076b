/*
 * Replacement for evrencoskun TableView's ColumnLayoutManager (not served here): lays one row's
 * cells out side by side, each as wide as its column (see ColumnHeaderLayoutManager), and while
 * attached scrolls sideways together with the column headers and the other rows.
 */
package com.evrencoskun.tableview.layoutmanager;

import android.content.Context;
import android.view.View;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.TableView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ColumnLayoutManager extends LinearLayoutManager {
    private final ITableView tableView;

    public ColumnLayoutManager(Context context, ITableView tableView) {
        super(context, HORIZONTAL, false);
        this.tableView = tableView;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        super.measureChildWithMargins(child, widthUsed, heightUsed);
        int width = tableView.getColumnHeaderLayoutManager().fitWidth(getPosition(child), child.getMeasuredWidth());
        ColumnHeaderLayoutManager.fit(this, child, width, child.getMeasuredHeight());
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (tableView instanceof TableView) ((TableView) tableView).attachRow(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (tableView instanceof TableView) ((TableView) tableView).detachRow(view);
    }
}
