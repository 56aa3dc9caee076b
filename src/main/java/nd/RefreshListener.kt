package nd

/** Marks a screen callback that can refresh its screen; declares no methods. */
interface RefreshListener
