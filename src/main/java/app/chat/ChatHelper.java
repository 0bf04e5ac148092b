package app.chat;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's wrapper around the chat (Easemob) client: sets it up once the user has agreed to the
 * privacy policy (init2), reports whether a chat session exists, signs out of it, and keeps the
 * chat users' names and avatars for the chat screens.
 */
public class ChatHelper {
    private static ChatHelper instance;

    /** The application context given to init2. */
    public Context application;
    /** Set by init2; the chat client is used only after that. */
    public boolean initialized;
    /** Told when the chat session has to end (the listener signs the app out of chat). */
    public Object logoutListener;
    public final UserProvider userProvider = new UserProvider();
    public final LifecycleHelper lifecycleHelper = new LifecycleHelper(userProvider);

    public static synchronized ChatHelper getInstance() {
        if (instance == null) instance = new ChatHelper();
        return instance;
    }

    public synchronized void init2(Context context, Object logoutListener, boolean debug) {
        if (initialized) return;
        application = context.getApplicationContext();
        this.logoutListener = logoutListener;
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        EMClient.getInstance().init(application, options);
        EMClient.getInstance().setDebugMode(debug);
        initialized = true;
    }

    public boolean isConnected() {
        return initialized && EMClient.getInstance().isConnected();
    }

    /** True when a signed-in chat user is remembered, so the client signs in again by itself. */
    public boolean isAutoLogin() {
        return initialized && EMClient.getInstance().isLoggedInBefore();
    }

    /** Signs out of chat and forgets the cached chat users. */
    public void logout2() {
        if (initialized) EMClient.getInstance().logout(true);
        lifecycleHelper.reset();
    }

    /** The signed-in user's own nickname and avatar, as the chat screens show them. */
    public void updateCurrentUserInfo(String nickname, String avatar) {
        if (!initialized) return;
        String me = EMClient.getInstance().getCurrentUser();
        if (me.isEmpty()) return;
        EaseUser user = userProvider.userCache.get(me);
        if (user == null) {
            user = new EaseUser(me);
            userProvider.userCache.put(me, user);
        }
        user.setNickname(nickname);
        user.setAvatar(avatar);
    }

    /** Chat users by user name (filled from the group members before a chat opens). */
    public static class UserProvider {
        public final Map<String, EaseUser> userCache = new HashMap<>();
    }

    /** Clears what the chat kept for the screens (the cached chat users). */
    public static class LifecycleHelper {
        private final UserProvider userProvider;

        LifecycleHelper(UserProvider userProvider) {
            this.userProvider = userProvider;
        }

        public void reset() {
            userProvider.userCache.clear();
        }
    }
}
