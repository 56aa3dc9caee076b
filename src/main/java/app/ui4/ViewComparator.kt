/*
 * One Comparator whose kind selects what it orders: views by elevation or layout params, prefetch
 * tasks, sortable params, scopes, Comparable values, model objects by one field, constructors by
 * parameter count, or strings past their first four characters. Each kind casts both arguments to
 * the type it expects, so mixing a kind with other element types throws ClassCastException.
 */
package app.ui4

import android.view.View
import com.google.android.gms.common.api.Scope
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.HelpVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.UserVo
import java.lang.reflect.Constructor
import androidx.core.view.ViewCompat
import app.widget.ViewStateCache
import pager.CoordinatorParams
import pager.SortableParams

class ViewComparator(val kind: Int) : Comparator<Any> {

    /**
     * Kind 0 puts the highest elevation first. Any other kind, which from compare means kind 3,
     * puts views whose params are not top before top ones, then sorts by ascending order.
     */
    fun compareViews(view1: View, view2: View): Int {
        var retVal = 0
        when (kind) {
            0 -> {
                val map = ViewStateCache.cache
                val elevation1 = ViewCompat.getZ(view1)
                val elevation2 = ViewCompat.getZ(view2)

                // higher elevation first
                retVal = when {
                    elevation1 > elevation2 -> -1
                    elevation1 < elevation2 -> 1
                    else -> 0
                }
            }

            else -> {
                val lp1 = view1.layoutParams as CoordinatorParams
                val lp2 = view2.layoutParams as CoordinatorParams

                retVal = when {
                    lp1.isTop != lp2.isTop -> {
                        if (lp1.isTop) 1 else -1
                    }
                    else -> lp1.order - lp2.order
                }
            }
        }

        return retVal

    }

    override fun compare(p0: Any, p1: Any): Int {
        return when (kind) {
            0 -> compareViews(p0 as View, p1 as View)

            1 -> {
                p0 as PrefetchTask
                p1 as PrefetchTask
                // entries with a view first, then flagged ones, then by descending b and ascending c
                when {
                    ((p0.d == null) != (p1.d == null)) -> if (p0.d != null) -1 else 1
                    (p0.a == p1.a) -> { val value = p1.b - p0.b
                        // Example: with both d set and a equal, b values 5 and 3 put the 5 first,
                        // and equal b falls back to ascending c.
                        if(value != 0) value else p0.c - p1.c
                    } 
                    p0.a -> -1
                    else -> 1
                }
            }

            2 -> {
                val first = p0 as SortableParams
                val second = p1 as SortableParams
                first.order - second.order
            }

            3 -> compareViews(p0 as View, p1 as View)
            5->{
                p0 as Scope
                p1 as Scope
                p0.scopeUri.compareTo(p1.scopeUri)

            }
            6-> (p0 as Comparable<Any>).compareTo(p1)

            7 -> compareValues((p0 as DDItemVo).value, (p1 as DDItemVo).value)

            // The arguments are swapped, so the latest formatChatDateLong comes first;
            // compareValues orders null before any value.
            8 -> compareValues((p1 as UserVo).formatChatDateLong, (p0 as UserVo).formatChatDateLong)
            9 -> compareValues((p0 as HelpVo).sn, (p1 as HelpVo).sn)
            10 -> compareValues((p0 as OrderVo).fromDateMillis, (p1 as OrderVo).fromDateMillis)
            11 -> compareValues((p0 as HelpVo).sn, (p1 as HelpVo).sn)

            // The arguments are swapped, so constructors with more parameters come first.
            13 -> compareValues((p1 as Constructor<*>).parameterTypes.size, (p0 as Constructor<*>).parameterTypes.size)

            else -> {
                // Serves kinds 4 and 12 and any kind not listed above. For "abcdX" against
                // "zzzzA", index 4 compares X with A and returns 1. If every compared character
                // matches, the shorter string sorts first, so "abcd" precedes "wxyz1".
                // Equal-length strings that agree from index 4 on compare as equal.
                val str1 = p0 as String
                val str2 = p1 as String

                // the first four characters are ignored
                val minSize = Math.min(str1.length, str2.length)
                for (i in 4..minSize - 1) {
                    val str1Ch = str1[i]
                    val str2Ch = str2[i]

                    if (str1Ch != str2Ch) {
                        return if (str1Ch.compareTo(str2Ch) >= 0) 1 else -1
                    }
                }

                if (str1.length == str2.length) return 0
                else {
                    return if (str1.length >= str2.length) 1 else -1
                }
            }
        }
    }


}
