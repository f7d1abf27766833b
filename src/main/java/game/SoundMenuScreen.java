/*
 * Key handler for the sound options screen: LEFT and RIGHT switch sound on or off at once, and key
 * -7 applies the choice to the music and returns to the parent SoundOptionScreen.
 */
package game;

import zlib.ui.KeyHandler;

final class SoundMenuScreen implements KeyHandler {

	private final SoundOptionScreen parentMenu;

	SoundMenuScreen(game.SoundOptionScreen parent) {
		this.parentMenu = parent;
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == -7) {
			if (!MainMIDlet.enableSound) {
				GameConstants.musicPlayer.stopPlayback();
			} else if (MainMIDlet.enableSound && GameConstants.musicPlayer.getCurrentTrack() < 0) {
				GameConstants.musicPlayer.play(0);
			}

			SoundOptionScreen.returnToParent(this.parentMenu);
		} else {
			switch(MainMIDlet.canvas.getGameAction(keyCode)) {
				case 2:
					SoundOptionScreen.setSoundIndex(this.parentMenu, 0);
					MainMIDlet.enableSound = true;
				case 3:
				case 4:
				default:
					break;
				case 5:
					SoundOptionScreen.setSoundIndex(this.parentMenu, 1);
					MainMIDlet.enableSound = false;
			}
		}

	}

	public final void keyReleased(int keyCode) {
	}
}
