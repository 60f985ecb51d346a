/*
 * Shared single-thread executor: submitted tasks run one at a time, in submission order.
 */
package network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
