// Stand-in for CodePush: no update service here, so the bundle is always the one shipped in the app.
package com.microsoft.codepush.react;

public class CodePush {
    /**
     * A fixed value. CodePush's own method returns an installed update's bundle first.
     */
    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
