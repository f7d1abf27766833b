/*
 * Turns key presses and releases into actions for a GameScreen. It branches first on the screen's
 * state (character choice, field map, shop, inventory, special shop, message paging) and then on
 * that state's sub-state or menu cursor. Nearly all state lives in GameScreen and is read and
 * written through its static accessors, while money, owned items, players and saving are
 * MainMIDlet statics and MessageBox.instance shows each reply. Most branches gate on the screen's
 * refresh flag, clearing it while they work and setting it again at the end, so a press that
 * arrives while the flag is false is dropped.
 */
package game;

import unnamed.GameMath;
import unnamed.ItemList;
import unnamed.SpawnData;
import zlib.ui.KeyHandler;

/**
 * Input callback for GameScreen.
 */
final class GameKeyHandler implements KeyHandler {

    /**
     * The screen whose state, sub-states, cursors and lists every branch reads and changes; the
     * handler keeps no state of its own beyond this reference.
     */
    private final GameScreen screen;

    /**
     * Stores the screen; the package constructor below delegates here.
     */
    private GameKeyHandler(GameScreen screen) {
        this.screen = screen;
    }

    // Constructor used by GameScreen; the tag argument is not used.
    GameKeyHandler(GameScreen screen, ReservedB tag) {
        this(screen);
    }

