/*
 * Turns an experiment group string into one of three groups and reports whether the user is
 * enrolled and whether the user is in the peruse-style group.
 */
package com.solvilix.news.article.news.wordstransfer

enum class WordsTransferGroup {
  NEW,
  OLD,
  NONE;

  companion object {
    const val ABTEST_NAME = "安卓情景巩固"
    private const val GROUP_NEW = "new"
    private const val GROUP_OLD = "old"

    @JvmStatic
    fun from(group: String?): WordsTransferGroup {
      // Matching is exact and case-sensitive, so null, "New" or any other string gives NONE.
      return when (group) {
        GROUP_NEW -> NEW
        GROUP_OLD -> OLD
        else -> NONE
      }
    }
  }

  /**
   * 是否进组
   */
  val isEnrolled
    get() = this != NONE

  /**
   * 进入熟读组
   */
  val isPeruseStyle
    get() = this == NEW
}
