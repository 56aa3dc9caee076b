package help

import androidx.fragment.app.FragmentActivity
import app.session.HelpCache

/** Shows the help entries stored under [help]. */
fun FragmentActivity.showHelp(help: String) = HelpCache.showHelp(this, help)
