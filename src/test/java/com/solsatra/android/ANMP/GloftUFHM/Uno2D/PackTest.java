/*
 * Exercises GLLib's static pack reader and text table directly, without an activity, against the
 * packs in the app's assets. Pack_Open selects one pack, whose entries Pack_ReadData and
 * Pack_ReadArray read by index until Pack_Close; reads outside that window or past the last entry
 * give null. Text_LoadTextFromPack fills the table that Text_GetString indexes. The wrapper's
 * context is set in setUp so resource lookups can reach the assets.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GLLib's pack reader and text table over the generated packs in the assets. */
@RunWith(RobolectricTestRunner.class)
public class PackTest {
    @Before
    public void setUp() {
        com_solsatra_android_wrapper_Utils.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readsEntriesAndArrays() {
        GLLib.Pack_Open("/6");
        byte[] logo = GLLib.Pack_ReadData(6);
        assertEquals((byte) 0x89, logo[0]); // a PNG
        assertEquals('P', logo[1]);
        assertNull(GLLib.Pack_ReadData(7));
        GLLib.Pack_Close();
        // After Pack_Close no pack is selected, so even the entry that was just read gives null.
        assertNull(GLLib.Pack_ReadData(6));

        GLLib.Pack_Open("/2");
        short[] map = (short[]) GLLib.Pack_ReadArray(0);
        GLLib.Pack_Close();
        // Entry 0 of pack 2 is a short array indexed by character code: space maps to 0 and 'A'
        // (65) maps to 33, that is, code minus 32.
        assertEquals(0, map[' ']);
        assertEquals('A' - 32, map['A']);

        // Opening a missing pack does not throw; reads from it give null.
        GLLib.Pack_Open("/no_such_pack");
        assertNull(GLLib.Pack_ReadData(0));
    }

    @Test
    public void textTableNeverGivesNull() {
        GLLib.text_encoding = "UTF-8";
        GLLib.Text_LoadTextFromPack("/TEXT", 6);
        assertEquals("BR Sound: X", GLLib.Text_GetString(24));
        assertEquals("BR Text 0", GLLib.Text_GetString(0));
        assertTrue(GLLib.Text_GetString(529).length() > 0);
        // Valid indices run from 0 to 529; one past the end and negative indices give an empty
        // string instead of null or an exception.
        assertEquals("", GLLib.Text_GetString(530));
        assertEquals("", GLLib.Text_GetString(-1));
        // a missing table keeps the loaded one
        GLLib.Text_LoadTextFromPack("/TEXT", 7);
        assertEquals("BR Sound: X", GLLib.Text_GetString(24));
    }

    @Test
    public void randomStaysInItsRange() {
        for (int i = 0; i < 200; i++) {
            int r = GLLib.Math_Rand(1, 5);
            assertTrue(r >= 1 && r < 5);
        }
        // Math_Rand(a, b) returns a value in [a, b); when b is not above a the range is empty and
        // a comes back, as with (3,3) and (3,1).
        assertEquals(3, GLLib.Math_Rand(3, 3));
        assertEquals(3, GLLib.Math_Rand(3, 1));
    }
}
