/*
 * Each suspend call resolves its path against the base URL of the Retrofit instance that builds
 * this interface. The two POSTs return the raw ResponseBody, which the caller reads or closes.
 */
package com.solvilix.biz.conch.api

import com.solvilix.biz.conch.api.model.Skill
import com.solvilix.biz.conch.api.model.SkillList
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The conch skill endpoints. */
interface SkillApiService {

    @GET("conch/skills")
    suspend fun fetchSkillListByType(@Query("type") type: Int): SkillList

    @GET("conch/skills/{skill_id}")
    suspend fun fetchSkillDetail(@Path("skill_id") skillId: String): Skill

    @POST("conch/skill_evaluations")
    suspend fun submitEvaluation(@Body request: EvaluationRequest): ResponseBody

    /**
     * Sends no body; the skill id in the path is the whole request.
     */
    @POST("conch/skills/{skill_id}/progress")
    suspend fun submitProgress(@Path("skill_id") skillId: String): ResponseBody
}
