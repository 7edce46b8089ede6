/*
 * Example: "Ana 😀 Cruz" loses the emoji, and the two spaces left merge into one, giving "Ana
 * Cruz"; a null name throws.
 */
package common.lib.core.util;

public class NameUtils {

    /**
     * Keeps what a person's name holds (letters, their marks, spaces, dots, apostrophes and
     * hyphens), so emoji and symbols are dropped, and trims the ends.
     */
    public static String filterName(String name) {
        return name.replaceAll("[^\\p{L}\\p{M} .'-]", "").replaceAll(" +", " ").trim();
    }
}
