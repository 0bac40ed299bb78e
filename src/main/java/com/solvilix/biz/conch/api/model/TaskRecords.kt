package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** The task list of a course, as the task records endpoint answers it. */
data class TaskRecords(
    @SerializedName("objects") val objects: List<TaskRecord> = emptyList(),
)
