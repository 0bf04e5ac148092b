/*
 * Logs the chat client in and reports the result to a handler. run first initialises ChatHelper if
 * needed, registering MobPushListener, then logs in by password or by token. The shown constructor
 * always sets tokenLogin to false, so the password path runs. Success goes through
 * ChatManager.completeLogin; failure passes the code and message to the handler and closes the
 * local database.
 */
package chat.session;

import androidx.fragment.app.i_2;

import common.AppContextHolder;

import callback.SimpleCallBack;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import database.DbHelper;

import app.chat.ChatHelper;

import log.Logger;

import task.ResultTask;

public final class LoginTask extends ResultTask<EaseUser> {

    public final ChatManager manager;
    public final boolean tokenLogin;
    public final String username;
    public final String password;

    public LoginTask(ChatManager manager, String username, String password) {
        this.manager = manager;
        this.tokenLogin = false;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run(i_2 handler) {
        ChatHelper chat = ChatHelper.getInstance();

        // The helper is set up here so that it is ready before any client login call is made.
        if (!chat.initialized) {
            chat.init2(AppContextHolder.context, MobPushListener.INSTANCE, false);
        }

        if (tokenLogin) {
            EMClient.getInstance().loginWithToken(this.username, this.password, new SimpleCallBack() {
                @Override
                public void onSuccess() {
                    ChatManager.completeLogin(manager, handler);
                }

                @Override
                public void onError(int code, String error) {
                    Logger.error(code + error);
                    // The handler is told of the error before the database is closed.
                    handler.onError(code, error);
                    DbHelper.getInstance(ChatHelper.getInstance().application).closeDb();
                }
            });
        } else {
            EMClient.getInstance().login(this.username, this.password, new SimpleCallBack() {

                @Override
                public void onSuccess() {
                    Logger.debug("环信登录成功");
                    ChatManager.completeLogin(manager, handler);
                }

                @Override
                public void onError(final int code, final String error) {
                    Logger.debug("环信登录失败 " + code + error);
                    handler.onError(code, error);
                    DbHelper.getInstance(ChatHelper.getInstance().application).closeDb();
                }
            });
        }
    }
}
