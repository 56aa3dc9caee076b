package app.ui;

import com.obdazo.ims.features.user.EquipmentListActivity;

/**
 * Holds one EquipmentListActivity, fixed at construction and never reassigned.
 */
public final class EquipmentListActivityHolder {

    public final EquipmentListActivity activity;

    public EquipmentListActivityHolder(EquipmentListActivity equipmentListActivity) {
        this.activity = equipmentListActivity;
    }
}
