// Stand-in for the Firebase Realtime Database, which is not served: the server is a JSON file named
// by the system property "tsumu.server". A read delivers the node at the reference's path, converted
// with Gson (fields marked @Exclude are skipped), or reports the read error to onCancelled.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude

class FirebaseDatabase private constructor() {
    val reference: DatabaseReference get() = DatabaseReference(emptyList())

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseDatabase()
    }
}

class DatabaseReference internal constructor(private val path: List<String>) {
    fun child(pathString: String) = DatabaseReference(path + pathString.split("/").filter { it.isNotEmpty() })

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        // The JSON file is read and parsed afresh on the main thread on every call. The Firebase
        // client fetches from its server off the main thread and posts only the result.
        Handler(Looper.getMainLooper()).post {
            val node = try {
                val file = System.getProperty("tsumu.server") ?: throw DatabaseException("No server is set (tsumu.server)")
                path.fold(JsonParser.parseString(File(file).readText())) { node, key ->
                    if (node.isJsonObject) node.asJsonObject.get(key) else null
                }
            } catch (e: Exception) {
                listener.onCancelled(DatabaseError(e.message ?: e.toString()))
                return@post
            }
            listener.onDataChange(DataSnapshot(node))
        }
    }
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DataSnapshot internal constructor(private val node: JsonElement?) {
    fun <T> getValue(valueType: Class<T>): T? = convert(valueType)

    fun <T> getValue(typeIndicator: GenericTypeIndicator<T>): T? {
        val type = typeIndicator.javaClass.genericSuperclass as? ParameterizedType
            ?: throw DatabaseException("Not a direct subclass of GenericTypeIndicator")
        return convert(type.actualTypeArguments[0])
    }

    private fun <T> convert(type: Type): T? {
        if (node == null || node.isJsonNull) return null
        return gson.fromJson(node, type)
    }

    private companion object {
        val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
            // Only fields marked @Exclude are skipped, since Gson maps fields. The Firebase mapper
            // also reads public getters and honours @Exclude on them.
            override fun shouldSkipField(f: FieldAttributes) = f.getAnnotation(Exclude::class.java) != null
            override fun shouldSkipClass(clazz: Class<*>) = false
        }).create()
    }
}

class DatabaseError(val message: String) {
    fun toException() = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)

abstract class GenericTypeIndicator<T>
