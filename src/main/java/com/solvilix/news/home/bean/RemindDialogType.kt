/*
 * Lists the two values a reminder dialog bean's type can take.
 */
package com.solvilix.news.home.bean

enum class RemindDialogType {
    LITTLE_TO_BIG_MEMBER,
    RENEW
}
