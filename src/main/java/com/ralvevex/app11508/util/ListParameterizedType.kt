package com.ralvevex.app11508.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The type List<T> for the given element class, so Gson can read a JSON array into a list of T.
 */
class ListParameterizedType(private val type: Type) : ParameterizedType {

    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null

    override fun getActualTypeArguments(): Array<Type> = arrayOf(type)
}
