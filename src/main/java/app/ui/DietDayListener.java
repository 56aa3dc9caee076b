/*
 * Defines a callback that an implementer receives with the DietDayVo of a changed diet day.
 */
package app.ui;

import com.obdazo.ims.model.DietDayVo;

public interface DietDayListener {
    void onDietDayChanged(DietDayVo dietDay);
}
