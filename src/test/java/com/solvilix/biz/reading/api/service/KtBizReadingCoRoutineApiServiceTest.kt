/*
 * Checks that fetchToken, a suspend call, returns an upload token whose key, bucket name and
 * security token come from the server's reply. AppHolder is initialised with the application
 * before the service is used. runBlocking waits for the call, and !! fails the test if it returns
 * null.
 */
package com.solvilix.biz.reading.api.service

import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.SBClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ApiServer

/** The coroutine reading client fetches the upload token the page's image upload uses. */
@RunWith(RobolectricTestRunner::class)
class KtBizReadingCoRoutineApiServiceTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Sets the server address in both places the clients read, once before all tests.
            val url = ApiServer.start()
            System.setProperty("app.api.url", url)
            SBClient.BASE_API_URL = url
        }
    }

    @Test
    fun fetchTokenReadsTheUploadTokenOfMediaToken() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        val token = runBlocking {
            KtBizReadingCoRoutineApiService.getInstance().fetchToken("cuckoo_user_techo", "png")
        }!!.data
        assertEquals("feedback/log-1.zip", token.key)
        assertEquals("feedback-logs", token.bucketName)
        assertEquals("local-token", token.Credentials.SecurityToken)
    }
}
