package app.ui;

import com.obdazo.ims.features.user.EquipmentListActivity;
import com.obdazo.ims.model.EquipmentVo;

/**
 * Holds one EquipmentListActivity, fixed at construction and never reassigned.
 */
public final class EquipmentListActivityHolder {

    public final EquipmentListActivity activity;

    public EquipmentListActivityHolder(EquipmentListActivity equipmentListActivity) {
        this.activity = equipmentListActivity;
    }

    /**
     * The owner confirmed removing vo from the gym's equipment: it is marked not available, its row
     * (position, -1 once it left the list) is rebound and the available count updated. The list is
     * sent with the screen's submit.
     */
    public void deleteEquipment(int position, EquipmentVo vo) {
        vo.setIsAvailable(false);
        EquipmentAdapter adapter = activity.getAdapter();
        if (adapter != null) {
            if (position >= 0) adapter.notifyItemChanged(position);
            else adapter.notifyDataSetChanged();
        }
        activity.updateSummary();
    }
}
