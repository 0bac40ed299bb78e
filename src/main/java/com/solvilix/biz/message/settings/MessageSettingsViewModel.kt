/*
 * Holds the message settings screen state in one StateFlow and changes it from coroutines on a
 * private main-thread scope. loadSettings fetches the settings and, when reminderEnabled is true,
 * the reminder at the same time. The block and reminder actions change the state, call the
 * repository, and put back the earlier value if the call throws. Each action sets operating while
 * it runs and clears it in finally, and any failure message stays in error until clearError resets
 * it.
 */
package com.solvilix.biz.message.settings

import androidx.lifecycle.ViewModel
import com.solvilix.biz.message.common.api.MessageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.MessageSetting

class MessageSettingsViewModel(
    private val repository: MessageRepository,
    private val reminderEnabled: Boolean,
) : ViewModel() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the other jobs on this scope, and
     * onCleared must cancel the scope because nothing else does.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val mutableState = MutableStateFlow(MessageSettingsUiState())
    val state: StateFlow<MessageSettingsUiState> = mutableState

    fun loadSettings() {
        scope.launch {
            try {
                val settingsDeferred = async { repository.fetchSettings() }
                // The reminder fetch catches its own exception and gives null, so a reminder
                // failure does not stop settings from loading; when reminderEnabled is false no
                // request is made and reminder stays null.
                val reminderDeferred = if (reminderEnabled) {
                    async {
                        try {
                            repository.fetchReminder()
                        } catch (_: Exception) {
                            null
                        }
                    }
                } else {
                    null
                }

                // If fetchSettings throws, await rethrows it into the outer catch, which clears
                // loading and sets error but leaves settings unchanged.
                val settings = settingsDeferred.await()
                val reminder = reminderDeferred?.await()

                mutableState.value = mutableState.value.copy(
                    settings = settings,
                    wechatReminder = reminder,
                    loading = false,
                )
            } catch (e: Exception) {
                mutableState.value = mutableState.value.copy(
                    loading = false,
                    error = e.message ?: "Unknown error",
                )
            }
        }
    }

    fun toggleColumnBlock(setting: MessageSetting) {
        scope.launch {
            mutableState.value = mutableState.value.copy(operating = true)
            // previousBlocked comes from the passed setting, not from current state. For example,
            // blocked=false is shown as true at once and blockColumn is called; on failure that
            // entry goes back to false.
            val previousBlocked = setting.blocked
            val newBlocked = !previousBlocked

            // Optimistic update
            mutableState.value = mutableState.value.copy(
                settings = mutableState.value.settings.map {
                    if (it.id == setting.id) it.copy(blocked = newBlocked) else it
                }
            )

            try {
                if (previousBlocked) {
                    repository.unblockColumn(setting.id)
                } else {
                    repository.blockColumn(setting.id)
                }
            } catch (e: Exception) {
                // Revert on error
                mutableState.value = mutableState.value.copy(
                    settings = mutableState.value.settings.map {
                        if (it.id == setting.id) it.copy(blocked = previousBlocked) else it
                    },
                    error = e.message ?: "Unknown error",
                )
            } finally {
                // Runs after both success and failure, so operating never stays true.
                mutableState.value = mutableState.value.copy(operating = false)
            }
        }
    }

    fun enableWechatReminder(timePoint: Int) {
        scope.launch {
            val previous = mutableState.value.wechatReminder
            // previous?.copy leaves wechatReminder null if no reminder was loaded, but
            // enableReminder is still called.
            mutableState.value = mutableState.value.copy(
                operating = true,
                wechatReminder = previous?.copy(enabled = true, timePoint = timePoint),
            )
            try {
                repository.enableReminder(timePoint)
            } catch (e: Exception) {
                // Restoring previous undoes both the enabled flag and the new timePoint.
                mutableState.value = mutableState.value.copy(
                    wechatReminder = previous,
                    error = e.message ?: "操作失败",
                )
            } finally {
                mutableState.value = mutableState.value.copy(operating = false)
            }
        }
    }

    fun toggleWechatReminder(enable: Boolean) {
        scope.launch {
            val previous = mutableState.value.wechatReminder
            mutableState.value = mutableState.value.copy(
                operating = true,
                wechatReminder = previous?.copy(enabled = enable),
            )
            try {
                // Enabling only updates local state; disabling is sent to the server
                if (!enable) {
                    repository.disableReminder()
                }
            } catch (e: Exception) {
                // Only disabling calls the repository, so this revert can only follow a failed
                // disable.
                mutableState.value = mutableState.value.copy(
                    wechatReminder = previous,
                    error = e.message ?: "操作失败",
                )
            } finally {
                mutableState.value = mutableState.value.copy(operating = false)
            }
        }
    }

    fun updateReminderTime(timePoint: Int) {
        scope.launch {
            mutableState.value = mutableState.value.copy(operating = true)
            try {
                // State changes only after the server call succeeds, so no revert is needed; on
                // failure the old timePoint stays.
                repository.enableReminder(timePoint)
                val current = mutableState.value.wechatReminder
                mutableState.value = mutableState.value.copy(
                    wechatReminder = current?.copy(timePoint = timePoint),
                )
            } catch (e: Exception) {
                mutableState.value = mutableState.value.copy(
                    error = e.message ?: "Unknown error",
                )
            } finally {
                mutableState.value = mutableState.value.copy(operating = false)
            }
        }
    }

    fun clearError() {
        // Runs at once on the caller's thread instead of through the scope.
        mutableState.value = mutableState.value.copy(error = null)
    }

    override fun onCleared() {
        // Cancels every pending repository call, so no later state writes happen after the
        // ViewModel is cleared.
        scope.cancel()
        super.onCleared()
    }
}
