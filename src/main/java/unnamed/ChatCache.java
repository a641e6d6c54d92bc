/*
 * Stores each channel's chat messages as one JSON string in preferences, under a fixed prefix
 * joined to the channel name, and reads them back as a list of IMessage.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravevel.chat.model.IMessage;

import java.util.List;

public class ChatCache {

    private static String keyPrefix = "CHAT_MESSAGE";

    public static List<IMessage> loadMessages(Context context, String channel) {
        String messageStr = PrefsHelper.getString(context, keyPrefix + channel);
        // A missing or empty stored string yields null rather than an empty list, so callers must
        // handle null.
        if (messageStr == null || messageStr.isEmpty()) return null;
        return new Gson().fromJson(messageStr, new TypeToken<List<IMessage>>() {
        }.getType());
    }

    public static void saveMessages(Context context, String channel, List<IMessage> messages) {
        PrefsHelper.putString(context, keyPrefix + channel, new Gson().toJson(messages));
    }
}
