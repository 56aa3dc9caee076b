package app.util

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The app's HTTP client settings: its interceptors and timeouts (milliseconds). */
class HttpClientBuilder {
    val interceptors = mutableListOf<Interceptor>()
    var connectTimeout = 10_000L
    var readTimeout = 10_000L
    var writeTimeout = 10_000L
}

/** The app's HTTP client, built from its settings. */
class HttpClient(builder: HttpClientBuilder) {
    val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
        builder.interceptors.forEach { addInterceptor(it) }
        connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
        readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
        writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
    }.build()
}

/** A parsed base URL. */
class HttpUrl(val url: okhttp3.HttpUrl) {
    val pathSegments: List<String> get() = url.pathSegments

    override fun toString() = url.toString()
}

/** Parses a URL, optionally against a base. */
class HttpUrlBuilder {
    private var url: okhttp3.HttpUrl? = null

    fun parse(base: HttpUrl?, link: String): HttpUrlBuilder {
        url = if (base == null) link.toHttpUrl() else base.url.resolve(link)
        return this
    }

    fun build() = HttpUrl(url ?: throw IllegalStateException("no URL"))
}
