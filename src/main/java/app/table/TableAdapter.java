package app.table;

import android.content.Context;
import android.view.View;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.AdapterDataSetChangedListener;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import app.tableview.CellRecyclerAdapter;
import app.tableview.ColumnHeaderAdapter;
import app.tableview.RowHeaderAdapter;

/**
 * The adapter of the app's tables: holds the column headers, the row headers and the rows of
 * cells, and shows them through the app's header and cell adapters, made when the table view
 * takes this adapter. The corner view, once made, sits over the row headers' column, as wide as
 * it and as tall as the column headers.
 */
public class TableAdapter extends AbstractTableAdapter<Object, Object, Object> {
    public List<?> columnHeaders;
    public List<?> rows;
    public List<?> cells;
    public List<AdapterDataSetChangedListener> listeners = dataSetChangedListeners;
    public View cornerView;
    public int cornerWidth;
    public int cornerHeight;
    public ColumnHeaderAdapter columnHeaderAdapter;
    public RowHeaderAdapter rowHeaderAdapter;
    public CellRecyclerAdapter cellAdapter;

    @Override
    public void setTableView(ITableView tableView) {
        super.setTableView(tableView);
        Context context = ((View) tableView).getContext();
        cornerWidth = tableView.getRowHeaderWidth();
        cornerHeight = tableView.getColumnHeaderHeight();
        columnHeaderAdapter = new ColumnHeaderAdapter(context, columnHeaders, this);
        rowHeaderAdapter = new RowHeaderAdapter(context, rows, this);
        cellAdapter = new CellRecyclerAdapter(context, cells, this);
    }

    @Override
    public RecyclerView.Adapter<?> getColumnHeaderRecyclerViewAdapter() {
        return columnHeaderAdapter;
    }

    @Override
    public RecyclerView.Adapter<?> getRowHeaderRecyclerViewAdapter() {
        return rowHeaderAdapter;
    }

    @Override
    public RecyclerView.Adapter<?> getCellRecyclerViewAdapter() {
        return cellAdapter;
    }
}
