/*
 * Tinker entry Application that passes flags, the delegate class name, the loader class name and a
 * verify flag to TinkerApplication.
 */
package com.caldenex.child.app.hotfix;

import com.tencent.tinker.loader.app.TinkerApplication;

public class HotFixApplication extends TinkerApplication {
    public HotFixApplication() {
        super(15,
                "com.caldenex.child.app.hotfix.HotFixApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
