// Stand-ins (see k3/b_2.kt): the report folders, and listing their files by a name filter.
package a7

import java.io.File
import java.io.FilenameFilter

/** The three folders reports are kept in. */
class e_2(val c: File, val d: File, val e: File)

/** Accepts the files whose names start with a report's id. */
class b_2(private val id: String) : FilenameFilter {
    override fun accept(dir: File, name: String) = name.startsWith(id)
}

object g_2 {
    /** The files in a folder that pass the filter; none when the folder cannot be listed. */
    @JvmStatic
    fun e(dir: File, filter: FilenameFilter): List<File> = dir.listFiles(filter)?.toList() ?: emptyList()

    /** The lists joined into one. */
    @JvmStatic
    fun a(vararg lists: List<File>): List<File> = lists.flatMapTo(ArrayList()) { it }
}
