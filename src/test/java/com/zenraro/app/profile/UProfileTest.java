/*
 * Checks each UProfile validator (mobile, username, city, email) with one accepted and one
 * rejected input, and that killBom strips a leading byte-order mark and returns an empty string
 * unchanged.
 */
package com.zenraro.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenraro.app.AppTest;

import org.junit.Test;

/** The profile validators that the account screens rest on (a passing and a failing case each), and killBom. */
public class UProfileTest extends AppTest {

    @Test
    public void validatorsAcceptGoodAndRejectBadInput() {
        assertTrue(UProfile.isMobile("13800138000"));
        assertTrue(UProfile.isMobile("19900138000"));
        // The same eleven digits with a second digit of 2 fail, where 3 and 9 pass.
        assertFalse(UProfile.isMobile("12800138000"));
        // Ten digits, one short, fail.
        assertFalse(UProfile.isMobile("1380013800"));
        assertTrue(UProfile.username("小王_01"));
        assertFalse(UProfile.username("a b"));
        assertTrue(UProfile.livecity("舟山"));
        assertFalse(UProfile.livecity("Zhoushan"));
        assertTrue(UProfile.email("a.b@example.com"));
        assertFalse(UProfile.email("a.b@example"));
        assertEquals("{}", UProfile.killBom("\ufeff{}"));
        assertEquals("", UProfile.killBom(""));
    }
}
