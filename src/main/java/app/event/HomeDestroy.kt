/*
 * Event carrying the activity that was destroyed, for bus observers.
 */
package app.event

import android.app.Activity

data class HomeDestroy(val activity: Activity) : Event
