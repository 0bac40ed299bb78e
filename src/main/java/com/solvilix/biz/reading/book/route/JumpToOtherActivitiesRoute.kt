/*
 * Route whose input Data names one of three ActivityName targets together with an article id and
 * optional ReviewPageData, and whose result type is Void.
 */
package com.solvilix.biz.reading.book.route

import com.solvilix.biz.reading.model.biz.ReviewPageData
import com.solvilix.tools.mvp.Route

interface JumpToOtherActivitiesRoute : Route<JumpToOtherActivitiesRoute.Data, Void> {

  data class Data(
      val name: ActivityName,
      val articleId: String,
      val reviewPageData: ReviewPageData?
  )

  enum class ActivityName {
    WORD,
    ACHIEVEMENT,
    READER
  }
}
