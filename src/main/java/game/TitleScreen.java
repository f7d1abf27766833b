/*
 * Draws the title and main menu over three scrolling background layers and, depending on the
 * static screen mode, exit or more-games prompts. The constructor loads the images, reads the save
 * through MainMIDlet.readRMS and resets the shared counter GameConstants.state. Each update
 * advances that counter, and paint uses it to scroll the layers. The menu sprite sheets load on
 * the first update, so the menu cannot appear before that. Keys go to an ExitListener installed in
 * enter and removed in leave.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameMath;
import unnamed.SpriteSheet;

import zlib.ui.GameCanvas;
import zlib.ui.KeyHandler;
import zlib.ui.Screen;

public final class TitleScreen implements Screen {
	private int frameCount;
	/**
	 * Menu row under the cursor; rows are 18 pixels apart from y 200.
	 */
	public byte selection;
	private Image backgroundImages[] = new Image[4];
	private SpriteSheet cursorAnim;
	private SpriteSheet itemAnim;
	private Image moreGamesImage;
	/**
	 * Static, so the mode outlives TitleScreen instances; 1 is the press-any-key title, 3 to 5 are
	 * full-screen prompts, and any other value shows the menu.
	 */
	private static byte screenMode = 1;
	/**
	 * Back-layer x offset, moved one pixel left every 50 frames and stopped at -180.
	 */
	private int scrollX = 0;
	private boolean initialized;

	public TitleScreen() {
		if (this.backgroundImages[0] == null) {
			this.backgroundImages[0] = SpriteSheet.loadImage("/img/330.png");
		}

		if (this.backgroundImages[1] == null) {
			this.backgroundImages[1] = SpriteSheet.loadImage("/img/331.png");
		}

		if (this.backgroundImages[2] == null) {
			this.backgroundImages[2] = SpriteSheet.loadImage("/img/332.png");
		}

		if (this.backgroundImages[3] == null) {
			this.backgroundImages[3] = SpriteSheet.loadImage("/img/133.png");
		}

		if (moreGamesImage == null) {
			moreGamesImage = SpriteSheet.loadImage("/last.png");
		}

		this.initialized = false;
		GameConstants.musicPlayer.setLoopCount(-1);
		MainMIDlet.readRMS();
		GameConstants.state = 0;
	}

	public final void update() {
		++GameConstants.state;
		if (this.scrollX > -180 && GameConstants.state % 50 == 0) {
			--this.scrollX;
		}

		if (!this.initialized) {
			this.cursorAnim = SpriteSheet.load("/img/347.png", 4, 82, 18);
			this.itemAnim = SpriteSheet.load("/img/346.png", 7, 48, 12);
			this.initialized = true;
		}

		if (MainMIDlet.enableSound && GameConstants.musicPlayer.getCurrentTrack() != 0) {
			GameConstants.musicPlayer.play(0);
		}

		++this.frameCount;
		// A new save from newRMS has player type -1, so row 0 cannot stay selected and the cursor
		// moves to row 1.
		if (MainMIDlet.currentPlayerType == -1 && this.selection == 0) {
			this.selection = 1;
		}

	}

	public final void paint(Graphics graphics) {
		graphics.setFont(GameConstants.smallFont);
		switch (screenMode) {
		case 1: {
			graphics.drawImage(this.backgroundImages[0], this.scrollX, 0, 20);
			int middleWidth;
			// Each strip is at least 240 wide, and two copies one width apart keep the seam off
			// screen; for width 240 and state 300, 300 % 240 = 60 puts them at -60 and 180.
			if (this.backgroundImages[1].getWidth() > 240) {
				middleWidth = this.backgroundImages[1].getWidth();
			} else {
				middleWidth = 240;
			}

			graphics.drawImage(this.backgroundImages[1], -GameConstants.state % middleWidth, 52, 20);
			graphics.drawImage(this.backgroundImages[1], middleWidth - GameConstants.state % middleWidth, 52, 20);
			int frontWidth;
			if (this.backgroundImages[2].getWidth() > 240) {
				frontWidth = this.backgroundImages[2].getWidth();
			} else {
				frontWidth = 240;
			}

			graphics.setClip(0, 0, 240, 320);
			// The front layer moves two pixels per frame: with state 300 and width 240, 600 % 240
			// = 120 gives copies at -120 and 120.
			graphics.drawImage(this.backgroundImages[2], -(GameConstants.state << 1) % frontWidth, 0, 20);
			graphics.drawImage(this.backgroundImages[2], frontWidth - (GameConstants.state << 1) % frontWidth, 0, 20);
			graphics.setColor(0);
			graphics.drawImage(this.backgroundImages[3], 120, 100, 3);
			MessageBox.drawOutlinedText(graphics, Strings.PRESS_ANY_KEY_TO_CONTINUE, 120, 260, 17);
			graphics.setColor(GameMath.nextColor());
			graphics.drawString(Strings.PRESS_ANY_KEY_TO_CONTINUE, 120, 260, 17);
			return;
		}
		default: {
			graphics.drawImage(this.backgroundImages[0], this.scrollX, 0, 20);
			int middleWidth;
			if (this.backgroundImages[1].getWidth() > 240) {
				middleWidth = this.backgroundImages[1].getWidth();
			} else {
				middleWidth = 240;
			}

			graphics.drawImage(this.backgroundImages[1], -GameConstants.state % middleWidth, 52, 20);
			graphics.drawImage(this.backgroundImages[1], middleWidth - GameConstants.state % middleWidth, 52, 20);
			int frontWidth;
			if (this.backgroundImages[2].getWidth() > 240) {
				frontWidth = this.backgroundImages[2].getWidth();
			} else {
				frontWidth = 240;
			}

			graphics.setClip(0, 0, 240, 320);
			graphics.drawImage(this.backgroundImages[2], -(GameConstants.state << 1) % frontWidth, 0, 20);
			graphics.drawImage(this.backgroundImages[2], frontWidth - (GameConstants.state << 1) % frontWidth, 0, 20);
			graphics.drawImage(this.backgroundImages[3], 120, 100, 3);
			// Until update has loaded the sheets, only the background is shown.
			if (!this.initialized) {
				return;
			}

			if (this.cursorAnim != null) {
				// The cursor cycles through 4 frames, one step every two frames; for example,
				// frameCount 9 gives 4 % 4 = 0.
				this.cursorAnim.drawFrame(graphics, (this.frameCount >> 1) % 4, 120, 200 + this.selection * 18, 3);
			}

			if (this.itemAnim != null) {
				for (int i = 0; i < Strings.MAIN_MENU_ITEMS.length; ++i) {
					// Each menu label is frame i of the item sheet, one row per entry of
					// MAIN_MENU_ITEMS.
					this.itemAnim.drawFrame(graphics, i,  120, 200 + i * 18, 3);
				}
			}

			return;
		}
		// Modes 3 and 4 are exit confirmations on black, with the confirm label anchored
		// bottom-left (36) and the back label bottom-right (40).
		case 3:
			graphics.setColor(0);
			graphics.fillRect(0, 0, 240, 320);
			graphics.setColor(16777215);
			graphics.drawString("是否退出游戏", 120, 126, 17);
			graphics.drawString("并激活联网", 120, 150, 17);
			graphics.drawString("确定", 2, 318, 36);
			graphics.drawString("返回", 238, 318, 40);
			return;
		case 4:
			graphics.setColor(0);
			graphics.fillRect(0, 0, 240, 320);
			graphics.setColor(16777215);
			graphics.drawString("是否退出游戏", 120, 160, 17);
			graphics.drawString("确定", 2, 318, 36);
			graphics.drawString("返回", 238, 318, 40);
			return;
		case 5:
			graphics.setColor(0);
			graphics.fillRect(0, 0, 240, 320);
			graphics.setColor(16777215);
			graphics.drawImage(moreGamesImage, 120, 160, 3);
			graphics.drawString("更多精彩游戏", 120, 126, 17);
			graphics.drawString("尽在游戏频道", 120, 150, 17);
			graphics.drawString("\nwap.portal.example\n", 120, 174, 17);
			graphics.drawString("访问", 2, 318, 36);
			graphics.drawString("退出", 238, 318, 40);
		}

	}

	public final void enter(GameCanvas canvas) {
		canvas.setKeyHandler(new ExitListener(this, null));
		if (MainMIDlet.enableSound && GameConstants.musicPlayer.getCurrentTrack() != 0) {
			GameConstants.musicPlayer.play(0);
		}

	}

	public final void leave(GameCanvas canvas) {
		canvas.setKeyHandler((KeyHandler) null);
	}

	/**
	 * Set by hide only when track 0 was playing and was stopped, so show restarts music only if
	 * hide stopped it.
	 */
	private boolean soundWasOn = false;

	public final void show() {
		if (soundWasOn) {
			soundWasOn = false;
			GameConstants.musicPlayer.play(0);
		}
	}

	public final void hide() {
		if (GameConstants.musicPlayer.getCurrentTrack() == 0) {
			soundWasOn = true;
			GameConstants.musicPlayer.stopPlayback();
		}

	}

	/**
	 * Drops the screen's background image array and always returns null.
	 */
	static Image[] clearBackgroundImages(TitleScreen screen, Image[] images) {
		screen.backgroundImages = null;
		return null;
	}

	private String siteUrl = "\nhttp://wap.portal.example/?from=game\n\n";

	static String getSiteUrl(TitleScreen screen) {
		return screen.siteUrl;
	}

	static byte getScreenMode() {
		return screenMode;
	}

	/**
	 * Changes the mode for every TitleScreen, since the field is static, and returns the new
	 * value.
	 */
	static byte setScreenMode(byte mode) {
		screenMode = mode;
		return mode;
	}
}
