/*
 * Requests a redirect only when the sync value is exactly "true"; null and any other text are
 * ignored.
 */
package com.braveria.player.presentation.setup

import kotlinx.coroutines.flow.FlowCollector

class SyncStatusCollector(private val viewModel: SetupViewModel) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        value?.let {
            if (value == "true") viewModel.postNeedToRedirect()
        }
    }
}
