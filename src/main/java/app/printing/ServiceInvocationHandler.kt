package app.printing

import rest.Retrofit
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/** Runs each call on the API service through the REST client's implementation of the interface. */
class ServiceInvocationHandler(private val retrofit: Retrofit) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) {
            return when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> "ApiService proxy"
            }
        }
        return try {
            method.invoke(retrofit.service(method.declaringClass), *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
