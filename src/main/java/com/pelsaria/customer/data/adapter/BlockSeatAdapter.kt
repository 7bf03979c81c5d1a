/*
 * Lets Gson read a value that should be a list of strings while tolerating other JSON shapes, and
 * write such a list back out. Reading yields an empty list for a missing value, an object or a
 * primitive, and parses only arrays. Both directions use a fresh Gson instance, not the context
 * passed in.
 */
package com.pelsaria.customer.data.adapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.ArrayList

class BlockSeatAdapter : JsonSerializer<ArrayList<String>>, JsonDeserializer<ArrayList<String>> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): ArrayList<String> {
        val strings: ArrayList<String>
        // A null element or a JSON object gives an empty list instead of a parse error.
        if (json == null || json.isJsonObject) {
            strings = ArrayList()
        } else {
            val gson = Gson()
            if (json.isJsonArray) {
                strings = gson.fromJson(json, object : TypeToken<List<String>>() {

                }.type)
            } else {
                strings = ArrayList()
            }
        }
        return strings
    }

    override fun serialize(src: ArrayList<String>?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        val gson = Gson()
        if (src != null) {
            return gson.toJsonTree(src, typeOfSrc)
        } else {
            return null
        }
    }
}
