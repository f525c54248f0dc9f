package com.braveria.player.common

/**
 * Result of a local (Room) read: the data, or the message of what went wrong.
 */
sealed class LocalResource<T>(val data: T? = null, val message: String? = null) {
    /**
     * A success never has a message.
     */
    class Success<T>(data: T) : LocalResource<T>(data)
    /**
     * An error may still carry data alongside its message.
     */
    class Error<T>(message: String, data: T? = null) : LocalResource<T>(data, message)
}
