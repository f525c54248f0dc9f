/*
 * Formats one byte as two lowercase hex digits: 10 gives "0a", and -1 gives "ff".
 */
package com.braveria.player.common

private object Md5ByteToHex : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence {
        return ("%02x".format(byte))
    }
}
