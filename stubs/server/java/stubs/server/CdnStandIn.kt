package stubs.server

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Stand-in for the app's file hosts (files.example, datacenter.example, storage.example: the hosts
 * the app builds its image and file URLs for, ".../DataContainer/<folder>/<name>"), which can't be
 * reached here. Installed into Glide, it answers such a URL with the file of that name that the
 * stand-in backend stores (uploads, ID cards, ...), at the backend address the system property
 * `gym.api.url` gives; a name the backend does not hold fails as a missing file would. The app's
 * own addresses stay as they are.
 */
object CdnStandIn {
    fun install(context: Context) {
        Glide.tearDown()
        Glide.get(context).registry.replace(GlideUrl::class.java, InputStream::class.java, Factory)
    }

    /** The stand-in backend's address of the file a CDN URL names. */
    fun mapped(url: String): String {
        val root = System.getProperty("gym.api.url").removeSuffix("isapi.svc/")
        return if (url.startsWith(root)) url else root + "DataContainer/" + url.substringAfterLast('/')
    }

    private object Factory : ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = Loader
        override fun teardown() {}
    }

    private object Loader : ModelLoader<GlideUrl, InputStream> {
        override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
            ModelLoader.LoadData(ObjectKey(model.toStringUrl()), Fetcher(model.toStringUrl()))
        override fun handles(model: GlideUrl) = true
    }

    private class Fetcher(private val url: String) : DataFetcher<InputStream> {
        private var stream: InputStream? = null
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                val c = URL(mapped(url)).openConnection() as HttpURLConnection
                if (c.responseCode != 200) throw IOException("${c.responseCode} for $url")
                stream = c.inputStream
                callback.onDataReady(stream)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }
        override fun cleanup() { stream?.close() }
        override fun cancel() {}
        override fun getDataClass() = InputStream::class.java
        override fun getDataSource() = DataSource.REMOTE
    }
}
