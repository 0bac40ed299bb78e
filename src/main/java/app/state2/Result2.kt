/*
 * Models an outcome as success with data and an init flag, error with a throwable, or loading,
 * with a readable toString.
 */
package app.state2

sealed class Result2<out R> {

    data class Success<T>(val data: T, val init: Boolean = false) : Result2<T>()

    data class Error(val exception: Throwable) : Result2<Nothing>()

    object Loading : Result2<Nothing>()

    override fun toString() = when (this) {
        is Success -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
        Loading -> "Loading"
    }
}
