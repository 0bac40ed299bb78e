/*
 * Copies another Extras' entries on creation, then reads and writes values by typed key with an
 * unchecked cast.
 */
package extras

class MutableExtras(initialExtras: Extras): Extras() {

    init {
        values.putAll(initialExtras.values)
    }

    override fun <T> get(key: ExtrasKey<T>): T? {
        return values[key] as T?
    }

    fun <T> put(key: ExtrasKey<T>, value: T) {
        values[key] = value
    }
}
