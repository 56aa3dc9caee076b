package app.api

import android.content.Context

/** The user view model's network helper: it holds the application context the requests run in. */
class UserRepository(val context: Context)
