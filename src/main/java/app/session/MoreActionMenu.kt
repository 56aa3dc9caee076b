package app.session

import session.MainToolBarMenuHelper

/** The main screen's quick-action menu, for the user whose menu permissions it was built with. */
class MoreActionMenu(val menuPermission: MenuPermission) : MainToolBarMenuHelper()
