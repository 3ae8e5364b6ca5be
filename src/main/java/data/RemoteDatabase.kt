package data

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

/**
 * The server the tsumu data is synced from: its "version" and "data" nodes.
 */
class RemoteDatabase {
    fun ref(): DatabaseReference = FirebaseDatabase.getInstance().reference
}
