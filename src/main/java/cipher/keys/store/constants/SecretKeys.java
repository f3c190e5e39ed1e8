/*
 * Two shared string constants in a class that cannot be instantiated.
 */
package cipher.keys.store.constants;

public final class SecretKeys {
    public static final String DEFAULT_KEY = "com.draverel.slots.casino.android";
    public static final String SUFFIX = "StringCipher";

    private SecretKeys() {}
}
