/*
 * Inserts one MediaStore image row per file and copies each file into its row. The new URIs are
 * collected in the list passed to the constructor, and that same list is returned.
 */
package com.solvilix.biz.reading.book.article

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore

import java.io.File

import log.Logger

class SaveToAlbumCopier(
        private val controller: WebViewHolder.Controller,
        private val resolver: ContentResolver,
        private val uris: MutableList<Uri>
) : (List<File>) -> List<Uri> {

    override fun invoke(list: List<File>): List<Uri> {
        // Walks the files from last to first; stops once an insert fails.
        for (i in 0 until list.size) {
            // With 3 files, i = 0, 1, 2 reads list[2], list[1], list[0].
            val file = list[list.size - 1 - i]
            val values = controller.buildMediaValues()
            // A null insert ends the loop without an exception, so earlier files keep their URIs
            // and later ones are skipped.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: break
            uris.add(uri)
            Logger.info("WebViewHolder", "saveToSystemAlbum uri: $uri, file: $file")
            controller.copyFileToUri(resolver, file, values, uri)
        }
        // This is the constructor's list, so it also holds any URIs that were in it before this
        // call.
        return uris
    }

}
