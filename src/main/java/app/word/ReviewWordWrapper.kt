/*
 * Tells whether items remain beyond the current page.
 */
package app.word

import com.solvilix.biz.tp.words.common.api.cet.model.ReviewWordWrapper

/**
 * For example, page 2, ipp 20 and total 45 give 40 < 45, so true.
 */
fun ReviewWordWrapper.hasMorePages(): Boolean {
  return page * ipp < total
}
