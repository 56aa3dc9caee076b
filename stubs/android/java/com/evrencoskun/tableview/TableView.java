/*
 * Replacement for evrencoskun TableView (not served here): a table of three lists, the column
 * headers along the top, the row headers down the left and the cell rows beside them; columns
 * take the width of their widest cell and rows the height of their tallest (see the layout
 * managers). The headers and every row scroll sideways together, and the row headers scroll
 * with the rows. The corner above the row headers is left for the adapter's corner view.
 */
package com.evrencoskun.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.handler.SelectionHandler;
import com.evrencoskun.tableview.layoutmanager.CellLayoutManager;
import com.evrencoskun.tableview.layoutmanager.ColumnHeaderLayoutManager;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public class TableView extends FrameLayout implements ITableView {
    private final RecyclerView columnHeaderRecyclerView;
    private final RecyclerView rowHeaderRecyclerView;
    private final RecyclerView cellRecyclerView;
    private final ColumnHeaderLayoutManager columnHeaderLayoutManager;
    private final CellLayoutManager cellLayoutManager;
    private final SelectionHandler selectionHandler;
    private AbstractTableAdapter<?, ?, ?> adapter;
    private final int rowHeaderWidth;
    private final int columnHeaderHeight;
    private final int selectedColor = 0xFFE7E7E7;
    private final int unSelectedColor = Color.WHITE;
    private final int shadowColor = 0xFFF0F0F0;
    private final boolean ignoreSelectionColors = false;
    private final boolean showCornerView = false;

    /** The column headers and the attached rows, which scroll sideways together. */
    private final List<RecyclerView> horizontalViews = new ArrayList<>();
    private int horizontalOffset = 0;
    private boolean syncing = false;
    private boolean remeasurePosted = false;

    private final RecyclerView.OnScrollListener horizontalListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (syncing || dx == 0) return;
            syncing = true;
            horizontalOffset += dx;
            for (RecyclerView other : new ArrayList<>(horizontalViews)) {
                if (other != view) other.scrollBy(dx, 0);
            }
            syncing = false;
        }
    };

    private final RecyclerView.OnScrollListener verticalListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (syncing || dy == 0) return;
            syncing = true;
            (view == cellRecyclerView ? rowHeaderRecyclerView : cellRecyclerView).scrollBy(0, dy);
            syncing = false;
        }
    };

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attrs go only to FrameLayout. In this stub the header sizes are fixed at 55 and 45
        // dp, and the colours and flags are constants. The library's TableView reads these values
        // from the view's XML attributes.
        float density = getResources().getDisplayMetrics().density;
        rowHeaderWidth = (int) (55 * density);
        columnHeaderHeight = (int) (45 * density);
        selectionHandler = new SelectionHandler(this);

        columnHeaderLayoutManager = new ColumnHeaderLayoutManager(context, this);
        columnHeaderRecyclerView = new RecyclerView(context);
        columnHeaderRecyclerView.setLayoutManager(columnHeaderLayoutManager);
        LayoutParams header = new LayoutParams(LayoutParams.MATCH_PARENT, columnHeaderHeight);
        header.leftMargin = rowHeaderWidth;
        addView(columnHeaderRecyclerView, header);
        horizontalViews.add(columnHeaderRecyclerView);
        columnHeaderRecyclerView.addOnScrollListener(horizontalListener);

        rowHeaderRecyclerView = new RecyclerView(context);
        rowHeaderRecyclerView.setLayoutManager(new CellLayoutManager.RowHeaderLayoutManager(context, this));
        LayoutParams rows = new LayoutParams(rowHeaderWidth, LayoutParams.WRAP_CONTENT);
        rows.topMargin = columnHeaderHeight;
        addView(rowHeaderRecyclerView, rows);
        rowHeaderRecyclerView.addOnScrollListener(verticalListener);

        cellLayoutManager = new CellLayoutManager(context, this);
        cellRecyclerView = new RecyclerView(context);
        cellRecyclerView.setLayoutManager(cellLayoutManager);
        LayoutParams cells = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cells.leftMargin = rowHeaderWidth;
        cells.topMargin = columnHeaderHeight;
        addView(cellRecyclerView, cells);
        cellRecyclerView.addOnScrollListener(verticalListener);
    }

    public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        if (adapter == null) return;
        adapter.setTableView(this);
        columnHeaderRecyclerView.setAdapter(adapter.getColumnHeaderRecyclerViewAdapter());
        rowHeaderRecyclerView.setAdapter(adapter.getRowHeaderRecyclerViewAdapter());
        cellRecyclerView.setAdapter(adapter.getCellRecyclerViewAdapter());
    }

    /** A row's list joins the sideways scrolling, moved to where the others are. */
    public void attachRow(final RecyclerView row) {
        if (horizontalViews.contains(row)) return;
        horizontalViews.add(row);
        row.addOnScrollListener(horizontalListener);
        row.post(() -> {
            int diff = horizontalOffset - row.computeHorizontalScrollOffset();
            if (diff != 0) {
                syncing = true;
                row.scrollBy(diff, 0);
                syncing = false;
            }
        });
    }

    public void detachRow(RecyclerView row) {
        horizontalViews.remove(row);
        row.removeOnScrollListener(horizontalListener);
    }

    /** Lays every list out again (after a column or row grew), once per frame. */
    public void remeasure() {
        if (remeasurePosted) return;
        remeasurePosted = true;
        post(() -> {
            remeasurePosted = false;
            for (RecyclerView view : new ArrayList<>(horizontalViews)) view.requestLayout();
            rowHeaderRecyclerView.requestLayout();
            cellRecyclerView.requestLayout();
        });
    }

    @Override
    public AbstractTableAdapter<?, ?, ?> getAdapter() {
        return adapter;
    }

    @Override
    public SelectionHandler getSelectionHandler() {
        return selectionHandler;
    }

    @Override
    public ColumnHeaderLayoutManager getColumnHeaderLayoutManager() {
        return columnHeaderLayoutManager;
    }

    @Override
    public CellLayoutManager getCellLayoutManager() {
        return cellLayoutManager;
    }

    @Override
    public RecyclerView getColumnHeaderRecyclerView() {
        return columnHeaderRecyclerView;
    }

    @Override
    public RecyclerView getRowHeaderRecyclerView() {
        return rowHeaderRecyclerView;
    }

    @Override
    public RecyclerView getCellRecyclerView() {
        return cellRecyclerView;
    }

    @Override
    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public int getUnSelectedColor() {
        return unSelectedColor;
    }

    @Override
    public int getShadowColor() {
        return shadowColor;
    }

    @Override
    public boolean isIgnoreSelectionColors() {
        return ignoreSelectionColors;
    }

    @Override
    public boolean getShowCornerView() {
        return showCornerView;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP | Gravity.LEFT;
    }

    @Override
    public int getRowHeaderWidth() {
        return rowHeaderWidth;
    }

    @Override
    public int getColumnHeaderHeight() {
        return columnHeaderHeight;
    }
}
