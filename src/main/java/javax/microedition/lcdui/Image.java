/*
 * Wraps a mutable ARGB_8888 Bitmap; each getGraphics call draws straight into that bitmap through
 * a new Android Canvas.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;

/** J2ME Image on an Android Bitmap. */
public class Image {

    public Bitmap bitmap;

    private Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Image createImage(int width, int height) {
        return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    public Graphics getGraphics() {
        return new Graphics(new android.graphics.Canvas(bitmap));
    }
}
