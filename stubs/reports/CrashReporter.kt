// Stand-in (see ReportFiles.kt): the crash reporter and the registrar of its listeners.
package reports

class CrashReporter {
    interface Registrar
}
