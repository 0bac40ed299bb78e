package app.view.ext

import androidx.viewpager.widget.ViewPager

/**
 * Wraps the three ViewPager callbacks in a single listener, where any lambda left null makes its
 * callback do nothing.
 */
fun ViewPager.addPageChangeListener(
    onScrolled: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null,
    onSelected: ((position: Int) -> Unit)? = null,
    onStateChanged: ((state: Int) -> Unit)? = null
): ViewPager.OnPageChangeListener {
    val listener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            onScrolled?.invoke(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            onSelected?.invoke(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            onStateChanged?.invoke(state)
        }
    }
    // The listener is attached right away and also returned, so the caller can keep it and later
    // pass it to removeOnPageChangeListener.
    addOnPageChangeListener(listener)
    return listener
}
