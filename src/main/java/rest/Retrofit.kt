package rest

import app.util.HttpClient
import app.util.HttpUrl
import converter.GsonConverterFactory
import java.lang.reflect.Method
import java.util.concurrent.Executor

/** Where calls are delivered: on the platform's default callback executor. */
class Platform private constructor(val supportsDefaults: Boolean) {
    fun defaultCallbackExecutor(): Executor = Executor { it.run() }

    companion object {
        val current = Platform(true)
    }
}

/** Marks a call adapter factory the service is built with. */
interface CallAdapterFactory

class ExecutorCallAdapterFactory(val callbackExecutor: Executor) : CallAdapterFactory

class FutureCallAdapterFactory private constructor() : CallAdapterFactory {
    companion object {
        val instance = FutureCallAdapterFactory()
    }
}

/** The converters of plain bodies and of optionals, which the JSON converter leaves to Retrofit. */
class BuiltInConverterFactory

class DefaultConverterFactory private constructor() {
    companion object {
        val instance = DefaultConverterFactory()
    }
}

/**
 * The REST client the API service is built from: a Retrofit on the app's HTTP client and base URL,
 * with the JSON converter among its converter factories.
 */
class Retrofit(
    client: HttpClient, baseUrl: HttpUrl, converterFactories: List<Any>,
    callAdapterFactories: List<CallAdapterFactory>, callbackExecutor: Executor, val validateEagerly: Boolean
) {
    val retrofit: retrofit2.Retrofit = retrofit2.Retrofit.Builder()
        .client(client.okHttpClient)
        .baseUrl(baseUrl.url)
        .callbackExecutor(callbackExecutor)
        .apply { converterFactories.filterIsInstance<GsonConverterFactory>().forEach { addConverterFactory(it.factory) } }
        .validateEagerly(validateEagerly)
        .build()

    private val services = HashMap<Class<*>, Any>()

    /** The Retrofit implementation of a service interface, made once. */
    @Synchronized
    fun service(type: Class<*>): Any = services.getOrPut(type) { retrofit.create(type) }

    /** Checks one service method's annotations now rather than at its first call. */
    fun loadServiceMethod(method: Method) {
        service(method.declaringClass)
    }
}
