/*
 * Text-change callback for LeadFragment: for every classId, each new value triggers
 * calculateAmounts, and the text passed in is not read here.
 */
package app.ui

import app.ui.KotlinLambda

class TextChangeHandler(_fragment: LeadFragment, classId: Int) : KotlinLambda(1) {
    val classId: Int
    val fragment: LeadFragment

    init {
        this.classId = classId
        this.fragment = _fragment
    }

    override fun invoke(it: String) {
        when (classId) {
            0 -> {
                this.fragment.calculateAmounts()
            }

            else -> {
                this.fragment.calculateAmounts()
            }
        }
    }
}
