package com.solvilix.router.elevator

import android.content.Context

/**
 * Service of the elevator (stage training) module, found in router.Router: opens the home of a
 * training.
 */
interface ElevatorLauncher {

    fun startHomeActivity(context: Context, trainingId: String?)
}
