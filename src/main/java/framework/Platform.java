/*
 * SimpleGame calls exit when its second menu entry is chosen.
 */
package framework;

/** What the game asks of the platform it runs on. */
public interface Platform {

    void exit();
}
