// Stand-ins for pieces of an outside analytics library that no registry serves in a usable form;
// each holds only the members the bundled callbacks call. Here: holds the analytics component once
// it is available.
package components

import java.util.concurrent.atomic.AtomicReference

class AnalyticsProxy {
    val component = AtomicReference<AnalyticsComponent>()
}
