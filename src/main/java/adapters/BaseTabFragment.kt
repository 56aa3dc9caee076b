package adapters

import app.base.BaseFragment

/**
 * A tab page of the main screen (home, workout plans, diets, profile). The main screen asks it to
 * reload ([onEmpty]), and on Back whether it consumes the press ([canLoadMore]).
 */
abstract class BaseTabFragment : BaseFragment() {
    /** Reloads the tab's content; the main screen calls it when another screen changed its data. */
    open fun onEmpty() {}

    /** True when the tab handles the Back press itself (e.g. to close something it shows). */
    open fun canLoadMore(): Boolean = false

    /** Drops views the tab cached from its current view hierarchy. */
    open fun clearViewCache() {}

    /** Refreshes the tab's data. */
    open fun onDataRefresh() {}
}
