// Stand-in (see ReportFiles.kt): the callback type that DetailCallback's crash reporter kind
// serves; none of its members is called.
package reports

interface ReporterCallback
