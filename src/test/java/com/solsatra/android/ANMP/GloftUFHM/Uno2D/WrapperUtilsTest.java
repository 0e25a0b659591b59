/*
 * Checks that Utils.getResourceAsStream answers a name with no matching resource with null rather
 * than an exception, once setUp has given the wrapper the application context.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapperUtilsTest {
    @Before
    public void setUp() {
        com_solsatra_android_wrapper_Utils.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void missingResourceGivesNull() {
        assertNull(com_solsatra_android_wrapper_Utils.getResourceAsStream("/no_such_pack"));
    }
}
