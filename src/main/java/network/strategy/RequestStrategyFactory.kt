package network.strategy

import okhttp3.EventListener

class RequestStrategyFactory {
    companion object

    fun eventListenerFactory(strategy: String?): EventListener.Factory {
        // The factory runs once per call, so each call gets its own listener and its own timer
        // fields.
        return EventListener.Factory {
            // Only calls to the app's own API hosts get a metrics listener.
            if (it.isOwnApiCall()) {
                pickStrategy(strategy)
            } else {
                EventListener.NONE
            }
        }
    }

    private fun pickStrategy(strategy: String?): EventListener {
        // Null or unrecognised strategies fall back to defaultStrategy, as "strategy_random" does.
        return when (strategy) {
            "strategy_random" -> {
                defaultStrategy()
            }
            "strategy_period" -> {
                MetricsEventListener()
            }
            "strategy_progress_tree" -> {
                ProgressTreeStrategy()
            }
            else -> defaultStrategy()
        }
    }

    // Chooses one of the two listeners depending on the current time's parity.
    private fun defaultStrategy(): EventListener {
        return if (System.currentTimeMillis() % 2 == 1L) {
            MetricsEventListener()
        } else {
            ProgressTreeStrategy()
        }
    }
}
