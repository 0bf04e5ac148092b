package callback;

import com.hyphenate.EMCallBack;

/** A chat SDK callback whose subclasses answer only success and failure. */
public abstract class SimpleCallBack implements EMCallBack {
}
