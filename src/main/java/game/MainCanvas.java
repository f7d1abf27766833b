/*
 * Startup screen: in state 0 it shows the game logo and a button image and waits for
 * SoundPromptHandler to take the sound choice, which moves it to state 1. In state 1, update
 * builds one SplashCanvas, which takes over the display and plays its animation. Once SplashCanvas
 * reports an exit request, this screen drops its images and hands over to a new TitleScreen. hide
 * and show pause and resume music track 0.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.SpriteSheet;
import zlib.ui.GameCanvas;
import zlib.ui.GameMIDlet;
import zlib.ui.KeyHandler;
import zlib.ui.Screen;

public final class MainCanvas implements Screen {
	private SplashCanvas stageCanvas;
	byte state;
	private Image[] logoImages = new Image[2];
	private boolean soundWasPaused = false;

	public MainCanvas() {
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		switch(this.state) {
			case 0:
				g.setColor(0);
				g.fillRect(0, 0, 240, 320);
				// Anchor 3 centres the logo on the screen; anchor 33 below puts the button at the
				// bottom centre.
				g.drawImage(this.logoImages[0], 120, 160, 3);
				g.drawImage(this.logoImages[1], 120, 320, 33);
			default:
		}
	}

	public final void update() {
		switch(this.state) {
			case 0:
			default:
				break;
			case 1:
				// The null check keeps repeated update calls in state 1 from starting a second
				// SplashCanvas.
				if (this.stageCanvas == null) {
					this.stageCanvas = new SplashCanvas(GameMIDlet.app, GameMIDlet.canvas, 4);
				}

				if (SplashCanvas.isExitRequested()) {
					this.logoImages = null;
					MainMIDlet.canvas.setScreen(new TitleScreen());
				}
		}

	}

	/**
	 * The logo images load here, once the MIDlet is running: the emulator finds resources through
	 * the current MIDlet, which does not exist yet while MainMIDlet builds this screen.
	 */
	public final void enter(GameCanvas canvas) {
		this.logoImages[0] = SpriteSheet.loadImage("/logo/gameLogo.png");
		this.logoImages[1] = SpriteSheet.loadImage("/logo/button.png");
		canvas.setKeyHandler(new SoundPromptHandler(this,  null));
		if (MainMIDlet.enableSound && GameConstants.musicPlayer.getCurrentTrack() != 0) {
			GameConstants.musicPlayer.play(0);
		}

	}

	public final void leave(GameCanvas canvas) {
		canvas.setKeyHandler((KeyHandler)null);
	}

	public final void show() {
		if (this.soundWasPaused) {
			this.soundWasPaused = false;
			GameConstants.musicPlayer.play(0);
		}

	}

	public final void hide() {
		if (GameConstants.musicPlayer.getCurrentTrack() == 0) {
			// The pause is remembered only when track 0 was playing, so show restarts music only
			// when hide stopped it.
			this.soundWasPaused = true;
			GameConstants.musicPlayer.stopPlayback();
		}

	}
}
