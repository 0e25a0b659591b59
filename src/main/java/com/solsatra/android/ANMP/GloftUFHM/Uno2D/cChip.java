/*
 * Manages chips in two static arrays: the up array is kept packed, with removal shifting later
 * chips left; the down array uses fixed slots that removal leaves null. Each chip's m_arrayId and
 * m_pos record where it sits, and every add and remove updates them. Adding to a taken down slot
 * swaps the two chips. paintChip draws frame m_chipId of game sprite 16 at m_pX, m_pY.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public final class cChip implements DEF
{
	public int m_chipId;
	public int m_pX;
	public int m_pY;
	public int m_flag;
	public int m_arrayId; //0 = up, 1 = down
	public int m_pos;
	public static int s_chipArrayUpLength;
	public static int s_chipArrayDownLength;
	public static cChip[] s_chipUpList = new cChip[27];
	/**
	 * Capacities are 27 up and 9 down. Callers must keep the lengths below them.
	 */
	public static cChip[] s_chipDownList = new cChip[9];
	
	/**
	 * arrayId 0 goes to the up array, and any other value goes to the down array.
	 */
	public static void appendNewChipToArray(int arrayId, int chipId)
	{
		cChip chip = new cChip();
		chip.m_chipId = chipId;
		chip.m_arrayId = arrayId;
		if(arrayId == 0)
		{
			// The current count is used as the index.
			chip.m_pos = s_chipArrayUpLength;
			s_chipUpList[s_chipArrayUpLength] = chip;
			s_chipArrayUpLength++;
		}
		else
		{
			chip.m_pos = s_chipArrayDownLength;
			s_chipDownList[s_chipArrayDownLength] = chip;
			s_chipArrayDownLength++;
		}
	}
	
	public static void removeChipFromArray(int arrayId, int pos)
	{
		if(arrayId == 0)
		{
			if(s_chipUpList[pos] != null)
			{
				int i = pos;
				// Shifts later chips left by one, so a removal at index 1 from [A,B,C] leaves
				// [A,C] with C.m_pos = 1.
				for(int l = s_chipArrayUpLength - 1; i < l; i++)
				{
					s_chipUpList[i] = s_chipUpList[i + 1];
					s_chipUpList[i].m_pos--;
				}
				s_chipUpList[s_chipArrayUpLength - 1] = null;
				s_chipArrayUpLength--;
			}
		}
		else
		{
			if(s_chipDownList[pos] != null)
			{
				// The down slot is only cleared, not compacted, so s_chipArrayDownLength counts
				// occupied slots.
				s_chipDownList[pos] = null;
				s_chipArrayDownLength--;
			}
		}
	}
	
	/**
	 * Takes the chip out of its slot and returns it. The removal happens even when the caller only
	 * wants to look.
	 */
	public static cChip returnAtFromArray(int arrayId, int pos)
	{
		cChip chip = null;
		if(arrayId == 0)
		{
			chip = s_chipUpList[pos];
		}
		else
		{
			chip = s_chipDownList[pos];
		}
		removeChipFromArray(arrayId, pos);
		return chip;
	}
	
	public final void addChipToArray(int arrayId, int pos)
	{
		if(arrayId == 0)
		{
			// Shifts chips from pos onward right by one. Inserting at 0 into [A,B] gives
			// [this,A,B].
			for(int i = s_chipArrayUpLength; i > pos; i--)
			{
				s_chipUpList[i] = s_chipUpList[i - 1];
				s_chipUpList[i].m_pos++;
			}
			s_chipUpList[pos] = this;
			s_chipUpList[pos].m_pos = pos;
			s_chipUpList[pos].m_arrayId = arrayId;
			s_chipArrayUpLength++;
		}
		else
		{
			if(s_chipDownList[pos] == null)
			{
				s_chipDownList[pos] = this;
				s_chipDownList[pos].m_arrayId = arrayId;
				s_chipDownList[pos].m_pos = pos;
				s_chipArrayDownLength++;
			}
			else
			{
				swapTwoChip(this, pos);
			}
		}
	}
	
	/**
	 * Takes out the chip in down slot pos, places it at the array and slot recorded in chip, then
	 * puts chip into the freed down slot.
	 */
	private static void swapTwoChip(cChip chip, int pos)
	{
		if(chip != null)
		{
			cChip freeChip = returnAtFromArray(1, pos);
			freeChip.addChipToArray(chip.m_arrayId, chip.m_pos);
			chip.addChipToArray(1, pos);
		}
	}
	
	public cChip()
	{
	
	}
	
	public final void setPositionXY(int x, int y)
	{
		m_pX = x;
		m_pY = y;
	}
	
	public final void paintChip()
	{
		if(cGame.game_sprites[16] != null)
		{
			cGame.game_sprites[16].PaintFrame(GLLib.g, m_chipId, m_pX, m_pY, m_flag, 0, 0);
		}
	}

	public static final InputStream GetResourceAsStream(Class cls, String s) {
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}
}
