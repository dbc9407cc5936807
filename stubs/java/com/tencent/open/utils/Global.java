// Stand-in for the QQ open SDK: the app context that the SDK's log classes read (set by Tencent.createInstance).
package com.tencent.open.utils;

import android.content.Context;

import java.io.File;

public final class Global {

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public static File getFilesDir() {
        return context == null ? null : context.getFilesDir();
    }
}
