/*
 * Single-method callback receiving a primary URL, a fallback URL and a boolean flag.
 */
package network;

public interface FallbackCallback {
    void onUrlResolved(String primaryUrl, String fallbackUrl, boolean trusted);
}
