package task;

import androidx.fragment.app.i_2;

import com.hyphenate.EMValueCallBack;

/** Hands a chat SDK value callback's outcome to an IM module result callback. */
public class ValueCallbackWrapper<T> implements EMValueCallBack<T> {
    private final i_2<T> handler;

    public ValueCallbackWrapper(i_2<T> handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(T value) {
        handler.onSuccess(value);
    }

    @Override
    public void onError(int code, String error) {
        handler.onError(code, error);
    }
}
