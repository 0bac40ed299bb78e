package com.solvilix.bay.biz.words.speed.api

import com.solvilix.base.http.Model

/**
 * Word learning api of the speed words app; only its status model is used here.
 */
interface LearnApi {

    /**
     * The user's word reciting status.
     */
    class LearnStatusData : Model()
}
