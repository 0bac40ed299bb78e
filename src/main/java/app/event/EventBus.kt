/*
 * Process-wide publish/subscribe bus that delivers events to observers registered for an event
 * class. register stores a Record and returns a Handle, and unregister removes it. subscribe also
 * ties removal to the owner's onDestroy. post delivers to each record on the main thread: at once
 * if the caller is already on it, otherwise through the main Handler's queue.
 */
package app.event

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArraySet

object EventBus {

  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Records compare by identity, so registering the same observer twice yields two deliveries.
   * Iteration uses a snapshot, so adding or removing records during dispatch leaves the current
   * pass unchanged.
   */
  private val records = CopyOnWriteArraySet<Record<*>>()

  class Handle(
    val record: Record<*>,
  )

  class Record<T : Event>(
    private val eventClass: Class<T>,
    private val observer: EventObserver<T>,
  ) {

    fun dispatch(event: Event) {
      // isInstance also matches subclasses, so an observer for a supertype receives every subtype
      // event.
      if (eventClass.isInstance(event)) {
        observer.onEvent(eventClass.cast(event)!!)
      }
    }
  }

  private fun dispatch(event: Event) {
    records.forEach {
      it.dispatch(event)
    }
  }

  // The registration is removed automatically when the owner is destroyed.
  @JvmStatic
  fun <T : Event> subscribe(owner: LifecycleOwner, clazz: Class<T>, observer: EventObserver<T>): Handle {
    val handle = register(clazz, observer)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        unregister(handle)
        owner.lifecycle.removeObserver(this)
      }
    })
    return handle
  }

  @JvmStatic
  fun <T : Event> register(clazz: Class<T>, observer: EventObserver<T>): Handle {
    val record = Record(clazz, observer)
    records += record
    return Handle(record)
  }

  // Events are always delivered on the main thread.
  @JvmStatic
  fun post(event: Event) {
    // Comparing loopers detects the main thread; a thread without a looper yields null and takes
    // the queued path.
    when (Looper.myLooper()) {
      mainHandler.looper -> {
        dispatch(event)
      }
      else -> {
        mainHandler.post {
          dispatchOnMainThread(event)
        }
      }
    }
  }

  private fun dispatchOnMainThread(event: Event) {
    dispatch(event)
  }

  @JvmStatic
  fun unregister(handle: Handle) {
    records -= handle.record
  }
}
