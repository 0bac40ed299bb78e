/*
 * Event carrying the activity that was resumed, for bus observers.
 */
package app.event

import android.app.Activity

data class HomeResume(val activity: Activity) : Event
