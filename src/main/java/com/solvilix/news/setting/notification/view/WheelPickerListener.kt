/*
 * Marker interface for wheel picker listeners; it declares no members.
 */
package com.solvilix.news.setting.notification.view

interface WheelPickerListener
