/*
 * Turns key presses and releases into stage-screen actions. Arrow game actions set the shared
 * StageScreen direction flags and the per-axis move values, so movement on an axis stays on while
 * either of its two keys is held and stops only when both are up. keyReleased does nothing else.
 * keyPressed then acts on the owner's state: in play it handles the continue prompt, bombs, the
 * group toggle, item use and the menu key. Two message-box states page through text and then
 * choose what follows.
 */
package game;

// Key input handler for the stage screen: movement keys, soft keys and item/bomb keys.
final class KeyController implements zlib.ui.KeyHandler {
    /**
     * Stage screen whose state and per-stage values every key handler reads and changes through
     * StageScreen's static accessors.
     */
    private final StageScreen owner;

    private KeyController(final StageScreen screen) {
        this.owner = screen;
    }

    // Constructor used by StageScreen; the marker argument is not used.
    KeyController(final StageScreen screen, final PlaceholderOne marker) {
        this(screen);
    }

    /**
     * Works in two passes: the game-action switch updates movement for arrow keys, then the state
     * switch reacts to the raw key code, so one key can count for both.
     */
    public final void keyPressed(final int keyCode) {
        // These are the MIDP Canvas game actions DOWN (6), UP (1), RIGHT (5) and LEFT (2); any
        // other action leaves movement alone.
        switch (MainMIDlet.canvas.getGameAction(keyCode)) {
            case 6: {
                StageScreen.downPressed = true;
                // Movement is switched on only when the axis is idle and the opposite key is not
                // held; if up is already held, pressing down just records the flag and keyReleased
                // keeps the axis moving when one of the two comes up.
                if (StageScreen.getVerticalMove(this.owner) == 0 && !StageScreen.upPressed) {
                    StageScreen.setVerticalMove(this.owner, (byte) 1);
                    break;
                }
                break;
            }
            case 1: {
                StageScreen.upPressed = true;
                if (StageScreen.getVerticalMove(this.owner) == 0 && !StageScreen.downPressed) {
                    StageScreen.setVerticalMove(this.owner, (byte) 1);
                    break;
                }
                break;
            }
            case 5: {
                StageScreen.rightPressed = true;
                if (StageScreen.getHorizontalMove(this.owner) == 0 && !StageScreen.leftPressed) {
                    StageScreen.setHorizontalMove(this.owner, (byte) 1);
                    break;
                }
                break;
            }
            case 2: {
                StageScreen.leftPressed = true;
                if (StageScreen.getHorizontalMove(this.owner) == 0 && !StageScreen.rightPressed) {
                    StageScreen.setHorizontalMove(this.owner, (byte) 1);
                    break;
                }
                break;
            }
        }
        // State 1 is normal play with its continue prompt, and states 11 and 12 wait on
        // MessageBox; any other state ignores non-movement keys.
        switch (this.owner.state) {
            case 1: {
                if (StageScreen.isContinuePrompt(this.owner)) {
                    // Key -6 buys a continue only when money covers the cost; with too little
                    // money it falls through to the -7 test, fails it and does nothing.
                    if (keyCode == -6 && MainMIDlet.money >= StageScreen.getContinueCost(this.owner)) {
                        MainMIDlet.money -= StageScreen.getContinueCost(this.owner);
                        StageScreen.setContinued(this.owner, true);
                        return;
                    }
                    if (keyCode != -7) {
                        return;
                    }
                    // Key -7 on the prompt refills bombs and life to the hero's maximums, releases
                    // the stage and switches to GameScreen 22 instead of continuing.
                    StageScreen.setBombs(this.owner, StageScreen.heroStats(this.owner).maxBombs);
                    StageScreen.hero.life = StageScreen.heroStats(this.owner).maxHealth;
                    this.owner.release();
                    MainMIDlet.canvas.setScreen(new GameScreen((byte) 22));
                    return;
                }
                else {
                    // Key codes 57, 53 and 55 are the MIDP constants for the number keys 9, 5 and
                    // 7.
                    switch (keyCode) {
                        case 57: {
                            // A bomb goes off only while the bomb timer is negative and at least
                            // one bomb is left; the flash counter starts at 18.
                            if (StageScreen.getBombTimer(this.owner) < 0 && StageScreen.getBombs(this.owner) > 0) {
                                StageScreen.setBombFlash(this.owner, (byte) 18);
                                StageScreen.useBomb(this.owner);
                                return;
                            }
                            return;
                        }
                        case 53: {
                            // Key 5 flips the player group between enabled and disabled on every
                            // press.
                            World.playerGroup.enabled = !World.playerGroup.enabled;
                            return;
                        }
                        case 55: {
                            // useItem runs before the item's category is read, and the effect
                            // below depends only on GameConstants.carriedItem, whatever the
                            // remaining count.
                            StageScreen.useItem(this.owner);
                            switch (GameConstants.carriedItem.category) {
                                case 1: {
                                    StageScreen.hero.life = StageScreen.heroStats(this.owner).maxHealth;
                                    break;
                                }
                                case 2: {
                                    // Adds six bombs and then caps at maxBombs; for example
                                    // maxBombs 10 with 7 held gives 13, cut back to 10.
                                    StageScreen.addBombs(this.owner, 6);
                                    if (StageScreen.getBombs(this.owner) > StageScreen.heroStats(this.owner).maxBombs) {
                                        StageScreen.setBombs(this.owner, StageScreen.heroStats(this.owner).maxBombs);
                                        break;
                                    }
                                    break;
                                }
                                case 3: {
                                    // Raises the player group's power by 8192 with no cap here.
                                    World.playerGroup.setPower(World.playerGroup.getPower() + 8192);
                                    break;
                                }
                                case 4: {
                                    switch (GameConstants.carriedItem.id) {
                                        case 8: {
                                            // Doubles damage with a left shift; effect time 300
                                            // and the colour-like effect value are stored for the
                                            // timed effect.
                                            StageScreen.hero.damage <<= 1;
                                            StageScreen.setEffectTime(this.owner, (short)300);
                                            StageScreen.setEffectValue(this.owner, 16722011);
                                            break;
                                        }
                                        case 9: {
                                            StageScreen.hero.defence <<= 1;
                                            StageScreen.setEffectTime(this.owner, (short)600);
                                            StageScreen.setEffectValue(this.owner, 26367);
                                            break;
                                        }
                                        case 10: {
                                            StageScreen.hero.state = 1;
                                            StageScreen.setEffectValue(this.owner, 16774952);
                                            StageScreen.setEffectTime(this.owner, (short)60);
                                            break;
                                        }
                                        case 14: {
                                            // Effect value is maxHealth / 64, forced to at least
                                            // 1; for example maxHealth 40 gives 0, raised to 1.
                                            StageScreen.setEffectValue(this.owner, StageScreen.heroStats(this.owner).maxHealth >> 6);
                                            if (StageScreen.getEffectValue(this.owner) <= 0) {
                                                StageScreen.setEffectValue(this.owner, 1);
                                                break;
                                            }
                                            break;
                                        }
                                        case 16: {
                                            World.playerGroup.pickupRadius = 999999;
                                            break;
                                        }
                                    }
                                    // Effect duration copies the effect time after the switch, so
                                    // ids 14 and 16, which set no time here, take whatever effect
                                    // time is already stored.
                                    StageScreen.setEffectDuration(this.owner, StageScreen.getEffectTime(this.owner));
                                    // Any category-4 item records its id as the active effect,
                                    // even one that none of the id cases matched.
                                    StageScreen.setActiveEffect(this.owner, GameConstants.carriedItem.id);
                                    break;
                                }
                            }
                            // When no items remain, the hero's item slot is reset to 0 and the
                            // selection cleared; the carried item itself is left as it is.
                            if (StageScreen.getItemCount(this.owner) <= 0) {
                                StageScreen.heroStats(this.owner).itemSlot = 0;
                                StageScreen.setSelectedItem(this.owner, null);
                                return;
                            }
                            return;
                        }
                        case -7: {
                            // Key -7 during play opens the main menu, which gets the stage screen
                            // so it can come back to it.
                            MainMIDlet.canvas.setScreen(new MainMenuScreen(this.owner));
                            return;
                        }
                        default: {
                            return;
                        }
                    }
                }
            }
            case 11: {
                // Until the message box reports done, any key only turns the page; after that -6
                // sets state 10 and -7 leaves the stage for GameScreen 17.
                if (MessageBox.instance.isDone()) {
                    switch (keyCode) {
                        case -6: {
                            this.owner.state = 10;
                            return;
                        }
                        case -7: {
                            this.owner.release();
                            MainMIDlet.canvas.setScreen(new GameScreen((byte) 17));
                            return;
                        }
                    }
                }
                else {
                    MessageBox.instance.nextPage();
                }
                return;
            }
            case 12: {
                // Once this message box is done, any key returns to play (state 1); before that,
                // keys turn pages.
                if (MessageBox.instance.isDone()) {
                    this.owner.state = 1;
                    return;
                }
                MessageBox.instance.nextPage();
                return;
            }
        }
    }

