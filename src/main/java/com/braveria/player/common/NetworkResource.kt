package com.braveria.player.common

/**
 * State of a remote request: under way, answered with data, or failed with a message.
 */
sealed class NetworkResource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : NetworkResource<T>(data)
    /**
     * Loading may already carry data to show meanwhile.
     */
    class Loading<T>(data: T? = null) : NetworkResource<T>(data)
    /**
     * Unlike LocalResource.Error, the message here may be null.
     */
    class Error<T>(message: String?, data: T? = null) : NetworkResource<T>(data, message)
}
