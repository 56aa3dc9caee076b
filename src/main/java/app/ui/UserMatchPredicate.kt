/*
 * Matches a UserVo whose token equals the given user's; any other type throws ClassCastException.
 */
package app.ui

import com.obdazo.ims.model.UserVo
import java.util.function.Predicate

class UserMatchPredicate(private val user: UserVo) : Predicate<Any> {
    override fun test(t: Any): Boolean {
        val userVo = t as UserVo
        return userVo.token == user.token
    }
}
