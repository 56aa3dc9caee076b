/*
 * Gathers a fixed set of defaults, each assigned once in init. Three flags are set true, the
 * system default SocketFactory is taken, several values come from shared constants, two lists
 * start empty, and three Int fields start at 10000.
 */
package jf

import com.google.protobuf.o1_2
import javax.net.SocketFactory

class b0_2 {
    val a = p9.a_2()
    val b = o1_2(9, 0)
    val c: ArrayList<Any?> = ArrayList()
    val d: ArrayList<Any?> = ArrayList()
    val e: kf.a_2
    val f: Boolean
    val g: b_2
    val h: Boolean
    val i: Boolean
    val j: b_2
    val k: b_2
    val l: b_2
    val m: SocketFactory
    val n: List<*>
    val o: List<*>
    val p: uf.d_2
    val q: i_2
    var r: Int
    var s: Int
    var t: Int

    init {
        val listener = p_2.a
        val sc = kf.c_2.a

        e = kf.a_2(listener)
        f = true
        g = c_2.s_2
        h = true
        i = true
        j = n_2.t
        k = o_2.u
        // l is given the same object as g, which is c_2.s_2.
        l = g
        m = SocketFactory.getDefault()
        n = c0_2.R
        o = c0_2.Q
        p = uf.d_2.a
        q = i_2.c
        // r, s and t are the only var fields. Each starts at 10000 and can be changed after
        // construction.
        r = 10000
        s = 10000
        t = 10000
    }
}
