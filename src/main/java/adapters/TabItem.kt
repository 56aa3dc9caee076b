package adapters

import java.io.Serializable

/** The tabs of the main screen, in their order; passed to each tab page as "extra_tab". */
sealed class TabItem(val position: Int) : Serializable

object HomeTabItem : TabItem(0)

object WorkPlanTabItem : TabItem(1)

object DietTabItem : TabItem(2)

object ProfileTabItem : TabItem(3)
