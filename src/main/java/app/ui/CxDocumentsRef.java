/*
 * Holds one final reference to a CxDocumentsActivity, set at construction and never reassigned.
 */
package app.ui;

import com.obdazo.ims.features.user.CxDocumentsActivity;

public final class CxDocumentsRef {
    public final CxDocumentsActivity activity;

    public CxDocumentsRef(CxDocumentsActivity activity) {
        this.activity = activity;
    }
}
