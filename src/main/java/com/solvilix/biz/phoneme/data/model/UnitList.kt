package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** The units answer of the overview: a list under "objects". */
data class UnitList(
    @SerializedName("objects") val objects: List<Unit> = emptyList(),
)
