/*
 * Keeps one MotionEvent; getAction gives its raw action, which for multi-touch events also carries
 * the pointer index bits.
 */
package com.nordanex.tool.multipoint;

import android.view.MotionEvent;

/** Wraps a MotionEvent for multi-touch handling. */
public class WrapMotionEvent {

    private final MotionEvent event;

    private WrapMotionEvent(MotionEvent event) {
        this.event = event;
    }

    public static WrapMotionEvent wrap(MotionEvent event) {
        return new WrapMotionEvent(event);
    }

    public int getAction() {
        return event.getAction();
    }
}
