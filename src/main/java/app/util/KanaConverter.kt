@file:JvmName("KanaConverter")

package app.util

/**
 * ひらがなをカタカナに変換します。
 * (例: "あいうえお" -> "アイウエオ")
 * @receiver 変換する文字列
 * @return カタカナに変換した文字列
 */
fun String.toKatakana(): String {
    val sb = StringBuffer()
    val len = length
    var i = 0
    while (i < len) {
        val c = this[i].code // Charを文字コード(Int)に変換
        // Range ends at ん (U+3093), so ゔ, ゕ, ゖ and the iteration marks are copied unchanged.
        if (c in 0x3041..0x3093) { // ひらがなの範囲
            // カタカナの文字コード = ひらがなの文字コード + 0x60
            // (0x60 = 0x30A1 - 0x3041)
            sb.append((c + 0x60).toChar())
        } else {
            // Works per UTF-16 unit, so surrogate pairs are copied through intact.
            sb.append(c.toChar())
        }
        i++
    }
    return sb.toString()
}

/**
 * カタカナをひらがなに変換します。
 * (例: "アイウエオ" -> "あいうえお")
 * @receiver 変換する文字列
 * @return ひらがなに変換した文字列
 */
fun String.toHiragana(): String {
    val sb = StringBuffer()
    val len = length
    var i = 0
    while (i < len) {
        val c = this[i].code // Charを文字コード(Int)に変換
        // Example: カ 0x30AB - 0x60 = か 0x304B. Anything past ン (U+30F3), such as ヴ, ヵ, ヶ or ー, is
        // kept as is.
        if (c in 0x30A1..0x30F3) { // カタカナの範囲
            // ひらがなの文字コード = カタカナの文字コード - 0x60
            // (0x60 = 0x30A1 - 0x3041)
            sb.append((c - 0x60).toChar())
        } else {
            sb.append(c.toChar())
        }
        i++
    }
    return sb.toString()
}
