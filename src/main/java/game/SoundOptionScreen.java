/*
 * Shows the sound on/off choice over the shared menu background, with the current option boxed and
 * drawn in a cycling colour. Key input goes to a SoundMenuScreen handler created in enter. The
 * package-level static helpers setSoundIndex and returnToParent give such classes access to the
 * choice and to the parent screen.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameMath;

import zlib.ui.GameCanvas;
import zlib.ui.Screen;

public final class SoundOptionScreen implements Screen {
	private Screen parent;
	/**
	 * 0 selects the first ON_OFF_OPTIONS label and 1 the second; the constructor picks 0 when
	 * sound is enabled.
	 */
	private int soundIndex;
	private Image background;

	public SoundOptionScreen(Screen parent) {
		this.parent = parent;
		if (MainMIDlet.enableSound) {
			this.soundIndex = 0;
		} else {
			this.soundIndex = 1;
		}

		this.background = SkinTable.menuBackground;
	}

	public final void update() {
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, 240, 320);
		g.drawImage(this.background, 0, 0, 20);
		g.setFont(GameConstants.smallFont);
		MessageBox.drawTitle(g, Strings.OPTIONS_TITLE, 120, 40, 17);
		g.setFont(GameConstants.smallFont);
		g.setColor(0);
		// The highlight box is placed at the same optionLabelX position as the selected label, 5
		// pixels to its left.
		g.drawRect(GameConstants.optionLabelX[this.soundIndex] - 5, 238, 24, 20);
		g.setColor(16777215);
		// Anchor 24 is TOP|RIGHT, so this label ends at x 80, while the option labels use 20,
		// TOP|LEFT.
		g.drawString(Strings.SOUND, 80, 200, 24);

		for(int i = 0; i < 2; ++i) {
			g.drawString(Strings.ON_OFF_OPTIONS[i], GameConstants.optionLabelX[i], 240, 20);
		}

		// The selected label is drawn again over its white copy in the next cycling colour.
		g.setColor(GameMath.nextColor());
		g.drawString(Strings.ON_OFF_OPTIONS[this.soundIndex], GameConstants.optionLabelX[this.soundIndex], 240, 20);
		MessageBox.drawRightSoftKey(g, Strings.BACK);
	}

	public final void enter(GameCanvas canvas) {
		MainMIDlet.canvas.setKeyHandler(new SoundMenuScreen(this));
	
	}

	public final void leave(GameCanvas canvas) {
	}

	private boolean wasPaused = false;

	public final void show() {
		if(wasPaused) {
			if (MainMIDlet.enableSound) {
				GameConstants.musicPlayer.play(0);
			}
		}

	}

	/**
	 * Music is paused only when the music player reports state 0, and show uses the flag to decide
	 * whether to resume.
	 */
	public final void hide() {
		if (GameConstants.musicPlayer.getCurrentTrack() == 0) {
			wasPaused = true;
			GameConstants.musicPlayer.stopPlayback();
		}

	}
	
	/**
	 * Switches the canvas back to the screen that opened this one, then drops the reference.
	 */
	static void returnToParent(SoundOptionScreen screen) {
		MainMIDlet.canvas.setScreen(screen.parent);
		screen.parent = null;
	}

	static int setSoundIndex(SoundOptionScreen screen, int index) {
		screen.soundIndex = index;
		return index;
	}
}
