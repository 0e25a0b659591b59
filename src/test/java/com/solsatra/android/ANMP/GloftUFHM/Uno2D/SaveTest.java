package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The save in record store "UNO": the profile, its rule, progress, unlocks and statistics outlive the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    @Test
    public void profileProgressUnlocksAndStatisticsComeBack() {
        GameDriver d = new GameDriver().toMainMenu();
        // as a match would leave them: the rule switched off in Options, a career round reached, an
        // achievement and an icon unlocked, some statistics counted
        cGame.s_ruleChallenge = false;
        cGame.s_hasCurEnterCareerState = 3;
        cGame.s_unlock_achievement_flag = 1 << 4;
        cGame.s_unlock_icon_flag |= 1 << 7;
        int icons = cGame.s_unlock_icon_flag;
        cGame.s_gameStatics[20] = 12;
        cGame.s_gameStatics[3] = 55;

        // the activity destroyed: the game saves as it ends
        d.controller.pause().stop().destroy();

        // nothing left in memory, as in a new process (the driver also drops the game and the record buffer)
        cGame.s_recordNum = 0;
        cGame.s_ruleChallenge = true;
        cGame.s_hasCurEnterCareerState = 0;
        cGame.s_unlock_achievement_flag = 0;
        cGame.s_unlock_icon_flag = 0;
        Arrays.fill(cGame.s_gameStatics, 0);

        // started again: the title leads to the main menu, as a profile exists
        GameDriver again = new GameDriver();
        again.pass(280).tap(240, 160).pass(20);
        assertEquals(7, cGame.game_iCurrentState);
        assertEquals(1, cGame.s_recordNum);
        cGame2.loadProfileRecordValue();
        assertEquals("ANA", cGame.s_recordPlayerName[0].trim());
        assertFalse(cGame.s_ruleChallenge);
        assertEquals(3, cGame.s_hasCurEnterCareerState);
        assertEquals(1 << 4, cGame.s_unlock_achievement_flag);
        assertEquals(icons, cGame.s_unlock_icon_flag);
        assertEquals(12, cGame.s_gameStatics[20]);
        assertEquals(55, cGame.s_gameStatics[3]);
    }
}
