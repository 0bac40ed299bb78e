/*
 * Reader screen state: a public loading flag and title, plus private fields, extending the
 * bottom-bar style.
 */
package app.state

class ReaderState : BottomBarStyle() {

    var loading = false

    private var name: String = ""

    private var description: String = ""

    private var timeoutMillis: Long = 100L

    var title: String = ""

    private var showBanner: Boolean = true

    companion object {

    }
}
