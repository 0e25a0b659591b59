/*
 * Holds the static state that the whole game shares and the platform entry points that feed it:
 * key and pointer callbacks, pause and resume, and the per-frame Game_update. Each frame,
 * Game_update runs cGame3.game_Update, then updateAds, then clears the release point and counts
 * down flareN, so a pointer release is visible for one frame only. Pointer callbacks store press
 * (m_px/m_py), drag (m_cx/m_cy) and release (m_rx/m_ry) points, and the touch helpers here test
 * them against int arrays of the form {type, x, y, w, h}. Match rules live as bit flags in
 * s_matchRule, unlock progress lives in s_unlockBaseConditionArray, and profiles live in the
 * 1048-byte record buffer that saveLoadRecord writes to a record store. Language, sound, banners
 * and ads are switched through static helpers that read and write the same fields.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

/**
 * Everything except the constructors, the platform callbacks and Pause/Resume is static, so the
 * fields below act as one global game state whatever instance is running.
 */
public class cGame extends GLLib implements IMenus, DEF {

	/**
	 * Passes null midlet and display and skips the key binding and image loading that the other
	 * constructor does.
	 */
	public cGame() {
		super(null, null);
	}

	/**
	 * Binds hardware keys to the game codes 1 to 5 (up, down, left, right, fire) and 19 (right
	 * softkey), then starts the state machine in state 1 and loads one image.
	 */
	cGame(Object midlet, Object display) {
		super(midlet, display);
		// Clears the key table first, so only the six bindings below are active.
		GLLib.Game_KeyClearKeyCode();
		GLLib.Game_KeySetKeyCode(true, GLLibConfig.keycodeUp, 1);	
		GLLib.Game_KeySetKeyCode(true, GLLibConfig.keycodeLeft, 3);	
		GLLib.Game_KeySetKeyCode(true, GLLibConfig.keycodeRight, 4);	
		GLLib.Game_KeySetKeyCode(true, GLLibConfig.keycodeDown, 2);
		GLLib.Game_KeySetKeyCode(true, GLLibConfig.keycodeFire, 5);  
        GLLib.Game_KeySetKeyCode(false, GLLibConfig.keycodeRightSoftkey, 19);
                
        // The state machine is built before game_iCurrentState is set, so the first update runs
        // state 1.
        cGame1.game_InitStateMachine();
        game_iCurrentState = 1;
		game_images = new javax_microedition_lcdui_Image[7];
		// Pack_ReadData reads from whichever pack is open, so the open and close must bracket the
		// read; entry 6 of pack "/6" fills slot 6, and the other six image slots stay null here.
		GLLib.Pack_Open("/6");
		byte data[] = GLLib.Pack_ReadData(6);
		game_images[6] = javax_microedition_lcdui_Image.createImage(data, 0, data.length);
		GLLib.Pack_Close();
	}

	/**
	 * The class argument is ignored; the resource is looked up by path alone through the wrapper.
	 */
	public static InputStream GetResourceAsStream(Class class1, String s) {
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}

	static String GetString(int i) {
		return GLLib.Text_GetString(i);
	}

	/**
	 * Returns the bounding box of two rectangles given as left, top, right, bottom, where a
	 * rectangle with zero width or zero height counts as empty.
	 */
	public static int[] MergeRects(int left1, int top1, int right1, int bottom1, int left2,
			int top2, int right2, int bottom2) {
		int rect[] = new int[4];
		// With the first rectangle empty, the second is returned unchanged; when both are empty,
		// this returns the second one.
		if (right1 == left1 || bottom1 == top1) {
			rect = (new int[] { left2, top2, right2, bottom2 });
			return rect;
		}
		if (right2 == left2 || bottom2 == top2) {
			rect = (new int[] { left1, top1, right1, bottom1 });
			return rect;
		}
		// Worked case: (0,0,10,10) merged with (5,5,20,8) gives (0,0,20,10), the smallest left and
		// top and the largest right and bottom.
		rect[0] = left1 >= left2 ? left2 : left1;
		rect[1] = top1 >= top2 ? top2 : top1;
		rect[2] = right1 <= right2 ? right2 : right1;
		rect[3] = bottom1 > bottom2 ? bottom1 : bottom2;
		return rect;
	}

	// names are stored with every character shifted down by 32
	static String ReadName(byte data[], int offset, int len) {
		String s = "";
		for (int k = 0; k < len; k++, offset++)
			s = (new StringBuffer()).append(s).append((char) (data[offset] + 32)).toString();
		return s;
	}

	/**
	 * Returns the screen rectangle of the player's current animation frame, using its position and
	 * the frame's flip flags; it stays all zeros while curAnim is negative.
	 */
	public static int[] RetAniFrameRect(GLLibPlayer player) {
		int rect[] = new int[4];
		int anim = player.curAnim;
		int frame = player.curFrame;
		if (anim >= 0) {
			ASprite sprite = player.sprite;
			sprite.GetAFrameRect(rect, anim, frame, player.posX, player.posY,
					sprite.GetAFrameFlags(anim, frame));
		}
		return rect;
	}

