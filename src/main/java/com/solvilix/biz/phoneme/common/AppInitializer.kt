/*
 * Startup hook for the phoneme module. When init runs, it binds a word-search dialog to the Router
 * singleton, registers a PracticeRepository with UrlRouter and initialises TimeTracker with the
 * application context. It then attaches a process lifecycle observer, which forwards foreground
 * and background changes to StudyTimer.
 */
package com.solvilix.biz.phoneme.common

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.solvilix.biz.common.utils.UrlRouter
import db.StudyTimer
import router.Router

class AppInitializer : app.init2.AppInitializer {
    private fun Context.registerLifecycleObserver() {
        // 仅在 applicationContext 为 Application 时注册
        val application = applicationContext as? Application ?: return
        val observer = AppLifecycleObserver()

        // 切换到主线程注册
        Handler(Looper.getMainLooper()).post {
            application.addObserverOnMainThread(observer)
        }
    }

    private fun Application.addObserverOnMainThread(observer: AppLifecycleObserver) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    override fun init(context: Context) {
        WordSearchDialog().bind(Router.getInstance())
        UrlRouter.register(PracticeRepository())
        TimeTracker.init(context.applicationContext)
        context.registerLifecycleObserver()
    }

    // 进程生命周期监听
    class AppLifecycleObserver : DefaultLifecycleObserver {
        // 应用回到前台
        override fun onStart(owner: LifecycleOwner) {
            StudyTimer.onAppForeground()
        }

        // 应用退到后台
        override fun onStop(owner: LifecycleOwner) {
            StudyTimer.onAppBackground()
        }
    }
}
