/*
 * Event carrying the activity that was created, for bus observers.
 */
package app.event

import android.app.Activity

data class HomeCreate(val activity: Activity) : Event
