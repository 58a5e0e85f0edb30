/*
 * Runs under Robolectric so PrefStore has a real application Context to store into; each test
 * asserts directly, with no server or host involved.
 */
package com.news.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device mark every request carries, and the phone rule the phone login checks. */
@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {

    @Test
    public void markIsMadeOnce() {
        Context context = RuntimeEnvironment.getApplication();
        String mark = PrefStore.getMark(context);
        // The mark is sixteen lowercase hex characters followed by thirteen digits, 29 characters
        // in all.
        assertTrue(mark.matches("[0-9a-f]{16}\\d{13}"));
        // A second call must return the stored mark rather than make a new one.
        assertEquals(mark, PrefStore.getMark(context));
    }

    @Test
    public void phoneNumbersFollowTheRule() {
        assertTrue(PhoneNumberChecker.isValidPhoneNumber("13800138000"));
        assertTrue(PhoneNumberChecker.isValidPhoneNumber("91234567"));
        // A number one digit short of eleven is rejected, and so is an eight-digit number that
        // starts with 7.
        assertFalse(PhoneNumberChecker.isValidPhoneNumber("1380013800"));
        assertFalse(PhoneNumberChecker.isValidPhoneNumber("71234567"));
        assertFalse(PhoneNumberChecker.isValidPhoneNumber(null));
    }
}
