// Stand-in (see AnalyticsProxy.kt): a listener registration on an executor.
package components

import java.util.concurrent.ExecutorService

class ListenerRegistration(val executor: ExecutorService, val registrar: reports.CrashReporter.Registrar)
