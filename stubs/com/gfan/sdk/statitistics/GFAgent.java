package com.gfan.sdk.statitistics;

import android.content.Context;

/** Stand-in for the Gfan statistics SDK, which can't be had here: it records nothing. */
public class GFAgent {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
