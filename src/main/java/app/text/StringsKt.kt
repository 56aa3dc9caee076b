/*
 * Provides short one-letter extension aliases over standard Kotlin string, CharSequence and
 * StringBuilder functions. Some aliases fix an argument, such as the .gif suffix, the Client
 * suffix, the dollar sign, the dot or Infinity.
 */
@file:JvmName("StringsKt")

package app.text

// String & spaces
fun String.K() = trimMargin()


// Strings
fun String.A(prefix: String, startIndex: Int): Boolean  = startsWith(prefix, startIndex)

/**
 * Case-insensitive, so photo.GIF matches.
 */
fun String.f(): Boolean = endsWith(".gif", true)

fun String.w(prefix: String): Boolean = startsWith(prefix, true)

fun String.x(prefix: String, startIndex: Int): Boolean  = startsWith(prefix, startIndex, true)

// CharSequence
fun CharSequence.y(prefix: Char) = startsWith(prefix)

fun CharSequence.g(prefix: Char) = endsWith(prefix)

/**
 * Returns -1 when the text is absent.
 */
fun CharSequence.k(string: String) = indexOf(string)

fun CharSequence.j(prefix: Char, startIndex: Int = 0): Int {
    return indexOf(prefix, startIndex)
}

fun CharSequence.d(texty: CharSequence) = contains(texty)

fun CharSequence.c(c: Char) = contains(c)

fun CharSequence.b(texty: CharSequence) = contains(texty, true)

fun CharSequence.u(vararg delimiter: Char): List<String> {
    return this.split(*delimiter)
}

/**
 * A limit of 0 means no limit. With a comma and limit 2, a,b,c splits into a and b,c.
 */
fun CharSequence.v(vararg delimiter: String, limit:Int = 0): List<String> {
    return this.split(*delimiter, limit=limit)
}


// Java strings
fun String.z(text: String) = startsWith(text)

/**
 * Pads with leading zeros, so 7 with length 3 becomes 007. Longer strings are left unchanged.
 */
fun String.o(length: Int) = padStart(length, '0')

fun String.h(text: String) = endsWith(text)

fun String.e() = drop(1)

/**
 * Returns the whole string when the delimiter is absent.
 */
fun String.H(delimiter: String) = substringBefore(delimiter)

fun String.G(delimiter: Char) = substringBefore(delimiter)

fun String.D(delimiter: String) = substringAfter(delimiter)
fun String.C() = substringAfter('$')
  /**
   * Returns the extension after the last dot, or empty when there is no dot: a.tar.gz gives gz.
   */
  fun String.E() = substringAfterLast('.', "")

fun String.F(char: Char) = substringAfterLast(char)
/**
 * Unlike D, this returns an empty string rather than the whole string when the delimiter is
 * missing.
 */
fun String.B(char: String) = substringAfter(char, "")

/**
 * Returns empty when there is no dot, while J returns the whole string. For a.tar.gz both give
 * a.tar.
 */
fun String.I() = substringBeforeLast(".", "")

fun String.J() = substringBeforeLast(".")

fun String.l() = isBlank()

fun String.m(Char: Char, startIndex: Int = lastIndex): Int {
    return lastIndexOf(Char, startIndex)
}

fun String.n(str: String): Int {
    return lastIndexOf(str)
}

fun String.i(c: String) = equals(c, true)

fun String.t(text: String, subText: String) = replace(text, subText)

fun String.s(char: Char, char2: Char) = replace(char, char2)

fun String.q() = removeSuffix("Client")

fun String.r(times: Int): String {
    return repeat(times)
}
/**
 * Compares length characters from startIndex against the start of Infinity, ignoring case: -inf
 * with startIndex 1 and length 3 is true.
 */
fun String.p(startIndex: Int, length: Int): Boolean {
    return regionMatches(startIndex, "Infinity", 0, length, true)
}

// StringBuilders
fun StringBuilder.a(vararg strings: String) {
    // Appends the strings in the order given.
    append(*strings)
}
