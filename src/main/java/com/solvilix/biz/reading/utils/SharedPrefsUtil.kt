/*
 * Reads and writes boolean and long values in a named preferences file, using "solvilix_news" when
 * no name is given. remove goes straight through Context.getSharedPreferences. The getters and
 * setters build a NamedSharedPreferences on the application context with mode 0, the value of
 * Context.MODE_PRIVATE. Writes use apply(), so they are committed asynchronously.
 */
package com.solvilix.biz.reading.utils

import android.content.Context
import com.solvilix.kit.ssp.NamedSharedPreferences

/**
 * SharedPreference的工具类
 */
object SharedPrefsUtil {
    /**
     * File name used by every overload that omits spName.
     */
    private const val DEFAULT_NAME = "solvilix_news"

    /**
     * @describe 移除特定名的SharedPreferences缓存数据
     */
    @JvmOverloads
    @JvmStatic
    fun remove(
        context: Context,
        key: String,
        spName: String = DEFAULT_NAME
    ) {
        // apply() returns before the removal reaches disk.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    /**
     * @describe 获取特定名的SharedPreferences缓存数据值
     */
    @JvmOverloads
    @JvmStatic
    fun getBoolean(
        context: Context,
        key: String?,
        default: Boolean,
        spName: String = DEFAULT_NAME
    ): Boolean {
        return NamedSharedPreferences(context.applicationContext, spName, 0).getBoolean(key, default)
    }

    /**
     * @describe 获取特定名的SharedPreferences缓存数据值
     */
    @JvmOverloads
    @JvmStatic
    fun getLong(
        context: Context,
        key: String?,
        default: Long,
        spName: String = DEFAULT_NAME
    ): Long {
        return NamedSharedPreferences(context.applicationContext, spName, 0).getLong(key, default)
    }

    /**
     * @describe 设置boolean类型的SharedPreferences缓存数据
     */
    @JvmOverloads
    @JvmStatic
    fun setBoolean(
        context: Context,
        key: String?,
        value: Boolean,
        spName: String = DEFAULT_NAME
    ): Boolean {
        return NamedSharedPreferences(context.applicationContext, spName, 0).run {
            edit().run {
                putBoolean(key, value)
                apply()
            }
            // Returned unconditionally; it does not reflect whether the asynchronous write
            // succeeded.
            true
        }
    }

    /**
     * @describe 设置Long类型的SharedPreferences缓存数据
     */
    @JvmOverloads
    @JvmStatic
    fun setLong(
        context: Context,
        key: String?,
        value: Long,
        spName: String = DEFAULT_NAME
    ): Boolean {
        return NamedSharedPreferences(context.applicationContext, spName, 0).run {
            edit().run {
                putLong(key, value)
                apply()
            }
            true
        }
    }

    /**
     * @describe 设置boolean类型的SharedPreferences缓存数据（同 setBoolean）
     */
    @JvmOverloads
    @JvmStatic
    fun putBoolean(
        context: Context,
        key: String?,
        value: Boolean,
        spName: String = DEFAULT_NAME
    ): Boolean = setBoolean(context, key, value, spName)

    /**
     * @describe 在指定文件中设置boolean类型的SharedPreferences缓存数据
     */
    @JvmStatic
    fun putBooleanToFile(context: Context, key: String?, value: Boolean, spName: String): Boolean =
        setBoolean(context, key, value, spName)
}
