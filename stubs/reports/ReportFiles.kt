// Stand-ins for pieces of an outside crash-report library that no registry serves in a usable
// form; each holds only the members the bundled callbacks call. Here: the report folders, and
// listing their files by a name filter.
package reports

import java.io.File
import java.io.FilenameFilter

/** The three folders reports are kept in. */
class ReportFolders(val first: File, val second: File, val third: File)

/** Accepts the files whose names start with a report's id. */
class ReportIdFilter(private val id: String) : FilenameFilter {
    override fun accept(dir: File, name: String) = name.startsWith(id)
}

object ReportFiles {
    /** The files in a folder that pass the filter; none when the folder cannot be listed. */
    @JvmStatic
    fun list(dir: File, filter: FilenameFilter): List<File> = dir.listFiles(filter)?.toList() ?: emptyList()

    /** The lists joined into one. */
    @JvmStatic
    fun join(vararg lists: List<File>): List<File> = lists.flatMapTo(ArrayList()) { it }
}
