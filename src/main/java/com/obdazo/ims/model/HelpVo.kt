/*
 * Describes one help entry by a category with its own number, a key, a position and a description.
 * Equality and hashing cover all five stored fields, so two entries with the same values count as
 * the same map or set key.
 */
package com.obdazo.ims.model

class HelpVo : java.io.Serializable {
    private val snCat = 0
    val category: String? = null
    val key: String? = null
    val sn = 0
    val desc: String? = null
    /**
     * Combines the category number and name: snCat 2 and category "Billing" give "2:Billing", and
     * a null category prints as "null".
     */
    val categoryLabel: String
        get() = "$snCat:$category"

    /** The entry's place within its category. */
    val label: Int
        get() = sn

    /**
     * A null category, key or desc contributes 0, matching equals, which accepts nulls.
     */
    override fun hashCode(): Int {
        val prime = 31
        var result = snCat
        result = prime * result + category.hashCode()
        result = prime * result + key.hashCode()
        result = prime * result + sn
        result = prime * result + desc.hashCode()
        return result
    }

    /**
     * Each nullable field matches when both sides are null or both hold equal strings, using the
     * same fields that hashCode mixes in.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is HelpVo) return false
        val other = obj
        if (snCat != other.snCat) return false
        if (category == null) {
            if (other.category != null) return false
        } else if (category != other.category) return false
        if (key == null) {
            if (other.key != null) return false
        } else if (key != other.key) return false
        if (sn != other.sn) return false
        if (desc == null) {
            if (other.desc != null) return false
        } else if (desc != other.desc) return false
        return true
    }

    override fun toString(): String {
        return "HelpVo(snCat=$snCat, category=$category, key=$key, sn=$sn, desc=$desc)"
    }
}
