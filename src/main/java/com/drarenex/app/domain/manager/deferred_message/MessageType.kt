/*
 * Keys that DeferredMessageManager stores to postpone messages until processed.
 */
package com.drarenex.app.domain.manager.deferred_message

enum class MessageType {
    USER_HAS_OTHER_SESSIONS_INFO,
    LOGGED_IN_FROM_ANOTHER_DEVICE
}
