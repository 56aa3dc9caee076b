/*
 * Replacement for evrencoskun TableView's SelectionHandler (not served here): the selected row
 * and column (UNSELECTED_POSITION when none) of its table.
 */
package com.evrencoskun.tableview.handler;

import com.evrencoskun.tableview.ITableView;

public class SelectionHandler {
    public static final int UNSELECTED_POSITION = -1;

    private final ITableView tableView;
    private int selectedRowPosition = UNSELECTED_POSITION;
    private int selectedColumnPosition = UNSELECTED_POSITION;

    public SelectionHandler(ITableView tableView) {
        this.tableView = tableView;
    }

    public ITableView getTableView() {
        return tableView;
    }

    public int getSelectedRowPosition() {
        return selectedRowPosition;
    }

    public int getSelectedColumnPosition() {
        return selectedColumnPosition;
    }
}
