package task;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.i_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The IM module's one-shot request: creating it schedules {@link #run} on the main thread (so the
 * subclass's fields are set by then); what run reports lands in {@link #result} (success) or
 * {@link #error} (code and message).
 */
public abstract class ResultTask<T> {
    public final MutableLiveData<T> result = new MutableLiveData<>();
    public final MutableLiveData<String> error = new MutableLiveData<>();

    public ResultTask() {
        new Handler(Looper.getMainLooper()).post(() -> run(new i_2<LiveData<T>>() {
            @Override
            public void onSuccess(LiveData<T> value) {
                result.postValue(value.getValue());
            }

            @Override
            public void onError(int code, String errorMsg) {
                error.postValue(code + " " + errorMsg);
            }
        }));
    }

    public abstract void run(i_2 handler);
}
