/*
 * Builds the networking and storage objects the app hands out: a dynamic-proxy implementation of
 * the GymApi interface, an HttpClient that sends requests through an AuthInterceptor, and one
 * shared DBOpt database. createApiService assembles a Retrofit by hand from a parsed base URL,
 * converter and call-adapter lists chosen by Platform, and the given client. It then checks the
 * interface's shape and wraps the Retrofit in a proxy whose calls go to ServiceInvocationHandler.
 * provideDatabase creates DBOpt.instance lazily under DBOpt.lock, so callers share one database.
 */
package app.api2

import android.content.Context
import app.api.GymApi as ApiService
import app.api.AuthInterceptor
import app.components.DatabaseBuilder
import app.printing.ServiceInvocationHandler
import app.util.HttpClient
import app.util.HttpClientBuilder
import app.util.HttpUrl
import app.util.HttpUrlBuilder
import app.util.Checks
import com.google.gson.Gson
import com.obdazo.ims.features.notification.DBOpt
import converter.GsonConverterFactory
import httputil.TimeUnits
import app.di.Provider
import rest.BuiltInConverterFactory
import rest.CallAdapterFactory
import rest.DefaultConverterFactory
import rest.ExecutorCallAdapterFactory
import rest.FutureCallAdapterFactory
import rest.Platform
import rest.Retrofit
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

abstract class ApiClient : Provider {

    companion object {

        /**
         * Returns a new proxy on each call. It throws IllegalArgumentException before any proxy is
         * made if the base URL lacks a trailing slash or if the API type is not a non-generic
         * interface.
         */
        @JvmStatic
        fun createApiService(okHttpClient: HttpClient): ApiService {
            val platform: Platform = Platform.current
            val converterFactories: MutableList<GsonConverterFactory> = java.util.ArrayList()
            val callAdapterFactories: MutableList<CallAdapterFactory> = java.util.ArrayList()
            val urlBuilder = HttpUrlBuilder()
            // When this system property is set, its value replaces the built-in default base URL.
            urlBuilder.parse(null, System.getProperty("gym.api.url", "https://api.fitness-club.example/isapi.svc/"))
            var baseUrl: HttpUrl = urlBuilder.build()

            // A trailing slash leaves an empty last path segment, so a path of /v1/ passes while
            // /v1 is rejected.
            val pathSegments: List<String> = baseUrl.pathSegments
            val last = pathSegments.get(pathSegments.size - 1)
            if ("" != last) {
                throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
            }
            // Gson is the only supplied converter, and it ends up between the built-in converter
            // and the optional platform default.
            converterFactories.add(GsonConverterFactory(Gson()))

            val client = Objects.requireNonNull(okHttpClient, "client == null")

            var callbackExecutor: Executor = platform.defaultCallbackExecutor()

            // The list starts as a copy of the empty callAdapterFactories, then gets the
            // executor-based factory bound to the platform's callback executor, preceded by
            // FutureCallAdapterFactory when the platform supports defaults.
            val adapterFactories: MutableList<CallAdapterFactory> = java.util.ArrayList(callAdapterFactories)
            val executorCallAdapterFactory = ExecutorCallAdapterFactory(callbackExecutor)
            adapterFactories.addAll(
                if (platform.supportsDefaults) Arrays.asList<CallAdapterFactory>(FutureCallAdapterFactory.instance, executorCallAdapterFactory)
                else Collections.singletonList<CallAdapterFactory>(executorCallAdapterFactory)
            )

            // The capacity counts the built-in converter, the supplied converters and the optional
            // default: with one Gson factory that is 2, or 3 on platforms with defaults.
            val converterFactories2: MutableList<Any> = java.util.ArrayList(1 + converterFactories.size + if (platform.supportsDefaults) 1 else 0)
            converterFactories2.add(BuiltInConverterFactory())
            converterFactories2.addAll(converterFactories)
            if (platform.supportsDefaults) {
                converterFactories2.add(DefaultConverterFactory.instance)
            }
            val internalservices = Retrofit(client, baseUrl, java.util.Collections.unmodifiableList(converterFactories2), java.util.Collections.unmodifiableList(adapterFactories), callbackExecutor, false)

            if (!ApiService::class.java.isInterface) {
                throw IllegalArgumentException("API declarations must be interfaces.")
            }
            // the service interface and everything it extends must not be generic
            val deque = ArrayDeque<Class<*>>(1)
            // Breadth-first walk: each dequeued interface is checked and its superinterfaces are
            // queued, so a type parameter anywhere in the hierarchy is reported with the name of
            // the interface that declares it.
            deque.add(ApiService::class.java)
            while (!deque.isEmpty()) {
                val candidate = deque.removeFirst()
                if (candidate.typeParameters.size != 0) {
                    val builder = StringBuilder("Type parameters are unsupported on ")
                    builder.append(candidate.name)
                    if (candidate != ApiService::class.java) {
                        builder.append(" which is an interface of ")
                        builder.append(ApiService::class.java.name)
                    }
                    throw IllegalArgumentException(builder.toString())
                }
                Collections.addAll(deque, *candidate.interfaces)
            }

            // When eager validation is on, each declared method that is not static, and on
            // platforms with defaults is not a default method, goes through loadServiceMethod
            // before the proxy exists.
            if (internalservices.validateEagerly) {
                val currentPlatform = Platform.current
                for (method in ApiService::class.java.declaredMethods) {
                    if ((!currentPlatform.supportsDefaults || !method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                        internalservices.loadServiceMethod(method)
                    }
                }
            }

            // The proxy implements only ApiService and routes every call to a
            // ServiceInvocationHandler holding the Retrofit built above.
            val service = Proxy.newProxyInstance(
                    ApiService::class.java.classLoader, arrayOf<Class<*>>(ApiService::class.java),
                    ServiceInvocationHandler(internalservices)) as ApiService

            Checks.validate(service)

            return service
        }

        /**
         * Connect, read and write timeouts all get the same value, the one TimeUnits.timeoutMillis
         * returns for seconds, and a new client is built on each call.
         */
        @JvmStatic
        fun createOkHttpClient(authInterceptor: AuthInterceptor): HttpClient {
            val builder = HttpClientBuilder()
            builder.interceptors.add(authInterceptor)
            val unit = TimeUnit.SECONDS
            builder.connectTimeout = TimeUnits.timeoutMillis(unit)
            builder.readTimeout = TimeUnits.timeoutMillis(unit)
            builder.writeTimeout = TimeUnits.timeoutMillis(unit)
            return HttpClient(builder)
        }

        @JvmStatic
        fun provideDatabase(appContext: Context): DBOpt {
            val database: DBOpt
            // The null check and the assignment both run while DBOpt.lock is held, so concurrent
            // first callers build the database only once and later callers get that same instance.
            synchronized(DBOpt.lock) {
                if (DBOpt.instance == null) {
                    val builder = DatabaseBuilder(appContext)
                    builder.allowMainThreadQueries = true
                    builder.requireMigration = false
                    builder.allowDestructiveMigrationOnDowngrade = true
                    DBOpt.instance = builder.build() as DBOpt
                }
                database = DBOpt.instance!!
            }
            Checks.validate(database)
            return database
        }
    }
}
