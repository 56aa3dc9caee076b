/*
 * Holds one MsgTemplateListActivity in a final field, fixed when the wrapper is constructed.
 */
package app.ui;

import com.obdazo.ims.features.user.MsgTemplateListActivity;

public final class MsgTemplateListActivityRef {
    public final MsgTemplateListActivity activity;

    public MsgTemplateListActivityRef(MsgTemplateListActivity activity) {

        this.activity = activity;
    }
}
