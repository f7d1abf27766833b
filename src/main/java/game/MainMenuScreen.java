/*
 * Shows the pause menu with a title, five items and a framed, colour-cycling highlight on the
 * selected row. MainMenuKeyHandler reads and writes the package-private state, selection,
 * background and nextScreen fields directly, while this class only draws them and keeps music in
 * step with the sound setting. While state is TO_STAGE or TO_MENU, paint overlays the confirmation
 * message with yes and no soft-key labels.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameMath;

// Pause menu; asks for confirmation before leaving to the map or the main menu.
public final class MainMenuScreen implements zlib.ui.Screen {
    // Default state.
    static final byte NORMAL = 0;

    // Ask whether to return to map.
    static final byte TO_STAGE = 1;

    // Ask whether to return to main menu.
    static final byte TO_MENU = 2;

    /**
     * The key handler sets this to null when soft key -7 closes the menu.
     */
    Image background;

    int selectedIndex;

    byte state;
    /**
     * The stage screen resumed by "back to game"; it is released before the game leaves for the
     * map or the title screen.
     */
    StageScreen nextScreen;
    
    public MainMenuScreen(StageScreen nextScreen) {
        this.nextScreen = nextScreen;
        this.background = SkinTable.menuBackground;
    }

    public final void update() {
        if (MainMIDlet.enableSound) {
            GameConstants.musicPlayer.play(0);
        }
        else {
            GameConstants.musicPlayer.stopPlayback();
        }
    }
    
    public final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setFont(GameConstants.smallFont);
        MessageBox.drawEmbossedText(
            g, Strings.GAME_PAUSED, 120, 40, Graphics.TOP | Graphics.HCENTER);

        g.setFont(GameConstants.smallFont);
        g.setColor(0);
        // The frame is 6 character widths wide, centred on x = 120; with a character width of 12
        // it spans x 84 to 156. Row 2 sits at y = 170 + 2 * 20 = 210.
        g.drawRect(
                120 - zlib.ui.FontInfo.charWidth * 3, 
                170 + selectedIndex * 20, 
                (zlib.ui.FontInfo.charWidth * 3) << 1, 
                zlib.ui.FontInfo.lineHeight
        );

        g.setColor(0xffffff);
        for (int i = 0; i < Strings.PAUSE_MENU_ITEMS.length; i++) {
            g.drawString(
                Strings.PAUSE_MENU_ITEMS[i], 
                120, 
                170 + i * 20, 
                Graphics.TOP | Graphics.HCENTER
            );
        }
        // Draws the selected row again over its white copy, in a colour from GameMath.nextColor.
        g.setColor(GameMath.nextColor());
        g.drawString(
                Strings.PAUSE_MENU_ITEMS[selectedIndex], 
                120, 
                170 + selectedIndex * 20, 
                Graphics.TOP | Graphics.HCENTER
        );
        
        // Draws item 1 again in grey at y 190 (170 + 1 * 20) when no stage has been reached,
        // matching the handler, which ignores that item then.
        if (StageScreen.lastStage == 0) {
            g.setColor(0x666666);
            g.drawString(
                Strings.PAUSE_MENU_ITEMS[1], 
                120, 
                190, 
                Graphics.TOP | Graphics.HCENTER
            );
        }

        // The confirmation overlay is painted last, so it sits on top of the menu.
        if (state == TO_MENU || state == TO_STAGE) {
            MessageBox.drawMessage(g);
            MessageBox.drawLeftSoftKey(g, Strings.YES);
            MessageBox.drawRightSoftKey(g, Strings.NO);
        }
    }

    public final void enter(zlib.ui.GameCanvas canvas) {
        MainMIDlet.canvas.setKeyHandler(new MainMenuKeyHandler(this));
    }
    
    public final void leave(zlib.ui.GameCanvas canvas) {

    }

    public final void show() {
        
    }
    
    public final void hide() {

    }
}
