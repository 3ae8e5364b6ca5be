// Stand-in (see AnalyticsProxy.kt): a component that takes a listener registration.
package components

fun interface AnalyticsComponent {
    fun register(registration: ListenerRegistration)
}