    /**
     * Dispatches on GameScreen.getState; a state not matched below ignores the key entirely. Each
     * case copies keyCode and this into locals and then works only through the screen field.
     */
    public final void keyPressed(int keyCode) {
        switch (GameScreen.getState(screen)) {

            // In this state any key just turns the message box to its next page.
            case 17:
                MessageBox.instance.nextPage();
                break;

            case 20: // character selection
            case 23: {
                int key = keyCode;
                GameKeyHandler handler = this;
                // Keys are taken only while the refresh flag is set; it is cleared here and set
                // again at the end of the case, which every inner break reaches.
                if (!GameScreen.isNeedRefresh(handler.screen)) break;
                GameScreen.setNeedRefresh(handler.screen, false);
                // The menu cursor steps through the choosing dialogue: 0 picks a class, 1 waits
                // for the answer to a price, 2 follows the selection message; 3 and 4 are set here
                // but handled outside this method.
                switch (GameScreen.getMenuCursor(handler.screen)) {
                    case 0:
                        // While a mode-1 message is still paging, the key only turns the page and
                        // the cursor stays at 0.
                        if (!MessageBox.instance.isDone() && MessageBox.instance.mode == 1) {
                            MessageBox.instance.nextPage();
                            GameScreen.setNeedRefresh(handler.screen, true);
                            break;
                        }
                        // keyCode -7 leaves the screen: state 23 returns to the field map and
                        // state 20 opens a new TitleScreen with selection 1, so in this branch -7
                        // never reaches the game-action switch.
                        boolean pendingReturn = key == -7;
                        if (pendingReturn) {
                            if (GameScreen.getState(handler.screen) == 23) {
                                handler.screen.enterState((byte) 22);
                                GameScreen.setNeedRefresh(handler.screen, true);
                                break;
                            }
                            if (GameScreen.getState(handler.screen) == 20) {
                                TitleScreen titleScreen = new TitleScreen();
                                titleScreen.selection = 1;
                                MainMIDlet.canvas.setScreen(titleScreen);
                                GameScreen.setNeedRefresh(handler.screen, true);
                                break;
                            }
                        }
                        switch (MainMIDlet.canvas.getGameAction(key)) {
                            case 2: { // LEFT
                                // The option index is clamped to 0..2 and maps to player index 2 -
                                // option, so option 0 is players[2] and option 2 is players[0].
                                GameScreen.decrementOptionIndex(handler.screen);
                                if (GameScreen.getOptionIndex(handler.screen) < 0) {
                                    GameScreen.setOptionIndex(handler.screen, (byte) 0);
                                }
                                break;
                            }
                            case 5: { // RIGHT
                                GameScreen.incrementOptionIndex(handler.screen);
                                if (GameScreen.getOptionIndex(handler.screen) > 2) {
                                    GameScreen.setOptionIndex(handler.screen, (byte) 2);
                                }
                                break;
                            }
                            case 8: { // FIRE
                                // A class can be picked when its player has a level above 0, or in
                                // state 20 regardless of level; otherwise the branch below offers
                                // to buy it.
                                if (MainMIDlet.players[2 - GameScreen.getOptionIndex(handler.screen)].level > 0 || GameScreen.getState(handler.screen) == 20) {
                                    // currentPlayerType uses the same 2 - option mapping, and the
                                    // class name from Strings.CLASS_NAMES is put into a one-line
                                    // message before the cursor moves to 2.
                                    MainMIDlet.currentPlayerType = (byte) (2 - GameScreen.getOptionIndex(handler.screen));
                                    GameScreen.setMessageLines(handler.screen, new String[1]);
                                    GameScreen.getMessageLines(handler.screen)[0] = new StringBuffer().append("\u9009\u62e9\u4e86").append(Strings.CLASS_NAMES[2 - GameScreen.getOptionIndex(handler.screen)]).toString();
                                    // Mode 1 is the mode that the later mode checks in the shops
                                    // and inventory use to send keys to paging instead of the
                                    // lists.
                                    MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                    GameScreen.markResourcesPending(handler.screen, true);
                                    GameScreen.setMenuCursor(handler.screen, (byte) 2);
                                } else {
                                    // the price grows with the number of characters already owned
                                    GameScreen.setPlayerSlot(handler.screen, 0);
                                    // Counts the players with level above 0 into the player-slot
                                    // value, then squares it and multiplies by 1000: with two
                                    // owned classes the price is 2 * 2 * 1000 = 4000, and with
                                    // none it is 0.
                                    for (int i2 = 0; i2 < 3; i2++) {
                                        if (MainMIDlet.players[2 - i2].level <= 0) continue;
                                        GameScreen.incrementPlayerSlot(handler.screen);
                                    }
                                    GameScreen.setPlayerSlot(handler.screen, GameScreen.getPlayerSlot(handler.screen) * GameScreen.getPlayerSlot(handler.screen) * 1000);
                                    GameScreen.setMessageLines(handler.screen, new String[1]);
                                    // The price is placed between two fixed strings in a single
                                    // line shown in mode 1.
                                    GameScreen.getMessageLines(handler.screen)[0] = new StringBuffer().append("\u9700\u8981\u82b1\u8d39").append(GameScreen.getPlayerSlot(handler.screen)).append("\u91d1\u5e01\u6765\u8d2d\u4e70\u89d2\u8272\u3002\u8981\u8d2d\u4e70\u5417\uff1f").toString();
                                    MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                    // Cursor 1 waits for the answer to the price.
                                    GameScreen.setMenuCursor(handler.screen, (byte) 1);
                                }
                                break;
                            }
                        }
                        break;
                    case 1: // yes pays the price and GameScreen's update takes the class
                        // keyCode -7 declines: the box is paged away and the cursor returns to 0
                        // without any charge.
                        if (key == -7) {
                            MessageBox.instance.nextPage();
                            GameScreen.setMenuCursor(handler.screen, (byte) 0);
                        } else if (key == -6 || MainMIDlet.canvas.getGameAction(key) == 8) {
                            // The stored price is taken from money only when money covers it, and
                            // the cursor then moves to 4. When money is short a message is shown
                            // and the cursor stays at 1, so the next key answers the question
                            // again.
                            if (MainMIDlet.money >= GameScreen.getPlayerSlot(handler.screen)) {
                                MainMIDlet.money -= GameScreen.getPlayerSlot(handler.screen);
                                GameScreen.setMenuCursor(handler.screen, (byte) 4);
                            } else {
                                GameScreen.setMessageLines(handler.screen, new String[1]);
                                GameScreen.getMessageLines(handler.screen)[0] = "\u6ca1\u6709\u8db3\u591f\u7684\u91d1\u94b1\u3002";
                                MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                            }
                        }
                        break;
                    case 2: {
                        // After the selection message, state 20 moves the cursor to 3 while state
                        // 23 goes back to the field map.
                        if (GameScreen.getState(handler.screen) == 20) {
                            GameScreen.setMenuCursor(handler.screen, (byte) 3);
                        } else {
                            handler.screen.enterState((byte) 22);
                        }
                        break;
                    }
                }
                GameScreen.setNeedRefresh(handler.screen, true);
                break;
            }

            case 22: { // field map
                // While isInitialized is set, each key steps the stage's story scenes instead of
                // the map menu, and this path skips the refresh flag. If the story condition below
                // fails, the method returns without changing anything.
                if (GameScreen.isInitialized(this.screen)) {
                    // The story plays only for a stage with lockDifficult 0 whose story flag is
                    // false, while the frame counter is at most the scene count. With a scene
                    // count of 3, presses at counter 0, 1 and 2 show hints 0, 1 and 2, and the
                    // press at counter 3 ends the story.
                    if (MainMIDlet.lockDifficult[GameScreen.getStageIndex(this.screen)] == 0 && !MainMIDlet.story[GameScreen.getStageIndex(this.screen)] && GameScreen.getFrameCounter(this.screen) < GameScreen.getSceneCounts(this.screen)[GameScreen.getStageIndex(this.screen)] + 1) {
                        if (GameScreen.getFrameCounter(this.screen) < GameScreen.getSceneCounts(this.screen)[GameScreen.getStageIndex(this.screen)]) {
                            // Shows this stage and frame's hint together with the menu image
                            // chosen by getSlotIndices, plus that frame's slot flag and slot text.
                            MessageBox.instance.show(Strings.LOCATION_HINTS[GameScreen.getStageIndex(this.screen)][GameScreen.getFrameCounter(this.screen)], 1, GameScreen.getMenuImages(this.screen)[GameScreen.getSlotIndices(this.screen)[GameScreen.getStageIndex(this.screen)][GameScreen.getFrameCounter(this.screen)]], GameScreen.getSlotFlags(this.screen)[GameScreen.getStageIndex(this.screen)][GameScreen.getFrameCounter(this.screen)], GameScreen.getSlotTexts(this.screen)[GameScreen.getStageIndex(this.screen)][GameScreen.getFrameCounter(this.screen)]);
                        }
                        // Sub-state 5 is left behind so that, once the story ends, the map's own
                        // key handling pages out the last box before returning to navigation.
                        GameScreen.setSubState(this.screen, (byte) 5);
                        // On the last step the story is marked seen, initialization and the
                        // counter are cleared, the face image is dropped and the screen goes
                        // straight to state 28 with saved index 0 and GameConstants.state 0, the
                        // same values a stage without a difficulty choice uses.
                        if (GameScreen.getFrameCounter(this.screen) == GameScreen.getSceneCounts(this.screen)[GameScreen.getStageIndex(this.screen)]) {
                            MainMIDlet.story[GameScreen.getStageIndex(this.screen)] = true;
                            GameScreen.setInitialized(this.screen, false);
                            GameScreen.resetFrameCounter(this.screen, 0);
                            MessageBox.instance.faceImage = null;
                            GameScreen.setState(this.screen, (byte) 28);
                            GameConstants.savedIndex = 0;
                            GameConstants.state = 0;
                        }
                        GameScreen.incrementFrameCounter(this.screen);
                        break;
                    }
                    return;
                }
                int key = keyCode;
                GameKeyHandler handler = this;
                // From here the field map is gated by the refresh flag like the other states.
                if (!GameScreen.isNeedRefresh(handler.screen)) break;
                GameScreen.setNeedRefresh(handler.screen, false);
                switch (GameScreen.getSubState(handler.screen)) {
                    case 0: // map navigation
                        // keyCode -7 opens the quit question and switches to sub-state 2; the same
                        // key is still passed to the game-action switch below.
                        if (key == -7) {
                            GameScreen.setMessageLines(handler.screen, new String[1]);
                            GameScreen.getMessageLines(handler.screen)[0] = "\u771f\u7684\u8981\u9000\u51fa\u5417\uff1f";
                            MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                            GameScreen.setSubState(handler.screen, (byte) 2); // quit confirmation
                        }
                        switch (MainMIDlet.canvas.getGameAction(key)) {
                            case 8: { // FIRE on location
                                System.out.println("\u5f00\u706b");
                                // GameScreen.currentStage is a shared static map position;
                                // positions 0, 1, 2 and 4 open their states through enterState,
                                // and 5 to 9 are stage entrances.
                                switch (GameScreen.currentStage) {
                                    case 0: {
                                        handler.screen.enterState((byte) 25); // inventory
                                        break;
                                    }
                                    case 1: {
                                        handler.screen.enterState((byte) 24); // shop
                                        break;
                                    }
                                    case 2: {
                                        handler.screen.enterState((byte) 23);
                                        break;
                                    }
                                    case 4: {
                                        handler.screen.enterState((byte) 33); // special item shop
                                        break;
                                    }
                                    case 5: 
                                    case 6: 
                                    case 7: 
                                    case 8: 
                                    case 9: {
                                        // Entrances 5..9 map to stage indices 1..5, so position 7
                                        // is stage 3. A stage whose story flag is false sets
                                        // isInitialized, so the following keys play its story
                                        // through the branch above.
                                        GameScreen.setStageIndex(handler.screen, (byte)(GameScreen.currentStage - 4));
                                        if (!MainMIDlet.story[GameScreen.getStageIndex(handler.screen)]) {
                                            GameScreen.setInitialized(handler.screen, true);
                                            break;
                                        }
                                        // A stage with lockDifficult above 0 opens difficulty
                                        // selection at option 0; otherwise the screen goes
                                        // straight to state 28 with saved index 0.
                                        if (MainMIDlet.lockDifficult[GameScreen.getStageIndex(handler.screen)] > 0) {
                                            GameScreen.setState(handler.screen, (byte) 22);
                                            GameScreen.setSubState(handler.screen, (byte) 3); // difficulty selection
                                            GameScreen.setOptionIndex(handler.screen, (byte) 0);
                                            break;
                                        }
                                        GameScreen.setState(handler.screen, (byte) 28);
                                        GameConstants.savedIndex = 0;
                                        GameConstants.state = 0;
                                    }
                                }
                                break;
                            }
                            case 1: { // UP
                                // Movement looks up the GameConstants neighbour tables by the
                                // current position; UP and RIGHT move without any lock check.
                                GameScreen.currentStage = GameConstants.stageUp[GameScreen.currentStage];
                                break;
                            }
                            case 5: { // RIGHT
                                GameScreen.currentStage = GameConstants.stageRight[GameScreen.currentStage];
                                break;
                            }
                            case 2: { // LEFT
                                byte next;
                                // LEFT and DOWN refuse to move onto position 8 while
                                // lockDifficult[4] is below 0, leaving the position unchanged.
                                if ((next = GameConstants.stageLeft[GameScreen.currentStage]) == 8 && MainMIDlet.lockDifficult[4] < 0) break;
                                GameScreen.currentStage = next;
                                break;
                            }
                            case 6: { // DOWN
                                byte next;
                                if ((next = GameConstants.stageDown[GameScreen.currentStage]) == 8 && MainMIDlet.lockDifficult[4] < 0) break;
                                GameScreen.currentStage = next;
                                break;
                            }
                        }
                        break;
                    case 1: { // restore confirmation
                        // keyCode -7 cancels back to navigation; each return to sub-state 0 in
                        // this switch also sets tickCounter to -1.
                        if (key == -7) {
                            GameScreen.setSubState(handler.screen, (byte) 0);
                            handler.screen.tickCounter = (short) -1;
                        } else if (key == -6 || MainMIDlet.canvas.getGameAction(key) == 8) {
                            // Confirming first pages the box until it is done. Then, if money
                            // covers the amount held in the player-slot value, the current player
                            // type's health and bombs are refilled to their maxima and the amount
                            // is deducted; either way a result line is shown and sub-state 4 waits
                            // for it to be read.
                            if (MessageBox.instance.isDone()) {
                                GameScreen.setMessageLines(handler.screen, new String[1]);
                                if (MainMIDlet.money >= GameScreen.getPlayerSlot(handler.screen)) {
                                    MainMIDlet.players[MainMIDlet.currentPlayerType].health = MainMIDlet.players[MainMIDlet.currentPlayerType].maxHealth;
                                    MainMIDlet.players[MainMIDlet.currentPlayerType].bombs = MainMIDlet.players[MainMIDlet.currentPlayerType].maxBombs;
                                    MainMIDlet.money -= GameScreen.getPlayerSlot(handler.screen);
                                    GameScreen.getMessageLines(handler.screen)[0] = "\u5df2\u7ecf\u6062\u590d\u4e86\u3002";
                                } else {
                                    GameScreen.getMessageLines(handler.screen)[0] = "\u6ca1\u6709\u8db3\u591f\u7684\u91d1\u94b1\u3002";
                                }
                                MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                GameScreen.setSubState(handler.screen, (byte) 4);
                            } else {
                                MessageBox.instance.nextPage();
                            }
                        }
                        break;
                    }
                    case 2: { // quit confirmation
                        if (key == -7) {
                            // Cancelling the quit pages the box away and returns to navigation.
                            MessageBox.instance.nextPage();
                            GameScreen.setSubState(handler.screen, (byte) 0);
                            handler.screen.tickCounter = (short) -1;
                        } else if (key == -6 || MainMIDlet.canvas.getGameAction(key) == 8) {
                            // Confirming once the box is done saves through writeRMS before
                            // switching to a new TitleScreen, then returns at once, skipping the
                            // end of the case.
                            if (MessageBox.instance.isDone()) {
                                MainMIDlet.writeRMS();
                                MainMIDlet.canvas.setScreen(new TitleScreen());
                                GameScreen.setNeedRefresh(handler.screen, true);
                                return;
                            }
                            MessageBox.instance.nextPage();
                        }
                        break;
                    }
                    case 3: { // difficulty selection
                        // keyCode -7 returns to navigation, but the same key still reaches the
                        // action switch below.
                        if (key == -7) {
                            GameScreen.setSubState(handler.screen, (byte) 0);
                            handler.screen.tickCounter = (short) -1;
                        }
                        switch (MainMIDlet.canvas.getGameAction(key)) {
                            case 2: { // LEFT
                                // The option index moves between 0 and the stage's lockDifficult:
                                // with lockDifficult 2 the choices are 0, 1 and 2.
                                if (GameScreen.getOptionIndex(handler.screen) <= 0) break;
                                GameScreen.decrementOptionIndex(handler.screen);
                                break;
                            }
                            case 5: { // RIGHT
                                if (GameScreen.getOptionIndex(handler.screen) >= MainMIDlet.lockDifficult[GameScreen.getStageIndex(handler.screen)]) break;
                                GameScreen.incrementOptionIndex(handler.screen);
                                break;
                            }
                            case 8: { // FIRE
                                GameScreen.setState(handler.screen, (byte) 28);
                                // The chosen difficulty is passed to the battle state through
                                // GameConstants.savedIndex.
                                GameConstants.savedIndex = GameScreen.getOptionIndex(handler.screen);
                                GameConstants.state = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 4:
                        // Sub-states 4 and 5 behave alike: they page the box while it has pages
                        // and, once it is done, return to navigation.
                        if (MessageBox.instance.isDone()) {
                            GameScreen.setSubState(handler.screen, (byte) 0);
                            handler.screen.tickCounter = (short) -1;
                            break;
                        }
                        MessageBox.instance.nextPage();
                        break;
                    case 5:
                        if (MessageBox.instance.isDone()) {
                            GameScreen.setSubState(handler.screen, (byte) 0);
                            handler.screen.tickCounter = (short) -1;
                        } else {
                            MessageBox.instance.nextPage();
                        }
                        break;
                }
                GameScreen.setNeedRefresh(handler.screen, true);
                break;
            }

            case 24: { // shop
                int key = keyCode;
                GameKeyHandler handler = this;
                if (!GameScreen.isNeedRefresh(handler.screen)) break;
                GameScreen.setNeedRefresh(handler.screen, false);
                // The label lets the buy/sell menu leave the outer switch from inside its nested
                // game-action switch, so no path of case 0 falls into case 1.
                keyMenu: switch (GameScreen.getSubState(handler.screen)) {
                    case 0: // buy/sell menu
                        // keyCode -7 drops the shop list and returns to the field map.
                        if (key == -7) {
                            GameScreen.clearItemList(handler.screen, null);
                            handler.screen.enterState((byte) 22);
                            break;
                        }
                        switch (MainMIDlet.canvas.getGameAction(key)) {
                            case 2: { // LEFT → buy
                                // posX holds the highlighted choice, 1 for buy and 2 for sell, and
                                // FIRE copies it into the sub-state; posX is then reset to 1 for
                                // use inside the chosen list.
                                GameScreen.setPosX(handler.screen, 1);
                                break keyMenu;
                            }
                            case 5: { // RIGHT → sell
                                GameScreen.setPosX(handler.screen, 2);
                                break keyMenu;
                            }
                            case 8: { // FIRE
                                GameScreen.setSubState(handler.screen, (byte) GameScreen.getPosX(handler.screen));
                                GameScreen.setPosX(handler.screen, 1);
                                break keyMenu;
                            }
                            default: {
                                break keyMenu;
                            }
                        }
                    case 1: { // buying
                        // Leaving buying restores posX to 1 and leaving selling restores it to 2,
                        // so the menu highlight returns to the mode just left.
                        if (key == -7) {
                            GameScreen.setSubState(handler.screen, (byte) 0);
                            GameScreen.setPosX(handler.screen, 1);
                            break;
                        }
                        // While a mode-1 message is showing, only FIRE reaches the box, turning
                        // its page; otherwise FIRE buys and other actions move the shop list.
                        if (MessageBox.instance.mode != 1) {
                            SpawnData item = GameScreen.getItemList(handler.screen).getSelectedItem();
                            if (MainMIDlet.canvas.getGameAction(key) == 8) {
                                // Money and inventory capacity are checked before anything is
                                // charged; capacity compares the item count with the length of the
                                // inventory's backing array.
                                if (MainMIDlet.money < item.price) {
                                    GameScreen.setMessageLines(handler.screen, new String[1]);
                                    GameScreen.getMessageLines(handler.screen)[0] = "\u4f60\u6ca1\u6709\u8db3\u591f\u7684\u91d1\u94b1\u3002";
                                    MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                    break;
                                }
                                ItemList items;
                                if (MainMIDlet.items.size() >= (items = MainMIDlet.items).items.length) {
                                    GameScreen.setMessageLines(handler.screen, new String[1]);
                                    GameScreen.getMessageLines(handler.screen)[0] = "\u7269\u54c1\u680f\u5df2\u7ecf\u6ee1\u4e86\u3002";
                                    MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                    break;
                                }
                                MainMIDlet.money -= item.price;
                                // Categories 6, 7 and 8 raise the weapon level of the screen's
                                // player at once instead of adding an item, yet still need a free
                                // inventory slot to pass the check above.
                                if (item.category == 6 || item.category == 7 || item.category == 8) {
                                    GameScreen.getPlayer(handler.screen).weaponLevel++;
                                    GameScreen.setMessageLines(handler.screen, new String[1]);
                                    GameScreen.getMessageLines(handler.screen)[0] = new StringBuffer().append(Strings.CLASS_NAMES[MainMIDlet.currentPlayerType]).append("\u7684\u6b66\u5668\u7b49\u7ea7\u63d0\u5347\u4e86\u3002").toString();
                                    MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                    // Entry 15 of the shop list becomes the next upgrade id, 16 +
                                    // 3 * type + weapon level, while the level stays below 4, else
                                    // id 45: for type 1 at weapon level 2 it is 16 + 3 + 2 = 21.
                                    if (MainMIDlet.players[MainMIDlet.currentPlayerType].weaponLevel < 4) {
                                        GameScreen.getItemList(handler.screen).items[15] = (byte)(16 + 3 * MainMIDlet.currentPlayerType + MainMIDlet.players[MainMIDlet.currentPlayerType].weaponLevel);
                                        break;
                                    }
                                    GameScreen.getItemList(handler.screen).items[15] = 45;
                                    break;
                                }
                                // Other items go into MainMIDlet.items by id and are named in the
                                // message.
                                MainMIDlet.items.add(item.id);
                                GameScreen.setMessageLines(handler.screen, new String[1]);
                                GameScreen.getMessageLines(handler.screen)[0] = new StringBuffer().append("\u8d2d\u4e70\u4e86").append(item.name).toString();
                                MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                break;
                            }
                            GameScreen.getItemList(handler.screen).onKeyPressed(MainMIDlet.canvas.getGameAction(key));
                            break;
                        }
                        if (MainMIDlet.canvas.getGameAction(key) != 8) break;
                        MessageBox.instance.nextPage();
                        break;
                    }
                    case 2: { // selling
                        if (key == -7) {
                            GameScreen.setSubState(handler.screen, (byte) 0);
                            GameScreen.setPosX(handler.screen, 2);
                            break;
                        }
                        if (MessageBox.instance.mode != 1) {
                            if (MainMIDlet.canvas.getGameAction(key) == 8) {
                                // Selling acts only when posX is below the inventory size. The
                                // sale pays half the price rounded down by integer division, so a
                                // price of 25 pays 12, and the item is removed only after its name
                                // is put into the message.
                                if (GameScreen.getPosX(handler.screen) < MainMIDlet.items.size()) {
                                    SpawnData item = MainMIDlet.items.getSelectedItem();
                                    MainMIDlet.money += item.price / 2;
                                    GameScreen.setMessageLines(handler.screen, new String[1]);
                                    GameScreen.getMessageLines(handler.screen)[0] = new StringBuffer().append("\u552e\u51fa\u4e86").append(item.name).toString();
                                    MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                    MainMIDlet.items.removeSelected();
                                }
                                break;
                            }
                            // Other actions move the selection of the global item list, which
                            // selling uses directly instead of the screen's list.
                            MainMIDlet.items.onKeyPressed(MainMIDlet.canvas.getGameAction(key));
                            break;
                        }
                        if (MainMIDlet.canvas.getGameAction(key) != 8) break;
                        MessageBox.instance.nextPage();
                        break;
                    }
                    case 3: {
                        // Sub-state 3 pages its message and, once the box is done, goes to buying.
                        if (MessageBox.instance.isDone()) {
                            GameScreen.setSubState(handler.screen, (byte) 1);
                            break;
                        }
                        MessageBox.instance.nextPage();
                    }
                }
                GameScreen.setNeedRefresh(handler.screen, true);
                break;
            }

            case 25: { // inventory
                this.handleInventory(keyCode);
                break;
            }

            case 33: { // special item shop
                int key = keyCode;
                GameKeyHandler handler = this;
                if (!GameScreen.isNeedRefresh(handler.screen)) break;
                GameScreen.setNeedRefresh(handler.screen, false);
                // keyCode -7 drops the special shop list and returns to the field map; other keys
                // follow the same mode-1 rule as buying in the ordinary shop.
                if (key == -7) {
                    GameScreen.clearItemList(handler.screen, null);
                    handler.screen.enterState((byte) 22);
                } else if (MessageBox.instance.mode != 1) {
                    SpawnData item = GameScreen.getItemList(handler.screen).getSelectedItem();
                    if (MainMIDlet.canvas.getGameAction(key) == 8) {
                        if (MainMIDlet.money < item.price) {
                            GameScreen.setMessageLines(handler.screen, new String[1]);
                            GameScreen.getMessageLines(handler.screen)[0] = "\u4f60\u6ca1\u6709\u8db3\u591f\u7684\u91d1\u94b1\u3002";
                            MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                        } else {
                            ItemList items;
                            if (MainMIDlet.items.size() >= (items = MainMIDlet.items).items.length) {
                                GameScreen.setMessageLines(handler.screen, new String[1]);
                                GameScreen.getMessageLines(handler.screen)[0] = "\u7269\u54c1\u680f\u5df2\u7ecf\u6ee1\u4e86\u3002";
                                MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                            } else {
                                // Money is taken only by a purchase that goes through; a refusal
                                // keeps it.
                                switch (item.id) {
                                    // Ids 15 and 16 are added to the inventory like ordinary goods
                                    // after a second capacity check and saved with writeRMS. An id
                                    // matching no case here leaves the switch with no charge and
                                    // no message.
                                    case 15:
                                    case 16: {
                                        if (MainMIDlet.items.size() >= MainMIDlet.items.items.length) {
                                            GameScreen.setMessageLines(handler.screen, new String[1]);
                                            GameScreen.getMessageLines(handler.screen)[0] = "\u7269\u54c1\u680f\u5df2\u7ecf\u6ee1\u4e86\u3002";
                                            MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                            break;
                                        }
                                        MainMIDlet.money -= item.price;
                                        MainMIDlet.items.add(item.id);
                                        MainMIDlet.writeRMS();
                                        GameScreen.setMessageLines(handler.screen, new String[1]);
                                        GameScreen.getMessageLines(handler.screen)[0] = new StringBuffer().append("\u8d2d\u4e70\u4e86").append(item.name).toString();
                                        MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                        break;
                                    }
                                    case 46: {
                                        // Id 46 works only below level 10: it sets experience to
                                        // the player's cost, calls tryUpgrade and saves; at level
                                        // 10 or above a message is shown and nothing is charged.
                                        if (GameScreen.getPlayer(handler.screen).level < 10) {
                                            MainMIDlet.money -= item.price;
                                            GameScreen.getPlayer(handler.screen).experience = GameScreen.getPlayer(handler.screen).cost;
                                            GameScreen.getPlayer(handler.screen).tryUpgrade();
                                            MainMIDlet.writeRMS();
                                            GameScreen.setMessageLines(handler.screen, new String[1]);
                                            GameScreen.getMessageLines(handler.screen)[0] = new StringBuffer().append(Strings.CLASS_NAMES[MainMIDlet.currentPlayerType]).append("\u7684\u7b49\u7ea7\u63d0\u5347\u4e86\u3002").toString();
                                            MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                            break;
                                        }
                                        GameScreen.setMessageLines(handler.screen, new String[1]);
                                        GameScreen.getMessageLines(handler.screen)[0] = "\u6ca1\u6709\u4f7f\u7528\u7684\u5fc5\u8981";
                                        MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                        break;
                                    }
                                    case 38: 
                                    case 39: 
                                    case 40: {
                                        // Ids 38 to 40 are sold only while attackBase is 0 and set
                                        // it to 4096, then save; if it is already set a message is
                                        // shown and money is kept.
                                        if (GameScreen.getPlayer(handler.screen).attackBase == 0) {
                                            MainMIDlet.money -= item.price;
                                            GameScreen.getPlayer(handler.screen).attackBase = 4096;
                                            MainMIDlet.writeRMS();
                                            GameScreen.setMessageLines(handler.screen, new String[1]);
                                            GameScreen.getMessageLines(handler.screen)[0] = new StringBuffer().append(Strings.CLASS_NAMES[MainMIDlet.currentPlayerType]).append("\u7684\u521d\u59cb\u653b\u51fb\u529b\u88ab\u63d0\u5347\u5230\u4e86\u4e8c\u7ea7\u3002").toString();
                                            MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                            break;
                                        }
                                        GameScreen.setMessageLines(handler.screen, new String[1]);
                                        GameScreen.getMessageLines(handler.screen)[0] = "\u6ca1\u6709\u4f7f\u7528\u7684\u5fc5\u8981";
                                        MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                        break;
                                    }
                                    case 41: 
                                    case 42: 
                                    case 43: {
                                        // Ids 41 to 43 are sold only while potentialUnlocked is
                                        // false, then save; otherwise nothing is charged.
                                        if (!GameScreen.getPlayer(handler.screen).potentialUnlocked) {
                                            MainMIDlet.money -= item.price;
                                            GameScreen.getPlayer(handler.screen).potentialUnlocked = true;
                                            MainMIDlet.writeRMS();
                                            GameScreen.setMessageLines(handler.screen, new String[1]);
                                            GameScreen.getMessageLines(handler.screen)[0] = new StringBuffer().append(Strings.CLASS_NAMES[MainMIDlet.currentPlayerType]).append("\u7684\u6f5c\u5728\u80fd\u529b\u89c9\u9192\u4e86\u3002").toString();
                                            MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                            break;
                                        }
                                        GameScreen.setMessageLines(handler.screen, new String[1]);
                                        GameScreen.getMessageLines(handler.screen)[0] = "\u6ca1\u6709\u4f7f\u7528\u7684\u5fc5\u8981";
                                        MessageBox.instance.show(GameScreen.getMessageLines(handler.screen), 1);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Non-FIRE actions move the special shop list.
                        GameScreen.getItemList(handler.screen).onKeyPressed(MainMIDlet.canvas.getGameAction(key));
                    }
                } else if (MainMIDlet.canvas.getGameAction(key) == 8) {
                    MessageBox.instance.nextPage();
                }
                GameScreen.setNeedRefresh(handler.screen, true);
                break;
            }
        }
    }

    /**
     * Releases are forwarded only in the shop, inventory and special shop states: to the screen's
     * item list when one exists, and always to the global inventory list.
     */
    public final void keyReleased(int keyCode) {
        switch (GameScreen.getState(this.screen)) {
            case 25:
            case 24:
            case 33: {
                if (GameScreen.getItemList(this.screen) != null) {
                    GameScreen.getItemList(this.screen).onKeyReleased(MainMIDlet.canvas.getGameAction(keyCode));
                }
                MainMIDlet.items.onKeyReleased(MainMIDlet.canvas.getGameAction(keyCode));
                break;
            }
        }
    }

    /**
     * Runs the inventory state, with tickCounter serving as its sub-mode: 0 is the category menu,
     * 5 pages a message, and any other value is the category list opened from the menu. Like the
     * other states it gates on the refresh flag and sets it again at the end.
     */
    private void handleInventory(int keyCode) {
        if (!GameScreen.isNeedRefresh(this.screen)) return;
        GameScreen.setNeedRefresh(this.screen, false);
        inventoryMenu: switch (this.screen.tickCounter) {
            case 0: {
                if (keyCode == -7) {
                    // keyCode -7 in the menu returns to the field map.
                    this.screen.enterState((byte) 22);
                    GameScreen.setNeedRefresh(this.screen, true);
                    break;
                }
                switch (MainMIDlet.canvas.getGameAction(keyCode)) {
                    case 8: { // FIRE
                        // FIRE stores the menu option, 1 to 4, in tickCounter to open that list,
                        // then pages the message box until it reports done.
                        this.screen.tickCounter = (short) GameScreen.getOptionIndex(this.screen);
                        while (!MessageBox.instance.isDone()) {
                            MessageBox.instance.nextPage();
                        }
                        break;
                    }
                    case 1: { // UP
                        // Menu options are limited to 1..4, the weapon, armour, item and all-item
                        // rows, matching the category values stored into tickCounter.
                        if (GameScreen.getOptionIndex(this.screen) <= 1) break;
                        GameScreen.decrementOptionIndex(this.screen);
                        break;
                    }
                    case 6: { // DOWN
                        if (GameScreen.getOptionIndex(this.screen) >= 4) break;
                        GameScreen.incrementOptionIndex(this.screen);
                        break;
                    }
                }
                break;
            }
            case 5: {
                // The press that finds the box done returns to the menu and pages once more;
                // earlier presses just turn pages.
                if (MessageBox.instance.isDone()) {
                    this.screen.tickCounter = (short) 0;
                    MessageBox.instance.nextPage();
                    break;
                }
                MessageBox.instance.nextPage();
                break;
            }
            default: {
                // keyCode -7 puts the option index back on the category that was open, returns to
                // the menu, drops the list, and returns early after setting the refresh flag
                // itself.
                if (keyCode == -7) {
                    GameScreen.setOptionIndex(this.screen, (byte) this.screen.tickCounter);
                    this.screen.tickCounter = (short) 0;
                    GameScreen.clearItemList(this.screen, null);
                    GameScreen.setNeedRefresh(this.screen, true);
                    MessageBox.instance.nextPage();
                    return;
                }
                switch (MainMIDlet.canvas.getGameAction(keyCode)) {
                    case 8: { // FIRE — use/equip item
                        // While a mode-1 box is showing, FIRE only turns its page and no item is
                        // used.
                        if (MessageBox.instance.mode == 1) {
                            MessageBox.instance.nextPage();
                            break;
                        }
                        byte selectedId = GameScreen.getItemList(this.screen).getSelectedId();
                        // The item's category in the shared table decides the action. Category 0 items do
                        // nothing except close the box.
                        switch (GameScreen.itemTable[selectedId].category) {
                            case 0:
                                MessageBox.instance.nextPage();
                                break inventoryMenu;
                            case 1: case 2: case 3: case 4: { // Weapon
                                // An empty slot (0) takes the item, which then leaves both the
                                // screen list and the global inventory. A filled slot swaps: the
                                // list entry becomes the old item, and the global inventory drops
                                // the new id and gains the old one, keeping the two lists matched.
                                if (GameScreen.getPlayer(this.screen).itemSlot == 0) {
                                    GameScreen.getPlayer(this.screen).itemSlot = selectedId;
                                    GameScreen.getItemList(this.screen).removeSelected();
                                    MainMIDlet.items.removeItem(selectedId);
                                } else {
                                    GameScreen.getItemList(this.screen).replaceSelected(GameScreen.getPlayer(this.screen).itemSlot);
                                    MainMIDlet.items.removeItem(selectedId);
                                    MainMIDlet.items.add(GameScreen.getPlayer(this.screen).itemSlot);
                                    GameScreen.getPlayer(this.screen).itemSlot = selectedId;
                                }
                                GameScreen.setMessageLines(this.screen, new String[1]);
                                GameScreen.getMessageLines(this.screen)[0] = new StringBuffer().append("\u88c5\u5907\u4e86").append(GameScreen.itemTable[selectedId].name).append("\u3002").toString();
                                break;
                            }
                            case 5: { // Gold
                                // The gold amount is the entry's bonus plus GameMath.randomBelow
                                // of its price; the bag leaves both lists before the money is
                                // added.
                                int gold = GameScreen.itemTable[selectedId].bonus + GameMath.randomBelow(GameScreen.itemTable[selectedId].price);
                                GameScreen.getItemList(this.screen).removeSelected();
                                MainMIDlet.items.removeItem(selectedId);
                                MainMIDlet.money += gold;
                                GameScreen.setMessageLines(this.screen, new String[1]);
                                GameScreen.getMessageLines(this.screen)[0] = new StringBuffer().append("\u4ece\u94b1\u888b\u4e2d\u5f00\u51fa\u4e86").append(gold).append("\u91d1\u5e01\u3002").toString();
                                break;
                            }
                            case 6: case 7: case 8: { // weapon upgrade for one character
                                // Category minus 6 names the player type allowed, so a category 7
                                // item is usable only by type 1.
                                if (MainMIDlet.currentPlayerType != GameScreen.itemTable[selectedId].category - 6) {
                                    GameScreen.setMessageLines(this.screen, new String[1]);
                                    GameScreen.getMessageLines(this.screen)[0] = "\u5f53\u524d\u89d2\u8272\u65e0\u6cd5\u4f7f\u7528\u8fd9\u4ef6\u7269\u54c1\u3002";
                                    break;
                                }
                                // An upgrade item applies only when the weapon level is exactly bonus
                                // - 1. A higher level is useless and a lower one is too early.
                                if (GameScreen.getPlayer(this.screen).weaponLevel >= GameScreen.itemTable[selectedId].bonus) {
                                    GameScreen.setMessageLines(this.screen, new String[1]);
                                    GameScreen.getMessageLines(this.screen)[0] = "\u6ca1\u6709\u4f7f\u7528\u7684\u5fc5\u8981\u3002";
                                } else if (GameScreen.getPlayer(this.screen).weaponLevel == GameScreen.itemTable[selectedId].bonus - 1) {
                                    GameScreen.getPlayer(this.screen).weaponLevel++;
                                    GameScreen.setMessageLines(this.screen, new String[1]);
                                    GameScreen.getMessageLines(this.screen)[0] = new StringBuffer().append(Strings.CLASS_NAMES[MainMIDlet.currentPlayerType]).append("\u7684\u6b66\u5668\u7b49\u7ea7\u63d0\u5347\u4e86\u3002").toString();
                                    MessageBox.instance.show(GameScreen.getMessageLines(this.screen), 1);
                                    GameScreen.getItemList(this.screen).removeSelected();
                                    MainMIDlet.items.removeItem(selectedId);
                                    GameScreen.markResourcesPending(this.screen, true);
                                    break inventoryMenu;
                                } else {
                                    GameScreen.setMessageLines(this.screen, new String[1]);
                                    GameScreen.getMessageLines(this.screen)[0] = "\u5f53\u524d\u7684\u6b66\u5668\u7b49\u7ea7\u65e0\u6cd5\u4f7f\u7528\u8fd9\u4ef6\u7269\u54c1\u3002";
                                    break;
                                }
                                break;
                            }
                            case 9: case 10: case 11: { // character-specific equipment
                                // Category minus 9 names the allowed player type; the armour slot
                                // then follows the same equip-or-swap rule as the weapon slot, and
                                // resources are marked pending in both cases.
                                if (MainMIDlet.currentPlayerType != GameScreen.itemTable[selectedId].category - 9) {
                                    GameScreen.setMessageLines(this.screen, new String[1]);
                                    GameScreen.getMessageLines(this.screen)[0] = "\u5f53\u524d\u89d2\u8272\u65e0\u6cd5\u4f7f\u7528\u8fd9\u4ef6\u7269\u54c1\u3002";
                                    break;
                                }
                                if (GameScreen.getPlayer(this.screen).armorSlot == 0) {
                                    GameScreen.getPlayer(this.screen).armorSlot = selectedId;
                                    GameScreen.getItemList(this.screen).removeSelected();
                                    MainMIDlet.items.removeItem(selectedId);
                                } else {
                                    GameScreen.getItemList(this.screen).replaceSelected(GameScreen.getPlayer(this.screen).armorSlot);
                                    MainMIDlet.items.removeItem(selectedId);
                                    MainMIDlet.items.add(GameScreen.getPlayer(this.screen).armorSlot);
                                    GameScreen.getPlayer(this.screen).armorSlot = selectedId;
                                }
                                GameScreen.markResourcesPending(this.screen, true);
                                GameScreen.setMessageLines(this.screen, new String[1]);
                                GameScreen.getMessageLines(this.screen)[0] = new StringBuffer().append("\u88c5\u5907\u4e86").append(GameScreen.itemTable[selectedId].name).append("\u3002").toString();
                                break;
                            }
                            case 12: { // Special
                                // Special items are handled by id; a successful use shows its own
                                // message and leaves through the label, while a refusal falls to
                                // the shared show after the category switch.
                                switch(selectedId) {
                                    case 41: case 42: case 43:
                                        // For these special items, bonus names the player type that
                                        // may use them.
                                        if (GameScreen.itemTable[selectedId].bonus == MainMIDlet.currentPlayerType) {
                                            if (!GameScreen.getPlayer(this.screen).potentialUnlocked) {
                                                GameScreen.getPlayer(this.screen).potentialUnlocked = true;
                                                GameScreen.setMessageLines(this.screen, new String[1]);
                                                GameScreen.getMessageLines(this.screen)[0] = new StringBuffer().append(Strings.CLASS_NAMES[MainMIDlet.currentPlayerType]).append("\u7684\u9690\u85cf\u529b\u91cf\u89c9\u9192\u4e86\u3002").toString();
                                                MessageBox.instance.show(GameScreen.getMessageLines(this.screen), 1);
                                                GameScreen.getItemList(this.screen).removeSelected();
                                                MainMIDlet.items.removeItem(selectedId);
                                                break inventoryMenu;
                                            } else {
                                                GameScreen.setMessageLines(this.screen, new String[1]);
                                                GameScreen.getMessageLines(this.screen)[0] = "\u6ca1\u6709\u4f7f\u7528\u7684\u5fc5\u8981\u3002";
                                            }
                                        } else {
                                            GameScreen.setMessageLines(this.screen, new String[1]);
                                            GameScreen.getMessageLines(this.screen)[0] = "\u5f53\u524d\u89d2\u8272\u65e0\u6cd5\u4f7f\u7528\u8fd9\u4ef6\u7269\u54c1\u3002";
                                        }
                                        break;
                                    case 38: case 39: case 40:
                                        if (GameScreen.itemTable[selectedId].bonus == MainMIDlet.currentPlayerType) {
                                            if (GameScreen.getPlayer(this.screen).attackBase == 0) {
                                                GameScreen.getPlayer(this.screen).attackBase = 4096;
                                                GameScreen.setMessageLines(this.screen, new String[1]);
                                                GameScreen.getMessageLines(this.screen)[0] = new StringBuffer().append(Strings.CLASS_NAMES[MainMIDlet.currentPlayerType]).append("\u7684\u521d\u59cb\u653b\u51fb\u529b\u88ab\u63d0\u5347\u5230\u4e86\u4e8c\u7ea7\u3002").toString();
                                                MessageBox.instance.show(GameScreen.getMessageLines(this.screen), 1);
                                                GameScreen.getItemList(this.screen).removeSelected();
                                                MainMIDlet.items.removeItem(selectedId);
                                                break inventoryMenu;
                                            } else {
                                                GameScreen.setMessageLines(this.screen, new String[1]);
                                                GameScreen.getMessageLines(this.screen)[0] = "\u6ca1\u6709\u4f7f\u7528\u7684\u5fc5\u8981\u3002";
                                            }
                                        } else {
                                            GameScreen.setMessageLines(this.screen, new String[1]);
                                            GameScreen.getMessageLines(this.screen)[0] = "\u5f53\u524d\u89d2\u8272\u65e0\u6cd5\u4f7f\u7528\u8fd9\u4ef6\u7269\u54c1\u3002";
                                        }
                                        break;
                                    case 44:
                                        // maxBombs grows by one per item up to 6: a player at 5
                                        // reaches 6, and at 6 the item is refused and kept; both
                                        // outcomes show their own message.
                                        if (GameScreen.getPlayer(this.screen).maxBombs < 6) {
                                            GameScreen.getItemList(this.screen).removeSelected();
                                            MainMIDlet.items.removeItem(selectedId);
                                            GameScreen.getPlayer(this.screen).maxBombs++;
                                            GameScreen.setMessageLines(this.screen, new String[1]);
                                            GameScreen.getMessageLines(this.screen)[0] = new StringBuffer().append(Strings.CLASS_NAMES[MainMIDlet.currentPlayerType]).append("\u7684\u5fc5\u6740\u6570\u4e0a\u9650\u63d0\u5347\u4e86\u3002").toString();
                                        } else {
                                            GameScreen.setMessageLines(this.screen, new String[1]);
                                            GameScreen.getMessageLines(this.screen)[0] = "\u65e0\u6cd5\u7ee7\u7eed\u63d0\u5347\u4e86\u3002";
                                        }
                                        MessageBox.instance.show(GameScreen.getMessageLines(this.screen), 1);
                                        break inventoryMenu;
                                    case 45: { // opens into a random item
                                        // The box is removed from both lists before the roll, so
                                        // it is spent even when nothing is found.
                                        GameScreen.getItemList(this.screen).removeSelected();
                                        MainMIDlet.items.removeItem(selectedId);
                                        // The roll picks the drop: rolls 5 to 13 give ids 11, 12,
                                        // 13 in turn (roll 7 gives (7 - 5) % 3 + 11 = 13), rolls
                                        // 14 to 19 give ids 14 to 16 in turn, rolls 26 to 43 give
                                        // the id equal to the roll, and rolls 20 to 25 or 44 and
                                        // up leave dropId at 0.
                                        int roll = GameMath.randomBelow(60);
                                        byte dropId = 0;
                                        if (roll < 14) {
                                            dropId = (byte)((roll - 5) % 3 + 11);
                                        } else if (roll < 20) {
                                            dropId = (byte)((roll - 14) % 3 + 14);
                                        } else if (roll >= 26 && roll < 44) {
                                            dropId = (byte)roll;
                                        }
                                        // dropId 0 means nothing was found; any other id goes into
                                        // both the screen list and the global inventory.
                                        if (dropId == 0) {
                                            GameScreen.setMessageLines(this.screen, new String[1]);
                                            GameScreen.getMessageLines(this.screen)[0] = "\u771f\u9057\u61be\uff0c\u4ec0\u4e48\u4e5f\u6ca1\u6709\u3002";
                                        } else {
                                            GameScreen.getItemList(this.screen).add(dropId);
                                            MainMIDlet.items.add(dropId);
                                            GameScreen.setMessageLines(this.screen, new String[1]);
                                            GameScreen.getMessageLines(this.screen)[0] = new StringBuffer().append("\u5f97\u5230\u4e86").append(GameScreen.itemTable[dropId].name).append("\uff01").toString();
                                        }
                                        break;
                                    }
                                    // Other special ids, like unmatched categories below, leave
                                    // through the label with no message.
                                    default:
                                        break inventoryMenu;
                                }
                                break;
                            }
                            default:
                                break inventoryMenu;
                        }
                        // The shared show for every result that built a message and broke out of
                        // the category switch normally.
                        MessageBox.instance.show(GameScreen.getMessageLines(this.screen), 1);
                        break;
                    }
                    default: {
                        // Any other action first pages a mode-1 box, then moves the category list
                        // when one exists.
                        if (MessageBox.instance.mode == 1) {
                            MessageBox.instance.nextPage();
                        }
                        if (GameScreen.getItemList(this.screen) != null) {
                            GameScreen.getItemList(this.screen).onKeyPressed(MainMIDlet.canvas.getGameAction(keyCode));
                        }
                        break;
                    }
                }
                break;
            }
        }
        // Every path except the early -7 return ends here, setting the refresh flag again.
        GameScreen.setNeedRefresh(this.screen, true);
    }
}
