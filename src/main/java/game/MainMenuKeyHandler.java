/*
 * Routes pause-menu key presses according to the owner's state, changing the owner's fields
 * directly. In the normal state, up and down move the selection and fire acts on the chosen item.
 * Two items open a confirmation message and switch the state. In either confirmation state, soft
 * key -7 drops back to normal, while -6 or fire pages through the message. Once the message is
 * done, the handler releases the paused stage screen and replaces it with a new screen. Key
 * releases are ignored.
 */
package game;

import javax.microedition.lcdui.Canvas;

final class MainMenuKeyHandler implements zlib.ui.KeyHandler {
    private final MainMenuScreen owner;

    MainMenuKeyHandler(MainMenuScreen owner) {
        this.owner = owner;
    }
    
    public final void keyPressed(int keyCode) {
        switch (owner.state) {
        case MainMenuScreen.NORMAL:
            // Soft key -7 closes the menu.
            if (keyCode == -7) {
                owner.background = null;
                MainMIDlet.canvas.setScreen(owner.nextScreen);
                owner.nextScreen = null;
            }
            // This switch still runs after the -7 branch above, so that key's game action is also
            // checked.
            switch (MainMIDlet.canvas.getGameAction(keyCode)) {
            case Canvas.FIRE:
                // Cases follow the order of Strings.PAUSE_MENU_ITEMS: 0 back to game, 1 back to
                // map, 2 options, 3 help, 4 main menu.
                switch (owner.selectedIndex) {
                    case 0:
                        MainMIDlet.canvas.setScreen(owner.nextScreen);
                        owner.nextScreen = null;
                        break;

                    case 1:
                        // Back to map only works once StageScreen.lastStage is above 0, the same
                        // test MainMenuScreen uses to grey this item out.
                        if (StageScreen.lastStage > 0) {
                            String [] ss;
                            (ss = new String[1])[0] = Strings.RETURN_TO_MAP_CONFIRM;
                            MessageBox.instance.show(ss, 1);
                            owner.state = MainMenuScreen.TO_STAGE;
                        }
                        break;

                    case 2:
                        MainMIDlet.canvas.setScreen(new SoundOptionScreen(owner));
                        break;
                        
                    case 3:
                        // Passing true makes HelpScreen show the tips text and return to this menu
                        // when closed.
                        MainMIDlet.canvas.setScreen(new HelpScreen(owner, true));
                        break;

                    case 4:
                        String [] ss;
                        (ss = new String[1])[0] = Strings.RETURN_TO_MAIN_MENU_CONFIRM;
                        MessageBox.instance.show(ss, 1);
                        owner.state = MainMenuScreen.TO_MENU;
                        break;

                }
                break;
    
            case Canvas.UP:
                // The selection stops at the ends and does not wrap: with five items, up at 0
                // stays 0 and down at 4 stays 4.
                --owner.selectedIndex;
                if (owner.selectedIndex < 0) {
                    owner.selectedIndex = 0;
                }
                break;
    
            case Canvas.DOWN:
                ++owner.selectedIndex;
                if (owner.selectedIndex > (Strings.PAUSE_MENU_ITEMS.length - 1)) {
                    owner.selectedIndex = Strings.PAUSE_MENU_ITEMS.length - 1;
                }
                break;
    
            default:
                break;
            }
            break;

        // In the confirmation states soft key -7 cancels; soft key -6 or fire confirms.
        case MainMenuScreen.TO_STAGE:
            if (keyCode == -7) {
                owner.state = MainMenuScreen.NORMAL;
                return;
            }
            // Any key other than -6 or fire is ignored while the question is shown.
            if (keyCode != -6 && MainMIDlet.canvas.getGameAction(keyCode) != Canvas.FIRE) {
                break;
            }
            // Only the last page confirms; the stage screen is released before the new game screen
            // takes over.
            if (MessageBox.instance.isDone()) {
                owner.nextScreen.release();
                MainMIDlet.canvas.setScreen(new GameScreen((byte) 22));
                return;
            }
            MessageBox.instance.nextPage();
            return;

        case MainMenuScreen.TO_MENU:
            if (keyCode == -7) {
                owner.state = MainMenuScreen.NORMAL;
                return;
            }
            if (keyCode != -6 && MainMIDlet.canvas.getGameAction(keyCode) != Canvas.FIRE) {
                break;
            }
            // Same flow as above, but confirming leads to a new title screen.
            if (MessageBox.instance.isDone()) {
                owner.nextScreen.release();
                MainMIDlet.canvas.setScreen(new TitleScreen());
                return;
            }
            MessageBox.instance.nextPage();
            break;
        }
    }

    public final void keyReleased(int keyCode) {
        
    }
}
