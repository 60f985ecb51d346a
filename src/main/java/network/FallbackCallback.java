package network;

public interface FallbackCallback {
    void onUrlResolved(String newUrl, String triggeringUrl, boolean isFallbackUsed);
}
