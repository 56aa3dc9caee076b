/*
 * Bundles an activity, a UserVo and a kind value as an ApiCallback; the constructor accepts a
 * GeneratedActivityBase and stores it in a BaseActivity field, so it must be assignable to
 * BaseActivity.
 */
package app.ui;

import app.api.ApiCallback;
import app.base.BaseActivity;
import com.obdazo.ims.model.UserVo;

public final class UserVoCallback implements ApiCallback {
    public final int kind;
    public final BaseActivity callback;
    public final UserVo userVo;

    public UserVoCallback(GeneratedActivityBase callback, UserVo userVo, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.userVo = userVo;
    }
}
