package com.solvilix.base.http

import android.content.Context
import app.init2.AppInitializer
import okhttp3.Dns
import java.net.Inet4Address
import java.net.InetAddress

/**
 * Network setup: keeps the config that the HTTP client's [dns] follows.
 */
class NetworkInitializer(
    private val config: NetworkConfig,
    private val packageName: String
) : AppInitializer {

    class NetworkConfig {
        var isIPv4First: Boolean = false
            private set

        /**
         * Resolved IPv4 addresses are tried before IPv6 ones.
         */
        fun setIPv4First(): NetworkConfig {
            isIPv4First = true
            return this
        }
    }

    override fun init(context: Context) {
        sConfig = config
    }

    companion object {
        @Volatile
        private var sConfig: NetworkConfig? = null

        fun createDefaultNetworkConfig(): NetworkConfig = NetworkConfig()

        /**
         * System DNS, with IPv4 addresses first when the boot config asks for it.
         */
        @JvmStatic
        val dns: Dns = object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                val addresses = Dns.SYSTEM.lookup(hostname)
                return if (sConfig?.isIPv4First == true) {
                    addresses.sortedBy { if (it is Inet4Address) 0 else 1 }
                } else {
                    addresses
                }
            }
        }
    }
}
