/*
 * Subclasses BackAudioService with no overrides; its companion builds an explicit Intent naming
 * this service.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail.service

import android.content.Context
import android.content.Intent

import com.solvilix.biz.base.media.audio.proxy.BackAudioService

class ListeningAudioService : BackAudioService() {

    companion object AudioServiceLauncher {

        /**
         * The Intent carries no extras or action.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ListeningAudioService::class.java)
        }
    }

}
