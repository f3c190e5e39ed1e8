/*
 * Checks that StringCipher round trips with its default salt and with an explicit one, and that a
 * wrong salt or one altered character never gives the text back. Empty input gives null both ways.
 */
package com.zaltavik.analysis.utils.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringCipherTest
{
    @Test
    public void decryptGivesBackWhatEncryptHid()
    {
        // The second text has non-ASCII letters and an emoji outside the basic plane, so its round
        // trip covers multi-byte and surrogate-pair characters.
        for (String text : new String[] {"coins=1500;level=12", "Grüße, ставка 🎰"})
        {
            String cipher = StringCipher.encrypt(text);
            assertNotEquals(text, cipher);
            assertEquals(text, StringCipher.decrypt(cipher));
            assertEquals(text, StringCipher.decrypt(StringCipher.encrypt(text, "player-42"), "player-42"));
        }
    }

    @Test
    public void otherSaltChangedCipherOrEmptyTextGivesNoText()
    {
        String text = "coins=1500;level=12";
        String cipher = StringCipher.encrypt(text, "player-42");
        assertNotEquals(text, StringCipher.decrypt(cipher, "player-43"));

        int middle = cipher.length() / 2;
        // Swaps the middle character for another: 'A' becomes 'B' and anything else becomes 'A'.
        // For a 44-character cipher, that is index 22.
        String changed = cipher.substring(0, middle) + (cipher.charAt(middle) == 'A' ? 'B' : 'A') + cipher.substring(middle + 1);
        assertNotEquals(text, StringCipher.decrypt(changed, "player-42"));

        assertNull(StringCipher.encrypt(""));
        assertNull(StringCipher.decrypt(""));
    }
}
