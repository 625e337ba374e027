/*
 * One Paint serves both fills and text, so a colour set for a rect also colours later text.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

/** J2ME Graphics drawing on an Android Canvas. */
public class Graphics {

    public static final int HCENTER = 1;
    public static final int BASELINE = 64;

    public android.graphics.Canvas canvas;
    public Paint fillPaint = new Paint();

    public Graphics(android.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    public void setColor(int rgb) {
        // J2ME colours are 0xRRGGBB; full alpha is added here, so 0xFFCC00 paints as 0xFFFFCC00.
        fillPaint.setColor(0xFF000000 | rgb);
    }

    public void fillRect(int x, int y, int width, int height) {
        canvas.drawRect(x, y, x + width, y + height, fillPaint);
    }

    public void drawString(String str, int x, int y, int anchor) {
        // Only HCENTER is honoured; y is always the baseline, as drawText expects.
        fillPaint.setTextAlign((anchor & HCENTER) != 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
        canvas.drawText(str, x, y, fillPaint);
    }
}
