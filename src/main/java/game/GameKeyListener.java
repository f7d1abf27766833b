/*
 * Routes key input to the owning HelpScreen: raw key code -7 closes it, and game actions 1 and 6
 * switch up or down scrolling on while the key is held.
 */
package game;

import zlib.ui.KeyHandler;

final class GameKeyListener implements KeyHandler {
	private final HelpScreen owner;

	GameKeyListener(HelpScreen owner) {
		this.owner = owner;
	}

	public final void keyPressed(int keyCode) {
		if(keyCode == -7) {
			HelpScreen.closeScreen(this.owner);
		} else {
			switch(MainMIDlet.canvas.getGameAction(keyCode)) {
			case 1:
				HelpScreen.setScrollingUp(this.owner, true);
				return;
			case 6:
				HelpScreen.setScrollingDown(this.owner, true);
			default:
			}
		}
	}

	/**
	 * Release does not check -7, so it only clears the scroll flags that a press set.
	 */
	public final void keyReleased(int keyCode) {
		switch(MainMIDlet.canvas.getGameAction(keyCode)) {
		case 1:
			HelpScreen.setScrollingUp(this.owner, false);
			return;
		case 6:
			HelpScreen.setScrollingDown(this.owner, false);
		default:
		}
	}
}
