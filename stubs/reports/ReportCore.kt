// Stand-ins (see ReportFiles.kt): the crash report core with its report folders, and an enqueued
// report.
package reports

class ReportCore(val folders: ReportFolders)

class EnqueuedReport(private val id: String) {
    fun sessionId() = id
}
