/*
 * Immutable value pairing a panna number string with its stake amount.
 */
package app.betting;

public final class Bet {
    public final long amount;
    public final String number;

    public Bet(String n, long amt) {
        this.number = n;
        this.amount = amt;
    }
}
