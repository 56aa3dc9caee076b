package keys;

import java.util.Set;

/** The class names of the view models the app's components create. */
public final class ViewModelKeySet {
    public final Set<String> keys;

    public ViewModelKeySet(Set<String> keys) {
        this.keys = keys;
    }
}
