/*
 * One game-rate row; header rows carry a null rate.
 */
package app.ui.more;

public final class RateItem {
    public final String name;
    public final String rate;

    public RateItem(String name, String rate) {
        this.name = name;
        this.rate = rate;
    }
}
