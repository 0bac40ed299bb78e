/*
 * A trial product's item and department IDs, display name and description.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
class UserTrialProduct(
        val description: String,
        val displayName: String,
        val itemId: String,
        val departmentId: String
)
