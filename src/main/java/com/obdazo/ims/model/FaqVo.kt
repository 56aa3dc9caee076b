/*
 * Holds one FAQ entry: question, answer, category name, category id and display position, plus its
 * own id. Question and answer are also writable through the lower-case properties; from outside,
 * the capitalised ones can only be read.
 */
package com.obdazo.ims.model

class FaqVo {

    private var Id: Int? = null
    var CategoryName: String? = null
        private set
    private var CategoryId: Int? = null
    private var CategoryDisplayPosition: Int? = null
    var Question: String? = null
        private set
    var Answer: String? = null
        private set

    // Accessors under the names the callers use.
    @get:JvmName("answerValue") @set:JvmName("answerValue")
    var answer: String? get() = Answer; set(value) { Answer = value }
    /**
     * categoryId is the only way to read or write CategoryId.
     */
    @get:JvmName("categoryIdValue") @set:JvmName("categoryIdValue")
    var categoryId: Int? get() = CategoryId; set(value) { CategoryId = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @get:JvmName("questionValue") @set:JvmName("questionValue")
    var question: String? get() = Question; set(value) { Question = value }
}
