/*
 * Declares a type parameter T and no members.
 */
package util

class ValueHolder<T> {
}
