/* Replacement for evrencoskun TableView's AdapterDataSetChangedListener (not served here). */
package com.evrencoskun.tableview.adapter;

import java.util.List;

public abstract class AdapterDataSetChangedListener<CH, RH, C> {
    public void onColumnHeaderItemsChanged(List<CH> columnHeaderItems) {
    }

    public void onRowHeaderItemsChanged(List<RH> rowHeaderItems) {
    }

    public void onCellItemsChanged(List<List<C>> cellItems) {
    }
}
