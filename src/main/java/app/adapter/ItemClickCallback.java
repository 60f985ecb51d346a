/*
 * Receives market taps; by default the status variant forwards to onAction and drops the status.
 */
package app.adapter;

public interface ItemClickCallback {
    void onAction(String name, int id);

    default void onActionWithData(String name, int id, String status) {
        onAction(name, id);
    }
}
