package audiocache

import android.content.Context
import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Gets a section's audio ready before it plays: each (audio name, urls) record whose file is not
 * in the business's audio cache yet is downloaded there from its first url, so the player
 * (useCache) plays it from disk. Runs on the caller's (background) thread; a failed download throws.
 */
object AudioPlaybackStarter {

    private val client by lazy { OkHttpClient() }

    fun startPlayback(context: Context, records: List<Pair<String, List<String>>>, tag: String, bizName: String) {
        for ((audioName, urls) in records) {
            val file = AudioFileCache.getCachedFile(context, audioName, bizName) ?: continue
            val url = urls.firstOrNull() ?: continue
            if (file.exists() && file.length() > 0) continue
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    throw java.io.IOException("audio download failed: ${response.code}")
                }
                val part = java.io.File(file.path + ".part")
                part.outputStream().use { body.byteStream().copyTo(it) }
                part.renameTo(file)
            }
            Log.d(tag, "audio cached: $audioName")
        }
    }
}
