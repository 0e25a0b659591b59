/*
 * Keeps one hand or pile of cards as a doubly linked chain of cCard nodes, joined through
 * m_left/m_right and bounded by m_leftEnd, m_rightEnd and m_length. moveBetweenTwoList unlinks a
 * card from one list and links it into another, and then calls updateCardPos on both lists so that
 * each card's m_pos again equals its index. The search methods return a boolean and also leave an
 * index in m_searchPos for the caller to read. The paint and rect methods lay cards out by
 * m_cardListLocation, using the cCard size and spacing statics and the GLLib screen size.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

final class cCardList implements DEF
{
	/**
	 * paintOtherCardList also handles the value 4, and in that case it paints only the leftmost
	 * card.
	 */
	public int m_cardListLocation; //0 = Main, 1 = Left, 2 = Up, 3 = Right
	public int m_length;
	/**
	 * Output of the search methods: a matching index, or for search() the index where the card
	 * would be inserted.
	 */
	public int m_searchPos;
	/**
	 * m_leftEnd and m_rightEnd are both null when the list is empty and both point to the same
	 * card when it holds one.
	 */
	public cCard m_leftEnd;
	public cCard m_rightEnd;
	public cPlayer m_player;
	
	public cCardList()
	{
	
	}
	
	/**
	 * Links crt after m_rightEnd and counts it, and ignores null. It does not set crt.m_pos, so
	 * the index of an appended card stays unset until updateCardPos runs.
	 */
	private void append(cCard crt)
	{
		if(crt != null)
		{
			// Only m_leftEnd is tested, which relies on both ends being set and cleared together.
			if(m_leftEnd != null)
			{
				crt.m_left = m_rightEnd;
				m_rightEnd.m_right = crt;
				m_rightEnd = crt;
			}
			else
			{
				m_rightEnd = crt;
				m_leftEnd = crt;
				crt.m_right = null;
				crt.m_left = null;
			}
			m_length++;
		}
	}
	
	/**
	 * Moves the card at srcPos (clamped by returnAt) from src to index dstPos of dst. Out-of-range
	 * dstPos goes to the nearer end. An empty src does nothing.
	 */
	public static void moveBetweenTwoList(cCardList src, int srcPos, cCardList dst, int dstPos)
	{
		cCard crt = src.returnAt(srcPos);
		if(crt != null)
		{
			// There are four unlink cases: the only card, the leftmost, the rightmost, or a middle
			// card. Each case clears crt's links before crt is relinked, and the empty-dst branch
			// relies on this because it sets no links.
			if(crt.m_left == null)
			{
				if(crt.m_right == null)
				{
					src.m_leftEnd = null;
					src.m_rightEnd = null;
				}
				else
				{
					src.m_leftEnd = crt.m_right;
					crt.m_right.m_left = null;
					crt.m_right = null;
				}
			}
			else
			{
				if(crt.m_right == null)
				{
					crt.m_left.m_right = null;
					src.m_rightEnd = crt.m_left;
					crt.m_left = null;
				}
				else
				{
					crt.m_left.m_right = crt.m_right;
					crt.m_right.m_left = crt.m_left;
					crt.m_left = null;
					crt.m_right = null;
				}
			}
			src.m_length--;
			// The sprite is matched to the destination's location before the card joins that list.
			crt.updateSprite(dst.m_cardListLocation);
			if(dst.m_length == 0)
			{
				dst.m_leftEnd = crt;
				dst.m_rightEnd = crt;
			}
			else
			{
				if(dstPos <= 0)
				{
					crt.m_right = dst.m_leftEnd;
					dst.m_leftEnd.m_left = crt;
					dst.m_leftEnd = crt;
				}
				else
				{
					if(dstPos >= dst.m_length)
					{
						crt.m_left = dst.m_rightEnd;
						dst.m_rightEnd.m_right = crt;
						dst.m_rightEnd = crt;
					}
					else
					{
						// Walks to index dstPos-1 and inserts after it. For dstPos 2, bef moves
						// once to index 1 and crt becomes index 2.
						cCard bef = dst.m_leftEnd;
						while(dstPos > 1)
						{
							dstPos--;
							bef = bef.m_right;
						}
						cCard aft = bef.m_right;
						crt.m_left = bef;
						bef.m_right = crt;
						crt.m_right = aft;
						aft.m_left = crt;
					}
				}
			}
			dst.m_length++;
			// Indices after the removal and insertion points have shifted, so both lists are
			// renumbered.
			src.updateCardPos();
			dst.updateCardPos();
		}
	}
	
	/**
	 * Returns the list's screen box as {left, top, right, bottom}. For the main list with 7 cards,
	 * w = s_width + 5*s_space + 2*s_overlapSpace, centred, with a height of 1.25 card heights at
	 * the bottom of the screen.
	 */
	public final int[] getPlayCardListRect()
	{
		int l = m_length;
		int w;
		int h;
		int x;
		int y;
		if(m_cardListLocation == 0)
		{
			if(l > 5)
			{
				w = cCard.s_width + cCard.s_space * 5;
				w += (l - 5) * cCard.s_overlapSpace;
			}
			else
			{
				w = cCard.s_width + cCard.s_space * l;
			}
			x = (GLLib.s_screenWidth - w) >> 1;
			h = cCard.s_height + (cCard.s_height >> 2);
			y = GLLib.s_screenHeight - h;
		}
		else
		{
			// For side lists, h is the span along the list's own axis. With 3 cards, h = s_width +
			// 2*s_space, and past 5 cards each extra card adds only s_overlapSpace.
			if(l > 5)
			{
				h = cCard.s_width + cCard.s_space * 4;
				h += (l - 5) * cCard.s_overlapSpace;
			}
			else
			{
				h = cCard.s_width + cCard.s_space * (l - 1);
			}
			if(m_cardListLocation == 2)
			{
				// This comes to ((W + h) >> 1) - h, which is roughly centred. A y of -10 pushes
				// the box slightly off the top edge.
				x = ((GLLib.s_screenWidth + h) >> 1) - cCard.s_width - (h - cCard.s_width);
				y = -10;
				w = h;
				h = cCard.s_height;
			}
			else
			{
				if(m_cardListLocation == 1)
				{
					x = -10;
					y = ((GLLib.s_screenHeight - h) >> 1) - 10;
					// Left and right boxes are one card height wide and sit 10 pixels past their
					// screen edge.
					w = cCard.s_height;
				}
				else
				{
					w = cCard.s_height;
					x =  GLLib.s_screenWidth - w + 10;
					y = ((GLLib.s_screenHeight + h) >> 1) - cCard.s_width - 10 - (h - cCard.s_width);
				}
			}
		}
		return new int[]{x, y, x + w, y + h};
	}
	
	public final void paintOtherCardList()
	{
		cCard crt = m_leftEnd;
		if(crt != null)
		{
			// A list at location 4 draws only its leftmost card. At other locations, only cards
			// flagged m_bNeedPaintInDiscardPile are drawn.
			if(m_cardListLocation == 4)
			{
				crt.updateCard(m_cardListLocation, -1, -1);
				crt.paintCard();
			}
			else
			{
				while(crt != null)
				{
					if(crt.m_bNeedPaintInDiscardPile)
					{
						crt.updateCard(m_cardListLocation, -1, -1);
						crt.paintCard();
					}
					crt = crt.m_right;
				}
			}
		}
	}
	
	/**
	 * Finds the starting coordinate along the list's axis, then steps it by
	 * getCardSpaceBetweenList for each card. Location 1 steps forward, while locations 2 and 3
	 * start at the far end and step back. Side lists centre on the screen height because their
	 * axis is vertical.
	 */
	public final void paintPlayCardList()
	{
		cCard crt = m_leftEnd;
		int x;
		int l = m_length;
		if(m_cardListLocation == 0)
		{
			int w = 0;
			if(l > 5)
			{
				// When the current-turn player's list is at location 0, one extra s_space is added
				// to the width. This matches the gap inserted after the selected card below.
				if(cGame.s_playerList[cGame.s_crtTurn].m_cardList.m_cardListLocation == 0)
				{
					w = cCard.s_width + cCard.s_space * 5;
					w += cCard.s_overlapSpace * (l - 5);
				}
				else
				{
					w = cCard.s_width + cCard.s_space * 4;
					w += cCard.s_overlapSpace * (l - 5);
				}
			}
			else
			{
				if(cGame.s_playerList[cGame.s_crtTurn].m_cardList.m_cardListLocation == 0)
				{
					w = cCard.s_width + cCard.s_space * l;
				}
				else
				{
					w = cCard.s_width + cCard.s_space * (l - 1);
				}
			}
			x = (GLLib.s_screenWidth - w) >> 1;
		}
		else
		{
			int h = 0;
			if(l > 5)
			{
				h = cCard.s_width + cCard.s_space * 4;
				h += cCard.s_overlapSpace * (l - 5);
			}
			else
			{
				h = cCard.s_width + cCard.s_space * (l - 1);
			}
			if(m_cardListLocation == 2)
			{
				x = ((h + GLLib.s_screenWidth) >> 1) - cCard.s_width;
			}
			else
			{
				if(m_cardListLocation == 1)
				{
					x = (GLLib.s_screenHeight - h - 20) >> 1;
				}
				else
				{
					x = ((h + GLLib.s_screenHeight - 20) >> 1) - cCard.s_width;
				}
			}
		}
		while(crt != null)
		{
			crt.updateCard(m_cardListLocation, x, m_player.m_cardSelect);
			crt.paintCard();
			crt = crt.m_right;
			// crt has already advanced, so this spacing places the next card. The test on m_pos
			// therefore fires just after the selected card.
			if(crt != null)
			{
				if(m_cardListLocation == 0 && crt.m_pos == m_player.m_cardSelect + 1 && cGame.s_playerList[cGame.s_crtTurn].m_cardList.m_cardListLocation == 0)
				{
					// extra gap after the selected card, unless the colour picker is open
					x += crt.getCardSpaceBetweenList(m_player.m_cardSelect, l, m_cardListLocation == 0);
					if(cGame.s_changeColorStep == 1 && cGame.s_matchState == 4) continue;
					x += cCard.s_space;
				}
				else if(m_cardListLocation == 0 || m_cardListLocation == 1)
				{
					x += crt.getCardSpaceBetweenList(m_player.m_cardSelect, l, m_cardListLocation == 0);
				}
				else
				{
					x -= crt.getCardSpaceBetweenList(m_player.m_cardSelect, l, m_cardListLocation == 0);
				}
			}
		}
	}
	
	/**
	 * Clamps out-of-range indices to the nearer end and walks i steps from the left. It returns
	 * null only when the list is empty.
	 */
	public final cCard returnAt(int i)
	{
		if(m_length == 0)
		{
			return null;
		}
		if(i <= 0)
		{
			return m_leftEnd;
		}
		else
		{
			if(i >= m_length)
			{
				return m_rightEnd;
			}
		}
		cCard crt = m_leftEnd;
		while(i > 0)
		{
			i--;
			crt = crt.m_right;
		}
		return crt;
	}
	
	/**
	 * Expects cards sorted by ascending colour and, within a colour, by descending type, and stops
	 * at the first card past where (t, c) would sit. For example, with [(c1,t5),(c1,t2)],
	 * searching for t3 in c1 stops at index 1 with a result of false, and m_searchPos = 1 is the
	 * insert point.
	 */
	public final boolean search(int t, int c)
	{
		m_searchPos = -1;
		for(cCard crt = m_leftEnd; crt != null; )
		{
			m_searchPos++;
			if(crt.m_type == t && crt.m_color == c)
			{
				return true;
			}
			if(crt.m_color > c || (crt.m_color == c && crt.m_type < t))
			{
				return false;
			}
			crt = crt.m_right;
		}
		// When the scan runs off the end, m_searchPos equals m_length.
		m_searchPos++;
		return false;
	}
	
	/**
	 * Searches with wraparound, from pos to the end and then from 0 to pos-1, and leaves the
	 * matching index in m_searchPos. If pos equals m_length, it starts straight at 0. If pos is
	 * out of range, m_searchPos is left unchanged.
	 */
	public final boolean searchByColor(int c, int pos, boolean bright)
	{
		if(pos >= 0 && pos <= m_length)
		{
			m_searchPos = pos;
			cCard crt = pos < m_length ? returnAt(pos) : null;
			while(crt != null)
			{
				if(bright)
				{
					if(crt.m_color == c && crt.m_bright > 0)
					{
						return true;
					}
				}
				else
				{
					if(crt.m_color == c)
					{
						return true;
					}
				}
				m_searchPos++;
				crt = crt.m_right;
			}
			cCard crt2 = m_leftEnd;
			m_searchPos = 0;
			while(crt2 != null)
			{
				if(m_searchPos >= pos)
				{
					break;
				}
				if(bright)
				{
					if(crt2.m_color == c && crt2.m_bright > 0)
					{
						return true;
					}
				}
				else
				{
					if(crt2.m_color == c)
					{
						return true;
					}
				}
				m_searchPos++;
				crt2 = crt2.m_right;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same wraparound search as searchByColor, but matches on m_type.
	 */
	public final boolean searchByType(int t, int pos, boolean bright)
	{
		if(pos >= 0 && pos <= m_length)
		{
			m_searchPos = pos;
			cCard crt = pos < m_length ? returnAt(pos) : null;
			while(crt != null)
			{
				if(bright)
				{
					if(crt.m_type == t && crt.m_bright > 0)
					{
						return true;
					}
				}
				else
				{
					if(crt.m_type == t)
					{
						return true;
					}
				}
				m_searchPos++;
				crt = crt.m_right;
			}
			cCard crt2 = m_leftEnd;
			m_searchPos = 0;
			while(crt2 != null)
			{
				if(m_searchPos >= pos)
				{
					break;
				}
				if(bright)
				{
					if(crt2.m_type == t && crt2.m_bright > 0)
					{
						return true;
					}
				}
				else
				{
					if(crt2.m_type == t)
					{
						return true;
					}
				}
				m_searchPos++;
				crt2 = crt2.m_right;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same wraparound search, and accepts only types 0 to 9 of colour c.
	 */
	public final boolean searchNumCardByColor(int c, int pos, boolean bright)
	{
		if(pos >= 0 && pos <= m_length)
		{
			m_searchPos = pos;
			cCard crt = pos < m_length ? returnAt(pos) : null;
			while(crt != null)
			{
				if(bright)
				{
					if(crt.m_color == c && crt.m_type <= 9 && crt.m_bright > 0)
					{
						return true;
					}
				}
				else
				{
					if(crt.m_color == c && crt.m_type <= 9)
					{
						return true;
					}
				}
				m_searchPos++;
				crt = crt.m_right;
			}
			cCard crt2 = m_leftEnd;
			m_searchPos = 0;
			while(crt2 != null)
			{
				if(m_searchPos >= pos)
				{
					break;
				}
				if(bright)
				{
					if(crt2.m_color == c && crt2.m_type <= 9 && crt2.m_bright > 0)
					{
						return true;
					}
				}
				else
				{
					if(crt2.m_color == c && crt2.m_type <= 9)
					{
						return true;
					}
				}
				m_searchPos++;
				crt2 = crt2.m_right;
			}
		}
		return false;
	}
	
	public final void updateAllCardsSprite()
	{
		for(cCard crt = m_leftEnd; crt != null; crt = crt.m_right)
		{
			crt.updateSprite(m_cardListLocation);
		}
	}
	
	/**
	 * Rewrites each m_pos as its index from the left end. Every relink needs this afterwards.
	 */
	public final void updateCardPos()
	{
		cCard crt = m_leftEnd;
		int i = 0;
		while(crt != null)
		{
			crt.m_pos = i;
			crt = crt.m_right;
			i++;
		}
	}
	
	public final void append(int t, int c)
	{
		cCard crt = new cCard();
		crt.m_type = t;
		crt.m_color = c;
		crt.updateSprite(m_cardListLocation);
		append(crt);
	}

	/**
	 * The cls argument is not used; loading is done by the wrapper's getResourceAsStream.
	 */
	public static final InputStream GetResourceAsStream(Class cls, String s) {
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}
}
