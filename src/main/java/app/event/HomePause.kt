/*
 * Event carrying the activity that was paused, for bus observers.
 */
package app.event

import android.app.Activity

data class HomePause(val activity: Activity) : Event
