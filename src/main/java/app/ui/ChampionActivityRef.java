/*
 * Holds one ChampionActivity in a final field, set once by the constructor.
 */
package app.ui;

import com.obdazo.ims.features.user.ChampionActivity;

public final class ChampionActivityRef {
    public final ChampionActivity activity;

    public ChampionActivityRef(ChampionActivity activity) {

        this.activity = activity;
    }
}
