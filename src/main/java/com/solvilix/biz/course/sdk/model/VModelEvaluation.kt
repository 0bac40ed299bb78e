package com.solvilix.biz.course.sdk.model

import org.json.JSONObject

/**
 * The rating asked after a guidance course: its prompt, the five choices, the event it is sent
 * under, the key it is remembered by (asked once per key) and the extra fields sent with it.
 */
class VModelEvaluation {
    var uniqueId: String = ""
    var title: String = ""
    var description: String = ""
    var selectionTitles: Array<String> = arrayOf()
    var eventName: String = ""
    var jsonObject: JSONObject = JSONObject()
}
