package com.solvilix.biz.account.user.single

/**
 * An account call the server answered with an error status; resp is the error body it sent.
 */
class LoginHttpException(val code: Int, val resp: String?) : Exception("HTTP $code")
