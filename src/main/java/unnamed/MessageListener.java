/*
 * Callback that receives a single text message.
 */
package unnamed;

public interface MessageListener {
    void onMessage(String message);
}
