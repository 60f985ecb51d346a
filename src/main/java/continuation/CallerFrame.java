/*
 * Each frame returns its caller's frame, so repeated calls walk up the chain.
 */
package continuation;

public interface CallerFrame {
    CallerFrame getCallerFrame();
}
