/*
 * Replacement for evrencoskun TableView's AbstractTableAdapter (not served here): the adapter a
 * TableView is given; it is told its table (setTableView) and hands the table the RecyclerView
 * adapters of the column headers, the row headers and the cell rows.
 */
package com.evrencoskun.tableview.adapter;

import com.evrencoskun.tableview.ITableView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractTableAdapter<CH, RH, C> {
    private ITableView tableView;
    protected final List<AdapterDataSetChangedListener> dataSetChangedListeners = new ArrayList<>();

    public void setTableView(ITableView tableView) {
        this.tableView = tableView;
    }

    public ITableView getTableView() {
        return tableView;
    }

    public void addAdapterDataSetChangedListener(AdapterDataSetChangedListener listener) {
        dataSetChangedListeners.add(listener);
    }

    public abstract RecyclerView.Adapter<?> getColumnHeaderRecyclerViewAdapter();

    public abstract RecyclerView.Adapter<?> getRowHeaderRecyclerViewAdapter();

    public abstract RecyclerView.Adapter<?> getCellRecyclerViewAdapter();
}
