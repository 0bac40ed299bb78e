/*
 * Callable that asks the holder's activity for the storage permissions with request code 11.
 */
package com.solvilix.biz.reading.book.article

import androidx.core.app.ActivityCompat

class RequestSaveToAlbumPermission(
        private val holder: WebViewHolder
) : () -> Unit {

    override fun invoke() {
        val activity = holder.getActivity()
        val permissions = WebViewHolder.STORAGE_PERMISSIONS
        // The answer comes back through the activity's onRequestPermissionsResult, carrying code
        // 11.
        ActivityCompat.requestPermissions(activity, permissions, 11)
    }

}
