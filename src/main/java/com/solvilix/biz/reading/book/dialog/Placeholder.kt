/*
 * Declares an empty class with no members or behaviour.
 */
package com.solvilix.biz.reading.book.dialog

class Placeholder
