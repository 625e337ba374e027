/*
 * Leaves the life-cycle calls to subclasses. notifyDestroyed goes through AndroidSystem to the
 * activity's exit, so setActivity must have run first. getDisplayAccess gives the same Display as
 * getDisplay(this).
 */
package javax.microedition.midlet;

import com.nordanex.achieve.AndroidSystem;

import javax.microedition.lcdui.Display;

/** The J2ME MIDlet life cycle, run by ShanZhaiActivity. */
public abstract class MIDlet {

    public abstract void startApp();

    protected abstract void pauseApp();

    protected abstract void destroyApp(boolean unconditional);

    public final void notifyDestroyed() {
        AndroidSystem.instance.notifyDestroyed();
    }

    public MIDlet getMidletAccess() {
        return this;
    }

    public Display getDisplayAccess() {
        return Display.getDisplay(this);
    }
}
