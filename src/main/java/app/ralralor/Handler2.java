/*
 * Single-method callback that receives a TextSource to act on.
 */
package app.ralralor;

public interface Handler2 {

    void handle (TextSource source);
}
