/*
 * Static accessors over fixed AppPreferences keys; a key never written reads as "", so callers
 * check for emptiness, not null. Every call needs AppPreferences.init to have run.
 */
package common.lib.core.util;

import com.bridenia.take.cash.money.flb.AppPreferences;

/**
 * The signed-in user's cached data, kept in {@link AppPreferences}.
 */
public class UserCache {

    /** The user's own number, written by the sign-in flow. */
    public static final String PHONE = "user_phone";

    private static String get(String key) {
        return AppPreferences.getInstance().getString(key, "");
    }

    private static void put(String key, String value) {
        AppPreferences.getInstance().putString(key, value);
    }

    public static String getPhone() {
        // The contacts page refuses this number as a contact, as the tests check with their own
        // number.
        return get(PHONE);
    }

    public static String getFirstContactName() {
        return get("first_contact_name");
    }

    /**
     * A name stored here shows in the contacts page's first slot when it next opens.
     */
    public static void setFirstContactName(String name) {
        put("first_contact_name", name);
    }

    public static String getFirstContactPhone() {
        return get("first_contact_phone");
    }

    public static void setFirstContactPhone(String phone) {
        put("first_contact_phone", phone);
    }

    public static String getSecondContactName() {
        return get("second_contact_name");
    }

    public static void setSecondContactName(String name) {
        put("second_contact_name", name);
    }

    public static String getSecondContactPhone() {
        return get("second_contact_phone");
    }

    public static void setSecondContactPhone(String phone) {
        put("second_contact_phone", phone);
    }

    public static void markContactsSubmitted() {
        put("contacts_submitted", "1");
    }

    public static String getApplyStep() {
        return get("apply_step");
    }

    /**
     * After a successful submit the contacts page stores the backend's next step here; at "C" its
     * back action asks before leaving.
     */
    public static void setApplyStep(String step) {
        put("apply_step", step);
    }
}
