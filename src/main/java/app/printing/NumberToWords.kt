package app.printing

import kotlin.math.roundToLong

/**
 * Spells an amount in English words with the Indian grouping (crore, lakh, thousand), for the
 * "In Words" line of a printed invoice: 1250.5 gives "One Thousand Two Hundred Fifty and Fifty
 * Paise".
 */
object NumberToWords {

    private val units = arrayOf(
        "", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
        "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"
    )
    private val tens = arrayOf("", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety")

    @JvmStatic
    fun convert(amount: Float): String {
        val totalPaise = (amount.toDouble() * 100).roundToLong()
        val rupees = totalPaise / 100
        val paise = (totalPaise % 100).toInt()
        val words = if (rupees == 0L) "Zero" else spell(rupees)
        return if (paise > 0) "$words and ${spell(paise.toLong())} Paise" else words
    }

    private fun spell(number: Long): String {
        val parts = ArrayList<String>()
        var n = number
        val crore = n / 10_000_000; n %= 10_000_000
        val lakh = n / 100_000; n %= 100_000
        val thousand = n / 1000; n %= 1000
        val hundred = n / 100; n %= 100
        if (crore > 0) parts.add(spell(crore) + " Crore")
        if (lakh > 0) parts.add(belowHundred(lakh.toInt()) + " Lakh")
        if (thousand > 0) parts.add(belowHundred(thousand.toInt()) + " Thousand")
        if (hundred > 0) parts.add(units[hundred.toInt()] + " Hundred")
        if (n > 0) parts.add(belowHundred(n.toInt()))
        return parts.joinToString(" ")
    }

    private fun belowHundred(n: Int): String =
        if (n < 20) units[n] else listOf(tens[n / 10], units[n % 10]).filter { it.isNotEmpty() }.joinToString(" ")
}
