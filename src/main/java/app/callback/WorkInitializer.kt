package app.callback

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * Schedules the upload of every transport context that has events waiting.
 */
class WorkInitializer(val store: EventStore, val scheduler: WorkScheduler)
