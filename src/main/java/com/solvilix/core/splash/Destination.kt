package com.solvilix.core.splash

/**
 * Where the splash goes once its overlays are done: Login when no user is signed in, Main
 * otherwise.
 */
sealed class Destination {

    object Main : Destination()

    object Login : Destination()
}
