package converter

import com.google.gson.Gson

/** Converts request and response bodies to and from JSON with Gson. */
class GsonConverterFactory(val gson: Gson) {
    val factory: retrofit2.converter.gson.GsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson)
}
