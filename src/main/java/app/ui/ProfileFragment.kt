package app.ui

/**
 * The customer's basic-info step, which uploads the customer photo and picks the diet category
 * (CallbackDispatcher types 5 and 6).
 */
typealias ProfileFragment = UserBasicInfoFragment
