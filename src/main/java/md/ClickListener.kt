package md

/** Marks a screen callback that list and dialog clicks are handed to; declares no methods. */
interface ClickListener
