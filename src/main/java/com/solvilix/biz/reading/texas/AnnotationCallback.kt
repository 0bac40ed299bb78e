/*
 * Adds refresh, pause, resume, collapse and dismiss hooks to the mark renderer callbacks.
 */
package com.solvilix.biz.reading.texas

interface AnnotationCallback : BaseMarkRenderer.Callbacks {

    fun onRefresh()

    fun onPause()

    fun onResume()

    fun onCollapse()

    fun onDismiss()
}
