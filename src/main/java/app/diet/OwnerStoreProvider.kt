package app.diet

/** The owner a dialog request belongs to; it is handed back with the dialog's result. */
interface OwnerStoreProvider
