package com.obraren.jsht.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UpdateManagerTest {

    @Test
    public void versionsCompareNumberByNumber() {
        assertTrue(UpdateManager.isNewer("1.10", "1.9"));
        assertTrue(UpdateManager.isNewer("2", "1.9.9"));
        assertFalse(UpdateManager.isNewer("1.0", "1.0"));
        assertFalse(UpdateManager.isNewer("1.0", "1.0.1"));
    }
}
