/*
 * Creates conch API services on demand from the V3 client built for the application context. Each
 * call runs create again, and the alternate-name functions forward to the main ones.
 */
package services

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.conch.api.SkillApiService
import com.solvilix.biz.conch.api.TaskApiService
import com.solvilix.biz.conch.api.UserApiService

/** Hands the conch screens their API services, built on the app's client. */
object ServiceLocator {

    /**
     * Uses applicationContext, so an Activity passed in is not the context handed to the client.
     */
    @JvmStatic
    fun taskApiService(context: Context): TaskApiService =
        SBClient.getInstanceV3(context.applicationContext).client.create(TaskApiService::class.java)

    /**
     * Delegates to taskApiService, so both names give the same kind of service.
     */
    @JvmStatic
    fun getTaskApiService(context: Context): TaskApiService = taskApiService(context)

    @JvmStatic
    fun userApiService(context: Context): UserApiService =
        SBClient.getInstanceV3(context.applicationContext).client.create(UserApiService::class.java)

    @JvmStatic
    fun skillService(context: Context): SkillApiService =
        SBClient.getInstanceV3(context.applicationContext).client.create(SkillApiService::class.java)

    /**
     * Delegates to skillService, so both names give the same kind of service.
     */
    @JvmStatic
    fun skillApi(context: Context): SkillApiService = skillService(context)
}
