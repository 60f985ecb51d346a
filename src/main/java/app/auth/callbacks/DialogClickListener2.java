/*
 * Turns a dialog's positive-button tap into a registration without a referral code. Both modes
 * call submitRegistration with an empty referral string, and the mode chosen by ReferralCallback
 * decides whether the activity's isTimedOut flag is set first.
 */
package app.auth.callbacks;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final ReferralCallback owner;
    public final String name;
    public final String mobile;
    public final String pin;

    public DialogClickListener2(ReferralCallback owner, String name, String mobile, String pin, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.name = name;
        this.mobile = mobile;
        this.pin = pin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 submits straight away. Any other value sets activity.isTimedOut to true before
        // submitting, so a caller passing 1, 2 or anything non-zero gets the same behaviour.
        switch(this.mode) {
        case 0:
            this.owner.activity.submitRegistration(this.name, this.mobile, this.pin, "");
            break;
        default:
            this.owner.activity.isTimedOut = true;
            this.owner.activity.submitRegistration(this.name, this.mobile, this.pin, "");
        }
    }
}
