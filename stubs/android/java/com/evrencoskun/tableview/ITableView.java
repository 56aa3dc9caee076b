/*
 * Replacement for evrencoskun TableView's ITableView (not served here): what the table's
 * adapters and layout managers ask of the table view.
 */
package com.evrencoskun.tableview;

import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.handler.SelectionHandler;
import com.evrencoskun.tableview.layoutmanager.CellLayoutManager;
import com.evrencoskun.tableview.layoutmanager.ColumnHeaderLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This interface declares fewer methods than the library's ITableView, which also offers scroll,
 * sort and filter handlers.
 */
public interface ITableView {
    AbstractTableAdapter<?, ?, ?> getAdapter();
    SelectionHandler getSelectionHandler();
    ColumnHeaderLayoutManager getColumnHeaderLayoutManager();
    CellLayoutManager getCellLayoutManager();
    RecyclerView getColumnHeaderRecyclerView();
    RecyclerView getRowHeaderRecyclerView();
    RecyclerView getCellRecyclerView();
    int getSelectedColor();
    int getUnSelectedColor();
    int getShadowColor();
    boolean isIgnoreSelectionColors();
    boolean getShowCornerView();
    int getGravity();
    int getRowHeaderWidth();
    int getColumnHeaderHeight();
    void addView(View child, ViewGroup.LayoutParams params);
}
