/*
 * Chooses the proxies to try for an address when constructed and tracks how far route selection
 * has advanced. hasNextRoute stays true while untried proxies or recorded failed routes remain.
 */
package app.net.route

import http.Address
import http.Call
import http.EventListener
import http.Route
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URI
import util.Util

/**
 * Selects routes to connect to an origin server.
 */
class RouteSelector(
    private val address: Address,
    private val routeDatabase: RouteDatabase,
    call: ActiveCall, private val eventListener: EventListener
) {
    private val call:Call=call
    private var proxies: List<Proxy> = emptyList()
    private var inetSocketAddresses: List<InetSocketAddress> = emptyList()



    /** State for negotiating failed routes  */
    private val  failedRoutes = mutableListOf<Route>()

    private var nextProxyIndex: Int = 0
    init {
        val url = address.url
        fun selectProxies() {
            val proxiedAddress = address.proxy
            // An explicit address proxy wins; otherwise the URI's host decides whether the
            // ProxySelector is consulted. A null or empty selector result falls back to NO_PROXY,
            // so proxies never ends up empty.
            proxies = when {
                proxiedAddress != null -> listOf(proxiedAddress)
                else -> {
                    val uri: URI = url.uri()
                    when (uri.host) {
                        null -> Util.immutableList(Proxy.NO_PROXY)
                        else -> {
                            val proxiesOrNull:MutableList<Proxy>? =address.proxySelector.select(uri)

                            proxiesOrNull?.let {
                                if (it.isEmpty()) Util.immutableList(Proxy.NO_PROXY) else Util.toImmutableList(
                                    it
                                )
                            } ?: Util.immutableList(Proxy.NO_PROXY)

                        }
                    }
                }
            }
            // Restarts iteration at the first proxy of the new list.
            nextProxyIndex = 0

        }
        selectProxies()
    }




    fun hasNextRoute() = nextProxyIndex < proxies.size || failedRoutes.isNotEmpty()
    /**
     * Holds one batch of routes and steps through it by index; hasNext is true until
     * nextRouteIndex reaches the list size.
     */
    class RouteSelection(
        val routes: MutableList<Route>
    ) {
        private var nextRouteIndex = 0

        operator fun hasNext(): Boolean = nextRouteIndex < routes.size

    }
}
