package events.linkry.activities.main.chat.socket;

import com.google.gson.reflect.TypeToken;

import events.linkry.model.ConversationItem;

/**
 * Gson's type for a chat message payload.
 */
final class ConversationItemToken extends TypeToken<ConversationItem> {
}
