package sorting

import com.obdazo.ims.model.DDItemVo

/** Orders dropdown items; every kind orders DDItemVo by name. */
class ItemComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        compareValues((a as DDItemVo).name, (b as DDItemVo).name)
}
