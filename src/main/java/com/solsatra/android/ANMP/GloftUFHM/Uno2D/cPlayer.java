/*
 * Holds one seat's hand, icon and turn flags, and drives both card movement and the computer
 * player's choice of card. getTurn and loseTurn set the turn flags and then call UpdateBright,
 * which marks each hand card lit or dark (m_bright) against the current type and color and decides
 * whether drawing is allowed. getBestChoose reads those marks to pick a hand index and, for some
 * cards, a color in m_wildColor. drawCards pulls cards from cGame's shared draw pile through
 * dealCard, and playCard moves a hand card to the discard pile; both register the moving card in
 * cGame.s_movePile.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

final class cPlayer implements DEF
{
	//Constant
	static final int[] AI_CHALLENGE_ILLEGALLY			 		= new int[]{  0,  40, 100};
	static final int[] AI_CHALLENGE_LEGALLY						= new int[]{ 50,  30,   0};
	static final int[] AI_YELL_UNO								= new int[]{ 50,  80, 100};
	static final int[] AI_CHALLENGE_UNO							= new int[]{ 20,  70, 100};
	static final int[] AI_BLOCK_FASTEST_PLAYER				= new int[]{  0,  40, 100};
	static final int[] AI_HELP_SOUTH_CHANGE				 	= new int[]{100,   0,   0};
	static final int[] AI_PLAY_DF_ILLEGALLY					= new int[]{ 60,  50,  30};
	static final int[] AI_CHOOSE_COLOR_MOST_IN_ONES_HAND	= new int[]{  0,  70, 100};
	static final int[] AI_CHOOSE_COLOR_MOST_IN_USER_HAND	= new int[]{ 90,   0,   0};
	static final int[] AI_PLAY_WILD_FIRST					= new int[]{ 60,  30,  10};
	static final int[] AI_PLAYER_NUMBER_CARD_FIRST			= new int[]{100,  70,  30};
	
	
	//Player Info
	public String		m_playerName;		//玩家名
	public int 			m_playerType;		//類型
	public int 			m_playerLocation; 	//座位
	
	/**
	 * Linked from m_leftEnd through m_right; m_cardSelect, m_searchPos and m_chooseToPlay are
	 * positions counted from the left end.
	 */
	public cCardList	m_cardList;			//玩家手上的牌
	public GLLibPlayer	m_playerIcon;		//玩家頭像
	public int 			m_iconColor;		//頭像的顏色
	public int 			m_iconDesX; 		//頭像目的地 X
	public int 			m_iconDesY; 		//頭像目的地 Y
	public int			m_iconMoveVx;		//頭像移動速度
	public int			m_iconMoveVy;		//頭像移動速度
	
	
	//Player Action Status
	public boolean m_bIsInTurn;						//是否可以出牌或補牌
	public boolean m_bHasCallUNO;					//是否已喊 Uno 
	public boolean m_bNeedCheckUNO;					//	檢查 Uno，看是否有人要跳出來叫他被罰
	public boolean m_bHasDrawCardCurTurn;	 		//	當回合補過牌
	public boolean m_bCanDrawCard;	 				//當回合是否可補牌
	public boolean m_bIsSkipped;					//被跳過
	public boolean m_bNeedSetHandPos; 				//需要設定手牌位置 
    public boolean m_bIsPunished; 					//規則懲罰 (連續死神)
    public boolean m_bIsPunishWDF; 					//規則懲罰 (王牌+2連續)
    public boolean m_bWaitToSkipPenalties; 			//等待中斷連續懲罰
    public boolean m_bFinishToSkipPenalties; 		//結束中斷連續懲罰
	public boolean m_bPlayed;
	/**
	 * Count of cards lit by the last UpdateBright call.
	 */
	public int m_brightSum;
	/**
	 * -1 means no card is selected; getBrightCardLeft and getBrightCardRight return candidate
	 * values without changing it.
	 */
	public int m_cardSelect;						//被選擇的那張牌
	public boolean m_bCanPlayWDF;
	/**
	 * Reset to 0 at the start of each getBestChoose call and set on most of its paths that return
	 * a type 13 or 14 card.
	 */
	public int m_wildColor;
	/**
	 * Index of the card that playCard moves to the discard pile.
	 */
	public int m_chooseToPlay;

	
	public int m_AILevel; //電腦AI程度
	
	
	public cPlayer()
	{
	}
	
	//透過 wrapper 讀取資源
	public static final InputStream GetResourceAsStream (Class mClass,String filename)
	{
		// mClass is ignored; the lookup goes through the wrapper, which needs its Context set
		// first.
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(filename);		
	}
	

	/**
	 * Moves one card from cGame.s_drawPile into cardList and starts its slide. offsetBegin
	 * staggers the start: when the match state is not 0, the card waits offsetBegin * 7 + 1
	 * frames, so the third card of a deal (offsetBegin 2) waits 15 frames.
	 */
	private static void dealCard(cCardList cardList, int offsetBegin)
	{
		int currentColor;
		int drawPos;

		drawPos = -1;

		//簡易難度時，偏向發給南方玩家可用的牌
		if(!cGame.s_bHotSeatMode && cGame.s_matchState == 1 && cardList.m_player.m_playerLocation == 0 && cGame.s_difficulty == 0)
		{
			// A roll below 30 hands over a type 14 card, but only while the hand holds neither
			// type 13 nor type 14; the found index is read from m_searchPos.
			if(GLLib.Math_Rand(0, 100) < 30 && !cardList.searchByType(14, 0, false) && !cardList.searchByType(13, 0, false) && cGame.s_drawPile.searchByType(14, 0, false))
			{
				drawPos = cGame.s_drawPile.m_searchPos;
			}
			if(drawPos == -1 && GLLib.Math_Rand(0, 100) < 30 && !cardList.searchByType(14, 0, false) && !cardList.searchByType(13, 0, false) && cGame.s_drawPile.searchByType(13, 0, false))
			{
				drawPos = cGame.s_drawPile.m_searchPos;
			}
			// Failing that, if the hand has no card of the current color, a roll below 50 takes a
			// current-color card from the draw pile.
			if(drawPos == -1 && GLLib.Math_Rand(0, 100) < 50 && !cardList.searchByColor(cGame.s_currentColor, 0, false))
			{    
				currentColor = cGame.s_currentColor;
				if(cGame.s_drawPile.searchByColor(currentColor, 0, false))
	            {
					drawPos = cGame.s_drawPile.m_searchPos;
	            }
			}
		}
				
		if(drawPos == -1)
		{
			// Unbiased pick over the whole pile; this reads m_length, so the draw pile must not be
			// empty when dealCard runs.
			drawPos = GLLib.Math_Rand(0, cGame.s_drawPile.m_length - 1);
		}

		cCard drawCard = cGame.s_drawPile.returnAt(drawPos);
		// search is called for the m_searchPos it leaves behind, which becomes the insert position
		// in the hand.
		cardList.search(drawCard.m_type, drawCard.m_color);
		int insertListPosition = cardList.m_searchPos;
		cCardList.moveBetweenTwoList(cGame.s_drawPile, drawPos, cardList, insertListPosition);
		if(cGame.s_matchState != 0)
        {
			drawCard.m_moveWaitFrameCount = offsetBegin * 7 + 1;
        }
		drawCard.setMove(true, 7, cGame.s_drawPile.m_cardListLocation, cardList);
		cGame.s_movePile = drawCard;

		// Once the draw pile's left end is null, the pile has just been emptied and
		// cGame.riffleCard is called.
		if(cGame.s_drawPile.m_leftEnd == null)
		{
			 cGame.riffleCard();
		}
	} 


    /**
     * Sets each hand card's m_bright, counts lit cards in m_brightSum and decides m_bCanDrawCard.
     * Per card, three modes are tried in order: jump-in (exact type and color), penalty stacking
     * (same type as the pending penalty), then the normal match on type, color or type 13/14.
     * Drawing stays allowed only while nothing lights, except that with s_ruleCanDrawCardHasDF a
     * hand whose only lit cards are type 13/14 may still draw.
     */
    public final void UpdateBright(int type, int color)
    {
  
        m_brightSum = 0;
        m_bCanDrawCard = true;

        cCard card = m_cardList.m_leftEnd;

        for (; card != null; card = card.m_right)
        {
   
            // Re-checked for every card; with type 5 and color 2, only cards that are type 5 and
            // color 2 light.
            if (cGame.isPlayerCanJumpIn())
            {
                if (type == card.m_type && card.m_color == color)
                {
                    m_brightSum++;
                    card.m_bright = 1;
                    m_bCanDrawCard = false;
                }
                else
                {
                    card.m_bright = 0;
                }
            }
            else if (cGame.isRulePenalties() && (type == 14 && m_bIsPunishWDF || type == 12 && m_bIsPunished))
            {
               
   
                // Color is ignored here, so any card of the pending penalty type lights, and
                // nothing lights once m_bFinishToSkipPenalties is set.
                if (type == card.m_type && !m_bFinishToSkipPenalties)
                {
                    m_brightSum++;
                    card.m_bright = 1;
                    m_bCanDrawCard = false;
                }
                else
                {
                    card.m_bright = 0;
                }
            }
            else if (card.m_type == type || card.m_color == color || card.m_type == 13 || card.m_type == 14)
            {
                
                // A skipped or punished player, or one out of turn, sees no playable cards here,
                // and this branch leaves m_bCanDrawCard untouched.
                if (m_bIsSkipped || m_bIsPunished || m_bIsPunishWDF || !m_bIsInTurn)
                {
                    card.m_bright = 0;
                }
                else
                {
                  
                    // Without s_ruleChallenge, a type 14 card stays dark while the hand holds any
                    // card of the current color.
                    if (card.m_type == 14 && !cGame.s_ruleChallenge && m_cardList.searchByColor(color, 0, false))
                    {
                        card.m_bright = 0;
                    }
                    else
                    {
                        m_brightSum++;
                        card.m_bright = 1;
                    }
                   
                    if (cGame.s_ruleCanDrawCardHasDF)
                    {
                        if (card.m_type != 14 && card.m_type != 13)
                        {
                            m_bCanDrawCard = false;
                        }
                    }
                    else
                    {
                        m_bCanDrawCard = false;
                    }
                }
            }
            else
            {
                card.m_bright = 0;
            }
           
            // Only seat 0 refreshes card sprites.
            if (m_playerLocation != 0)
            {
                continue;
            }
           
            card.updateSprite(0);
        }
       
        // A player who already drew this turn cannot draw again, whatever the cards showed.
        if (m_bHasDrawCardCurTurn)
        {
            m_bCanDrawCard = false;
        }
     
        // The selection below is only recomputed once per turn, after getTurn sets
        // m_bNeedSetHandPos.
        if (!m_bNeedSetHandPos)
        {
            return;
        }
      
        if (m_bCanDrawCard)
        {
            m_cardSelect = -1;
        }
        else
        {
           
            if (cGame.s_ruleBrowseCard)
            {
                if (m_cardSelect < 0)
                {
                    m_cardSelect = 0;
                }
                card = m_cardList.m_leftEnd;
                int firstBright = 0;
    

                // firstBright ends at the index of the first lit card below type 13, or at m_length if
                // there is none. If it stops at 0 or at m_length, the selection is kept, unless
                // the leftmost card is type 13 or above.
                while (card != null && (card.m_bright == 0 || card.m_type >= 13))
                {
                    card = card.m_right;
                    firstBright++;
                }
              
                // With hand types 13, 3 (dark), 7 (lit), the loop stops at 2 and the selection
                // moves to index 2.
                if (firstBright > 0 && firstBright < m_cardList.m_length)
                {
                    m_cardSelect = firstBright;
                }
                else
                {
                    if (m_cardList.m_leftEnd.m_type >= 13)
                    {
                        m_cardSelect = 0;
                    }
                }
            }
            else
            {
                // Without s_ruleBrowseCard the selection starts at the middle card, e.g. index 3
                // of a 7-card hand.
                m_cardSelect = m_cardList.m_length / 2;
            }
        }
      
        m_bNeedSetHandPos = false;
		
    }
	
	public final void callUNO()
	{
		cGame.s_UNO.SetAnim(0, 1);
		// Records this seat as the caller and saves the UNO sprite's frame rectangle in slot 4 of
		// sprtieRectOld.
		cGame.s_playerCallUnoIndex = m_playerLocation;
		cGame.sprtieRectOld[4] = cGame.RetAniFrameRect(cGame.s_UNO);
		m_bHasCallUNO = true;
		cGame.playSound(0, 14);
	}; 

	public final void drawCards(int cards)
	{
		for (int i = 0; i < cards; i++)
		{
			// The loop index is passed as offsetBegin, so each dealt card starts its slide 7
			// frames after the previous one.
			cPlayer.dealCard(m_cardList, i);
		}
		// True only when the hand is down to 0 or 1 cards, so drawing up to two or more cards
		// clears an earlier UNO call.
		m_bHasCallUNO = m_cardList.m_length < 2;

		if(cards >= 2)
		{
			cGame.setPunishAnim(m_playerLocation, cards);
			// After a draw of two or more, seat 0 with no selection gets index 0 so the grown hand
			// has a focus.
			if(m_playerLocation == 0 && m_cardSelect == -1)
			{
				m_cardSelect = 0;
			}
		}
		if(m_playerLocation == 0)
		{
			cGame.unlock_setBaseConditionArray(21, -1);
		}
		return;
	}; 

	/**
	 * Returns the hand index the AI plays, or -1 when nothing fits, and may set m_wildColor.
	 * Jump-in and penalty cases return at once. Otherwise it sets defend or defendPrev from the
	 * seat leading in the race, counts lit and total cards per color in this hand and per color in
	 * seat 0's hand, tries an attack on seat 0's colors, then walks an ordinary priority list.
	 */
	public final int getBestChoose(int nextCardType, int nextCardColor)
	{

		int brightCardCount[] = new int[5];
		int allCardCount[]    = new int[5];

		int num_max = 1;
		int all_max = 1;
		
        int best_color, most_enemy_color;

        int enemyCardLength,enemyIndex,playerIndex;

		m_wildColor = 0;

		// True when the hand holds no card of nextCardColor; a roll against AI_PLAY_DF_ILLEGALLY
		// may still allow type 14 when it is false.
		m_bCanPlayWDF = !(m_cardList.searchByColor(nextCardColor,0,false));


		if (cGame.isPlayerCanJumpIn())
		{
			cGame.clearPlayerJumpIn();
			m_cardList.search(cGame.s_currentType, cGame.s_currentColor);
			return m_cardList.m_searchPos;
		}
		else if (cGame.isRulePenalties() && (m_bIsPunished || m_bIsPunishWDF))
		{

			
			// The pending penalty flag is consumed here, so a later call falls through to the
			// normal choice.
			if (m_bIsPunished)
			{
				m_bIsPunished = false;
				m_cardList.searchByType(12, 0, true);
			}
			else if (m_bIsPunishWDF)
			{	
				m_bIsPunishWDF = false;
				m_cardList.searchByType(14, 0, true);
				
			}
			return m_cardList.m_searchPos;
		}
		
		
		
		boolean defend = false;

		
		
		// enemyCardLength stays at the next seat's count, so among the three seats after it the
		// last one with fewer cards than that wins; counts 5, 2, 3, 7 pick the third seat.
		enemyIndex = playerIndex = cGame.getNextCrtTurn();


		enemyCardLength = cGame.s_playerList[enemyIndex].m_cardList.m_length;

		for (int i = 0; i < 3; ++i)
		{
			playerIndex = cGame.getNextTurn(playerIndex);

			if (cGame.s_playerList[playerIndex].m_cardList.m_length < enemyCardLength)
			{
				enemyIndex = playerIndex;

			}
		}

		if (	(enemyIndex == cGame.getNextCrtTurn()) &&
				(GLLib.Math_Rand(0, 100) < AI_BLOCK_FASTEST_PLAYER[m_AILevel]))
		{

			defend = true;
		}

		// When seat 0 is next, a roll against AI_HELP_SOUTH_CHANGE can cancel defend; the previous
		// seat is handled the same way for defendPrev.
		if (	(cGame.getNextCrtTurn() == 0) && 
				(GLLib.Math_Rand(0, 100) < AI_HELP_SOUTH_CHANGE[m_AILevel]) )
		{

			defend = false;
		}
		
		
		boolean defendPrev = false;
		
		if (	(enemyIndex == cGame.getPrevCrtTurn()) &&
				(GLLib.Math_Rand(0, 100) < AI_BLOCK_FASTEST_PLAYER[m_AILevel]) )
		{

			defendPrev = true;
		}



		
		if (	(cGame.getPrevCrtTurn() == 0) &&
				(GLLib.Math_Rand(0, 100) < AI_HELP_SOUTH_CHANGE[m_AILevel]))
		{

			defendPrev = false;
		}
			


		cCard mCard = m_cardList.m_leftEnd;

		while (null != mCard)
		{
		
			// Colors index arrays of length 5, so card colors must be 0..4. Only lit cards count
			// toward brightCardCount.
			if (mCard.m_bright > 0)
				++brightCardCount[mCard.m_color];

			++allCardCount[mCard.m_color];

			mCard = mCard.m_right;
		}



		// num_max and all_max pick the color among 1..4 with most lit and most total cards, later
		// colors winning ties; best_color is the lit color with most total cards. Color 0 is
		// counted but never chosen.
		best_color = -1;

		for (int i = 1; i < 5; ++i)
		{
			if (brightCardCount[i] >= brightCardCount[num_max])
				num_max = i;

			if (allCardCount[i] >= allCardCount[all_max])
				all_max = i;


			if (brightCardCount[i] > 0 && best_color == -1)
			{
				best_color = i;
			}
			else if (brightCardCount[i] > 0 && allCardCount[i] >= allCardCount[best_color])
			{
				best_color = i;
			}
		}

		int cardsCount[] = new int[5];

		most_enemy_color = -1;

		// Seat 0's hand gives user_max, its commonest color, and most_enemy_color, the color lit
		// in this hand that seat 0 holds most of.
		mCard = cGame.s_playerList[0].m_cardList.m_leftEnd;

		while (mCard != null)
		{
			cardsCount[mCard.m_color]++;
			mCard = mCard.m_right;
		}

		int user_max = 1;

		for (int i = 1; i < 5; ++i)
		{
			if (cardsCount[i] >= cardsCount[user_max])
				user_max = i;

			if (most_enemy_color == -1)
			{
				if (brightCardCount[i] > 0 && cardsCount[i] > 0)
				{ 
					most_enemy_color = i;
				}
			}
			else if (brightCardCount[i] > 0 && cardsCount[i] > cardsCount[most_enemy_color])
			{
				most_enemy_color = i;
			}
		}

		// num_max starts at 1, so a zero count here means no color 1..4 is lit; both picks are
		// dropped and the best_color == -1 branch runs.
		if (brightCardCount[num_max] == 0)
		{
			best_color = -1;
			most_enemy_color = -1;
		}
			
	
		// The same AI_HELP_SOUTH_CHANGE chance decides attack, an attempt to steer play into
		// most_enemy_color.
		boolean attack = GLLib.Math_Rand(0, 100) < AI_HELP_SOUTH_CHANGE[m_AILevel];

		if (attack && most_enemy_color != -1)
		{

			// If that color is already the next color, a number card of it is tried; otherwise the
			// same type in that color, except types 11 and 12.
			if (most_enemy_color == nextCardColor)
			{
				if (m_cardList.searchNumCardByColor(most_enemy_color, 0, true))
					return m_cardList.m_searchPos;
			}
			else
			{
				if (	(nextCardType != 12) &&
						(nextCardType != 11) && 
						m_cardList.search(nextCardType, most_enemy_color) )
				{
					return m_cardList.m_searchPos;
				}
			}
			

			// Then a type 13 card, with m_wildColor set to most_enemy_color if this hand holds any
			// of it, else to all_max.
			if (m_cardList.searchByType(13, 0, false))
			{
				
				if (allCardCount[most_enemy_color] > 0)
				{

					m_wildColor = most_enemy_color;

				}
				else if (all_max != -1)
				{

					m_wildColor = all_max;

				}
				else
				{

					m_wildColor = GLLib.Math_Rand(1, 5);
				}

				return m_cardList.m_searchPos;
			}
			
			// Type 14 is tried only when the next seat is not 0, and only if m_bCanPlayWDF or a
			// roll against AI_PLAY_DF_ILLEGALLY allows it.
			if (cGame.getNextCrtTurn() != 0)
			{
				
				if ((m_bCanPlayWDF ||  GLLib.Math_Rand(0, 100) < AI_PLAY_DF_ILLEGALLY[m_AILevel]) && m_cardList.searchByType(14, 0, false))
				{

					if (allCardCount[most_enemy_color] > 0)
					{

						m_wildColor = most_enemy_color;

					}
					else if (all_max != -1)
					{
				
						m_wildColor = all_max;

					}
					else
					{
			
						m_wildColor = GLLib.Math_Rand(1, 5);

					}							

					return m_cardList.m_searchPos;					
				}
				
			}
						
		}
		

		// No lit color: type 13 is played if there is no type 14 or a roll against
		// AI_PLAY_WILD_FIRST passes, else type 14; the color is seat 0's commonest when attacking
		// and a roll against AI_CHOOSE_COLOR_MOST_IN_USER_HAND passes, else all_max.
		if (best_color == -1)
		{

			if ((GLLib.Math_Rand(0, 100) < AI_PLAY_WILD_FIRST[m_AILevel]  || !m_cardList.searchByType(14, 0, false)) && m_cardList.searchByType(13, 0, false))
			{
				if (attack && GLLib.Math_Rand(0, 100) < AI_CHOOSE_COLOR_MOST_IN_USER_HAND[m_AILevel] && allCardCount[user_max] > 0)
				{

					m_wildColor = user_max;

				}
				else if (all_max != -1)
				{
					
					m_wildColor = all_max;

				}
				else
				{		
					
					m_wildColor = GLLib.Math_Rand(1, 5);

				}

				return m_cardList.m_searchPos;
			}
		

			if (m_cardList.searchByType(14, 0, false))
			{
				
				if (attack && GLLib.Math_Rand(0, 100) < AI_CHOOSE_COLOR_MOST_IN_USER_HAND[m_AILevel] && allCardCount[user_max] > 0)
				{
					m_wildColor = user_max;

				}
				else if (all_max != -1)
				{
					
					m_wildColor = all_max;

				}
				else
				{
					
					m_wildColor = GLLib.Math_Rand(1, 5);

				}

				return m_cardList.m_searchPos;
			}

			
		}
		else
		{
		

			// Defending the next seat prefers type 14, then types 12, 11 and 10, each first in
			// best_color when that card is lit, then by searchByType over the hand.
			if (defend)
			{

				if ((m_bCanPlayWDF || GLLib.Math_Rand(0, 100) < AI_PLAY_DF_ILLEGALLY[m_AILevel]) && m_cardList.searchByType(14, 0, false))
				{
					
					if (GLLib.Math_Rand(0, 100) < AI_CHOOSE_COLOR_MOST_IN_ONES_HAND[m_AILevel])
					{

						m_wildColor = all_max;
				
					}
					else
					{

						m_wildColor = GLLib.Math_Rand(1, 5);

					}

					return m_cardList.m_searchPos;
				}

				
				if (m_cardList.search(12, best_color) && m_cardList.returnAt(m_cardList.m_searchPos).m_bright > 0)
				{
					return m_cardList.m_searchPos;
				}
					
				
				if (m_cardList.searchByType(12, 0, true))
					return m_cardList.m_searchPos;



				if (m_cardList.search(11, best_color) && m_cardList.returnAt(m_cardList.m_searchPos).m_bright > 0)
				{
					return m_cardList.m_searchPos;
				}
				

				if (m_cardList.searchByType(11, 0, true))
					return m_cardList.m_searchPos;
				

				
				if (m_cardList.search(10, best_color) && m_cardList.returnAt(m_cardList.m_searchPos).m_bright > 0)
				{
					return m_cardList.m_searchPos;
				}
					

				if (m_cardList.searchByType(10, 0, true))
					return m_cardList.m_searchPos;

			}
			
			// Defending the previous seat while holding a type 14 tries type 10 first.
			if (defendPrev && m_cardList.searchByType(14, 0, false))
			{
				
				if (m_cardList.search(10, best_color) && m_cardList.returnAt(m_cardList.m_searchPos).m_bright > 0)
				{
					return m_cardList.m_searchPos;
				}
					

				if (m_cardList.searchByType(10, 0, true))
					return m_cardList.m_searchPos;
			}
				
		
			
			// Then, by chance, cards of best_color, number cards first when defendPrev or a roll
			// against AI_PLAYER_NUMBER_CARD_FIRST passes; then the same for nextCardColor, then
			// nextCardType, then type 13 and type 14 with a color of all_max or a random one.
			if (GLLib.Math_Rand(0, 100) < AI_CHOOSE_COLOR_MOST_IN_ONES_HAND[m_AILevel])
			{
				
				if (defendPrev || (GLLib.Math_Rand(0, 100) < AI_PLAYER_NUMBER_CARD_FIRST[m_AILevel]))
				{
					if (m_cardList.searchNumCardByColor(best_color, 0, true))
						return m_cardList.m_searchPos;
				}
			
				
				if (m_cardList.searchByColor(best_color, 0, true))
					return m_cardList.m_searchPos;
			}



			
			if (defendPrev || (GLLib.Math_Rand(0, 100) < AI_PLAYER_NUMBER_CARD_FIRST[m_AILevel]))
			{
				if (m_cardList.searchNumCardByColor(nextCardColor, 0, true))
					return m_cardList.m_searchPos;
			}
			

			
			if (m_cardList.searchByColor(nextCardColor, 0, true))
				return m_cardList.m_searchPos;
			

			if (m_cardList.searchByType(nextCardType, 0, true))
				return m_cardList.m_searchPos;
				

					
				
			if (m_cardList.searchByType(13, 0, false))
			{

				if (GLLib.Math_Rand(0, 100) < AI_CHOOSE_COLOR_MOST_IN_ONES_HAND[m_AILevel])
				{			
					m_wildColor = all_max;
				}
				else 
				{
					m_wildColor = GLLib.Math_Rand(1, 5);
				}

				return m_cardList.m_searchPos;
			}

			
			if (m_cardList.searchByType(14, 0, false))
			{

				if (GLLib.Math_Rand(0, 100) < AI_CHOOSE_COLOR_MOST_IN_ONES_HAND[m_AILevel])
				{			
					m_wildColor = all_max;
				}
				else 
				{
					m_wildColor = GLLib.Math_Rand(1, 5);
				}

				return m_cardList.m_searchPos;
			}
				
		}

		// Reached when nothing matched, e.g. no lit color and no type 13 or 14 card in the hand.
		return -1;
	
	}; 

	/**
	 * Returns the index of the nearest lit card left of m_cardSelect, or -1 if none, and restores
	 * the selection. From index 2 with both left cards dark the walk goes 1, 0, then -1.
	 */
	public final int getBrightCardLeft()
	{
		
		int lastCard = m_cardSelect;
	    if (m_cardSelect <= 0)
		{
			m_cardSelect = -1;
		}
	    else{

	       cCard mCard = m_cardList.returnAt(m_cardSelect).m_left;
		   m_cardSelect--;

	       while (mCard!=null && mCard.m_bright==0)
		   {
	            mCard = mCard.m_left;
		        m_cardSelect--;
		   }
	    }


	   int tempCardSelect = m_cardSelect;
	   m_cardSelect = lastCard;

	   return tempCardSelect;	

	} 

	/**
	 * Mirror of getBrightCardLeft to the right; m_cardSelect must be a valid index because
	 * returnAt is read without a check, and passing the last index gives -1.
	 */
	public final int getBrightCardRight()
	{
		
		int lastCard = m_cardSelect;
		cCard mCard = m_cardList.returnAt(m_cardSelect);

		if (mCard.m_right != null)
		{
	        mCard = mCard.m_right;
		    m_cardSelect++;

	        while (mCard != null && mCard.m_bright == 0)
		    {
				mCard = mCard.m_right;
		        m_cardSelect++;
		    }
			if (m_cardSelect>=m_cardList.m_length)
			{			
				m_cardSelect= -1;
			}
		}
		else
			m_cardSelect = -1;

		int tempCardSelect = m_cardSelect;
		m_cardSelect = lastCard;

		return tempCardSelect;
	} 

	/**
	 * Resets the per-turn flags before UpdateBright so drawing and the hand selection are decided
	 * afresh.
	 */
	public final void getTurn()
	{
		m_bIsInTurn = true;
		m_bNeedSetHandPos = true;
		m_bHasDrawCardCurTurn = false;
		m_bPlayed = false;
		m_bCanDrawCard = false;
		m_bNeedCheckUNO = false;

		UpdateBright(cGame.s_currentType, cGame.s_currentColor);

	}; 

	/**
	 * Re-running UpdateBright with m_bIsInTurn false darkens normal plays, while jump-in and
	 * penalty matches can still light cards.
	 */
	public final void loseTurn()
	{
		m_bIsInTurn = false;

		UpdateBright(cGame.s_currentType, cGame.s_currentColor);
		cCard.s_bSmoothMove = false;
		return;
	}; 	

	public final void paintPlayer()
	{
		// The hand is drawn except in match state 8; icon and name are skipped for player type 2.
		if(cGame.s_matchState != 8)
		{
			m_cardList.paintPlayCardList();
		}

		int nSpHeightH;
		int nSpTopY;
		int nSpLeftX;
		if(m_playerType != 2)
		{
			nSpHeightH = m_playerIcon.sprite.GetFrameHeight(0);
			nSpLeftX = m_playerIcon.posX;
			m_playerIcon.sprite.SetCurrentPalette(m_iconColor);
			m_playerIcon.Render();
			m_playerIcon.Update(GLLib.s_game_frameDT);
			cGame.game_sprites[3].SetCurrentPalette(m_iconColor);
			// The name sits half a frame height below the icon's y in the icon's palette, which is
			// reset to 0 afterwards so later text is unaffected.
			nSpTopY = m_playerIcon.posY + (nSpHeightH >> 1);
			cGame.game_sprites[3].DrawString(GLLib.g, m_playerName, nSpLeftX, nSpTopY, 17, true);
			cGame.game_sprites[3].SetCurrentPalette(0);
		}
		
		return;
	}; 

	/**
	 * The card passed in is animated and registered in s_movePile, while m_chooseToPlay picks the
	 * index moved, so both must name the same card.
	 */
	public final void playCard( cCard card)
	{		
		card.setMove(true, 8, m_cardList.m_cardListLocation, cGame.s_discardPile);

		cCardList.moveBetweenTwoList(m_cardList, m_chooseToPlay,
			cGame.s_discardPile, cGame.s_discardPile.m_length);

		cGame.s_movePile = card;

		cGame.playSound(0, 0);
		
	}; 

}
