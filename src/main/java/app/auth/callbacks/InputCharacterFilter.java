/*
 * Text input filter that admits only certain characters, chosen by type: digits for types 0, 2 and
 * 3, letters and spaces for type 1, and letters or digits otherwise. Returning null keeps the
 * typed or pasted text as it is, while returning an empty string drops the whole inserted chunk.
 */
package app.auth.callbacks;

import android.text.InputFilter;
import android.text.Spanned;

public final class InputCharacterFilter implements InputFilter {

    public final int type;

    public InputCharacterFilter(int type) {
        this.type = type;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        switch (this.type) {
            case 0: {
                while (start < end) {
                    // One bad character rejects all of source from start to end, so pasting "12a"
                    // inserts nothing rather than "12".
                    if (!Character.isDigit(source.charAt(start))) {
                        return "";
                    }
                    start++;
                }
                return null;
            }
            case 1: {
                while (start < end) {
                    // Only the plain space is allowed besides letters; tabs and digits are
                    // rejected.
                    if (!Character.isLetter(source.charAt(start)) && source.charAt(start) != ' ') {
                        return "";
                    }
                    start++;
                }
                return null;
            }
            case 2: {
                for (int index = start; index < end; index++) {
                    if (!Character.isDigit(source.charAt(index))) {
                        return "";
                    }
                }
                return null;
            }
            case 3: {
                for (int index = start; index < end; index++) {
                    if (!Character.isDigit(source.charAt(index))) {
                        return "";
                    }
                }
                return null;
            }
            default: {
                // Any character failing isLetterOrDigit, a space included, rejects the insertion.
                while (start < end) {
                    if (!Character.isLetterOrDigit(source.charAt(start))) {
                        return "";
                    }
                    start++;
                }
                return null;
            }
        }
    }
}
