/*
 * Takes the sound choice on the startup screen: in state 0, key -6 turns sound on and key -7 turns
 * it off, and either sets state 1 so that MainCanvas.update starts the splash; other keys and
 * states are ignored.
 */
package game;

import zlib.ui.KeyHandler;

final class SoundPromptHandler implements KeyHandler {
	 
	private final game.MainCanvas  screen;
	
	private SoundPromptHandler(game.MainCanvas  screen) {
		this.screen = screen;
	}

	public final void keyPressed(int i) {
		switch(this.screen.state) {
			case 0:
				if (i == -6) {
					MainMIDlet.enableSound = true;
					this.screen.state = 1;
				} else if (i == -7) {
					MainMIDlet.enableSound = false;
					this.screen.state = 1;
				}
				break;
			default:
		}
	}

	public final void keyReleased(int i) {
	}

	SoundPromptHandler(game.MainCanvas screen, PlaceholderTwo accessTag) {
		this(screen);
	}
}
