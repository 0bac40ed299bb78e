/*
 * Gives empty bodies to the PlanAdapter.PlanListener callbacks, so a subclass overrides only the
 * events it handles. The class is abstract and must be subclassed before use.
 */
package app.chat.listener

import app.news.plan.PlanAdapter

abstract class ChatEventAdapter : PlanAdapter.PlanListener {

  override fun onItemClick(position: Int) {
  }

  override fun onReloadClick() {
  }

  override fun onStepClick() {
  }

  override fun onTypeChanged(type: Int) {
  }

  override fun onWordReviewClick() {
  }

  /**
   * The nullable ids are ignored here, so an override must handle a null taskId itself.
   */
  override fun onTaskClick(taskId: String?) {
  }

  override fun onPlanStepClick(planId: String?, stepId: String?) {
  }

  override fun onRecommendClick() {
  }

  override fun onOfficialPlanClick(index: Int, name: String?) {
  }

  override fun onUserPlanClick(planId: String?) {
  }

  override fun onMoreTasksClick() {
  }

  override fun onCreatePlanClick() {
  }

  override fun onTodayWordsClick() {
  }
}