    /**
     * Releasing a key clears its flag, then keeps the axis moving if the opposite key is still
     * held, otherwise stops it.
     */
    public final void keyReleased(final int keyCode) {
        switch (MainMIDlet.canvas.getGameAction(keyCode)) {
            case 6: {
                StageScreen.downPressed = false;
                if (StageScreen.upPressed) {
                    StageScreen.setVerticalMove(this.owner, (byte) 1);
                    return;
                }
                StageScreen.setVerticalMove(this.owner, (byte) 0);
                return;
            }
            case 1: {
                StageScreen.upPressed = false;
                if (StageScreen.downPressed) {
                    StageScreen.setVerticalMove(this.owner, (byte) 1);
                    return;
                }
                StageScreen.setVerticalMove(this.owner, (byte) 0);
                return;
            }
            case 2: {
                StageScreen.leftPressed = false;
                if (StageScreen.rightPressed) {
                    StageScreen.setHorizontalMove(this.owner, (byte) 1);
                    return;
                }
                StageScreen.setHorizontalMove(this.owner, (byte) 0);
                return;
            }
            case 5: {
                StageScreen.rightPressed = false;
                if (StageScreen.leftPressed) {
                    StageScreen.setHorizontalMove(this.owner, (byte) 1);
                    return;
                }
                StageScreen.setHorizontalMove(this.owner, (byte) 0);
                break;
            }
        }
    }
}
