/*
 * Reads the next chunk into the shared buffer, overwriting it. Returns the byte count, or null
 * once read reports end of stream with -1.
 */
package com.braveria.player.common

import java.io.FileInputStream

private class Md5ReadChunk(
    private val fis: FileInputStream,
    private val buffer: ByteArray
) : () -> Int? {
    override fun invoke(): Int? {
        return (fis.read(buffer)).takeIf { it != -1 }
    }
}
