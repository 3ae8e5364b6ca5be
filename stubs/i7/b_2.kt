// Stand-in (see k3/b_2.kt): a marker type with no members called.
package i7

interface b_2
