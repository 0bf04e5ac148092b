// Stands in for an obfuscated class the decompiled code calls as androidx.fragment.app.i_2: the IM
// module's result callback (a value on success, a code and message on failure).
package androidx.fragment.app;

public abstract class i_2<T> {
    public abstract void onSuccess(T value);

    public void onError(int code, String errorMsg) {
    }
}
