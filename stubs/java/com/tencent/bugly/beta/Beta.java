// Stand-in for Bugly's upgrade module (com.tencent.bugly.beta.Beta): holds the layout the app
// gives for its upgrade dialog.
package com.tencent.bugly.beta;

public class Beta {
    public static int upgradeDialogLayoutId;
}
