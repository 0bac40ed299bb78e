package errors

/**
 * Handles the errors every screen treats alike (server not found, no network) with a toast and
 * returns true; any other error is left to the caller (false). host is the screen asking.
 */
fun handleError(host: Any?, error: Throwable?): Boolean {
    return ErrorHandler.handle(error)
}

/**
 * Handles a failed response the way every screen does (see handleError); true when it was handled.
 */
fun handleRespException(error: Throwable?): Boolean {
    return ErrorHandler.handle(error)
}
