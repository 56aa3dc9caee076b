package app.screen

/** Marks a screen's companion object (MiscDialogClickListener reads it to load the screen class). */
interface ScreenTag