	// maps Android key codes (A..Z, enter, delete) to positions on the on-screen QWERTY layout
	public static void TranslateQwertyKeyCode() {
		// Works only while s_playerSelState is 0. Otherwise the pending release stays in
		// qwertyKeyReleased for a later call.
		if (s_playerSelState != 0)
			return;
		// Stays -1 for any key that has no place on the on-screen layout.
		QWERTY_index = -1;
		// Android codes 29 to 54 are the letter keys A to Z, so 45 (Q) gives letter index 16, 'Q',
		// and layout index 0; code 66 (enter) picks the last layout slot, 27 of 28, and 67
		// (delete) picks slot 19, the position of the first symbol.
		if (qwertyKeyReleased > 28 && qwertyKeyReleased < 55)
			QWERTY_index = "QWERTYUIOPASDFGHJKL\u2640ZXCVBNM\u2642"
					.indexOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()[qwertyKeyReleased - 29]);
		else if (qwertyKeyReleased == 66)
			QWERTY_index = "QWERTYUIOPASDFGHJKL\u2640ZXCVBNM\u2642".toCharArray().length - 1;
		else if (qwertyKeyReleased == 67)
			QWERTY_index = 19;
		// The release is consumed, so one key press moves QWERTY_index only once.
		qwertyKeyReleased = -1;
	}

	/**
	 * Writes exactly len bytes: each character is stored minus 32, shorter strings are padded with
	 * 0 and longer strings are cut to len characters, matching what ReadName undoes.
	 */
	static void WriteName(byte data[], int offset, String s, int len) {
		for (int k = 0; k < len; k++, offset++) {
			if (k >= s.length())
				cGame2.WriteUnsignedByte(data, offset, (byte) 0);
			else
				cGame2.WriteUnsignedByte(data, offset, (byte) (s.charAt(k) - 32));
		}
	}

	/**
	 * Updates statistic i with value j, and from the totals it sets unlock conditions 10 to 14.
	 */
	public static void calculateGameStatics(int i, int j) {
		// Statistics 25 and 26 are recounted from the unlocked background (of 6) and icon (of 16)
		// counts in every match mode; they then fall through, but the i < 25 branch leaves them
		// alone.
		if (i == 25) {
			s_gameStatics[25] = 0;
			for (int k = 0; k < 6; k++)
				if (!cGame1.isBackGroundLock(k))
					s_gameStatics[25]++;

		} else if (i == 26) {
			s_gameStatics[26] = 0;
			for (int l = 0; l < 16; l++)
				if (!cGame1.isIconLock(l))
					s_gameStatics[26]++;

		}
		// All other statistics change only while the match mode is 1.
		if (cGame2.getMatchMode() != 1)
			return;
		// Statistic 18 is overwritten with j; the other indices below 25 add j.
		if (i == 18) {
			s_gameStatics[i] = j;
			return;
		}
		if (i < 25) {
			s_gameStatics[i] += j;
			// Statistics 0 to 15 form four groups of four, and each group maps to condition 10,
			// 11, 12 or 13.
			if (i >= 0 && i <= 17) {
				int i1;
				int k1;
				int l1;
				if (i <= 3) {
					i1 = 0;
					k1 = 10;
					l1 = 3;
				}
				else
				if (i <= 7) {
					i1 = 4;
					k1 = 11;
					l1 = 7;
				}
				else
				if (i <= 11) {
					i1 = 8;
					k1 = 12;
					l1 = 11;
				}
				else
				if (i <= 15) {
					i1 = 12;
					k1 = 13;
					l1 = 15;
				} else {
					k1 = 0;
					l1 = 0;
					i1 = 0;
				}
				// The loop runs to the group's last index only if the group's first counter is at
				// least 100 and each of the other three is at least 20. For example, after i = 5
				// with counters 4..7 at 100, 20, 20, 20, the loop reaches 7 and sets condition 11.
				for (int j1 = i1; j1 < l1 + 1 && (j1 != i1 || s_gameStatics[j1] >= 100) && (j1 <= i1 || s_gameStatics[j1] >= 20); j1++)
					if (j1 == l1)
						unlock_setBaseConditionArray(k1, -1);

				// Condition 14 is set when an update of statistic 16 leaves both counters 16 and
				// 17 at 20 or more.
				if (i >= 16 && i <= 16 && s_gameStatics[16] >= 20 && s_gameStatics[17] >= 20)
					unlock_setBaseConditionArray(14, -1);
			}
		}
	}

	/**
	 * Penalties can be skipped only when the penalties rule bit is set and the list has a card
	 * matched by searchByType(i, 0, true).
	 */
	public static boolean canSkipPenalties(cCardList list, int i) {
		if (!isRulePenalties())
			return false;
		return list.searchByType(i, 0, true);
	}

	/**
	 * Sets the language-dependent sprite indices, loads the text pack and the three banner images,
	 * then reloads reward sprite 15. Each language uses a block of 15 consecutive sprite ids, so
	 * language n runs from 16 + 15n (SPRITE_SKIPPED) to 30 + 15n (SPRITE_SCORE_BEGIN), and
	 * MAINMENU_SPRITE_REWARD_GAME is 9 + n. For language 3 that gives 61 to 75 and 12. The frame
	 * constants are the same in every case.
	 */
	public static void changeLanguage() {
		switch (language) {
		case 0:
			SPRITE_SKIPPED = 16;
			SPRITE_BUTTON2 = 17;
			SPRITE_CHOOSECOLOR = 18;
			SPRITE_CHANGECOLOR_B = 19;
			SPRITE_CHANGECOLOR_G = 20;
			SPRITE_CHANGECOLOR_R = 21;
			SPRITE_CHANGECOLOR_Y = 22;
			SPRITE_CHALLENGE_1 = 23;
			SPRITE_CHALLENGE_2 = 24;
			SPRITE_CHALLENGE_3 = 25;
			SPRITE_YOUWIN = 26;
			SPRITE_YOULOSE = 27;
			SPRITE_JUMP = 28;
			SPRITE_REWARD = 29;
			SPRITE_SCORE_BEGIN = 30;
			MAINMENU_SPRITE_REWARD_GAME = 9;
			SCORE_BEGIN_SCORE_BEGIN = 0;
			SKIP_SKIPPED_RED = 0;
			BUTTON2_FRAME_ICON_DRAW = 0;
			BUTTON2_FRAME_ICON_CHALL = 2;
			CHOOSECOLOR_FRAME_TEXT = 0;
			CHALLENGE_1_CHALLENGE_IN = 0;
			CHALLENGE_2_WIN = 0;
			CHALLENGE_3_LOSE = 0;
			JUMP_JUMP = 0;
			YOUWIN_UNO_YOUWIN = 0;
			YOULOSE_UNO_YOULOSE = 1;
			REWARD_GAME_FRAME_LOCK = 30;
			REWARD_CONGRATULATIONS = 0;
			REWARD_CONGRATULATIONS_1 = 1;
			// The text pack is loaded for the new language before anything that later calls
			// GetString.
			GLLib.Text_LoadTextFromPack("/TEXT", language);
			try {
				// Screens 480 wide get the full-size banners and every other width gets the small
				// ones; a banner that is already loaded is kept, so a later language change does
				// not replace it.
				if (DEF.SCREEN_WIDTH == 480) {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_en.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_en.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_en.png");
				} else {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_en_small.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_en_small.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_en_small.png");
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			break;

		case 1:
			SPRITE_SKIPPED = 31;
			SPRITE_BUTTON2 = 32;
			SPRITE_CHOOSECOLOR = 33;
			SPRITE_CHANGECOLOR_B = 34;
			SPRITE_CHANGECOLOR_G = 35;
			SPRITE_CHANGECOLOR_R = 36;
			SPRITE_CHANGECOLOR_Y = 37;
			SPRITE_CHALLENGE_1 = 38;
			SPRITE_CHALLENGE_2 = 39;
			SPRITE_CHALLENGE_3 = 40;
			SPRITE_YOUWIN = 41;
			SPRITE_YOULOSE = 42;
			SPRITE_JUMP = 43;
			SPRITE_REWARD = 44;
			SPRITE_SCORE_BEGIN = 45;
			MAINMENU_SPRITE_REWARD_GAME = 10;
			SCORE_BEGIN_SCORE_BEGIN = 0;
			SKIP_SKIPPED_RED = 0;
			BUTTON2_FRAME_ICON_DRAW = 0;
			BUTTON2_FRAME_ICON_CHALL = 2;
			CHOOSECOLOR_FRAME_TEXT = 0;
			CHALLENGE_1_CHALLENGE_IN = 0;
			CHALLENGE_2_WIN = 0;
			CHALLENGE_3_LOSE = 0;
			JUMP_JUMP = 0;
			YOUWIN_UNO_YOUWIN = 0;
			YOULOSE_UNO_YOULOSE = 1;
			REWARD_GAME_FRAME_LOCK = 30;
			REWARD_CONGRATULATIONS = 0;
			REWARD_CONGRATULATIONS_1 = 1;
			GLLib.Text_LoadTextFromPack("/TEXT", language);
			try {
				if (DEF.SCREEN_WIDTH == 480) {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_fr.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_fr.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_fr.png");
				} else {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_fr_small.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_fr_small.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_fr_small.png");
				}
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
			break;
		case 2:
			SPRITE_SKIPPED = 46;
			SPRITE_BUTTON2 = 47;
			SPRITE_CHOOSECOLOR = 48;
			SPRITE_CHANGECOLOR_B = 49;
			SPRITE_CHANGECOLOR_G = 50;
			SPRITE_CHANGECOLOR_R = 51;
			SPRITE_CHANGECOLOR_Y = 52;
			SPRITE_CHALLENGE_1 = 53;
			SPRITE_CHALLENGE_2 = 54;
			SPRITE_CHALLENGE_3 = 55;
			SPRITE_YOUWIN = 56;
			SPRITE_YOULOSE = 57;
			SPRITE_JUMP = 58;
			SPRITE_REWARD = 59;
			SPRITE_SCORE_BEGIN = 60;
			MAINMENU_SPRITE_REWARD_GAME = 11;
			SCORE_BEGIN_SCORE_BEGIN = 0;
			SKIP_SKIPPED_RED = 0;
			BUTTON2_FRAME_ICON_DRAW = 0;
			BUTTON2_FRAME_ICON_CHALL = 2;
			CHOOSECOLOR_FRAME_TEXT = 0;
			CHALLENGE_1_CHALLENGE_IN = 0;
			CHALLENGE_2_WIN = 0;
			CHALLENGE_3_LOSE = 0;
			JUMP_JUMP = 0;
			YOUWIN_UNO_YOUWIN = 0;
			YOULOSE_UNO_YOULOSE = 1;
			REWARD_GAME_FRAME_LOCK = 30;
			REWARD_CONGRATULATIONS = 0;
			REWARD_CONGRATULATIONS_1 = 1;
			GLLib.Text_LoadTextFromPack("/TEXT", language);
			try {
				if (DEF.SCREEN_WIDTH == 480) {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_de.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_de.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_de.png");
				} else {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_de_small.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_de_small.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_de_small.png");
				}
			} catch (Exception exception2) {
				exception2.printStackTrace();
			}
			break;
		case 3:
			SPRITE_SKIPPED = 61;
			SPRITE_BUTTON2 = 62;
			SPRITE_CHOOSECOLOR = 63;
			SPRITE_CHANGECOLOR_B = 64;
			SPRITE_CHANGECOLOR_G = 65;
			SPRITE_CHANGECOLOR_R = 66;
			SPRITE_CHANGECOLOR_Y = 67;
			SPRITE_CHALLENGE_1 = 68;
			SPRITE_CHALLENGE_2 = 69;
			SPRITE_CHALLENGE_3 = 70;
			SPRITE_YOUWIN = 71;
			SPRITE_YOULOSE = 72;
			SPRITE_JUMP = 73;
			SPRITE_REWARD = 74;
			SPRITE_SCORE_BEGIN = 75;
			MAINMENU_SPRITE_REWARD_GAME = 12;
			SCORE_BEGIN_SCORE_BEGIN = 0;
			SKIP_SKIPPED_RED = 0;
			BUTTON2_FRAME_ICON_DRAW = 0;
			BUTTON2_FRAME_ICON_CHALL = 2;
			CHOOSECOLOR_FRAME_TEXT = 0;
			CHALLENGE_1_CHALLENGE_IN = 0;
			CHALLENGE_2_WIN = 0;
			CHALLENGE_3_LOSE = 0;
			JUMP_JUMP = 0;
			YOUWIN_UNO_YOUWIN = 0;
			YOULOSE_UNO_YOULOSE = 1;
			REWARD_GAME_FRAME_LOCK = 30;
			REWARD_CONGRATULATIONS = 0;
			REWARD_CONGRATULATIONS_1 = 1;
			GLLib.Text_LoadTextFromPack("/TEXT", language);
			try {
				if (DEF.SCREEN_WIDTH == 480) {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_it.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_it.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_it.png");
				} else {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_it_small.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_it_small.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_it_small.png");
				}
			} catch (Exception exception3) {
				exception3.printStackTrace();
			}
			break;
		case 4:
			SPRITE_SKIPPED = 76;
			SPRITE_BUTTON2 = 77;
			SPRITE_CHOOSECOLOR = 78;
			SPRITE_CHANGECOLOR_B = 79;
			SPRITE_CHANGECOLOR_G = 80;
			SPRITE_CHANGECOLOR_R = 81;
			SPRITE_CHANGECOLOR_Y = 82;
			SPRITE_CHALLENGE_1 = 83;
			SPRITE_CHALLENGE_2 = 84;
			SPRITE_CHALLENGE_3 = 85;
			SPRITE_YOUWIN = 86;
			SPRITE_YOULOSE = 87;
			SPRITE_JUMP = 88;
			SPRITE_REWARD = 89;
			SPRITE_SCORE_BEGIN = 90;
			MAINMENU_SPRITE_REWARD_GAME = 13;
			SCORE_BEGIN_SCORE_BEGIN = 0;
			SKIP_SKIPPED_RED = 0;
			BUTTON2_FRAME_ICON_DRAW = 0;
			BUTTON2_FRAME_ICON_CHALL = 2;
			CHOOSECOLOR_FRAME_TEXT = 0;
			CHALLENGE_1_CHALLENGE_IN = 0;
			CHALLENGE_2_WIN = 0;
			CHALLENGE_3_LOSE = 0;
			JUMP_JUMP = 0;
			YOUWIN_UNO_YOUWIN = 0;
			YOULOSE_UNO_YOULOSE = 1;
			REWARD_GAME_FRAME_LOCK = 30;
			REWARD_CONGRATULATIONS = 0;
			REWARD_CONGRATULATIONS_1 = 1;
			GLLib.Text_LoadTextFromPack("/TEXT", language);
			try {
				if (DEF.SCREEN_WIDTH == 480) {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_pt.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_pt.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_pt.png");
				} else {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_pt_small.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_pt_small.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_pt_small.png");
				}
			} catch (Exception exception4) {
				exception4.printStackTrace();
			}
			break;
		case 5:
			SPRITE_SKIPPED = 91;
			SPRITE_BUTTON2 = 92;
			SPRITE_CHOOSECOLOR = 93;
			SPRITE_CHANGECOLOR_B = 94;
			SPRITE_CHANGECOLOR_G = 95;
			SPRITE_CHANGECOLOR_R = 96;
			SPRITE_CHANGECOLOR_Y = 97;
			SPRITE_CHALLENGE_1 = 98;
			SPRITE_CHALLENGE_2 = 99;
			SPRITE_CHALLENGE_3 = 100;
			SPRITE_YOUWIN = 101;
			SPRITE_YOULOSE = 102;
			SPRITE_JUMP = 103;
			SPRITE_REWARD = 104;
			SPRITE_SCORE_BEGIN = 105;
			MAINMENU_SPRITE_REWARD_GAME = 14;
			SCORE_BEGIN_SCORE_BEGIN = 0;
			SKIP_SKIPPED_RED = 0;
			BUTTON2_FRAME_ICON_DRAW = 0;
			BUTTON2_FRAME_ICON_CHALL = 2;
			CHOOSECOLOR_FRAME_TEXT = 0;
			CHALLENGE_1_CHALLENGE_IN = 0;
			CHALLENGE_2_WIN = 0;
			CHALLENGE_3_LOSE = 0;
			JUMP_JUMP = 0;
			YOUWIN_UNO_YOUWIN = 0;
			YOULOSE_UNO_YOULOSE = 1;
			REWARD_GAME_FRAME_LOCK = 30;
			REWARD_CONGRATULATIONS = 0;
			REWARD_CONGRATULATIONS_1 = 1;
			GLLib.Text_LoadTextFromPack("/TEXT", language);
			try {
				if (DEF.SCREEN_WIDTH == 480) {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_sp.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_sp.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_sp.png");
				} else {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_sp_small.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_sp_small.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_sp_small.png");
				}
			} catch (Exception exception5) {
				exception5.printStackTrace();
			}
			break;

		case 6:
			SPRITE_SKIPPED = 106;
			SPRITE_BUTTON2 = 107;
			SPRITE_CHOOSECOLOR = 108;
			SPRITE_CHANGECOLOR_B = 109;
			SPRITE_CHANGECOLOR_G = 110;
			SPRITE_CHANGECOLOR_R = 111;
			SPRITE_CHANGECOLOR_Y = 112;
			SPRITE_CHALLENGE_1 = 113;
			SPRITE_CHALLENGE_2 = 114;
			SPRITE_CHALLENGE_3 = 115;
			SPRITE_YOUWIN = 116;
			SPRITE_YOULOSE = 117;
			SPRITE_JUMP = 118;
			SPRITE_REWARD = 119;
			SPRITE_SCORE_BEGIN = 120;
			MAINMENU_SPRITE_REWARD_GAME = 15;
			SCORE_BEGIN_SCORE_BEGIN = 0;
			SKIP_SKIPPED_RED = 0;
			BUTTON2_FRAME_ICON_DRAW = 0;
			BUTTON2_FRAME_ICON_CHALL = 2;
			CHOOSECOLOR_FRAME_TEXT = 0;
			CHALLENGE_1_CHALLENGE_IN = 0;
			CHALLENGE_2_WIN = 0;
			CHALLENGE_3_LOSE = 0;
			JUMP_JUMP = 0;
			YOUWIN_UNO_YOUWIN = 0;
			YOULOSE_UNO_YOULOSE = 1;
			REWARD_GAME_FRAME_LOCK = 30;
			REWARD_CONGRATULATIONS = 0;
			REWARD_CONGRATULATIONS_1 = 1;
			GLLib.Text_LoadTextFromPack("/TEXT", language);
			try {
				if (DEF.SCREEN_WIDTH == 480) {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image.createImage("/greenfarm_br.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image.createImage("/gtracingbanner_br.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image.createImage("/letsgolf3_br.png");
				} else {
					if (bannerImage1 == null)
						bannerImage1 = javax_microedition_lcdui_Image
								.createImage("/greenfarm_br_small.png");
					if (bannerImage2 == null)
						bannerImage2 = javax_microedition_lcdui_Image
								.createImage("/gtracingbanner_br_small.png");
					if (bannerImage3 == null)
						bannerImage3 = javax_microedition_lcdui_Image
								.createImage("/letsgolf3_br_small.png");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// An unknown language changes no sprite index or text, but the sprite reload below still
		// runs with the previous MAINMENU_SPRITE_REWARD_GAME.
		default:
			break;
		}
		
		// game_LoadSprite reads from the open pack, so this open and close must surround it.
		GLLib.Pack_Open(DEF.PACK_MAINMENU_SPRITE);
    	game_sprites[15] = game_LoadSprite(MAINMENU_SPRITE_REWARD_GAME, 0, false, false);
    	GLLib.Pack_Close();
	}

	/**
	 * For each of icons 13, 14 and 15 that is still locked, checks whether down-list slots 0 to 8
	 * hold chip ids i*9 to i*9+8 in that order. The first complete set unlocks the icon, queues it
	 * as unlock item type 2, removes the nine chips and returns true, so at most one icon unlocks
	 * per call.
	 */
	public static boolean checkChipIconUnlock() {
		// The unlock queue is emptied first, so a false result leaves it empty.
		clearUnlockItem();
		for (int i = 0; i < 3; i++) {
			if (!cGame1.isIconLock(i + 13))
				continue;	
			// Any empty slot or out-of-order id ends the check for this icon; for i = 1 the slots
			// must hold 9, 10, ... 17.
			for (int j = 0; j < 9; j++)
				if (cChip.s_chipDownList[j] == null || cChip.s_chipDownList[j].m_chipId != i * 9 + j)
					break;
				else if (j == 8) {
					cGame1.unlockIcon(i + 13);
					cGame2.setUnlockItem(2, i + 13);
					for (int l = 0; l < 9; l++)
						cChip.removeChipFromArray(1, l);

					return true;
				}
		}
		return false;
	}
	public static void clearMatchRules() {
		s_matchRule = 0;
	}

	/**
	 * Resets the jump-in flag and marks both the last and the next jump-in turn as none (-1).
	 */
	public static void clearPlayerJumpIn() {
		playerCanJumpIn = false;
		cGame1.setLastJumpInTurn(-1);
		cGame1.setNextJumpInTurn(-1);
	}

	/**
	 * Empties the unlock queue: 10 entries of two values each, all set to -1.
	 */
	static void clearUnlockItem() {
		s_unlockItemNum = 0;
		s_unlockItemIndex = 0;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 2; j++)
				s_unLockItem[i][j] = -1;

		}
	}

	/**
	 * Turns the custom-game menu selections (s_customItemSel, one per row) into match settings and
	 * starts the match; row 0 is ignored.
	 */
	public static void dealWithCustomStartGame() {
		for (int i = 0; i < 9; i++)
			switch (i) {
			case 1:
				// Rows 1 to 3 index MENU_CUSTOM_ITEM_OPTION: a selection of 2 in row 1 gives
				// difficulty 2, and in row 3 it gives a top score of 1000.
				cGame2.setDifficulty(MENU_CUSTOM_ITEM_OPTION[i][s_customItemSel[i]]);
				break;

			// Row 2 passes its rule value with true, and it runs before rows 4, 7 and 8, which
			// pass bits 1, 2 and 4 with false.
			case 2:
				cGame2.setMatchRules(MENU_CUSTOM_ITEM_OPTION[i][s_customItemSel[i]], true);
				break;

			case 3:
				cGame1.setQuickScoreHighest(MENU_CUSTOM_ITEM_OPTION[i][s_customItemSel[i]]);
				break;

			case 4:
				if (s_customItemSel[i] == 1)
					cGame2.setMatchRules(1, false);
				break;
			case 5:
				if (s_customItemSel[i] == 0)
					s_ruleDrawOne = false;
				else
					s_ruleDrawOne = true;
				break;
			// Row 6 is inverted: selection 0 allows the rule and selection 1, the default, turns
			// it off.
			case 6:
				if (s_customItemSel[i] == 0)
					s_ruleCanDrawCardHasDF = true;
				else
					s_ruleCanDrawCardHasDF = false;
				break;
			case 7:
				if (s_customItemSel[i] == 1)
					cGame2.setMatchRules(2, false);
				break;
			case 8:
				if (s_customItemSel[i] == 1)
					cGame2.setMatchRules(4, false);
				break;
			}

		// Goes to state 15 through loading in match mode 1 with the combined rule value, not hot
		// seat, then picks the computer players.
		game_SwitchStateByLoading(15, 1, 2, cGame1.getMatchRule(), false);
		cGame2.getOtherPlayer();
	}

	/**
	 * Loads the sound pack "/0" and 20 sound slots from "/4"; an exception is printed and leaves
	 * the remaining slots unloaded.
	 */
	static void game_LoadSoundSystem() {
		try {
			int durations[] = { 
				203, 90, 676, 193, 458, 192, 120, 11, 11, 402, 403, 644, 31, 380,
				779, 2000, 4013, 8001, 1001, 24000, 2000, 2000, 2000, 2000, 2000,
				2000, 2000, 2000
			};
			GLLib.Pack_LoadMIME("/0");
			GLLibPlayer.Snd_Init(20);
			GLLibPlayer.Snd_SetMasterVolume(100);
			// Only the first 20 of the 28 duration entries are used, and only when the config asks
			// for fake media durations.
			for (int i = 0; i < 20; i++) {
				GLLibPlayer.Snd_LoadSound("/4", i, true);
				if (GLLibConfig.sound_useFakeMediaDuration)
					GLLibPlayer.Snd_SetMediaDuration(i, durations[i]);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Builds a sprite from entry i of the pack that is open now, then prepares each palette whose
	 * bit is set in mask j.
	 */
	static ASprite game_LoadSprite(int i, int j, int k, int l, boolean flag,
			boolean flag1) {
		System.out.println((new StringBuilder()).append("########### :: ")
				.append(i).append("   ::   ").append(j).toString());
		ASprite sprite = new ASprite();
		sprite.Load(GLLib.Pack_ReadData(i), 0);
		// j is a bitmask: j = 5 (binary 101) prepares palettes 0 and 2, and j = 0 prepares none.
		for (int i1 = 0; j >> i1 != 0; i1++) {
			if (((j >> i1) & 1) == 0)
				continue;
			// Mode k = 1 applies alpha l to the palette, mode 2 applies the alpha of the last
			// palette, and 0 leaves it unchanged.
			if (k != 0) {
				if (k == 1)
					sprite.ModifyPaletteAlpha(i1, l);
				else
				if (k == 2)
					sprite.ModifyPaletteAlphaUsingLastPalette(i1);
			}
			if (flag) {
				// Pack entry 5, palette 1 is the one case that builds its cache with the arguments
				// (1, 2, -1); every other palette uses (0, -1, -1).
				if (i == 5 && i1 == 1) {
					sprite.BuildCacheImages(i1, 1, 2, -1);
					continue;
				}
				sprite.BuildCacheImages(i1, 0, -1, -1);
			}
		}

		// Raw frame data is freed only when the caches were built, because flag1 has no effect
		// without flag.
		if (flag && flag1)
			sprite.FreeCacheData();
		return sprite;
	}

	static ASprite game_LoadSprite(int i, int j, boolean flag, boolean flag1) {
		return game_LoadSprite(i, j, 0, 0, flag, flag1);
	}

	/**
	 * Formats with one argument, which fills %s0.
	 */
	public static String game_StringFormat(String s, String s1) {
		String args[] = new String[1];
		args[0] = s1;
		return game_StringFormat(s, args);
	}

	/**
	 * Replaces each '%' followed by one character and a digit N, as in %s0, with args[N] and
	 * copies everything else unchanged; args must have an entry for each N the pattern uses.
	 * Example: "Score %s0 pts" with {"12"} gives "Score 12 pts".
	 */
	public static String game_StringFormat(String s, String args[]) {
		int i = 0;
		String s1 = "";
		// A pattern without '%' is returned as it is.
		if (s.indexOf('%') < 0) {
			s1 = s;
		} else {
			int j = 0;
			do {
				i = s.indexOf('%', i);
				// A '%' within the last two characters cannot start a full token, so the rest of
				// the text is copied and the loop ends.
				if (i < 0 || i >= s.length() - 2) {
					s1 = (new StringBuilder()).append(s1).append(s.substring(j)).toString();
					i = -1;
					continue;
				}
				if (s.charAt(i + 1) != 's')
					(new StringBuilder()).append("Invalid string format pattern '").append(s).append("'");
				// When the third character is not a digit, the search moves one character on and
				// the '%' stays in the text, because j is not advanced.
				int k = s.charAt(i + 2) - 48;
				if (k < 0 || k > 9) {
					i++;
					continue;
				}
				// Copies the text between the previous token and this one, then the argument.
				s1 = (new StringBuilder()).append(s1).append(s.substring(j, i)).toString();
				s1 = (new StringBuilder()).append(s1).append(args[k]).toString();
				// Both cursors jump past the three-character token: for "Score %s0" they move to
				// 9, the next search finds nothing, and the empty tail is appended.
				j = i + 3;
				i = j;
			} while (i >= 0);
		}
		return s1;
	}

	/**
	 * Records the state to reach after loading, enters state 5 at once and picks a loading hint.
	 */
	public static void game_SwitchStateByLoading(int loading_NextState, int type) {
		cGame.loading_NextState = loading_NextState;
		cGame.loading_Type = type;
		cGame1.game_SwitchState(5);
		cGame1.generateNormalLoadingHintIndex();
	}

	/**
	 * Sets the loading target, match mode, rules and hot-seat flag, and raises menu_Transition;
	 * unlike the two-argument form, it does not switch state itself.
	 */
	public static void game_SwitchStateByLoading(int loading_NextState,
			int type, int i, int j, boolean flag) {
		menu_Transition = 1;
		cGame.loading_NextState = loading_NextState;
		cGame.loading_Type = type;
		cGame2.setMatchMode(i);
		cGame2.setMatchRules(j, true);
		s_bHotSeatMode = flag;
		cGame1.generateNormalLoadingHintIndex();
	}

	/**
	 * Handles the language menu by message code: 0 sets it up, 1 updates it, 2 paints it and 3
	 * runs on exit.
	 */
	public static void game_handleMessage_STATE_LANGUAGE_SELECT(int code)
			throws Exception {
		if (code == 0) {
			menu_Init(333, LANGUAGE_SEL_DEF, MENU_MAX_VISIBLE_ITEMS);
			cGame2.touch_menu_init(LANGUAGE_SEL_DEF, MENU_MAX_VISIBLE_ITEMS,
					MENU_WINDOW_Y + (MENU_BOX_HEIGHT >> 1));
			// A left softkey (16) is shown only when the menu was opened from options; otherwise
			// there is none (-1).
			if (s_enter_from_options)
				cGame1.softkey_Init(16, 14, true);
			else
				cGame1.softkey_Init(-1, 14, true);
			// The star and pile players are created once and reused; only their animation restarts
			// on each entry.
			if (s_animMenuStar == null) {
				s_animMenuStar = new GLLibPlayer();
				s_animMenuStar.SetSprite(game_alphaSprites[0]);
				s_animMenuStar.posX = (18 + DEF.FRAME_MENU_COLOR_FRAME_BG_COLOR_OFF);
				s_animMenuStar.posY = 68;
			}
			s_animMenuStar.SetAnim(0, -1);
			if (s_animMenuPile == null) {
				s_animMenuPile = new GLLibPlayer();
				s_animMenuPile.SetSprite(game_sprites[17]);
			}
			s_animMenuPile.SetAnim(0, -1);
			redrawAll = true;
			m_genericCounter = 1;
			m_genericTimer = 0L;
		}
		if (code == 1) {
			// Key, softkey and touch results are ORed into one code; 18, 5 and 11 confirm the
			// choice and 19 backs out.
			int i = cGame2.WasAnyKeyReleased() | cGame2.touch_softkey_update()
					| cGame2.touch_menu_update();
			cGame3.menu_Update();
			// Confirming only starts the flare countdown; flareN starts at F_NUM (4) and
			// Game_update lowers it each frame, so the choice takes effect once it drops below 0,
			// about five frames later.
			if (i == 18 || i == 5 || i == 11) {
				flare = true;
				flareN = F_NUM;
			} else if (flareN < 0 && flare) {
				// The masks keep the low 28 bits of the selected entry and compare them with text
				// ids 517 to 523, giving languages 0 to 6; language follows the id, not the menu
				// position, since LANGUAGE_SEL_DEF lists 520 before 519.
				flare = false;
				if ((menu_Current[menu_Selection] & 0xfffffff) == 517)
					language = 0;
				else if ((menu_Current[menu_Selection] & 0xfffffff) == 518)
					language = 1;
				else if ((menu_Current[menu_Selection] & 0xfffffff) == 519)
					language = 2;
				else if ((menu_Current[menu_Selection] & 0xfffffff) == 520)
					language = 3;
				else if ((menu_Current[menu_Selection] & 0xfffffff) == 521)
					language = 4;
				else if ((menu_Current[menu_Selection] & 0xfffffff) == 522)
					language = 5;
				else if ((menu_Current[menu_Selection] & 0xfffffff) == 523)
					language = 6;
				// changeLanguage must run before the state switch so that the next screen's text
				// comes from the new pack.
				changeLanguage();
				_isLanguage_change = true;
				// From options the choice is saved to the current profile and the game returns to
				// state 12; on first launch it goes on to state 4.
				if (s_enter_from_options) {
					cGame1.game_setStateStep(0);
					saveLoadRecord(0, s_curRecordIndex, true);
					cGame1.game_SwitchState(12);
				} else {
					cGame1.game_SwitchState(4);
				}				
			}
			else if (i == 19 && s_enter_from_options) {
				// Backing out is accepted only when the menu was opened from options; keyReleased
				// is cleared so the target state does not see the same release.
				cGame1.game_setStateStep(0);
				cGame1.game_SwitchState(12);
				keyReleased = -1;
			}
			cGame1.menu_WindowUpdate(true);
		}
		if (code == 2)
			cGame1.menu_Paint(g, MENU_WINDOW_Y + (MENU_BOX_HEIGHT >> 1), 516);
		// The flag is cleared on exit so that a later entry from any other path shows no back
		// softkey.
		if(code == 3){
			s_enter_from_options = false;
		}
	}

	/**
	 * Returns the four precomputed rectangle values of frame i, read from offset i*4 (frame 3 uses
	 * entries 12 to 15), or asks the sprite to compute them at origin 0,0 when precomputed
	 * rectangles are off.
	 */
	public static int[] getFrameRect(ASprite sprite, int i) {
		int rect[] = new int[4];
		// Flag bit 0x400 tells whether the table is stored as shorts instead of bytes.
		if (GLLibConfig.sprite_usePrecomputedFrameRect)
			if ((sprite._bs_flags & 0x400) == 0) {
				for (int j = 0; j < rect.length; j++)
					rect[j] = sprite._frames_rc[(i << 2) + j];

			} else {
				for (int k = 0; k < rect.length; k++)
					rect[k] = sprite._frames_rc_short[(i << 2) + k];

			}
		else
			sprite.GetFrameRect(rect, i, 0, 0, 0);
		return rect;
	}

	/**
	 * Picks a random still-locked chip id in the next row of nine (ids 0 to 26), or returns -1
	 * when icon 15 is already unlocked or no row is left.
	 */
	static int getLockedChip() {
		if (!cGame1.isIconLock(15))
			return -1;
		// i counts complete rows of nine among the collected chips, and m adds one row per
		// unlocked chip icon (2 when icon 14 is unlocked, 1 when only icon 13 is).
		int i = (cChip.s_chipArrayUpLength + cChip.s_chipArrayDownLength) / 9;
		int m = 0;
		if (!cGame1.isIconLock(14))
			m = 2;
		else
		if (!cGame1.isIconLock(13))
			m = 1;
		// Example: 4 chips collected with icon 13 unlocked gives i = 0, m = 1 and a total of 4 + 9
		// = 13, below 27, so the draw uses bounds 9 and 18.
		if ((cChip.s_chipArrayUpLength + cChip.s_chipArrayDownLength) + m * 9 >= 27)
			return -1;
		int j = (i + m + 1) * 9;
		int k = (i + m) * 9;
		// Draws again until cGame1.isChipLock accepts the id.
		int l = GLLib.Math_Rand(k, j);
		for (; !cGame1.isChipLock(l); l = GLLib.Math_Rand(k, j));
		if (l >= 27)
			l = -1;
		return l;
	}

	public static int getNextCrtTurn() {
		return getNextTurn(s_crtTurn);
	}

	/**
	 * Returns the seat after i in the current direction over four seats, skipping any seat whose
	 * player type is 2; at least one seat must have another type or the recursion never ends.
	 */
	public static int getNextTurn(int i) {
		int j;
		// Clockwise 3 → 0, counter-clockwise 0 → 3; adding 4 keeps the value positive before the
		// modulo.
		if (s_bCrtDirClockWise)
			j = (i + 1) % 4;
		else
			j = ((i + 4) - 1) % 4;
		if (s_playerList[j].m_playerType == 2)
			j = getNextTurn(j);
		return j;
	}

	/**
	 * Fills seats 1 to 3 with three different random name strings whose id range depends on
	 * difficulty; seat 0 is left alone.
	 */
	static void getOtherPlayerName() {
		int i = 141;
		int nameIds[] = { -1, -1, -1 };
		int j;
		// Difficulty 0 draws between ids 141 and 156, 1 between 156 and 166, and anything else
		// between 166 and 171, as Math_Rand bounds.
		if (s_difficulty == 0) {
			j = 141;
			i = 156;
		} else if (s_difficulty == 1) {
			j = 156;
			i = 166;
		} else {
			j = 166;
			i = 171;
		}
		for (int k = 0; k < nameIds.length; k++) {
			nameIds[k] = GLLib.Math_Rand(j, i);
			// On a repeat the id is drawn again and m is set to k, so after the loop decrement all
			// earlier ids are compared once more.
			for (int m = k - 1; m >= 0; m--)
				if (nameIds[k] == nameIds[m]) {
					nameIds[k] = GLLib.Math_Rand(j, i);
					m = k;
				}
		}
		
		// A missing string becomes "", so the name fields are never null.
		for (int l = 0; l < nameIds.length; l++) {
			s_playerName[l + 1] = GetString(nameIds[l]);
			if (s_playerName[l + 1] == null)
				s_playerName[l + 1] = "";
		}
	}

	/**
	 * Returns the icon of the first of seats 1 to 3 whose icon is still locked, or -1 if there is
	 * none.
	 */
	static int getPlayerLockedIcon() {
		for (int i = 1; i < 4; i++)
			if (cGame1.isIconLock(s_playerIconIndex[i]) && s_playerIconIndex[i] != -1)
				return s_playerIconIndex[i];

		return -1;
	}

	public static int getPrevCrtTurn() {
		return getPrevTurn(s_crtTurn);
	}

	/**
	 * Mirror of getNextTurn: steps against the current direction and skips type-2 seats.
	 */
	public static int getPrevTurn(int i) {
		int j;
		if (!s_bCrtDirClockWise)
			j = (i + 1) % 4;
		else
			j = ((i + 4) - 1) % 4;
		if (s_playerList[j].m_playerType == 2)
			j = getPrevTurn(j);
		return j;
	}

	/**
	 * Tests the drag point against an area whose first entry selects the shape: 0 rectangle, 1
	 * sector, 2 ring sector; any other type gives false.
	 */
	public static boolean isDraggedInArea(int area[]) {
		boolean flag = false;
		switch (area[0]) {
		case 0:
			flag = isDraggedInRect(area);
			break;
		case 1:
			flag = isDraggedInSector(area);
			break;
		// The ring array is {2, cx, cy, r1, r2, direction}; it splits into two sectors with radii
		// r1 and r2 and the same direction.
		case 2:
			int inner[] = {
				area[0], area[1], area[2], area[3], area[5]
			};
			int outer[] = {
				area[0], area[1], area[2], area[4], area[5]
			};
			// The XOR is true when the point is inside exactly one circle, that is between the two
			// radii, whichever is larger; TOUCH_SELECT_UP matches between 25 and 74 pixels above
			// the centre.
			flag = isDraggedInSector(inner) != isDraggedInSector(outer);
			break;
		}
		return flag;
	}

	/**
	 * The area is {type, x, y, w, h}; the bounds are strict, so points on the edge miss, and the
	 * -1 drag point set on release misses any area with x >= 0.
	 */
	public static boolean isDraggedInRect(int area[]) {
		if (area.length != 5)
			return false;
		if (pointerDragX > area[1] && pointerDragX < area[1] + area[3] 
				&& pointerDragY > area[2] && pointerDragY < area[2] + area[4])
			return true;
		else
			return false;
	}

	/**
	 * The area is {type, cx, cy, radius, direction}; the point must lie strictly inside the circle
	 * and in the quarter chosen by direction.
	 */
	public static boolean isDraggedInSector(int area[]) {
		boolean flag = false;
		if (area.length != 5)
			return false;
		int i = pointerDragX - area[1];
		int j = pointerDragY - area[2];
		int k = i < 0? -i: i;
		int l = j < 0? -j: j;
		// Squared distances are compared, so no square root is needed.
		int i1 = k * k + l * l < area[3] * area[3]? 1: 0;
		// Directions 1 to 4 are up, down, left and right by the larger of |dx| and |dy|, and 5
		// accepts the whole circle; exact diagonals (|dx| = |dy|) match only 5. Example: 30 pixels
		// straight above the centre with radius 80 matches 1.
		if (i1 != 0)
			switch (area[4]) {
			case 1:
				flag = k < l && j < 0;
				break;

			case 2:
				flag = k < l && j > 0;
				break;

			case 3:
				flag = k > l && i < 0;
				break;

			case 4:
				flag = k > l && i > 0;
				break;

			case 5:
				flag = true;
				break;
			}
		return flag;
	}

	public static boolean isInterruptNotify() {
		return GLLib.s_game_interruptNotify;
	}

	public static boolean isPlayerCanJumpIn() {
		return playerCanJumpIn;
	}

	public static boolean isReDrawAll() {
		return redrawAll;
	}

	/**
	 * Rule bits: 1 penalties, 2 the rule behind isRule70, 0x20 four players; a rule value of 33
	 * (0x21) sets both penalties and four players.
	 */
	public static boolean isRule70() {
		return (s_matchRule & 2) != 0;
	}

	public static boolean isRuleFourPlayer() {
		return (s_matchRule & 0x20) != 0;
	}

	public static boolean isRulePenalties() {
		return (s_matchRule & 1) != 0;
	}

	static boolean isSoundEnabled() {
		return s_soundEnabled;
	}

	/**
	 * Sets up a generic menu of k items with no id list, so every menu_Current entry is 0.
	 */
	public static void menu_Init(int i, int j, int k, int l) {
		menu_ID = null;
		menu_NumItems = k;
		menu_Generic = j;
		for (int i1 = 0; i1 < menu_NumItems; i1++)
			menu_Current[i1] = 0;

		cGame1.menu_Reset(i, l);
	}

	/**
	 * Copies the item ids into menu_Current and drops id 36 when IGP is not available, so
	 * positions close up; ids must fit the 30-slot menu_Current.
	 */
	public static void menu_Init(int i, int ids[], int j) {
		menu_ID = ids;
		menu_NumItems = 0;
		for (int k = 0; k < ids.length; k++)
			if (IGP.IsAvailable() || ids[k] != 36)
				menu_Current[menu_NumItems++] = ids[k];

		cGame1.menu_Reset(i, j);
		// Scroll arrows are set up only when menu_Reset leaves fewer visible slots than items.
		if (menu_MaxItemsShown < menu_NumItems) {
			if (s_MenuArrowUp == null) {
				s_MenuArrowUp = new GLLibPlayer();
				s_MenuArrowUp.SetSprite(game_sprites[12]);
			}
			s_MenuArrowUp.SetAnim(12, -1);
			s_MenuArrowUp.posX = (DEF.SCREEN_WIDTH_D2 + 32) + DEF.MENU_ARROW_UP_X_OFFS;
			s_MenuArrowUp.posY = (DEF.SCREEN_HEIGHT_D2 - 52) + DEF.MENU_ARROW_UP_Y_OFFS;
			if (s_MenuArrowDown == null) {
				s_MenuArrowDown = new GLLibPlayer();
				s_MenuArrowDown.SetSprite(game_sprites[12]);
			}
			s_MenuArrowDown.SetAnim(14, -1);
			s_MenuArrowDown.posX = (DEF.SCREEN_WIDTH_D2 + 23) + DEF.MENU_ARROW_DOWN_X_OFFS;
			s_MenuArrowDown.posY = (DEF.SCREEN_HEIGHT_D2 + 46) + DEF.MENU_ARROW_DOWN_Y_OFFS;
		}
		// Only menu 0 gets the IGP entry rewrite below.
		if (i != 0)
			return;
		// Entry 36 becomes 525, then the IGP entry kind picks an id with flag bit 0x40000000 over
		// 36, 39 or 40; -1 disables the entry.
		int l = IGP.getMenuEntry();
		cGame1.menu_ChangeItem(36, 525);
		switch (l) {
		case -1:
			cGame1.menu_DisableItem(525, true);
			break;
		case 0:
			cGame1.menu_ChangeItem(525, 0x40000024);
			break;
		case 1:
			cGame1.menu_ChangeItem(525, 0x40000027);
			break;
		case 2:
			cGame1.menu_ChangeItem(525, 0x40000028);
			break;
		}
	}

	/**
	 * Shows text id i as an overlay, wrapped to the width of frame 82 of sprite 12 minus 10
	 * pixels.
	 */
	public static void overlay_Message(int i) {
		game_OverlayType = 0;
		cGame.game_OverlayID = i;
		game_OverlayMessage = GetString(i);
		int j = game_sprites[12].GetFrameWidth(82);
		m_genericStringBuffer = game_sprites[1].TextFitToFixedWidth(game_OverlayMessage, j - 10);
		// ASprite._text_h is a shared static that this call sets, so the height must be read right
		// after it.
		game_sprites[1].UpdateStringOrCharsSize(m_genericStringBuffer, null);
		game_OverlayTextHeight = ASprite._text_h;
		redrawAll = true;
	}

	/**
	 * Plays sound j on channel i when sound is enabled and the device check allows it; exceptions
	 * are printed and dropped.
	 */
	public static void playSound(int i, int j) {
		try {
			// On the device flagged isT959, sounds 6, 7 and 9 play only when allow_snd_play was
			// raised, and any sound that passes here clears that one-shot flag.
			if (isSoundEnabled() && ( !AndroidDetection.isT959 || allow_snd_play || (j != 6 && j != 7 && j != 9))){
				allow_snd_play = false;
				// While channel 0 is playing a sound, sounds below 15 are dropped, whatever
				// channel was asked for; 15 and above always play.
				if (GLLibPlayer.Snd_IsPlaying(0) && GLLibPlayer.Snd_GetCurrentSoundIndex(0) >= 0 && j < 15)
					return;
				// Sound 15 clears s_needPlayTitleSound, so the title sound is not started twice.
				if (j == 15)
					s_needPlayTitleSound = false;
				GLLibPlayer.Snd_Play(i, j, 1, 100, 0);
				
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Clears the release point; Game_update calls this after each frame's update, so each release
	 * is handled once.
	 */
	public static void pointerClear() {
		m_ry = -1;
		m_rx = -1;
	}

	/**
	 * Moves the card at position 0 of the discard pile to position 0 of the draw pile until the
	 * node left of the discard pile's m_rightEnd is null, then asks for a full repaint.
	 */
	public static void riffleCard() {
		for (; s_discardPile.m_rightEnd.m_left != null;
			 cCardList.moveBetweenTwoList(s_discardPile, 0, s_drawPile, 0));
		needFullRepaint = true;
	}

	/**
	 * Mode 0 saves slot j into the buffer (and writes the store when flag is set), mode 1 reads
	 * the store when flag is set and loads slot j, and mode 2 deletes slot j.
	 */
	public static void saveLoadRecord(int i, int j, boolean flag) {
		if (i == 0) {
			cGame2.saveRecordValues(record, j);
			if (flag)
				saveLoadRecord(true);
		} else if (i == 1) {
			if (flag)
				saveLoadRecord(false);
			cGame2.loadRecordValues(record, j);
			s_record_loaded = true;
		} else if (i == 2) {
			// Slots are 348 bytes starting at offset 3, so three slots end at 1047 within the
			// 1048-byte buffer. Deleting slot 0 of 3 copies 696 bytes from 351 down to 3.
			if (j < s_recordNum - 1)
				System.arraycopy(record, 3 + (j + 1) * 348, record, 3 + j * 348,
						348 * ((s_recordNum - 1) - j));
			saveLoadRecord(1, 0, false);
			// The current index follows its slot: current 2 after deleting 1 becomes 1, and 0
			// stays 0.
			if (s_curRecordIndex >= j && s_curRecordIndex > 0)
				s_curRecordIndex--;
			if (s_recordNum > 0)
				s_recordNum--;
			saveLoadRecord(0, 0, true);
		}
	}

	/**
	 * Writes the whole buffer as record 1 of store "UNO" when flag is true, or reads record 1 into
	 * it when false; any exception is dropped, leaving the buffer as it was.
	 */
	static void saveLoadRecord(boolean flag) {
		try {
			javax_microedition_rms_RecordStore recordstore = javax_microedition_rms_RecordStore.openRecordStore("UNO", true);
			// A new store gets one record at once; when loading, the buffer is filled with
			// defaults first so that those defaults become the first saved data.
			if (recordstore.getNumRecords() <= 0) {
				if (!flag)
					cGame2.setRecordDefaultValues(0);
				recordstore.addRecord(record, 0, 1048);
			} else if (flag) {
				recordstore.setRecord(1, record, 0, 1048);
			} else {
				// The buffer array is replaced by the stored bytes instead of being copied into.
				record = recordstore.getRecord(1);
			}
			recordstore.closeRecordStore();
		} catch (Exception exception) {
		}
	}

	/**
	 * Runs the setup for match state i, then stores it and restarts the state's frame counter.
	 */
	public static void setMatchState(int i) {
		if (i == 4) {
			// A human player (type 0) starts colour choice at step 0 and a computer player at step
			// 1.
			s_colorSelectCtrl = 0;
			if (s_playerList[s_crtTurn].m_playerType == 0)
				s_changeColorStep = 0;
			else
				s_changeColorStep = 1;
			s_needPlayChangeColorSound = true;
		} else if (i == 5) {
			s_delayWaitUNO = 50;
		} else if (i == 6) {
			s_challengeDrawFourStep = 0;
		} else if (i == 7) {
			s_changeCardListState = 0;
			// When the player of s_play70Turn is human, the swap target is preset to the seat
			// after seat 0.
			if (s_playerList[s_play70Turn].m_playerType == 0)
				changeWithTurn = getNextTurn(0);
		} else if (i == 8) {
			s_hotSeatStep = 0;
			s_hotSeatFrameCounter = 0;
		} else if (i == 2) {
			// Winning updates the score, stores rounds + 1 as condition 27, checks unlocks and
			// saves the profile, in that order, so the saved record includes the new unlocks.
			cGame1.updateScore();
			unlock_setBaseConditionArray(27, s_gameRound + 1);
			cGame2.checkConditionToUnlock(false);
			saveLoadRecord(0, s_curRecordIndex, true);
			s_winLostStep = 0;
		    GLLib.s_application.checkPermission("NotifyKiipLeaderBoard");
		    System.out.println("WON THE MATCH!!!");
		    m_selectedCard_state = 0;
		} else if (i == 9) {
			cGame1.game_setStateStep(0);
			cGame2.initUnlockAnim();
			playSound(0, 18);
		}
		s_matchState = i;
		game_iStateFrameCounter = 0;
	}

	/**
	 * Starts the punished animation next to seat i, using j / 2 as the animation (j = 4 gives anim
	 * 2); it does nothing while an animation is already running.
	 */
	public static void setPunishAnim(int i, int j) {
		j /= 2;
		if (s_punishedAnim.curAnim < 0) {
			s_punishedAnim.sprite.SetCurrentPalette(s_playerIconColor[i]);
			s_punishedAnim.SetAnim(0 + j, 1);
			// Seats 0 to 3 sit at the bottom, left, top and right edges, inset by half a card
			// height.
			if (i == 0) {
				s_punishedAnim.posX = DEF.SCREEN_WIDTH_D2;
				s_punishedAnim.posY = DEF.SCREEN_HEIGHT - (cCard.s_height >> 1);
			}
			if (i == 1) {
				s_punishedAnim.posX = cCard.s_height >> 1;
				s_punishedAnim.posY = DEF.SCREEN_HEIGHT_D2;
			}
			if (i == 2) {
				s_punishedAnim.posX = DEF.SCREEN_WIDTH_D2;
				s_punishedAnim.posY = cCard.s_height >> 1;
			}
			if (i == 3) {
				s_punishedAnim.posX = DEF.SCREEN_WIDTH - (cCard.s_height >> 1);
				s_punishedAnim.posY = DEF.SCREEN_HEIGHT_D2;
			}
			// The starting frame rectangle goes into slot 2 of sprtieRectOld.
			sprtieRectOld[2] = RetAniFrameRect(s_punishedAnim);
		}
	}

	/**
	 * Draws one of three offline banners over the frame and sends the host an OpenBrowser request
	 * with the language when the banner area is tapped; it does nothing while the host reports the
	 * ads flag as 0.
	 */
	public static void showOfflineBanners() {
		int i = GloftUNOG.s_Instance.checkPermission("CheckFlurryAdsFlag");
		if (i!= 0) {
			try {
				// Nothing is drawn in state 5; the rotation timer starts the first time state 7 is
				// reached.
				if (game_iCurrentState != 5) {
					if (bannerShowTime == -1L && game_iCurrentState == 7)
						bannerShowTime = System.currentTimeMillis();
					if (bannerShowTime != -1L) {
						// Every 10 seconds the banner advances 0 → 1 → 2 → 0.
						if (System.currentTimeMillis() - bannerShowTime >= 10000L) {
							if (currentBannerNum != 2)
								currentBannerNum++;
							else
								currentBannerNum = 0;
							bannerShowTime = System.currentTimeMillis();
						}
						// In state 15 banners show for the first 20 seconds, then stay hidden
						// until 120 seconds have passed, when the timer resets and they show
						// again; leaving state 15 also resets it.
						if (game_iCurrentState == 15) {
							if (bannerActionShowTime == -1L)
								bannerActionShowTime = System.currentTimeMillis();
							if (System.currentTimeMillis() - bannerActionShowTime >= 20000L) {
								if (System.currentTimeMillis() - bannerActionShowTime >= 120000l)
									bannerActionShowTime = -1L;
								return;
							}
						} else if (game_iLastState == 15)
							bannerActionShowTime = -1L;
						switch (currentBannerNum) {
						case 0:
							if (bannerImage1 != null) {
								if (game_iCurrentState == 15) {
									// In state 15 the banner is centred at the top; elsewhere it
									// is centred at the bottom, above its own height.
									g.drawImage(bannerImage1, GLLibConfig.screenWidth / 2, 0, 1);
									if (cGame2.touch_curPointWasInArea(TOUCH_SOLSATRA_BANNER_TOP) )
										GloftUNOG.s_Instance.checkPermission((new StringBuilder())
												.append("OpenBrowser1_").append(language)
												.toString());
								} else {
									g.drawImage(bannerImage1, GLLibConfig.screenWidth / 2, GLLibConfig.screenHeight
											- bannerImage1.getHeight(), 1);
									if (cGame2.touch_curPointWasInArea(TOUCH_SOLSATRA_BANNER_BOTTOM) )
										GloftUNOG.s_Instance.checkPermission((new StringBuilder())
												.append("OpenBrowser1_").append(language)
												.toString());
								}
							}
							break;
						case 1:
							if (bannerImage2 != null) {
								if (game_iCurrentState == 15) {
									g.drawImage(bannerImage2, GLLibConfig.screenWidth / 2, 0, 1);
									if (cGame2.touch_curPointWasInArea(TOUCH_SOLSATRA_BANNER_TOP) )
										GloftUNOG.s_Instance.checkPermission((new StringBuilder())
												.append("OpenBrowser2_").append(language)
												.toString());
								} else {
									g.drawImage(bannerImage2, GLLibConfig.screenWidth / 2, GLLibConfig.screenHeight
											- bannerImage2.getHeight(), 1);
									if (cGame2.touch_curPointWasInArea(TOUCH_SOLSATRA_BANNER_BOTTOM) )
										GloftUNOG.s_Instance.checkPermission((new StringBuilder())
												.append("OpenBrowser2_").append(language)
												.toString());
								}
							}
							break;
						case 2:
							if (bannerImage3 != null) {
								if (game_iCurrentState == 15) {
									g.drawImage(bannerImage3, GLLibConfig.screenWidth / 2, 0, 1);
									if (cGame2.touch_curPointWasInArea(TOUCH_SOLSATRA_BANNER_TOP) )
										GloftUNOG.s_Instance.checkPermission((new StringBuilder())
												.append("OpenBrowser3_").append(language)
												.toString());
								} else {
									g.drawImage(bannerImage3, GLLibConfig.screenWidth / 2, GLLibConfig.screenHeight
											- bannerImage3.getHeight(), 1);
									if (cGame2.touch_curPointWasInArea(TOUCH_SOLSATRA_BANNER_BOTTOM) )
										GloftUNOG.s_Instance.checkPermission((new StringBuilder())
												.append("OpenBrowser3_").append(language)
												.toString());
								}
							}
							break;
						default:
							if (bannerImage1 != null) {
								if (game_iCurrentState == 15) {
									g.drawImage(bannerImage1, GLLibConfig.screenWidth / 2, 0, 1);
									if (cGame2.touch_curPointWasInArea(TOUCH_SOLSATRA_BANNER_TOP) )
										GloftUNOG.s_Instance.checkPermission((new StringBuilder())
												.append("OpenBrowser1_").append(language)
												.toString());
								} else {
									g.drawImage(bannerImage3, GLLibConfig.screenWidth / 2, GLLibConfig.screenHeight
											- bannerImage1.getHeight(), 1);
									if (cGame2.touch_curPointWasInArea(TOUCH_SOLSATRA_BANNER_BOTTOM) )
										GloftUNOG.s_Instance.checkPermission((new StringBuilder())
												.append("OpenBrowser1_").append(language)
												.toString());
								}
							}
							break;
						}
						// Each call that reaches this point, drawn or not, sleeps 10 ms.
						Thread.sleep(10L);
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Starts the card effect animation for card kind i (10, 11 or 12) with variant j, but only
	 * once the previous effect has finished.
	 */
	public static void startCardElement(int i, int j) {
		// Example: i = 11, j = 2 gives anim 5; kind 10 uses anims 0.. when play is clockwise and
		// 15.. otherwise; other kinds start nothing but still record the rectangle.
		if (s_cardEffect.IsAnimOver()) {
			if (i == 12) {
				s_cardEffect.SetAnim((10 + j) - 1, 1);
				playSound(0, 13);
			} else if (i == 11) {
				s_cardEffect.SetAnim((4 + j) - 1, 1);
				playSound(0, 13);
			} else if (i == 10) {
				if (s_bCrtDirClockWise)
					s_cardEffect.SetAnim((0 + j) - 1, 1);
				else
					s_cardEffect.SetAnim((15 + j) - 1, 1);
				playSound(0, 13);
			}
			sprtieRectOld[3] = RetAniFrameRect(s_cardEffect);
		}
	}

	/**
	 * Stops channel j only while sound is enabled.
	 */
	public static void stopSound(int j) {
		if(isSoundEnabled())
			{GLLibPlayer.Snd_Stop(j);}
	}

	/**
	 * Turns the drag since the press into one step code (0 none, 1 up, 2 down, 3 left, 4 right)
	 * and moves the press anchor 40 pixels the same way, so a long drag yields one step per call.
	 */
	public static int touch_pointDragged() {
		int i = m_cx - m_px;
		int j = m_cy - m_py;
		int k = 0;
		if (m_cx == -1 || m_cy == -1)
			return k;
		// Movement inside the 6-pixel dead zone counts as no drag.
		if (i * i + j * j < MISTAKE_DIS * MISTAKE_DIS) {
			k = 0;
			return k;
		}
		// The dead zone is taken off before dividing: dx = 50 gives (50 - 6) / 40 = 1, so a right
		// step, and the anchor moves 40; the 10 pixels left give 0.
		int l = (i + (i > 0 ? -MISTAKE_DIS : MISTAKE_DIS)) / MIN_DRAG_DIS;
		int i1 = (j + (j > 0 ? -MISTAKE_DIS : MISTAKE_DIS)) / MIN_DRAG_DIS;
		if (l < 0) {
			k = 3;
			m_px -= MIN_DRAG_DIS;
		} else if (l > 0) {
			k = 4;
			m_px += MIN_DRAG_DIS;
		}
		// When both axes qualify, the vertical step wins because it is assigned last, although
		// both anchors still move.
		if (i1 < 0) {
			k = 1;
			m_py -= MIN_DRAG_DIS;
		} else if (i1 > 0) {
			k = 2;
			m_py += MIN_DRAG_DIS;
		}
		if (k != 0)
			b_isDrag = true;
		return k;
	}

	/**
	 * Same strict rectangle test as isDraggedInRect, applied to the press point.
	 */
	public static boolean touch_pressedPointWasInArea(int area[]) {
		if (area.length != 5)
			return false;
		if (m_px > area[1] && m_px < area[1] + area[3] && m_py > area[2]  && m_py < area[2] + area[4])
			return true;
		else
			return false;
	}

	/**
	 * Draws text either with the system font in colour fontPaletteStdText[i] or with the sprite
	 * font in palette i, which reads the two _index statics set just before.
	 */
	static void txtDraw(ASprite sprite, int i, String s, int j, int k, int l, int i1, int j1) {
		if (useStandardTextInsteadOfFont) {
			g.setColor(fontPaletteStdText[i]);
			DrawString(s, j, k, l);
		} else {
			ASprite._index1 = i1;
			ASprite._index2 = j1;
			sprite.SetCurrentPalette(i);
			sprite.DrawString(g, s, j, k, l, true);
		}
	}

	/**
	 * A condition is cleared only when its mode entry is -1 (any mode) or equals the current match
	 * mode.
	 */
	static void unlock_clearBaseConditionArray(int i) {
		if (s_conditionModeArr[i] == -1 || cGame2.getMatchMode() == s_conditionModeArr[i])
			s_unlockBaseConditionArray[i] = 0;
	}

	/**
	 * Updates unlock condition i with j and marks unlocks for checking; conditions whose mode
	 * differs from the current match mode are ignored.
	 */
	static void unlock_setBaseConditionArray(int i, int j) {
		if (!(s_conditionModeArr[i] == -1 || cGame2.getMatchMode() == s_conditionModeArr[i]))
			return;
		// Condition 5 is tied to mode 3, so it counts only there, and the next check stops mode 3
		// from changing any other condition.
		if (i == 5) {
			s_unlockBaseConditionArray[i]++;
			s_bNeedCheckUnlock = true;
		}
		if (cGame2.getMatchMode() == 3)
			return;
		s_bNeedCheckUnlock = true;
		if (i == 27) {
			s_unlockBaseConditionArray[i] = j;
			return;
		}
		if (i == 23 || i == 22) {
			s_unlockBaseConditionArray[i] = j;
			return;
		}
		// Condition 19 keeps one bit per value of j in s_use_bg_flag instead of a counter.
		if (i == 19) {
			s_use_bg_flag |= 1 << j;
			return;
		}
		if (i == 24 && !cGame1.isRuleChallengeUNO())
			return;
		// Condition 26 counts only when list 0 holds exactly one card and the rule of isRule70 is
		// on.
		if (i == 26 && (s_cardlist[0].m_length != 1 || !isRule70()))
			return;
		if (i == 21) {
			s_unlockBaseConditionArray[i] = s_cardlist[0].m_length;
			return;
		}
		// Conditions 10 to 14 are counters; once all five are non-zero, condition 15 is counted
		// through the same method.
		if (i >= 10 && i <= 14) {
			s_unlockBaseConditionArray[i]++;
			for (int l = 10; l <= 14; l++) {
				if (s_unlockBaseConditionArray[l] == 0)
					break;
				if (l == 14)
					unlock_setBaseConditionArray(15, -1);
			}
			return;
		} else {
			s_unlockBaseConditionArray[i]++;
			return;
		}
	}

	/**
	 * Each call reports the state and entry source to the host, then, after 5 seconds, chooses
	 * between the two ad providers and the offline banners. AdDisplayFlag is 0 for the first
	 * provider, 1 for the second, 2 for offline banners, and 3 for no rotation (3 is never set
	 * here). Nothing happens when the host reports the ads flag as 0.
	 */
	public static void updateAds() {
		int i = GloftUNOG.s_Instance.checkPermission("CheckFlurryAdsFlag");
		if(i!=0){
			int j = 0;
			GloftUNOG.s_Instance.checkPermission((new StringBuilder()).append("SetState_").append(game_iCurrentState).toString());
			if(s_enterFromMainMenu)
				GloftUNOG.s_Instance.checkPermission("s_enterFromMainMenu");
			else 
				GloftUNOG.s_Instance.checkPermission("s_enterFromInGameMenu");
			// The first call only starts the clock, so ads wait 5 seconds.
			if (firstTime == -1L)
				firstTime = System.currentTimeMillis();
			else if (System.currentTimeMillis() - firstTime >= 5000L) {
				// The first time state 7 is reached, both providers are initialised and the
				// network state picks provider 0 or the offline banners.
				if (game_iCurrentState == 7) {
					GloftUNOG.s_Instance.checkPermission("InitAdMob");
					GloftUNOG.s_Instance.checkPermission("InitInmobi");
					if (bIsNetworkOK == -1) {
						bIsNetworkOK = GloftUNOG.s_Instance.checkPermission("CheckWifi");
						if (bIsNetworkOK == 1)
							AdDisplayFlag = 0;
						else
							AdDisplayFlag = 2;
						lastTime = System.currentTimeMillis();
					}
				}
				// The network is checked every 30 seconds. After two failed checks in a row,
				// checking stops for 8 intervals, about four minutes; during that pause j stays 0,
				// so banners stay offline.
				if (System.currentTimeMillis() - lastCheckTime >= 30000L) {
					if (DontCheckNW) {
						DontCheckNWCnt++;
						if (DontCheckNWCnt == 8) {
							DontCheckNWCnt = 0;
							DontCheckNW = false;
							networkLostcnt = 0;
						}
					}
					if (!DontCheckNW)
						j = GloftUNOG.s_Instance.checkPermission("CheckWifi");
					else
						j = 0;
					if (j == 0)
						networkLostcnt++;
					else
						networkLostcnt = 0;
					if (networkLostcnt == 2)
						DontCheckNW = true;
					// A lost network switches to offline banners, and a network that comes back
					// while offline switches back to provider 0.
					if (j == 0) {
						AdDisplayFlag = 2;
						bIsNetworkOK = 0;
					} else if (AdDisplayFlag == 2) {
						AdDisplayFlag = 0;
						bIsNetworkOK = 1;
					}
					lastCheckTime = System.currentTimeMillis();
				}
				// Every 10 seconds the providers alternate; when only one has failed to load, the
				// flag is pushed to the other; when both have failed, plain alternation goes on.
				if (System.currentTimeMillis() - lastTime >= 10000L) {
					if (AdDisplayFlag != 2 && AdDisplayFlag != 3) {
						if (AdDisplayFlag == 0)
							AdDisplayFlag = 1;
						else
							AdDisplayFlag = 0;
						if (!(GloftUNOG.s_Instance.checkPermission("isAdMobLoadFail") == 1 && GloftUNOG.s_Instance
								.checkPermission("isInMobiLoadFail") == 1))
							if (AdDisplayFlag == 0 && GloftUNOG.s_Instance.checkPermission("isAdMobLoadFail") == 1)
								AdDisplayFlag = 1;
							else if (AdDisplayFlag == 1 && GloftUNOG.s_Instance.checkPermission("isInMobiLoadFail") == 1)
								AdDisplayFlag = 0;
					}
					lastTime = System.currentTimeMillis();
				}
				// In state 15 both providers are hidden from 20 to 120 seconds after the timer
				// starts, mirroring the banner timing in showOfflineBanners.
				if (AdDisplayFlag != 2 && game_iCurrentState == 15) {
					if (actionTime == -1L)
						actionTime = System.currentTimeMillis();
					if (System.currentTimeMillis() - actionTime >= 20000L) {
						GloftUNOG.s_Instance.checkPermission("Hide_AdMob");
						GloftUNOG.s_Instance.checkPermission("Hide_Inmobi");
						if (System.currentTimeMillis() - actionTime >= 120000l)
							actionTime = -1L;
						return;
					}
				} else if (game_iLastState == 15)
					actionTime = -1L;
				// j is reused here as 1 for offline or no-rotation and 0 for provider display;
				// providers are never shown in state 5.
				if (AdDisplayFlag == 2 || AdDisplayFlag == 3)
					j = 1;
				else
					j = 0;
				if (j == 0)
					if (game_iCurrentState != 5 && AdDisplayFlag == 0) {
						GloftUNOG.s_Instance.checkPermission("Hide_Inmobi");
						GloftUNOG.s_Instance.checkPermission("Show_AdMob");
					} else if (game_iCurrentState != 5 && AdDisplayFlag == 1) {
						GloftUNOG.s_Instance.checkPermission("Hide_AdMob");
						GloftUNOG.s_Instance.checkPermission("Show_Inmobi");
					}
				if (AdDisplayFlag == 2)
					showOfflineBanners();
				if (j != 0 || game_iCurrentState == 5) {
					GloftUNOG.s_Instance.checkPermission("Hide_AdMob");
					GloftUNOG.s_Instance.checkPermission("Hide_Inmobi");
				}
			}
		}
	}

	/**
	 * Runs game logic, then ads (which may draw banners on the finished frame), then clears the
	 * release point and counts down flareN; the order keeps the release visible for exactly this
	 * update.
	 */
	final void Game_update() throws Exception {
		if (game_iCurrentState == 1 || DEF.SCREEN_WIDTH == getWidth() || DEF.SCREEN_HEIGHT == getHeight())
			TOUCH_DEBUG = true;
		cGame3.game_Update();
		updateAds();
		pointerClear();
		flareN--;
		return;
	}

	/**
	 * Opens the pause state 14 only during a state 15 match that is not a tutorial and is not in
	 * match states 2 or 9.
	 */
	protected final void Pause() {
		if (game_iCurrentState == 15 && !s_bisInTutorial
				&& s_matchState != 2 && s_matchState != 9) {
			cGame1.game_SwitchState(14);
			needFullRepaint = true;
		}
		// Remembers the channel 0 sound so Resume can restart it; a failing query counts as not
		// playing.
		boolean flag = false;
		try {
			flag = GLLibPlayer.Snd_IsPlaying(0);
		} catch (java.lang.Exception e) {}

		if (flag) {
			s_isBGMPaused = true;
			s_game_interruptSoundID = GLLibPlayer.Snd_GetCurrentSoundIndex(0);

			// With stop-on-interrupt configured, the sound is not paused here and Resume replays
			// it by index instead.
			if (!GLLibConfig.sound_useStopSoundsOnInterrupt)
				GLLibPlayer.Snd_Pause(0);
		}

		super.Pause();		
		GLLib.ResetKey();
	}

	/**
	 * In state 14 the music stays paused; otherwise it resumes or replays the remembered sound
	 * through playSound, which checks the sound setting again.
	 */
	protected final void Resume() {
		super.Resume();

		if (game_iCurrentState == 14)
			;
		else if (s_isBGMPaused) {
			if (!GLLibConfig.sound_useStopSoundsOnInterrupt)
				GLLibPlayer.Snd_Resume(0);
			else if (s_game_interruptSoundID >= 0) {
				playSound(0, s_game_interruptSoundID);
				s_game_interruptSoundID = -1;
			}
			s_isBGMPaused = false;
		}

		// All pointer points are reset so that a touch interrupted by the pause is not handled
		// after resume.
		m_px = -1;
		m_py = -1;
		m_rx = -1;
		m_ry = -1;
		m_cx = -1;
		m_cy = -1;
		pointerDragX = -1;
		pointerDragY = -1;
		GLLib.ResetKey();
	}

	/**
	 * Key 66 (Android enter) is passed on as 23 (Android centre), except in state 10 with
	 * s_playerSelState 0, where TranslateQwertyKeyCode needs the raw 66.
	 */
	public void keyPressed(int i) {
		if (game_iCurrentState == 10 && s_playerSelState == 0) {
		} else if (i == 66) {
			i = 23;
			System.out.println("---------for kyocera M6000");
		}
		super.keyPressed(i);
		// A new press drops any release not yet handled.
		keyReleased = -1;
	}

	public void keyReleased(int i) {
		if (game_iCurrentState == 10 && s_playerSelState == 0) {
		} else if (i == 66) {
			i = 23;
			System.out.println("---------for kyocera M6000");
		}

		super.keyReleased(i);
		// qwertyKeyReleased keeps the raw code for TranslateQwertyKeyCode. keyReleased is the copy the
		// state handlers clear.
		qwertyKeyReleased = i;
		keyReleased = i;
	}

	/**
	 * When TOUCH_DEBUG is false, the coordinates are rotated: x takes the reported y, and y
	 * becomes the screen height minus the reported x; the same mapping is used for press and
	 * release.
	 */
	public void pointerDragged(int i, int j) {
		if (TOUCH_DEBUG) {
			m_cx = i;
			m_cy = j;
		} else {
			m_cx = j;
			m_cy = DEF.SCREEN_HEIGHT - i;
		}

		pointerDragX = m_cx;
		pointerDragY = m_cy;
		IGP.updatePointerDragged(m_cx, m_cy);
	}

	public void pointerPressed(int i, int j) {
		if (TOUCH_DEBUG) {
			m_px = i;
			m_py = j;
		} else {
			m_px = j;
			m_py = DEF.SCREEN_HEIGHT - i;
		}

		pointerDragX = m_px;
		pointerDragY = m_py;
		IGP.updatePointerPressed(m_px, m_py);
	}

	/**
	 * Stores the release point, turns a drag or a double tap on the selected card into
	 * m_selectedCard_state 2, and then clears the press and drag points.
	 */
	public void pointerReleased(int i, int j) {
		if (TOUCH_DEBUG) {
			m_rx = i;
			m_ry = j;
		} else {
			m_rx = j;
			m_ry = DEF.SCREEN_HEIGHT - i;
		}

		pointerDragX = -1;
		pointerDragY = -1;
		IGP.updatePointerReleased(m_rx, m_ry);
		int k = m_px - m_rx;
		int l = m_py - m_ry;
		k = k > 0? k: -k;
		l = l > 0? l: -l;
		// Movement of more than 40 pixels on either axis, or a step from touch_pointDragged,
		// counts as a drag and moves a card in state 1 to state 2.
		if (k > MIN_DRAG_DIS || l > MIN_DRAG_DIS || b_isDrag) {
			if (m_selectedCard_state == 1)
				m_selectedCard_state = 2;
			b_isDrag = false;
		}
		if (check_D_tap) {
			// The tap area covers the selected card and one card height above it (y - h, height
			// 2h), and it is tested with the press point.
			int area[] = {
				0, m_selectCardX, m_selectCardY - m_selectCardH, m_selectCardW, m_selectCardH + m_selectCardH
			};
			// Two taps less than 1000 ms apart act on the card and stop double-tap checking; a tap
			// outside the area, or a slow second tap, starts over.
			if (touch_pressedPointWasInArea(area)) {
				if (last_tap == -1L) {
					last_tap = System.currentTimeMillis();
				} else {
					if (System.currentTimeMillis() - last_tap < 1000L) {
						check_D_tap = false;
						m_selectedCard_state = 2;
					}
					last_tap = -1L;
				}
			} else {
				last_tap = -1L;
			}
		} else {
			last_tap = -1L;
		}
		m_py = -1;
		m_px = -1;
		m_cx = -1;
		m_cy = -1;
	}

	/**
	 * The reported size is ignored, and the fixed DEF screen size is always passed on.
	 */
	public void sizeChanged(int i, int j) {
		super.sizeChanged(DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT);
	}

	/**
	 * These sprite and frame indices are set by changeLanguage for the chosen language.
	 */
	static int BUTTON2_FRAME_ICON_CHALL;
	static int BUTTON2_FRAME_ICON_DRAW;
	static int CHALLENGE_1_CHALLENGE_IN;
	static int CHALLENGE_2_WIN;
	static int CHALLENGE_3_LOSE;
	static int CHOOSECOLOR_FRAME_TEXT;
	static int JUMP_JUMP;
	static int MAINMENU_SPRITE_REWARD_GAME;
	/**
	 * Layout slot picked by the last QWERTY key, or -1.
	 */
	public static int QWERTY_index;
	static int REWARD_CONGRATULATIONS;
	static int REWARD_CONGRATULATIONS_1;
	static int REWARD_GAME_FRAME_LOCK;
	static int SCORE_BEGIN_SCORE_BEGIN;
	static int SKIP_SKIPPED_RED;
	static int SPRITE_BUTTON2;
	static int SPRITE_CHALLENGE_1;
	static int SPRITE_CHALLENGE_2;
	static int SPRITE_CHALLENGE_3;
	static int SPRITE_CHANGECOLOR_B;
	static int SPRITE_CHANGECOLOR_G;
	static int SPRITE_CHANGECOLOR_R;
	static int SPRITE_CHANGECOLOR_Y;
	static int SPRITE_CHOOSECOLOR;
	static int SPRITE_JUMP;
	static int SPRITE_REWARD;
	static int SPRITE_SCORE_BEGIN;
	static int SPRITE_SKIPPED;
	static int SPRITE_YOULOSE;
	static int SPRITE_YOUWIN;
	static int TOUCH_CONFIRM_ITEM1[];
	static int TOUCH_CONFIRM_ITEM2[];
	static int YOULOSE_UNO_YOULOSE;
	static int YOUWIN_UNO_YOUWIN;
	public static char _characterList[];
	public static String _multiLineCurrentStr;
	public static int _multiLineTextIndexCount;
	public static char _playerName[];
	static int _rgb_buffer_data[];
	static int _rgb_buffer_last_color;
	public static String _strPlayerName;
	static boolean b_isDrag;
	static javax_microedition_lcdui_Image bannerImage1;
	static javax_microedition_lcdui_Image bannerImage2;
	static javax_microedition_lcdui_Image bannerImage3;
	static int customBarWidth_D2;
	/**
	 * Countdown that Game_update lowers each frame; a confirmed menu choice takes effect once it
	 * drops below 0.
	 */
	public static int flareN;
	static int fontPaletteStdText[];
	public static boolean game_OverlayAllowBack;
	public static int game_OverlayID;
	public static String game_OverlayMessage;
	public static int game_OverlayStatus;
	public static int game_OverlayTextHeight;
	public static int game_OverlayType;
	public static ASprite game_alphaSprites[];
	public static boolean game_bEnterNextState;
	public static boolean game_bExitCurrentState;
	public static int game_iCurrentState;
	public static int game_iLastState;
	public static int game_iNextState;
	public static int game_iStateFrameCounter;
	public static int game_iStateTime;
	public static javax_microedition_lcdui_Image game_images[];
	public static ASprite game_sprites[];
	public static boolean gameplay_bPaused;
	/**
	 * Raw code of the last key release, kept until TranslateQwertyKeyCode reads it.
	 */
	public static int qwertyKeyReleased;
	static byte language;
	public static int loading_NextState;
	public static int loading_Type;
	public static boolean loading_bIsFinished;
	public static boolean loading_bIsStarted;
	public static int loading_iCurrentStep;
	public static int loading_iLoadingType;
	public static int loading_iTotalSteps;
	static int m_arrow[][];
	public static int m_genericCounter;
	public static String m_genericStringBuffer;
	public static int m_genericStringHeight;
	public static long m_genericTimer;
	static int m_pos[][];
	public static int m_selectedCard_state;
	public static int menu_Generic;
	public static int menu_ID[];
	public static int menu_MaxItemsShown;
	public static int menu_NumItems;
	public static int menu_Selection;
	public static int menu_StartIndex;
	public static int menu_Transition;
	static GLLibPlayer s_MenuArrowDown;
	static GLLibPlayer s_MenuArrowUp;
	public static int s_StateStep;
	public static GLLibPlayer s_UNO;
	public static int s_aboutScrollingSpeed;
	public static GLLibPlayer s_achievementAnim;
	public static cChip s_activeChip;
	static GLLibPlayer s_animMenuPile;
	static GLLibPlayer s_animMenuStar;
	public static boolean s_bButtonChallengeDrawFour;
	public static boolean s_bButtonUNO;
	public static boolean s_bChallengeDF;
	public static boolean s_bChooseColor;
	public static boolean s_bHotSeatMode;
	static boolean s_bcheatCareer;
	static int s_bottomH;
	public static GLLibPlayer s_cardEffect;
	public static GLLibPlayer s_cardElement;
	static int s_career_level_change;
	public static int s_challengeDrawFourStep;
	public static GLLibPlayer s_challengeAnim;
	public static GLLibPlayer s_challengeUNOAnim;
	public static int s_changeColorDelay;
	public static GLLibPlayer s_changeColorResult;
	public static int s_changeColorStep;
	static int s_cheatCareerRound;
	public static int s_colorSelectCtrl;
	public static GLLibPlayer s_colorSelector;
	public static int s_crtTurn;
	public static int s_curBg;
	public static int s_curBgm;
	static int s_curLanguage;
	public static int s_currentColor;
	public static int s_currentSelectItem0;
	public static int s_currentSelectItem1;
	public static int s_currentSelectStartIndex;
	public static int s_currentType;
	static GLLibPlayer s_customMenuArrow;
	static GLLibPlayer s_customMenuArrow1;
	static GLLibPlayer s_customMenuArrow2;
	static int s_cursorX;
	static int s_cursorY;
	public static int s_dealAnim;
	public static int s_difficulty;
	public static cCardList s_discardPile;
	public static boolean s_drawChallengeUnoStar;
	public static cCardList s_drawPile;
	public static int s_frameDelay;
	public static int s_gameRound;
	public static int s_gameStateAfterGoToNextTurn;
	static int s_hasCurEnterCareerState;
	static GLLibPlayer s_helpArrowLeft;
	static GLLibPlayer s_helpArrowRight;
	public static int s_helpPageIndex;
	public static int s_hotSeatFrameCounter;
	public static int s_hotSeatStep;
	public static boolean s_isBGMPaused;
	public static GLLibPlayer s_jumpInAnim;
	public static int s_loadObjectiveOffY;
	public static int s_loadingHintIndex;
	public static int s_matchMode;
	static int s_matchRule;
	public static int s_matchState;
	public static cCard s_movePile;
	public static boolean s_needPlayChangeColorSound;
	public static boolean s_playerWinOrLose;
	public static GLLibPlayer s_punishedAnim;
	static byte s_recordNum;
	public static GLLibPlayer s_reverseAnim;
	static GLLibPlayer s_rewardTableArrow;
	static GLLibPlayer s_rewardTableArrow1;
	static GLLibPlayer s_rewardTableMove;
	public static GLLibPlayer s_scoreBegin;
	public static GLLibPlayer s_selColorArrow;
	public static GLLibPlayer s_selIcon;
	public static int s_selIndex;
	public static boolean s_showScrDebug;
	public static GLLibPlayer s_skippedAnim;
	static GLLibPlayer s_softKeyLeft;
	static GLLibPlayer s_softKeyRight;
	public static boolean s_soundEnabled;
	static int s_splashState;
	static int s_statisticsPageIndex;
	static int s_topH;
	public static int s_tutorialPage;
	static GLLibPlayer s_unlockFrameAnim;
	static GLLibPlayer s_unlockRewardAnim;
	static int s_unlock_Difficult_flag;
	static int s_unlock_achievement_flag;
	static int s_unlock_background_flag;
	static int s_unlock_chip_flag;
	static int s_unlock_icon_flag;
	public static GLLibPlayer s_unoIconAnim;
	static int s_use_bg_flag;
	public static GLLibPlayer s_winLoseAnim;
	public static int s_winLostStep;
	public static cPlayer s_winner;
	/**
	 * Ad timing fields: -1 means not started, and AdDisplayFlag and bIsNetworkOK stay -1 until
	 * state 7 is first reached.
	 */
	static long firstTime = -1L;
	static long lastTime = -1L;
	static long lastCheckTime = -1L;
	static long actionTime = -1L;
	static int AdDisplayFlag = -1;
	static int bIsNetworkOK = -1;
	public static int networkLostcnt = 0;
	public static boolean DontCheckNW = false;
	public static int DontCheckNWCnt = 0;
	static long bannerShowTime = -1L;
	static long bannerActionShowTime = -1L;
	static int currentBannerNum = 0;
	public static String loading_sMessage = "";
	public static boolean s_bFirstLoading = true;
	public static int s_loadingHint[] = { 0, 2, 4, 5, 6, 13 };
	public static int softkey_Left = -1;
	public static int softkey_Right = -1;
	public static boolean softkey_DrawBar = false;
	public static int menu_LastIndex[] = new int[12];
	/**
	 * Ids of the visible menu items; a menu can hold at most 30.
	 */
	public static int menu_Current[] = new int[30];
	public static int MAINMENU_ITEM_X_0 = DEF.SCREEN_WIDTH == 640 ? 189: 209;
	public static int MAINMENU_ITEM_W = 290;
	/**
	 * Main menu item x positions step 15 pixels left per row.
	 */
	public static int MAINMENU_ITEM_X[] = {
		MAINMENU_ITEM_X_0, MAINMENU_ITEM_X_0 - 15, MAINMENU_ITEM_X_0 - 30, MAINMENU_ITEM_X_0 - 45, MAINMENU_ITEM_X_0 - 60, MAINMENU_ITEM_X_0 - 75
	};
	/**
	 * Text ids of the language menu; the language index comes from the id, not from this order.
	 */
	public static final int LANGUAGE_SEL_DEF[] = { 
			517, 518, 520, 519, 522, 521, 523
	};
	public static final int MENU_MAIN_DEF[] = { 
			34, 57, 38, 60, 36, 42, 43, 45, 47 
	};
	public static final int MENU_SINGLE_PLAYER_DEF[] = {  
			57, 58 
	};
	public static final int MENU_MUL_PLAYER_DEF[] = { 
			128, 131, 134, 137, 62 
	};
	public static final int MENU_CAREER_DEF[] = { 
			62, 59, 244, 63 
	};
	public static final int MENU_CAREER_CONTINUE_DEF[] = { 
			80, 59, 244, 63 
	};
	public static final int MENU_CAREER_NEW_CONTINUE_DEF[] = {
			409, 410 
	};
	public static final int MENU_DIFFICULT_DEF[] = { 
			68, 69, 70 
	};
	public static final int MENU_INGAME_DEF[] = { 81, 42, 416, 82, 83, 43 };
	public static final int MENU_OPTIONS_DEF[] = {
			24, 388, 389, 516, 390, 529 };
	public static final int INGAME_OPTIONS_DEF[] = { 
			24, 388, 395 
	};
	public static final int MENU_OPTIONS_PROFILE_DEF[] = { 
			391, 392, 393, 394 
	};
	public static boolean game_bOverlay = false;
	public static boolean game_bOverlayEvent = false;
	public static boolean flare = false;
	/**
	 * Frames of the flare countdown set when a menu choice is confirmed.
	 */
	public static int F_NUM = 4;
	public static boolean allow_snd_play = false;
	public static final int actions[] = { 
			91, 92, 93, 94, 95, 96, 97 
	};
	public static final int ratings[] = { 
			98, 99, 100, 101, 102, 103, 104, 105, 106,
			107 };
	public static boolean cheat_bQuickWinLose = false;
	public static boolean s_bDrawCheat = false;
	public static int s_cheatAchievementIndex = 0;
	/**
	 * Listed in the same order as the language values 0 to 6 that changeLanguage handles.
	 */
	public static final String LANG_PAK_NAMES[] = {
		"/EN.pak", "/FR.pak", "/DE.pak", "/IT.pak", "/PT.pak", "/SP.pak", "/BR.pak"
	};
	public static int s_frameRect[] = new int[4];
	public static boolean _isLanguage_change = false;
	public static int s_hotSeatPlayerType[] = {
		0, 0, 0, 0 };
	public static boolean s_needPlayTitleSound = true;
	public static boolean s_enterFromMainMenu = true;
	public static boolean s_enter_from_options = false;
	static boolean isPressBackKeyIGM = false;
	public static int s_aboutY = DEF.SCREEN_HEIGHT;
	public static final int HELP_CONTENT[][] = {
		{
			263, -1, -1, 264
		}, {
			265, -1, -1, 266
		}, {
			267, -1, -1, 268
		}, {
			267, -1, -1, 269
		}, {
			267, -1, -1, 270
		}, {
			271, -1, -1, 272
		}, {
			271, -1, -1, 273
		}, {
			271, -1, -1, 274
		}, {
			275, 3, 276, 277
		}, {
			275, 1, 278, 279
		}, {
			275, 2, 280, 281
		}, {
			275, 4, 282, 283
		}, {
			275, 5, 284, 285
		}, {
			286, 6, 287, 287, 287, 288, 288, -1
		}, {
			295, -1, 296, 297
		}, {
			295, -1, 296, 298
		}, {
			295, -1, 296, 299
		}, {
			295, -1, 300, 301
		}, {
			295, -1, 300, 302
		}, {
			295, -1, 300, 303
		}, {
			295, -1, 304, 305
		}, {
			295, -1, 304, 306
		}, {
			295, -1, 307, 308
		}, {
			295, -1, 307, 309
		}, {
			295, -1, 310, 311
		}, {
			295, -1, 312, 313
		}, {
			295, -1, 312, 314
		}
	};
	public static String m_helpPageNumber = "";
	public static boolean b_touch_IGM = false;
	public static boolean b_drag_IGM = false;
	/**
	 * One card list and one player per seat, four seats.
	 */
	public static cCardList s_cardlist[] = new cCardList[4];
	public static cPlayer s_playerList[] = new cPlayer[4];
	public static boolean s_bCrtDirClockWise = true;
	public static boolean s_bTwoPlayerRuleReversed = false;
	public static boolean s_ruleCanDrawCardHasDF = false;
	public static boolean s_ruleDrawOne = false;
	public static boolean s_ruleBrowseCard = false;
	public static boolean s_ruleChallenge = true;
	public static boolean touchUNO = false;
	public static int s_IconPos[][] = new int[4][2];
	public static boolean s_bisInAchievement = false;
	public static final int TUTORIAL_PAGE[][] = {
		{0, 2}, {8}, {9}, {10}, {11}, {12}, {3}, {4}, {5}, {6, 7}, {13}
	};
	public static int s_tutorialPageIndex = 0;
	public static int s_tutorialCurPage = 0;
	public static boolean s_bisInTutorial = false;
	static int s_changeCardListState = 0;
	static int s_play70Turn = -1;
	static int changeWithTurn = 0;
	public static boolean pendingUnoTouch = false;
	public static int s_itemFirstDeal[] = new int[4];
	public static int s_delayWaitUNO = -1;
	public static boolean check_D_tap = false;
	public static int s_penaltiesNum = 0;
	public static int s_playerCallUnoIndex = -1;
	static boolean needFullRepaint = true;
	static boolean buttonNeedRepaint = false;
	static int clipRect[] = new int[4];
	/**
	 * Ten slots of four values for the previous and new sprite rectangles; setPunishAnim uses slot
	 * 2 and startCardElement slot 3.
	 */
	static int sprtieRectOld[][] = new int[10][4];
	static int sprtieRectNew[][] = new int[10][4];
	static int s_crtTurn_old = 0;
	static int s_playerScore[] = new int[4];
	static int s_playerDrawScore[] = new int[4];
	static int s_playerOrder[] = { 0, 1, 2, 3 };
	/**
	 * Default top score; it equals the first option in row 3 of MENU_CUSTOM_ITEM_OPTION.
	 */
	static int s_quickScoreHighest = 250;
	static int s_waitToSkipPenaltiesCount = 0;
	public static boolean playerCanJumpIn = false;
	public static int s_lastJumpInTurn = -1;
	public static int s_nextJumpInTurn = -1;
	static int CAREER_LEVEL_NUM = 15;
	static int CAREER_LEVEL_CHANGE_NUM = 5;
	/**
	 * Rule bits for each of the 15 career levels, matching CAREER_LEVEL_NUM; 33 is 0x20 | 1, four
	 * players plus penalties.
	 */
	public static int CAREER_GAME_RULES[] = { 8, 8, 16, 16, 17, 18, 20, 32,
			33, 34, 36, 35, 38, 37, 39 };
	static int s_playerSelState = 0;
	public static String s_playerName[] = new String[4];
	public static int s_playerIconIndex[] = new int[4];
	public static int s_playerIconColor[] = new int[4];
	public static boolean isTouchName = false;
	static boolean s_bCareerTableHelp = false;
	/**
	 * Statistics 0 to 26; calculateGameStatics recounts 25 and 26 from unlock state.
	 */
	public static int s_gameStatics[] = new int[27];

	public static final int MENU_CUSTOM_DEF[] = {245, 67, 296, 330, 300, 304, 307, 310, 312};

	public static final int MENU_CUSTOM_ITEM_DEF[] = {-1, 68, 327, 379, 325, 323, 321, 321, 321};

	/**
	 * Option values for custom rows 0 to 3; the other rows are handled as on/off choices in
	 * dealWithCustomStartGame.
	 */
	public static final int MENU_CUSTOM_ITEM_OPTION[][] = {
		{-1},
		{0, 1, 2},
		{32, 8, 96},
		{250, 500, 1000, 2000, 3000}
	};

	public static final int MENU_CUSTOM_ITEM_OPTION_TEXT[][] = {
		{-1},
		{-1, -1, -1},
		{-1, -1, 433},
		{439, 440, 441, 442, 443},
		{-1, 444},
		{-1, -1},
		{-1, 445},
		{-1, 446},
		{-1, 447}
	};

	/**
	 * Number of choices per custom row, matching the row lengths of MENU_CUSTOM_ITEM_OPTION_TEXT.
	 */
	public static final int CUSTOM_ITEM_OPTION_NUM[] = {1, 3, 3, 5,2,2,2,2,2};

	/**
	 * Default selections; row 6 starts at 1, which leaves s_ruleCanDrawCardHasDF off.
	 */
	public static int s_customItemSel[] = {0,0,0,0,0,0,1,0,0};
	static boolean s_bCustomModeHelp=false;
	static int s_customPageIndex =0;
	static int  s_customHelp[][]={{-1},{67,315},{14,15,16},{330,316},{17,18,19},{20,21},{22,23},{24},{25,26}};
	static int bFlurry = 0;
	public static final int offsetX_inputName = DEF.SCREEN_WIDTH == 640 ? 6 : 0;
	public static final int offsetY_inputName = DEF.SCREEN_WIDTH == 640 ? 9 : 0;

	static int caretWidth 		= 10;

	public static int _multiLineTextIndex[] = new int[400];
	static int _multiLineLineOff[] = new int[150];
	static int _multiLineWordOff[] = new int[150];
	static int _multiLineTextCurrentCursor = -1;
	static boolean _needSpecialProcess	= false;
	public static int _eachLinePosY[] = {0,0,0};
	static int s_unLockItem[][] = new int[10][2];
	/**
	 * Unlock conditions indexed by the first argument of unlock_setBaseConditionArray.
	 */
	public static int s_unlockBaseConditionArray[] = new int[30];
	static boolean s_bNeedCheckUnlock = false;
	static int s_displayUnlockAchievement = 0;
	static int s_displayUnlockAchievementIndex = 0;
	static GLLibPlayer s_displayUnlockAchievementArr[] = new GLLibPlayer[5];
	/**
	 * Match mode in which each condition counts: -1 for any mode, otherwise only that mode.
	 */
	static final int s_conditionModeArr[] = {-1,-1,1,-1,-1,3,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,1,-1,-1,-1,-1,-1,-1,-1};
	static final int s_conditionArr[][]   = {
		{0, 1, -1, 0, 0},
		{0, 4, -1, 0, 1},
		{0, 10, -1, 0, 2},
		{1, 4, -1, 0, 3},
		{1, 10, -1, 0, 4},
		{2, 15, -1, 0, 5},
		{3, 10, -1, 0, 6},
		{4, 1, 2, 0, 7},
		{5, 1, -1, 0, 8},
		{6, 5, -1, 0, 9},
		{7, 5, -1, 0, 10},
		{8, 5, -1, 0, 11},
		{9, 4, -1, 0, 12},
		{10, 1, -1, 0, 13},
		{11, 1, -1, 0, 14},
		{12, 1, -1, 0, 15},
		{13, 1, -1, 0, 16},
		{14, 1, -1, 0, 17},
		{15, 1, -1, 0, 18},
		{16, 1, -1, 0, 19},
		{17, 1, -1, 0, 20},
		{18, 1, -1, 0, 21},
		{19, 8, -1, 0, 22},
		{20, 1, -1, 0, 23},
		{21, 20, -1, 0, 24},
		{22, 300, -1, 0, 25},
		{23, 5000, -1, 0, 26},
		{24, 1, -1, 0, 27},
		{25, 3, -1, 0, 28},
		{26, 1, -1, 0, 29},
		{27, 5, -1, 1, 1},
		{27, 10, -1, 1, 2},
		{27, 15, 0, 1, 3},
		{27, 15, 1, 1, 4},
		{27, 15, 2, 1, 5},
		{28, -1, -1, 2, -1},
		{29, -1, -1, 3, -1},
		{-1, -1, -1, 4, -1}
	};
	static int s_unlockItemNum = 0;
	static int s_unlockItemIndex = 0;
	/**
	 * Profile buffer holding up to three 348-byte slots after a 3-byte header; its size equals
	 * what saveLoadRecord writes.
	 */
	static byte record[] = new byte[1048];
	static byte s_curRecordIndex = 0;
	public static boolean s_record_loaded=false;
	static String  s_recordPlayerName[]=new String[3];
	static int s_recordPlayerIconIndex[]=new int[3];
	static int s_recordPlayerColorIndex[]=new int[3];
	static int s_recordPlayerScore[]=new int[3];
	static int s_recordPlayerDifficult[]=new int[3];
	static int s_recordPlayerEnterCareerState[]=new int[3];
	static boolean useStandardTextInsteadOfFont = false;
	public static boolean redrawAll = false;
	public static int s_game_interruptSoundID = -1;
	public static int keyReleased = -1;
	public static boolean igp_request_redraw = false;
	static int keyToIGPMap[] = null;
	/**
	 * Half of the screen width beyond 320 pixels, used to shift touch areas.
	 */
	static int halfScreenDiffW = (GLLibConfig.screenWidth - 320) >> 1;
	/**
	 * Touch areas are {type, x, y, w, h} with type 0 for rectangles; the ring areas below are {2,
	 * cx, cy, r1, r2, direction} and the sector areas {1, cx, cy, radius, direction}.
	 */
	static final int TOUCH_SOFT_OK[] = {
		0, 10, DEF.SCREEN_HEIGHT - 40, 50, 40
	};
	static final int TOUCH_SOFT_IGM[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, 0, 0, 85, 85
	}: new int[] {
		0, 0, 0, 70, 70
	};
	static final int TOUCH_SOFT_IGM_POS[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, 5, 5, 75, 75
	}: new int[] {
		0, 10, 10, 50, 40
	};
	static final int TOUCH_FULL_SCREEN_FIRE[] = {
		0, 0, 0, GLLibConfig.screenWidth, GLLibConfig.screenHeight
	};
	static int m_selectCardX = 0;
	static int m_selectCardY = 0;
	static int m_selectCardW = 64;
	static int m_selectCardH = 96;
	static final int TOUCH_CHOOSE_UNO[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.BUTTON_POS_X - 70, 205, 135, 40
	}: new int[] {
		0, DEF.BUTTON_POS_X - 55, 175, 110, 40
	};
	static final int TOUCH_CHOOSE_CHALLENGE[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.BUTTON_POS_X - 70, 205, 135, 40
	}: new int[] {
		0, DEF.BUTTON_POS_X - 55, 175, 113, 40
	};
	static final int TOUCH_CHOOSE_RIGHT_DRAW[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.BUTTON_DF_DRAW_POS_X - 70, 205, 135, 40
	}: new int[] {
		0, DEF.BUTTON_DF_DRAW_POS_X - 55, 175, 110, 40
	};
	static final int TOUCH_SELECT_UP[] = {
		2, DEF.SCREEN_WIDTH_D2, DEF.COLOR_SEL_Y, 74, 25, 1
	};
	static final int TOUCH_SELECT_DOWN[] = {
		2, DEF.SCREEN_WIDTH_D2, DEF.COLOR_SEL_Y, 74, 25, 2
	};
	static final int TOUCH_SELECT_LEFT[] = {
		2, DEF.SCREEN_WIDTH_D2, DEF.COLOR_SEL_Y, 74, 25, 3
	};
	static final int TOUCH_SELECT_RIGHT[] = {
		2, DEF.SCREEN_WIDTH_D2, DEF.COLOR_SEL_Y, 74, 25, 4
	};
	static final int TOUCH_CHANGE_UP[] = {
		1, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 80, 1
	};
	static final int TOUCH_CHANGE_DOWN[] = {
		1, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 80, 2
	};
	static final int TOUCH_CHANGE_LEFT[] = {
		1, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 80, 3
	};
	static final int TOUCH_CHANGE_RIGHT[] = {
		1, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 80, 4
	};
	static final int TOUCH_CHANGECARD_UP[] = {
		0, 0, 0, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2
	};
	static final int TOUCH_CHANGECARD_LEFT[] = {
		0, 0, DEF.SCREEN_HEIGHT_D2, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2
	};
	static final int TOUCH_CHANGECARD_RIGHT[] = {
		0, DEF.SCREEN_WIDTH_D2, 0, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2
	};
	static final int TOUCH_HELP_ARROW_LEFT[] = {
		0, 0, DEF.SCREEN_HEIGHT_D2 - 20, 40, 40
	};
	static final int TOUCH_HELP_ARROW_RIGHT[] = {
		0, DEF.SCREEN_WIDTH - 40, DEF.SCREEN_HEIGHT_D2 - 20, 40, 40
	};
	static final int TOUCH_SOLSATRA_BANNER_TOP[] = DEF.SCREEN_WIDTH == 480 ? new int[] {
		0, DEF.SCREEN_WIDTH / 2 - 160, 0, 320, 50
	}: new int[] {
		0, DEF.SCREEN_WIDTH / 2 - 120, 0, 240, 35
	};
	static final int TOUCH_SOLSATRA_BANNER_BOTTOM[] = DEF.SCREEN_WIDTH == 480 ? new int[] {
		0, DEF.SCREEN_WIDTH / 2 - 160, (DEF.SCREEN_HEIGHT - 50), 320, 50
	}: new int[] {
		0, DEF.SCREEN_WIDTH / 2 - 120, (DEF.SCREEN_HEIGHT - 35), 240, 35
	};
	static final int TOUCH_MAIN_MENU_ARROW_UP[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.SCREEN_HEIGHT_D2 + halfScreenDiffW - 15, 25, 100, 50
	}: new int[] {
		0, DEF.SCREEN_HEIGHT_D2 + halfScreenDiffW + 30, 40, 100, 50
	};
	static final int TOUCH_MAIN_MENU_ARROW_DOWN[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.SCREEN_HEIGHT_D2 + halfScreenDiffW - 68, 265, 100, 50
	}: new int[] {
		0, DEF.SCREEN_HEIGHT_D2 + halfScreenDiffW - 25, 235, 100, 50
	};
	static final int TOUCH_MENU_CUSTOM_ARROW_UP[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.SCREEN_WIDTH_D2 - 40, 50, 80, 50
	}: new int[] {
		0, DEF.SCREEN_WIDTH_D2 - 40, 10, 80, 50
	};
	static final int TOUCH_MENU_CUSTOM_ARROW_DOWN[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.SCREEN_WIDTH_D2 - 40, 290, 80, 50
	}: new int[] {
		0, DEF.SCREEN_WIDTH_D2 - 40, 250, 80, 50
	};
	static final int TOUCH_MENU_CUSTOM_DEFAULT[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, 6, 275, 93, 40
	}: new int[] {
		0, 4, 250, 70, 30
	};
	static final int TOUCH_MENU_RECORDS_ARROW_UP[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.SCREEN_HEIGHT_D2 + halfScreenDiffW - 60, 48, 80,  40
	}: new int[] {
		0, DEF.SCREEN_HEIGHT_D2 + halfScreenDiffW - 50, 10, 80, 40
	};
	static final int TOUCH_MENU_RECORDS_ARROW_DOWN[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.SCREEN_HEIGHT_D2 + halfScreenDiffW - 60, 280, 80, 40
	}: new int[] {
		0, DEF.SCREEN_HEIGHT_D2 + halfScreenDiffW - 50, 245, 80, 40
	};
	static final int TOUCH_MENU_STATISTICS_ARROW_UP[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.SCREEN_WIDTH_D2 - 40, 45, 80, 50
	}: new int[] {
		0, DEF.SCREEN_HEIGHT_D2 + halfScreenDiffW - 62, 50, 80, 50
	};
	static final int TOUCH_MENU_STATISTICS_ARROW_DOWN[] = DEF.SCREEN_WIDTH == 640 ? new int[] {
		0, DEF.SCREEN_WIDTH_D2 - 40, 275, 80, 50
	}: new int[] {
		0, DEF.SCREEN_HEIGHT_D2 + halfScreenDiffW - 62,220, 80, 50
	};
	/**
	 * Drag step size and dead zone in pixels for touch_pointDragged and pointerReleased.
	 */
	static int MIN_DRAG_DIS = 40;
	static int MISTAKE_DIS = 6;
	static boolean TOUCH_DEBUG = true;
	public static int MENU_ITEM_SPACE_H = 12;
	public static int MENU_QUICKPLAY_Y = DEF.SCREEN_WIDTH == 640 ? 95 : 54;
	public static int MENU_QUICKPLAY_W = DEF.SCREEN_WIDTH == 640 ? 350 : 345;
	public static int MENU_QUICKPLAY_H = DEF.SCREEN_WIDTH == 640 ? 55 : 46;
	public static int MENU_QUICKPLAY_X = DEF.SCREEN_WIDTH_D2 - (MENU_QUICKPLAY_W >> 1);
	public static int MENURECORDS_X = DEF.SCREEN_WIDTH == 640 ? 140 : 59;
	public static int MENURECORDS_Y = DEF.SCREEN_WIDTH == 640 ? 64 : 76;
	public static int MENURECORDS_W = 360;
	public static int MENURECORDS_H = DEF.OPTION_PROFILE_RECORD_INTERVAL;
	public static int REWARDCUPS_Y = DEF.SCREEN_WIDTH == 640 ? 85 : 50;
	public static int REWARDCUPS_W = DEF.SCREEN_WIDTH == 640 ? 350 : 342;
	public static int REWARDCUPS_H = DEF.SCREEN_WIDTH == 640 ? 90 : DEF.OPTION_PROFILE_RECORD_INTERVAL + 9;
	public static int REWARDCUPS_X = DEF.SCREEN_WIDTH_D2 - (REWARDCUPS_W >> 1);
	public static int PLAYER_CHAR_PER_LINE = 10;
	public static int PLAYER_CHAR_X = DEF.SCREEN_WIDTH == 640 ? 113 : DEF.SCREEN_WIDTH_OFFSET_TO_480_D2 + 40;
	public static int PLAYER_CHAR_Y = DEF.SCREEN_WIDTH == 640 ? 127 : 80;
	public static int PLAYER_CHAR_WIDTH = 40;
	public static int PLAYER_CHAR_HEIGHT = 60;
	public static int lastIconIndex = 0;
	public static int PLAYER_ICON_MAX = 16;
	public static int PLAYER_ICON_PER_LINE = 4;
	public static int PLAYER_ICON_POS_X = DEF.SCREEN_WIDTH == 640 ? DEF.SCREEN_WIDTH_D2 - 168 : DEF.SCREEN_WIDTH_D2 - 180;
	public static int PLAYER_ICON_POS_Y = DEF.SCREEN_WIDTH == 640 ? 65 : 92;
	public static int PLAYER_ICON_WIDTH = 84;
	public static int PLAYER_ICON_HEIGHT = DEF.SCREEN_WIDTH == 640 ? 44 : 56;
	public static int lastBgIndex = 0;
	public static int PLAYER_BG_MAX = 6;
	public static int PLAYER_BG_PER_LINE = 3;
	public static int PLAYER_BG_POS_X = DEF.SCREEN_WIDTH_D2 - 84;
	public static int PLAYER_BG_POS_Y = 109;
	public static int PLAYER_BG_WIDTH = 56;
	public static int PLAYER_BG_HEIGHT = 70;
	public static int lastRTUpIndex = 0;
	public static int lastRTDownIndex = 0;
	public static int REWARDSTABLE_DOWN_X = DEF.CHIP_DOWN_X;
	public static int REWARDSTABLE_DOWN_Y = 50;
	public static int REWARDSTABLE_DOWN_DISPLAYE_PER_LINE = 3;
	public static int REWARDSTABLE_UP_X = DEF.CHIP_UP_X;
	public static int REWARDSTABLE_UP_Y = 90;
	public static int REWARDSTABLE_UP_DISPLAYE_NUMBER = 2;
	public static int REWARDSTABLE_CHIP_WIDTH = DEF.CHIP_WIDTH;
	/**
	 * Press, release and current drag points; -1 means no point.
	 */
	static int m_px = -1;
	static int m_py = -1;
	static int m_rx = -1;
	static int m_ry = -1;
	static int m_cx = -1;
	static int m_cy = -1;
	static int pointerDragX = -1;
	static int pointerDragY = -1;
	public static boolean isDragSoftKeyOK = false;
	public static boolean isDragCustomDefault = false;
	static int last_changeColor_key = 0;
	public static long last_tap = 0L;
}
