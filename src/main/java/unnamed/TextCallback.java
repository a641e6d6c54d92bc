/*
 * Callback for a text task: onComplete on success, or onError with a message.
 */
package unnamed;

public interface TextCallback {
    void onComplete();
    void onError(String msg);
}
