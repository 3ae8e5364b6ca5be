// Stand-in (see ReportFiles.kt): holds the native component once it is available.
package reports

import java.util.concurrent.atomic.AtomicReference

class NativeComponentProxy {
    val component = AtomicReference<NativeComponent>()
}

interface NativeComponent
