/*
 * Represents one card that lives in a hand, the current-card slot or the discard pile, and tracks
 * its screen position, its animation player and its palette. setMove starts a transfer: it counts
 * the card as moving, works out the target through setTarPositionXY and picks a transfer
 * animation. updateCard then runs each frame, either stepping the card along that path or placing
 * it in its list slot, and updateSprite picks the resting sprite and animation for the location.
 * All cards share static state: card sizes read from the first sprite, a refresh rectangle merged
 * over every moving card's path, the count of moving cards and the discard-pile slot table.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

final class cCard implements DEF {
    /**
     * Length of both offset tables; it is also the slot index given to cards above type 9, which
     * is why s_discardPilePainter has RANDOM_LENGTH + 1 entries.
     */
    final static int RANDOM_LENGTH = 5;
    /**
     * Offsets added to the centred pile position so successive number cards scatter on the discard
     * pile; the x and y tables are always read with the same index.
     */
    final static int[] DISCARD_PILE_RAND_POS_X = {-9, -3, 7, 12, 2};
    final static int[] DISCARD_PILE_RAND_POS_Y = {-10, 3, -14, -3, -7};
    /**
     * Holds the card that last landed in each scatter slot, so the earlier occupant's paint flag
     * can be cleared when a new card takes its slot.
     */
    public static cCard[] s_discardPilePainter = new cCard[6];
    /**
     * Refresh rectangle as left, top, right and bottom; it starts collapsed at the screen centre,
     * grows to cover each moving card's path and is reset when the last move ends.
     */
    public static int RefreshX = SCREEN_WIDTH_D2;
    public static int RefreshY = SCREEN_HEIGHT_D2;
    public static int RefreshRight = SCREEN_WIDTH_D2;
    public static int RefreshBottom = SCREEN_HEIGHT_D2;
    /**
     * Set when the card targets the discard pile and cleared when a later card lands in the same
     * scatter slot.
     */
    public boolean m_bNeedPaintInDiscardPile;
    public int m_disCardPileRandPosIndex;
    /**
     * Chooses in updateCard between snapping bottom-hand cards into place and stepping them there
     * a little each frame.
     */
    public static boolean s_bSmoothMove = false;

    public int m_type;
    public int m_color;
    public int m_bright;
    public int m_pos;

    public int m_pX;
    public int m_pY;
    public boolean m_bMove;
    /**
     * Frames left in the current move; setTarPositionXY also divides the travel distance by it to
     * get the per-frame step.
     */
    public int m_moveFrameCount;
    /**
     * Delay before a move starts; while it is positive, updateCard only counts it down and the
     * card stays still.
     */
    public int m_moveWaitFrameCount;
    public int m_disX;
    public int m_disY;
    public int m_tarPx;
    public int m_tarPy;

    public cCard m_left;
    public cCard m_right;

    /**
     * Zero until updateSprite reads frame 0 of the first sprite; s_space is then a third of the
     * width and s_overlapSpace a quarter of s_space.
     */
    public static int s_width;
    public static int s_height;
    public static int s_space;
    public static int s_overlapSpace;

    ASprite m_sprite;
    GLLibPlayer m_animationPlayer;
    GLLibPlayer m_animationPlayerWaitSkipPenalties;
    /**
     * Advances only for cards of type 9 or below sent to the pile, cycling through the offset
     * tables.
     */
    public static int s_discardRandPosCounter;
    /**
     * -1 means no transfer animation is pending; updateCard compares the player's current
     * animation with it to detect when the transfer ends.
     */
    public int m_playPileAnim = -1 ;
    int moveTop,moveBottom,moveLeft,moveRight;
    /**
     * Raised by setMove and lowered by updateCard when a move ends; a value of 1 inside
     * setTarPositionXY means this card is the only mover.
     */
    public static int s_movingCardCount = 0;

    public cCard() {
    }

    /**
     * Ignores the class argument and looks the resource up by name alone.
     */
    public final static InputStream GetResourceAsStream(Class class1, String s) {
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
    }

    /**
     * Keeps the animation player in step with the card's coordinates; the player must already
     * exist.
     */
    private void setPositionXY(int px, int py) {
        m_pX = px;
        m_pY = py;
        m_animationPlayer.posX = m_pX ;
        m_animationPlayer.posY = m_pY ;
    }

    /**
     * Finds where the card should end up in the given list and, when a frame count is set, derives
     * the per-frame step and widens the refresh rectangle.
     */
    private void setTarPositionXY(cCardList cardList) {
        {
            int location = cardList.m_cardListLocation;
            if (location == 5)//pile
            {
                // Number cards take the next scatter offset; for example counter 7 uses index 2
                // and lands 7 right and 14 up from the centre.
                if (m_type <= 9) {
                    m_tarPx = ((GLLib.s_screenWidth - s_width) >> 1) + DISCARD_PILE_RAND_POS_X[s_discardRandPosCounter % RANDOM_LENGTH];
                    m_tarPy = ((GLLib.s_screenHeight - s_height) >> 1) + DISCARD_PILE_RAND_POS_Y[s_discardRandPosCounter % RANDOM_LENGTH];
                    m_disCardPileRandPosIndex = s_discardRandPosCounter % RANDOM_LENGTH;
                    m_bNeedPaintInDiscardPile = true;
                    s_discardRandPosCounter++;
                } else {
                    // Higher card types land exactly centred and use slot RANDOM_LENGTH.
                    m_tarPx = (GLLib.s_screenWidth - s_width) >> 1;
                    m_tarPy = (GLLib.s_screenHeight - s_height) >> 1;
                    m_bNeedPaintInDiscardPile = true;
                    m_disCardPileRandPosIndex = RANDOM_LENGTH;
                }
            } else {
                int cardCount = cardList.m_length;
                int selectCard = cardList.m_player.m_cardSelect;
                int startPos = 0;
                int bottomLen = 0;
                if (location == 0)
                {
                    // The first five cards get full spacing and each extra card adds only the
                    // overlap. With width 60, space 20 and overlap 5, eight cards on turn 0 span
                    // 60 + 100 + 15 = 175; the extra s_space on turn 0 makes room for the gap
                    // added after the selected card.
                    if (cardCount > 5) 
                    {
                        if (cGame.s_crtTurn == 0)
                            bottomLen = s_width + s_space * 5 + s_overlapSpace * (cardCount - 5);
                        else
                            bottomLen = s_width + s_space * 4 + s_overlapSpace * (cardCount - 5);
                    }
                    else 
                    {
                        if (cGame.s_crtTurn == 0)
                            bottomLen = s_width + s_space * cardCount;
                        else
                            bottomLen = s_width + s_space * (cardCount - 1);
                    }
                    // Centres the bottom hand horizontally.
                    startPos = (GLLib.s_screenWidth - bottomLen) >> 1;
                } 
                else
                {
                    if (cardCount > 5) 
                    {
                        bottomLen = s_width + s_space * 4 + s_overlapSpace * (cardCount - 5);
                    }
                    else 
                    {
                        bottomLen = s_width + s_space * (cardCount - 1);
                    }
                    // The top hand starts at its right end and walks left; side hands are laid out
                    // vertically in the screen height minus 20, the left one walking down from its
                    // top and the right one walking up from its bottom.
                    if (location == 2)//top
                        startPos = ((bottomLen + GLLib.s_screenWidth) >> 1) - s_width;
                    else if (location == 1)//left
                        startPos = ((GLLib.s_screenHeight - 20 - bottomLen) >> 1);
                    else
                        startPos = ((bottomLen + GLLib.s_screenHeight - 20) >> 1) - s_width;
                }

                // Walks from the left end, moving startPos by each next card's gap, until it
                // reaches the card with this card's m_pos; if none matches, the target keeps its
                // old value.
                cCard c = cardList.m_leftEnd;

                while (c != null) {
                    if (c.m_pos == m_pos) {
                        if (location == 0) {
                            m_tarPx = startPos;
                            m_tarPy = GLLib.s_screenHeight - s_height;
                        } else if (location == 1) {//left
                            m_tarPx = -10;
                            m_tarPy = startPos;
                        } else if (location == 2) {//top
                            m_tarPx = startPos;
                            m_tarPy = -10;
                        } else if (location == 3) {//right
                            m_tarPx = GLLib.s_screenWidth - s_height + 10;
                            m_tarPy = startPos;
                        }
                        break;
                    } else {
                        c = c.m_right;
                        if (c != null) {
                            // On turn 0 the card just after the selected one gets an extra
                            // s_space, so the raised selected card shows in full.
                            if (location == 0 && c.m_pos == selectCard + 1 && cGame.s_crtTurn == 0) {
                                startPos += c.getCardSpaceBetweenList(selectCard, cardCount, location == 0) + s_space;
                            } else if (location == 0 || location == 1) {
                                startPos += c.getCardSpaceBetweenList(selectCard, cardCount, location == 0);
                            } else {
                                startPos -= c.getCardSpaceBetweenList(selectCard, cardCount, location == 0);
                            }
                        }
                    }
                }

            }


            // A zero frame count is skipped, so no division by zero happens. Integer division
            // truncates, for example 100 pixels over 6 frames gives 16 per frame; updateCard later
            // places the card exactly.
            if (m_moveFrameCount != 0) {
                m_disX = (m_tarPx - m_pX) / m_moveFrameCount;
                m_disY = (m_tarPy - m_pY) / m_moveFrameCount;

                moveLeft = (m_tarPx < m_pX) ? m_tarPx : m_pX;
                moveTop = (m_tarPy < m_pY) ? m_tarPy : m_pY;
                // The right and bottom edges are padded by s_height.
                moveRight = ((m_tarPx > m_pX) ? m_tarPx : m_pX) + s_height;
                // The rectangle's corners come from the start and target points, with both far
                // edges padded by s_height.
                moveBottom = ((m_tarPy > m_pY) ? m_tarPy : m_pY) + s_height;

                // The only mover replaces the rectangle; otherwise its path is merged with the
                // rectangle built by the cards already moving.
                if (s_movingCardCount == 1) {
                    RefreshX = moveLeft;
                    RefreshY = moveTop;
                    RefreshRight = moveRight;
                    RefreshBottom = moveBottom;
                } else {
                    int[] tempRegion = cGame.MergeRects(moveLeft, moveTop, moveRight, moveBottom,
                            RefreshX, RefreshY, RefreshRight, RefreshBottom);
                    RefreshX = tempRegion[0];
                    RefreshY = tempRegion[1];
                    RefreshRight = tempRegion[2];
                    RefreshBottom = tempRegion[3];
                }
            }
        }

    }

    /**
     * Only the bottom hand and the pile show colours: palette color - 1, or 4 higher for a dim
     * card under the browse rule. Colour 0 keeps whatever palette is set, and other locations use
     * palette 0.
     */
    private void updateCurPal(int location) {
        if (location == 0 || location == 5) {
            if (m_color != 0) {
                if (m_bright == 1 || !cGame.s_ruleBrowseCard) {
                    m_sprite.SetCurrentPalette(m_color - 1);
                } else {
                    m_sprite.SetCurrentPalette(m_color - 1 + 4);
                }
            }
        } else {
            m_sprite.SetCurrentPalette(0);
        }
    }

    /**
     * Returns the gap placed before this card in a hand. With five cards or fewer every gap is
     * full.
     */
    public final int getCardSpaceBetweenList(int selectCard, int cardCount, boolean isCurTurn) {
        if (cardCount <= 5)
            return s_space;

        //handle changing color of bot list
        if(isCurTurn && cGame.s_changeColorStep == 1 && cGame.s_matchState == 4)
        {
            //check we handling bot's list
            if(cGame.s_playerList[cGame.s_crtTurn].m_cardList.m_cardListLocation == 0)
            {
                // visible
                if(m_left != null && m_left.m_color != m_color) {
                    // In the colour-change step of match state 4, when the current player's list
                    // sits at the bottom, a full gap marks each change of colour from the left
                    // neighbour, so same-coloured runs overlap.
                    return s_space;
                }
                else {
                    return s_overlapSpace;
                }
            }
        }

        // Otherwise full gaps form a window around the selection. With 10 cards and selection 5,
        // positions 4 to 7 get s_space and the rest overlap; a selection in the first three widens
        // positions below 5, and one in the last three widens positions above cardCount - 5.
        if ((cardCount - 1 - selectCard) > 2 && selectCard > 2) {
            return (m_pos <= selectCard && m_pos + 2 > selectCard) ? s_space : (m_pos > selectCard && selectCard + 2 >= m_pos) ? s_space : s_overlapSpace;
        } else if (selectCard <= 2) {
            return m_pos < 5 ? s_space : s_overlapSpace;
        } else
            return m_pos > cardCount - 5 ? s_space : s_overlapSpace;

    }

    /**
     * Draws the card at its current coordinates, then the skip/penalty overlay on top only when it
     * exists and has an animation set.
     */
    public final void paintCard() {
        m_animationPlayer.posX = m_pX;
        m_animationPlayer.posY = m_pY;
        m_animationPlayer.Render();
        
        if(m_animationPlayerWaitSkipPenalties != null && m_animationPlayerWaitSkipPenalties.curAnim >= 0)
        {
            m_animationPlayerWaitSkipPenalties.posX = m_pX;
            m_animationPlayerWaitSkipPenalties.posY = m_pY;
            m_animationPlayerWaitSkipPenalties.Render();
        }
    }

    /**
     * Frame count must be stored before setTarPositionXY runs, because the per-frame step is
     * divided by it; the move counter is raised first so the refresh logic sees this card.
     */
    public final void setMove(boolean move, int frameCount, int fromLocation, cCardList pile) {
        m_bMove = move;
        int toLocation = pile.m_cardListLocation;
        if (m_bMove) {
            s_movingCardCount++;
        }
        m_moveFrameCount = frameCount;
        setTarPositionXY(pile);

        m_animationPlayer.SetSprite(cGame.game_sprites[23]);

        // A card from location 4 keeps sprite 23 and leaves the current animation unchanged.
        if (fromLocation == 4)
            return;

        // Cards going to the pile switch to sprite 25; cards coming from the bottom hand return
        // before an animation is chosen, so m_playPileAnim keeps its earlier value.
        if (toLocation == 5)//discard pile
        {

            m_animationPlayer.SetSprite(cGame.game_sprites[25]);

            if (fromLocation == 0)
                return;
            // One animation per colour and source location. For example, colour 2 from location 3 gives 2
            // * 3 + 2 = 8.
            m_playPileAnim = m_color * 3 + (fromLocation - 1);
        } else if (fromLocation == 0) {
            m_animationPlayer.SetSprite(cGame.game_sprites[25]);

            switch (toLocation) {
                case 1://left
                    m_playPileAnim = m_color + 20;
                    break;
                case 2://top
                    m_playPileAnim = m_color + 20;
                    break;
                case 3://right
                    m_playPileAnim = m_color + 20;
                    break;
            }

        } else if (toLocation == 0)//bottom location
        {

            m_animationPlayer.SetSprite(cGame.game_sprites[25]);
            switch (fromLocation) {
                case 1:
                    m_playPileAnim = m_color + 25;
                    break;
                case 2:
                    m_playPileAnim = m_color + 25;
                    break;
                case 3:
                    m_playPileAnim = m_color + 25;
                    break;
            }


        } else if (fromLocation == 1 && toLocation == 2) {
            m_playPileAnim = 9;

        } else if (fromLocation == 2 && toLocation == 1) {
            m_playPileAnim = 11;

        } else if (fromLocation == 2 && toLocation == 3) {
            m_playPileAnim = 12;

        } else if (fromLocation == 3 && toLocation == 2) {
            m_playPileAnim = 13;

        } else if (fromLocation == 1 && toLocation == 3) {
            m_playPileAnim = 10;

        } else if (fromLocation == 3 && toLocation == 1) {
            m_playPileAnim = 14;

        }
        m_animationPlayer.SetAnim(m_playPileAnim, 1);
    }

    /**
     * Moving cards run a wait phase and then a step phase; resting cards are placed in their slot
     * every frame.
     */
    public final void updateCard(int location, int pos, int selectCard) // pos is the card's target coordinate in its list
    {
        if (m_bMove) 
        {
        	if( m_moveWaitFrameCount>0 ) {
        		
        		// The sound plays once, on the last wait frame, unless a challenge animation is
        		// running.
        		if( m_moveWaitFrameCount==1 ) {
        			//in player list
          			if(!(cGame.s_challengeUNOAnim.curAnim >= 0) && !(cGame.s_challengeAnim.curAnim >= 0))
                                cGame.playSound(0, 1);
        		}
        		
            	m_moveWaitFrameCount--;
            	
            	updateCurPal(location);
            	
        	} else {
        		
                // When the transfer animation has finished, the normal face or back sprite comes
                // back through updateSprite.
                if(m_animationPlayer.curAnim == m_playPileAnim && m_animationPlayer.IsAnimOver())
                {
                	m_playPileAnim = -1;
                	updateSprite(location);
                }
        		
                m_moveFrameCount--;

                // On the final frame the step is zeroed before it is applied, so the card covers
                // frameCount - 1 steps and the resting branch places it exactly from the next
                // frame.
                if (m_moveFrameCount <= 0) {
                    m_bMove = false;
                    s_movingCardCount--;
                    // When the last mover stops, a full repaint is requested and the refresh
                    // rectangle collapses back to the centre.
                    if (s_movingCardCount == 0) {
                        cGame.needFullRepaint = true;
                        RefreshX = SCREEN_WIDTH_D2;
                        RefreshY = SCREEN_HEIGHT_D2;
                        RefreshRight = SCREEN_WIDTH_D2;
                        RefreshBottom = SCREEN_HEIGHT_D2;
                    }
                    m_disX = 0;
                    m_disY = 0;
                    m_moveFrameCount = 0;
                    // Under rule 70, a type 7 or 0 moved card that lands on the pile moves the
                    // match to state 7, but only while a 70 turn is set and there is no winner.
                    if (cGame.isRule70() && cGame.s_movePile != null && (cGame.s_movePile.m_type == 7 || cGame.s_movePile.m_type == 0)) {
                        if (cGame.s_play70Turn != -1 && cGame.s_winner == null && location == 5)
                            cGame.setMatchState(7);
                    }
                    if (this == cGame.s_movePile)
                        cGame.s_movePile = null;
                        
                    // Only the card now on top of the discard pile claims its scatter slot, and
                    // the previous holder of that slot stops being flagged for painting.
                    if(this == cGame.s_discardPile.m_rightEnd)
                    {
                        cGame.startCardElement(m_type, m_color);
                        if(s_discardPilePainter[m_disCardPileRandPosIndex] != null)
                        {
                            s_discardPilePainter[m_disCardPileRandPosIndex].m_bNeedPaintInDiscardPile = false;
                        }
                        s_discardPilePainter[m_disCardPileRandPosIndex] = this;
                    }
                }
                setPositionXY(m_pX + m_disX, m_pY + m_disY);
                
                if( m_animationPlayer!=null )
                {
                	m_animationPlayer.Update( GLLib.s_game_frameDT );
                }
        		
                updateCurPal(location);
                
        	}
        } else {
            switch (location) {
                case 0://bottom
                    // The selected card is lifted only while the current player sits at the bottom
                    // and has not played, been punished or been skipped.
                    if (cGame.s_playerList[cGame.s_crtTurn].m_playerLocation == location && !cGame.s_playerList[cGame.s_crtTurn].m_bPlayed && !cGame.s_playerList[cGame.s_crtTurn].m_bIsPunished
                            && !cGame.s_playerList[cGame.s_crtTurn].m_bIsPunishWDF && !cGame.s_playerList[cGame.s_crtTurn].m_bIsSkipped) {

                        // The lift is s_space * 2 / 3, plus 6 when m_selectedCard_state is 1; with
                        // s_space 20 that is 13 or 19 pixels.
                        if (!s_bSmoothMove) {
                            if (selectCard == m_pos) {
                                if (cGame.m_selectedCard_state == 1)
                                    setPositionXY(pos, GLLib.s_screenHeight - s_height - (s_space * 2 / 3 + 6));
                                else
                                    setPositionXY(pos, GLLib.s_screenHeight - s_height - s_space * 2 / 3);
                            } else
                                setPositionXY(pos, GLLib.s_screenHeight - s_height);
                        } else {

                            // In smooth mode the selected card rises by a quarter of the lift each
                            // frame (3 pixels with s_space 20) and is clamped at the lifted line,
                            // while other cards sink by s_space / 4 until they reach the resting
                            // line.
                            if (selectCard == m_pos) {
                                if (cGame.m_selectedCard_state == 1) {
                                    if (m_pY > GLLib.s_screenHeight - s_height - (s_space * 2 / 3 + 6))
                                        setPositionXY(m_pX, m_pY - (s_space * 2 / 3) / 4);
                                    if (m_pY <= GLLib.s_screenHeight - s_height - (s_space * 2 / 3 + 6))
                                        setPositionXY(m_pX, GLLib.s_screenHeight - s_height - (s_space * 2 / 3 + 6));
                                } else {
                                    if (m_pY > GLLib.s_screenHeight - s_height - s_space * 2 / 3)
                                        setPositionXY(m_pX, m_pY - (s_space * 2 / 3) / 4);
                                    if (m_pY <= GLLib.s_screenHeight - s_height - s_space * 2 / 3)
                                        setPositionXY(m_pX, GLLib.s_screenHeight - s_height - s_space * 2 / 3);
                                }
                            } else {
                                if (cGame.m_selectedCard_state == 1) {
                                    if (m_pY < GLLib.s_screenHeight - s_height)
                                        setPositionXY(m_pX, m_pY + s_space / 4);
                                    if (m_pY >= GLLib.s_screenHeight - s_height)
                                        setPositionXY(m_pX, GLLib.s_screenHeight - s_height);
                                } else {
                                    if (m_pY < GLLib.s_screenHeight - s_height)
                                        setPositionXY(m_pX, m_pY + s_space / 4);
                                    if (m_pY >= GLLib.s_screenHeight - s_height)
                                        setPositionXY(m_pX, GLLib.s_screenHeight - s_height);
                                }
                            }
                            // Horizontal moves go s_space / 4 per frame and snap to the slot once
                            // closer than that; paintCard copies m_pX to the player, so the bare
                            // field change still shows.
                            if (m_pX < pos)
                                m_pX += s_space / 4;
                            else if (m_pX > pos)
                                m_pX -= s_space / 4;
                            if (Math.abs(m_pX - pos) < s_space / 4)
                                setPositionXY(pos, m_pY);
                        }
                    } else
                        setPositionXY(pos, GLLib.s_screenHeight - s_height);
                    break;
                case 1://left
                    setPositionXY(-10, pos);// push card out
                    break;
                case 2://top
                    setPositionXY(pos, -10);
                    break;
                case 3://right
                    setPositionXY(GLLib.s_screenWidth - s_height + 10, pos);
                    break;
                case 4://current card
                    if (cGame.isRuleFourPlayer())
                        setPositionXY(0, SCREEN_HEIGHT);
                    else
                        setPositionXY(0, SCREEN_HEIGHT_D2 + 28);
                    break;
                case 5://pile
                    // Pile cards without a full target, with 0 in either coordinate, and cards
                    // above type 9 sit centred; the others keep their scattered target.
                    if (m_tarPx == 0 || m_tarPy == 0 || m_type > 9)
                        setPositionXY((GLLib.s_screenWidth - s_width) >> 1, (GLLib.s_screenHeight - s_height) >> 1);
                    else
                        setPositionXY(m_tarPx, m_tarPy);
                    break;
            }

            if( m_animationPlayer!=null )
            {
            	m_animationPlayer.Update( GLLib.s_game_frameDT );
            }

            // The skip/penalty overlay is dropped as soon as the card is outside the bottom hand.
            if(location != 0)
            {
                if(m_animationPlayerWaitSkipPenalties != null)
                {
                    m_animationPlayerWaitSkipPenalties = null;
                }
            }
            
            if(m_animationPlayerWaitSkipPenalties != null && m_animationPlayerWaitSkipPenalties.curAnim >= 0)
            {
                m_animationPlayerWaitSkipPenalties.Update(GLLib.s_game_frameDT);
            }

            updateCurPal(location);
        }
    }

    /**
     * While a moving card is still playing its transfer animation, the sprite is left alone so the
     * animation is not cut short.
     */
    public final void updateSprite(int location) {
        if (m_bMove && m_playPileAnim >= 0 && !m_animationPlayer.IsAnimOver()) return;

        // The bottom hand shows faces when the current player is not at the bottom or has player
        // type 0; otherwise it falls through to the back animation, 5 for location 0.
        if (location == 0 && (cGame.s_playerList[cGame.s_crtTurn].m_playerLocation != 0 || cGame.s_playerList[cGame.s_crtTurn].m_playerType == 0)) {
            if (m_color == 0)// wild card
            {
                m_sprite = cGame.game_sprites[23];

                if (m_sprite != null)
                    if( m_animationPlayer == null )
                    	m_animationPlayer = new GLLibPlayer(m_sprite, m_pX, m_pY);

                m_animationPlayer.SetSprite(m_sprite);

                // Wild cards use animation type - 13, so type 13 gives 0 and type 14 gives 1; dim
                // cards under the browse rule use the next two animations.
                if(m_bright==0&&cGame.s_ruleBrowseCard)
                	m_animationPlayer.SetAnim( m_type-13+2, -1 );
                else
                	m_animationPlayer.SetAnim( m_type-13, -1 );
                
                
            } else {// colored card
                m_sprite = cGame.game_sprites[24];
                
                if (m_sprite != null)
                    if( m_animationPlayer == null )
                        m_animationPlayer = new GLLibPlayer(m_sprite, m_pX, m_pY);

                m_animationPlayer.SetSprite(m_sprite);
                m_animationPlayer.SetAnim( m_type, -1 );

            }

        } else if (location == 5)// pile
        {
            if (m_color == 0)// wild card
            {
                m_sprite = cGame.game_sprites[23];

                if (m_sprite != null)
                    if( m_animationPlayer == null )
                    	m_animationPlayer = new GLLibPlayer(m_sprite, m_pX, m_pY);

                m_animationPlayer.SetSprite(m_sprite);
                m_animationPlayer.SetAnim( m_type-13, -1 );
                
            } else {// colored card
                m_sprite = cGame.game_sprites[24];
                
                if (m_sprite != null)
                    if( m_animationPlayer == null )
                        m_animationPlayer = new GLLibPlayer(m_sprite, m_pX, m_pY);

                m_animationPlayer.SetSprite(m_sprite);
                m_animationPlayer.SetAnim( m_type, -1 );

            }

        } else if (location == 4) {
            m_sprite = cGame.game_sprites[23];

            if (m_sprite != null)
            {
                if( m_animationPlayer == null )
                    m_animationPlayer = new GLLibPlayer(m_sprite, m_pX, m_pY);
            }
            m_animationPlayer.SetSprite(m_sprite);
            m_animationPlayer.SetAnim( 4, -1 );
            
            // Types 13 and 14 go back to colour 0 here, so they are treated as wild again.
            if (m_type == 14 || m_type == 13) {
                m_color = 0;

            }

            if (cGame.isRuleFourPlayer())
                setPositionXY(0, SCREEN_HEIGHT);
            else
                setPositionXY(0, SCREEN_HEIGHT_D2 + 28);
        }
        else {

            m_sprite = cGame.game_sprites[23];
            
            if (m_sprite != null)
                if( m_animationPlayer == null )
                	m_animationPlayer = new GLLibPlayer(m_sprite, m_pX, m_pY);
                	
            m_animationPlayer.SetSprite(m_sprite);
            // Card backs pick an animation by location: 6 left, 7 top, 8 right.
            m_animationPlayer.SetAnim( location - 1 + 6, -1 );
        }

        // The sizes are read once, from whichever sprite is set first; for example a width of 60
        // gives s_space 20 and s_overlapSpace 5.
        if (s_width == 0 || s_height == 0) {
            s_width = m_sprite.GetFrameWidth(0);
            s_height = m_sprite.GetFrameHeight(0);

            s_space = s_width / 3;
            s_overlapSpace = s_space >> 2;
        }
    }
}
