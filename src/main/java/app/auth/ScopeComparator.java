package app.auth;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Orders Scope objects by their scope URI. Both arguments must be Scope, or the casts throw
 * ClassCastException.
 */
public final class ScopeComparator implements Comparator {
    public static final ScopeComparator INSTANCE;

    static {
        ScopeComparator scopeComparator = new ScopeComparator();
        INSTANCE = scopeComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Scope scope2 = (Scope) obj2;
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        return scope.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
