package app.net.route

import concurrent.Task
import util.Util

class IdleConnectionCleaner(val pool: ConnectionPool, name: String) : Task(name, true) {
    /**
     * Returns nanoseconds until the next run: 0 after an eviction or a lost race, -1 only when the
     * pool holds no connections.
     */
    override fun runCleanup(): Long {
        var inUseConnectionCount = 0
        var idleConnectionCount = 0
        var longestIdleConnection: Connection? = null
        // Starts at Long.MIN_VALUE so the first idle connection found always becomes the longest
        // idle.
        var longestIdleDurationNs = Long.MIN_VALUE

        // Find either a connection to evict, or the time that the next eviction is due.
        val now = System.nanoTime()
        for (connection in pool.connections) {
            synchronized(connection) {
                // If the connection is in use, keep searching.
                if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                    inUseConnectionCount++
                    return@synchronized
                }
                idleConnectionCount++
                val idleDurationNs = now - connection.idleAtNanos
                if (idleDurationNs > longestIdleDurationNs) {
                    longestIdleDurationNs = idleDurationNs
                    longestIdleConnection = connection
                }
            }
        }
        var result:Long
        when {
            // Evicts the longest-idle connection when it has outlived keep-alive or there are too
            // many idle ones, even if it hasn't expired.
            longestIdleDurationNs >= pool.keepAliveNanos
                    || idleConnectionCount > pool.maxIdleConnections -> {
                // We've chosen a connection to evict. Confirm it's still okay to be evict, then close it.
                val connection = longestIdleConnection!!
                synchronized(connection) {
                    if (connection.allocations.isNotEmpty()) return 0 // No longer idle.
                    // This sum equals now only if idleAtNanos is unchanged since the scan; reuse
                    // followed by a new idle period moves it.
                    if (connection.idleAtNanos + longestIdleDurationNs != now) return 0 // No longer oldest.
                    connection.noNewExchanges = true
                    pool.connections.remove(longestIdleConnection)
                }
                // The socket is closed after leaving the monitor.
                val socket = connection.socket!!
                Util.closeQuietly(socket)
                if (pool.connections.isEmpty()) pool.taskRunner.cancelAll()
                result = 0
            }
            idleConnectionCount > 0 -> {
                // A connection will be ready to evict soon.
                result= pool.keepAliveNanos - longestIdleDurationNs
            }
            inUseConnectionCount > 0 -> {
                // All connections are in use. It'll be at least the keep alive duration 'til we run
                // again.
                result= pool.keepAliveNanos
            }
            else -> {
                // No connections, idle or in use.
                result = -1
            }
        }
        return result
    }
}
