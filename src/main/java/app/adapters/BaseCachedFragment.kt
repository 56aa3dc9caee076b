package app.adapters

import adapters.BaseTabFragment

/**
 * A list fragment: loadItems fills it and onEmpty runs when a load found nothing to show.
 */
abstract class BaseCachedFragment : BaseTabFragment() {
    /** Loads the fragment's items. */
    open fun loadItems() {}

    /** Called when a load came back without items. */
    override fun onEmpty() {}
}
