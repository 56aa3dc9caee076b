package app.diet

/** The diet item's info dialog is [InfoFragment]; DietItemClickListener opens it under this name. */
typealias DatePickerListener = InfoFragment
