package com.braveria.player.presentation.setup

import com.braveria.player.data.api.OctopusMqtt

/**
 * The named form the setup helpers reply with (isSuccess, commandId, topic, msg); it passes the same
 * values on to OctopusMqtt.makeReply. Positional calls reach the member directly.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
internal fun OctopusMqtt.makeReply(isSuccess: Boolean, commandId: String, topic: String, msg: String? = null) =
    makeReply(isSucceed = isSuccess, commandId = commandId, command = topic, message = msg)
