/*
 * Maps a task's numeric status: 0 pending, 1 studying, 2 done.
 */
package app.word

import com.solvilix.biz.tp.words.common.api.cet.model.WordTodayTask

fun WordTodayTask.isPending(): Boolean {
  return status == 0
}

fun WordTodayTask.isStudying(): Boolean {
  return status == 1
}

fun WordTodayTask.isDone(): Boolean {
  return status == 2
}
