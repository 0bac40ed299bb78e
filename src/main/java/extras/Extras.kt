/*
 * Base for a value store keyed by typed keys; EmptyExtras returns null for every key.
 */
package extras

abstract class Extras {

    val values: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()

    abstract fun <T> get(key: ExtrasKey<T>): T?

    object EmptyExtras: Extras() {
        override fun <T> get(key: ExtrasKey<T>): T? = null
    }

    interface ExtrasKey<T>
}
