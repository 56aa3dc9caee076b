package app.adapters

/** The profile tab behind the menu list: a clicked menu row is handled by [fragment]. */
class MenuCallback(val fragment: ProfileTabFragment)
