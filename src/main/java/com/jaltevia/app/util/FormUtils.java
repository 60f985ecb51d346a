package com.jaltevia.app.util;

import android.widget.TextView;
import com.google.gson.JsonObject;
import com.jaltevia.app.session.SessionManager;

/** Small helpers the forms share: reading a field's text and adding the member id to a body. */
public final class FormUtils {

    /**
     * Not meant to be created; every member is static.
     */
    private FormUtils() {
    }

    /** The field's text with surrounding blanks removed; empty when the field holds none. */
    public static String getText(TextView view) {
        CharSequence text = view.getText();
        // A null text becomes "", so callers can test isEmpty() without a null check; " 12 " gives
        // "12".
        return text == null ? "" : text.toString().trim();
    }

    /**
     * Same result as getText.
     */
    public static String textOf(TextView view) {
        return getText(view);
    }

    /**
     * Same result as getText.
     */
    public static String getTrimmedText(TextView view) {
        return getText(view);
    }

    /** The field's text exactly as typed. */
    public static String getRawText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString();
    }

    /** Adds the logged-in member's id to a request body under the given key. */
    public static void addMemberId(SessionManager session, JsonObject body, String key) {
        // Boxing the id makes Gson write it as a JSON number, not a string.
        body.addProperty(key, Integer.valueOf(session.getMemberId()));
    }

    public static void putMemberId(SessionManager session, JsonObject body, String key) {
        addMemberId(session, body, key);
    }

    public static void putSessionValue(SessionManager session, JsonObject body, String key) {
        addMemberId(session, body, key);
    }

    public static String concat(String first, String second, String third) {
        // Plain concatenation; a null argument appears as the text "null".
        return first + second + third;
    }

    /** Fails with a NullPointerException when the value is null. */
    public static void checkValue(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
