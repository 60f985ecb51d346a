/*
 * Single-method listener that receives a new base URL as a string.
 */
package network;

public interface UrlChangeListener {
    void onBaseUrlChanged(String newBaseUrl);
}
