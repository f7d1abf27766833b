/*
 * Shows a scrollable block of help tips or credits in a 210 by 270 window over the menu
 * background, and returns to the screen that opened it. The constructor pages the text through to
 * its end before reading its height, so the scroll limit is known before the first frame. Each
 * frame, update moves the offset by 5 while a scroll flag is set, keeping it between
 * minScrollOffset and 0. A separate key listener drives the screen only through the static helpers
 * at the bottom, which set those flags or close the screen.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.TextScroller;

public final class HelpScreen implements zlib.ui.Screen {
	// The screen to return to when closed.
	private zlib.ui.Screen previousScreen;
	
	private Image background;
	private int scrollOffset;
    private short textWidth = 210;
    private short textHeight = 270;
	private TextScroller currentTextBox;
	private final TextScroller helpTextBox = new TextScroller(textWidth, 600, GameConstants.smallFont);
	private final TextScroller tipsTextBox = new TextScroller(textWidth, 600, GameConstants.smallFont);
	private int minScrollOffset;
	private boolean scrollingUp, scrollingDown;
	
	public HelpScreen(zlib.ui.Screen screen, boolean tips) {
        this.previousScreen = screen;
        this.scrollOffset = 0;
        this.background = SkinTable.menuBackground;
        if (tips) {
			helpTextBox.show(Strings.TIPS, 1);
			tipsTextBox.show(Strings.TIPS_EXTRA, 1);
        }
        else {
			helpTextBox.show(Strings.CREDITS, 1);
        }
        currentTextBox = helpTextBox;
		// Advances until isDone so that getHeight below is read only after every page has been
		// reached.
		while (!currentTextBox.isDone()) {
			currentTextBox.nextPage();
		}
		
		// For text 400 high this gives 270 - 400 = -130, so the offset runs from -130 to 0; for
		// text 200 high it gives 70, clamped to 0 so no scrolling happens.
		this.minScrollOffset = this.textHeight - this.currentTextBox.getHeight();
		if (this.minScrollOffset > 0) {
			this.minScrollOffset = 0;
		}
	}

    public final void update() {
		if (MainMIDlet.enableSound) {
			GameConstants.musicPlayer.play(0);
		}
		else {
			GameConstants.musicPlayer.stopPlayback();
		}
		
		// Up wins if both flags are set; 0 is the top of the text.
		if (this.scrollingUp) {
			this.scrollOffset += 5;
			if (this.scrollOffset > 0) {
				this.scrollOffset = 0;
			}
		}
		else if (this.scrollingDown) {
			this.scrollOffset -= 5;
			if (this.scrollOffset < this.minScrollOffset) {
				this.scrollOffset = this.minScrollOffset;
			}
		}
	}
	
	public final void paint(Graphics g) {
		g.setClip(0, 0, 240, 320);
		g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);

		// The clip window starts at x = (240 - 210) / 2 = 15, y = 25, so text scrolled outside it
		// is hidden.
		g.setClip((240 - this.textWidth) / 2, 25, this.textWidth, this.textHeight);
		g.setColor(0xffffff);
		// A negative offset draws the text higher, revealing its lower lines.
		this.currentTextBox.draw(g, (240 - this.textWidth) / 2, 25 + this.scrollOffset);
		g.setClip(0, 0, 240, 320);
				
		MessageBox.drawRightSoftKey(g, Strings.BACK);
	}

    public final void enter(zlib.ui.GameCanvas canvas) {
		MainMIDlet.canvas.setKeyHandler(new GameKeyListener(this));
	}

	public final void leave(zlib.ui.GameCanvas canvas) {

	}

	public final void show() {
		
	}

	public final void hide() {
		
	}
    
	/**
	 * Clears previousScreen after handing control back to it.
	 */
	static void closeScreen(HelpScreen owner) {
		MainMIDlet.canvas.setScreen(owner.previousScreen);
		owner.previousScreen = null;
	}

	/**
	 * Returns the value just stored.
	 */
	static boolean setScrollingUp(HelpScreen owner, boolean scrollingUp) {
		return owner.scrollingUp = scrollingUp;
	}
	
	static boolean setScrollingDown(HelpScreen owner, boolean scrollingDown) {
		return owner.scrollingDown = scrollingDown;
	}
}
