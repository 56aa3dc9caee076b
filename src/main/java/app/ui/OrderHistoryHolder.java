/*
 * Holds one final reference to an OrderHistoryActivity, set at construction and never reassigned.
 */
package app.ui;

import com.obdazo.ims.features.user.OrderHistoryActivity;

public final class OrderHistoryHolder {
    public final OrderHistoryActivity activity;

    public OrderHistoryHolder(OrderHistoryActivity activity) {
        this.activity = activity;
    }
}
