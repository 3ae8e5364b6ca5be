/*
 * Pins the plain model and helper rules without Android: kana conversion, the series and length
 * comparators, skill level and percent values, box type names, paging and the owned rule of tsumu
 * data, and the small kit values. Each test builds its inputs inline and checks the results
 * directly, so no state or call order links the tests.
 */
package app

import app.fragments.StringLengthComparator
import app.kit.Pair
import app.kit.Result
import app.kit.TypeCastFailure
import app.kit.Version2
import app.util.copyTsumus
import app.util.toHiragana
import app.util.toKatakana
import com.pelrotia.tsumutsumu.model.Box
import com.pelrotia.tsumutsumu.model.Skill
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.dialog.SeriesComparator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Test

class ModelRulesTest {
    @Test
    fun kanaConversionKeepsWhatIsOutsideTheRanges() {
        assertEquals("アイウエオン", "あいうえおん".toKatakana())
        // ゔ and ゝ lie outside the range toKatakana converts, so they come back unchanged; in the
        // same way toHiragana keeps ヴ and the long mark ー.
        assertEquals("ゔゝ", "ゔゝ".toKatakana())
        assertEquals("かきヴー", "カキヴー".toHiragana())
    }

    @Test
    fun comparatorsOrderByKanaAndLength() {
        // SeriesComparator treats hiragana and katakana spellings as equal and puts null before
        // any string.
        assertEquals(0, SeriesComparator().compare("くろ", "クロ"))
        assertTrue(SeriesComparator().compare(null, "ア") < 0)
        assertEquals(listOf("イ", "アア", "ウウウ"), listOf("ウウウ", "イ", "アア").sortedWith(StringLengthComparator<String>()))
    }

    @Test
    fun skillLevelsAndPercent() {
        // Five up entries give a maximum level of six, and the sum is 16, one more than the
        // entries add up to.
        val skill = Skill(up = listOf(1, 2, 3, 4, 5))
        assertEquals(16, skill.sum)
        assertEquals(6, skill.skillLevelMax)
        // A count past the sum, such as 17, falls back to level 0.
        assertEquals(listOf(0, 1, 2, 3, 6, 0), listOf(0, 2, 3, 5, 16, 17).map { skill.getSkillLevel(it) })
        assertEquals(0, Skill(up = listOf(1, 2, 0, 0, 0)).getSkillLevel(5))
        assertEquals(33, skill.setSkillLevel(5).skillPercent)
        assertEquals(100, skill.setSkillLevel(16).skillPercent)
        // Zero entries in up are not counted, so three nonzero entries give a maximum of four.
        assertEquals(4, Skill(up = listOf(1, 2, 3, 0, 0)).skillLevelMax)
        // With no nonzero entries, level 1 already counts as 100 percent.
        assertEquals(100, Skill(up = listOf(0, 0, 0, 0, 0), level = 1).skillPercent)
    }

    @Test
    fun boxTypeNames() {
        assertEquals("ハピネスBOX", Box(0).typeString)
        assertEquals("記念BOX", Box(-1, "記念BOX").typeString)
        assertEquals("その他", Box(-1).typeString)
        // A type code with no name, such as 9, throws instead of returning text.
        assertThrows(IllegalArgumentException::class.java) { Box(9).typeString }
    }

    @Test
    fun pagesAndOwnedRules() {
        // Eight tsumus fit on a page: numbers 1 and 8 are on page 1, and 9 starts page 2.
        assertEquals(listOf(1, 1, 2), listOf(1, 8, 9).map { TsumuData(num = it).page })
        val first = TsumuData(num = 1, owned = false)
        // Number 1 reports owned even when its owned field is false, and setOwned returns the same
        // instance for it.
        assertTrue(first.getOwned())
        assertSame(first, first.setOwned(true))
        assertEquals(true, TsumuData(num = 2).setOwned(true).owned)
        val copied = listOf(TsumuData(num = 3, box = 2, music = true)).copyTsumus().single()
        // copyTsumus turns the integer box into a Box value and moves music into icon.
        assertEquals(Box(2), copied.box2)
        assertEquals(true, copied.icon.music)
    }

    @Test
    fun kitValues() {
        assertEquals(Pair("a", null), Pair("a", null))
        assertEquals("(a, 1)", Pair("a", 1).toString())
        val error = IllegalStateException()
        assertSame(error, Result.exceptionOrNull(Result.Failure(error)))
        assertNull(Result.exceptionOrNull("value"))
        assertEquals(67072, Version2.CURRENT.code)
        // The second part outweighs any third part up to 255, and a part of 256 is rejected.
        assertTrue(Version2(1, 10, 0) > Version2(1, 9, 255))
        assertThrows(IllegalArgumentException::class.java) { Version2(256, 0, 0) }
        assertTrue(TypeCastFailure("x") is ClassCastException)
    }
}
