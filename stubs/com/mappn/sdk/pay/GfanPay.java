package com.mappn.sdk.pay;

import android.content.Context;

/** Stand-in for the Gfan billing SDK, which can't be had here: nothing is ever paid through it. */
public class GfanPay {

    private static GfanPay instance;

    public static synchronized GfanPay getInstance(Context context) {
        if (instance == null)
            instance = new GfanPay();
        return instance;
    }

    public void init() {
    }
}
