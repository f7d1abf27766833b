/*
 * Plays a full-screen logo animation that drives itself. The constructor loads the images, makes
 * this canvas current and starts a thread that repaints one row of animationScript per step,
 * sleeping for that row's delay. After the last row the thread paints black, waits one second,
 * makes nextCanvas current and sets the static exitRequested flag, which MainCanvas polls to move
 * on. The paint and animation threads share the static flags and the static currentFrameIndex, and
 * paint checks that index against the script length before reading a row.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.MusicPlayer;
import unnamed.SpriteSheet;

public final class SplashCanvas extends Canvas implements Runnable {
	private int screenWidth;
	private int screenHeight;
	private MIDlet midlet;
	private Canvas nextCanvas;
	private static boolean exitRequested = false;
	private static boolean running = true;
	private static boolean animationDone = false;
	/**
	 * True until the animation thread starts, so any paint before then fills the screen white.
	 */
	private static boolean whiteFlashPending = true;
	private static boolean inputEnabled = true;
	/**
	 * Picks the screen size and the drawing path: layouts 1 and 2 show whole logo images one after
	 * another, and layouts 3 to 6 play animationScript.
	 */
	private static int layoutMode = 0;
	private int topLogoY = 0;
	private int middleLogoY = 0;
	private int bottomLogoY = 0;
	private int slowFrameDelay = 1500;
	private int leftSoftKeyCode = -6;
	private int rightSoftKeyCode = -7;
	private volatile Thread animationThread;
	private long lastFrameTime = 0L;
	private static int minFrameMillis = 40;
	private Image logo51Image = null;
	private Image logo52Image = null;
	private int logoBaseY;
	private Image backgroundImage = null;
	private Image[] logoImages;
	private static int currentFrameIndex = 0;
	/**
	 * Centre x of each of the three logo slots; loadLogoImages overwrites these per layout.
	 */
	private int[] logoXPositions = new int[]{35, 88, 140};
	/**
	 * The script uses these values as vertical offsets, which paint adds to logoBaseY.
	 */
	private int[] logoOffsetsX = new int[]{30, 14, 5, 1, -3, -2, 2};
	private int[] animationCodes;
	private int[][] animationScript;
	/**
	 * Next image in the layout 1 and 2 path; it starts at 1, and that path stops after image 5.
	 */
	private int logoIndex;

	public SplashCanvas(MIDlet midlet, Canvas nextCanvas, int mode) {
		int[] unusedOffsets = new int[]{16, 12, 2, -8, -12};
		// With image code 5, a slot's offset column holds one of these markers instead of a y
		// offset: the values cycle through logo51Image, logoImages[5], logo52Image and nothing,
		// one step per frame in the script's later rows.
		this.animationCodes = new int[]{18, 15, -2, 0};
		// Each row: image code and y offset for the three logo slots, then the frame delay in ms
		this.animationScript = new int[][]{{2, this.logoOffsetsX[6], 0, this.logoOffsetsX[6], 1, this.logoOffsetsX[6], 500}, {2, this.logoOffsetsX[2], 0, this.logoOffsetsX[2], 1, this.logoOffsetsX[2], minFrameMillis}, {2, this.logoOffsetsX[1], 0, this.logoOffsetsX[1], 1, this.logoOffsetsX[1], minFrameMillis}, {2, this.logoOffsetsX[0], 0, this.logoOffsetsX[0], 1, this.logoOffsetsX[0], minFrameMillis, 2}, {-1, this.animationCodes[0], -1, this.animationCodes[0], -1, this.animationCodes[0], minFrameMillis}, {-1, this.animationCodes[0], 5, this.animationCodes[0], -1, this.animationCodes[0], minFrameMillis}, {-1, this.animationCodes[0], 5, this.animationCodes[1], -1, this.animationCodes[0], minFrameMillis}, {-1, this.animationCodes[0], 5, this.animationCodes[2], -1, this.animationCodes[0], minFrameMillis}, {-1, this.animationCodes[0], 5, this.animationCodes[3], -1, this.animationCodes[0], minFrameMillis}, {-1, this.animationCodes[0], 5, this.animationCodes[0], -1, this.animationCodes[0], minFrameMillis}, {-1, this.animationCodes[0], 5, this.animationCodes[1], 5, this.animationCodes[0], minFrameMillis, 1}, {-1, this.animationCodes[0], 5, this.animationCodes[2], 5, this.animationCodes[1], minFrameMillis}, {5, this.animationCodes[0], 5, this.animationCodes[3], 5, this.animationCodes[2], minFrameMillis}, {5, this.animationCodes[1], 5, this.animationCodes[0], 5, this.animationCodes[3], minFrameMillis}, {5, this.animationCodes[2], 5, this.animationCodes[1], 5, this.animationCodes[0], minFrameMillis}, {5, this.animationCodes[3], 5, this.animationCodes[2], 5, this.animationCodes[1], minFrameMillis}, {5, this.animationCodes[0], 5, this.animationCodes[3], 5, this.animationCodes[2], minFrameMillis}, {5, this.animationCodes[1], 5, this.animationCodes[0], 5, this.animationCodes[3], minFrameMillis}, {5, this.animationCodes[2], 2, this.logoOffsetsX[0], 5, this.animationCodes[0], minFrameMillis}, {5, this.animationCodes[3], 2, this.logoOffsetsX[1], 5, this.animationCodes[1], minFrameMillis}, {5, this.animationCodes[0], 2, this.logoOffsetsX[2], 5, this.animationCodes[2], minFrameMillis}, {5, this.animationCodes[1], 2, this.logoOffsetsX[3], 5, this.animationCodes[3], minFrameMillis}, {5, this.animationCodes[2], 2, this.logoOffsetsX[4], 5, this.animationCodes[0], minFrameMillis}, {5, this.animationCodes[3], 2, this.logoOffsetsX[5], 5, this.animationCodes[1], minFrameMillis}, {3, this.logoOffsetsX[0], 2, this.logoOffsetsX[6], 5, this.animationCodes[2], minFrameMillis}, {3, this.logoOffsetsX[1], 2, this.logoOffsetsX[6], 5, this.animationCodes[3], minFrameMillis}, {3, this.logoOffsetsX[2], 2, this.logoOffsetsX[6], 5, this.animationCodes[0], minFrameMillis}, {3, this.logoOffsetsX[3], 2, this.logoOffsetsX[6], 5, this.animationCodes[1], minFrameMillis}, {3, this.logoOffsetsX[4], 2, this.logoOffsetsX[6], 5, this.animationCodes[2], minFrameMillis}, {3, this.logoOffsetsX[5], 2, this.logoOffsetsX[6], 5, this.animationCodes[3], minFrameMillis}, {4, this.logoOffsetsX[0], 2, this.logoOffsetsX[6], 3, this.logoOffsetsX[6], minFrameMillis}, {4, this.logoOffsetsX[1], 2, this.logoOffsetsX[6], 3, this.logoOffsetsX[6], minFrameMillis}, {4, this.logoOffsetsX[2], 2, this.logoOffsetsX[6], 3, this.logoOffsetsX[6], minFrameMillis}, {4, this.logoOffsetsX[6], 2, this.logoOffsetsX[6], 3, this.logoOffsetsX[6], 1000}};
		// For layout 4, script row 1 is {2, 5, 0, 5, 1, 5, 40}: logoImages[2], [0] and [1] are
		// drawn centred at x 68, 120 and 171, all at y 5 + 155 = 160, and held for 40 ms.
		this.logoIndex = 1;
		this.setFullScreenMode(true);
		// Setting layoutMode to 4 here gives a 240x320 screen and the layout-4 positions in
		// loadLogoImages.
		layoutMode = 4;
		this.midlet = midlet;
		this.nextCanvas = nextCanvas;
		this.getWidth();
		this.getHeight();
		if (layoutMode == 1) {
			this.screenWidth = 128;
			this.screenHeight = 128;
		} else if (layoutMode == 2) {
			this.screenWidth = 128;
			this.screenHeight = 160;
		} else if (layoutMode == 3) {
			this.screenWidth = 176;
			this.screenHeight = 208;
		} else if (layoutMode == 4) {
			this.screenWidth = 240;
			this.screenHeight = 320;
		} else if (layoutMode == 5) {
			this.screenWidth = 208;
			this.screenHeight = 208;
		} else if (layoutMode == 6) {
			this.screenWidth = 176;
			this.screenHeight = 220;
		}

		this.loadLogoImages();
		GameConstants.musicPlayer = MusicPlayer.getInstance();
		// The canvas is made current before the thread starts, so paints that arrive first see
		// whiteFlashPending and draw white.
		Display.getDisplay(this.midlet).setCurrent(this);
		this.animationThread = new Thread(this);
		this.animationThread.start();
	}

	public final void keyPressed(int keyCode) {
		// Keys -6 and -7 have the same effect: running is set and inputEnabled is cleared, so only
		// the first such press is handled; other keys are ignored.
		if (inputEnabled) {
			if (keyCode == this.leftSoftKeyCode) {
				running = true;
				inputEnabled = false;
			} else if (keyCode == this.rightSoftKeyCode) {
				running = true;
				inputEnabled = false;
			}

		}
	}

	public final void keyReleased(int keyCode) {
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
    if(whiteFlashPending) {
      g.setColor(16777215);
      g.fillRect(0, 0, this.screenWidth, this.screenHeight);
      return;
    }

		// The index check guards the row read below, since run may step past the last row between
		// repaints.
		if (running && currentFrameIndex < this.animationScript.length) {
			Graphics graphics = g;
			SplashCanvas splash = this;
			if (layoutMode != 1 && layoutMode != 2) {
				if (layoutMode == 3 || layoutMode == 4 || layoutMode == 5 || layoutMode == 6) {
					graphics.setClip(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
					graphics.setColor(0);
					graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
					graphics.drawImage(splash.backgroundImage, (splash.screenWidth - splash.backgroundImage.getWidth()) / 2, (splash.screenHeight - splash.backgroundImage.getHeight()) / 2, 0);

					for(int i = 0; i < 3; ++i) {
						// Slot i reads its image code from column 2i and its offset from column 2i
						// + 1; code -1 leaves the slot empty.
						if (splash.animationScript[currentFrameIndex][i << 1] != -1) {
							int x = splash.logoXPositions[i];
							// Codes 3 and 4 draw at the x of slot 0 and slot 2 instead of the
							// slot's own x.
							if (splash.animationScript[currentFrameIndex][i << 1] == 3) {
								x = splash.logoXPositions[0];
							} else if (splash.animationScript[currentFrameIndex][i << 1] == 4) {
								x = splash.logoXPositions[2];
							}

							// For code 5 the offset column picks the image: 18 draws logo51Image
							// and -2 draws logo52Image, top-centred at a fixed y and shifted one
							// pixel left in slots 1 and 2; 15 draws logoImages[5] centred at
							// middleLogoY; 0 draws nothing.
							if (splash.animationScript[currentFrameIndex][i << 1] == 5) {
								int[] xAdjust = new int[]{0, -1, -1};
								if (splash.animationScript[currentFrameIndex][(i << 1) + 1] == splash.animationCodes[0]) {
									graphics.drawImage(splash.logo51Image, x + xAdjust[i], splash.topLogoY, 17);
								} else if (splash.animationScript[currentFrameIndex][(i << 1) + 1] == splash.animationCodes[1]) {
									graphics.drawImage(splash.logoImages[splash.animationScript[currentFrameIndex][i << 1]], x, splash.middleLogoY, 3);
								} else if (splash.animationScript[currentFrameIndex][(i << 1) + 1] == splash.animationCodes[2]) {
									graphics.drawImage(splash.logo52Image, x + xAdjust[i], splash.bottomLogoY, 17);
								}
							} else {
								// Other codes index logoImages directly and draw centred at y =
								// offset + logoBaseY: in layout 4, rows 0 to 3 use offsets 2, 5,
								// 14 and 30, so the logos sit at y 157, 160, 169 and 185 on
								// successive frames.
								graphics.drawImage(splash.logoImages[splash.animationScript[currentFrameIndex][i << 1]], x, splash.animationScript[currentFrameIndex][(i << 1) + 1] + splash.logoBaseY, 3);
							}
						}
					}
				}
			} else {
				graphics.drawImage(splash.logoImages[splash.logoIndex], (splash.screenWidth - splash.logoImages[splash.logoIndex].getWidth()) / 2, (splash.screenHeight - splash.logoImages[splash.logoIndex].getHeight()) / 2, 0);
				++splash.logoIndex;
				// After logoImages[5] is drawn the index is 6, so this path ends and marks the
				// animation done.
				if (splash.logoIndex > 5) {
					running = false;
					animationDone = true;
					splash.repaint();
					splash.serviceRepaints();
					return;
				}
			}

		} else {
			if (animationDone) {
				g.setColor(0);
				g.fillRect(0, 0, this.screenWidth, this.screenHeight);
			}

		}
	}

	private synchronized void stopAnimationThread() {
		// This only drops the reference, under this object's lock; the thread itself ends by
		// returning from run.
		if (this.animationThread != null) {
			this.animationThread =  null;
		}

	}

	public final void run() {

		try {
			if (whiteFlashPending) {
				whiteFlashPending = false;
			}

			while(running) {
				this.repaint();
				this.serviceRepaints();
				if (layoutMode != 1 && layoutMode != 2) {
					// Column 6 of the current row is its hold time: 500 ms for row 0, 40 ms for
					// most rows and 1000 ms for the last.
					Thread.sleep(this.animationScript[currentFrameIndex][6]);
				} else {
					Thread.sleep(this.slowFrameDelay);
				}

				++currentFrameIndex;
				// lastFrameTime is 0 on the first pass, so the gap check starts at the second
				// frame; elapsed also counts the sleep above, so a row delay of 40 ms or more
				// already meets minFrameMillis.
				if (this.lastFrameTime != 0L) {
					long elapsed = System.currentTimeMillis() - this.lastFrameTime;
					if (elapsed < minFrameMillis) {
						Thread.sleep(minFrameMillis - elapsed);
					}
				}

				this.lastFrameTime = System.currentTimeMillis();
				System.out.println("index=" + currentFrameIndex);
				// running is cleared before this repaint; paint also checks the index, since a
				// system repaint may come between the increment and this check.
				if (currentFrameIndex >= this.animationScript.length) {
					running = false;
					animationDone = true;
					this.repaint();
					this.serviceRepaints();
				}
			}
		} catch (Exception e) {
			// An error ends the loop, but the finally block still runs, so the handoff to
			// nextCanvas still happens.
			e.printStackTrace();
			return;
		} finally {
			this.stopAnimationThread();
			if (this.nextCanvas != null) {
				try {
					// Holds the final black frame for one second before switching canvases.
					Thread.sleep(1000L);
				} catch (Exception ignored) {
				}

				Display.getDisplay(this.midlet).setCurrent(this.nextCanvas);
				// The flag is set only after nextCanvas is current, so MainCanvas moves to the
				// title screen after the display has changed.
				exitRequested = true;
				this.releaseImages();
			}

		}

	}

	public static boolean isExitRequested() {
		return exitRequested;
	}

	private void loadLogoImages() {
		try {
			this.logoImages = new Image[6];

			for(int i = 0; i < 6; ++i) {
				this.logoImages[i] = SpriteSheet.loadImage("/logo/logo" + i + ".png");
			}

			this.logo51Image = SpriteSheet.loadImage("/logo/logo51.png");
			this.logo52Image = SpriteSheet.loadImage("/logo/logo52.png");
			this.backgroundImage = SpriteSheet.loadImage("/logo/bg.png");
			if (layoutMode == 1 || layoutMode == 2) {
				return;
			}

			if (layoutMode == 3) {
				this.topLogoY = 73;
				this.middleLogoY = 100;
				this.bottomLogoY = 72;
				this.logoBaseY = 100;
				this.logoXPositions[0] = 35;
				this.logoXPositions[1] = 88;
				this.logoXPositions[2] = 140;
			} else if (layoutMode == 4) {
				this.topLogoY = 128;
				this.middleLogoY = 155;
				// In layout 4 the middle slot sits at x 120, the screen's centre, with the outer
				// slots 52 and 51 pixels to either side.
				this.bottomLogoY = 127;
				this.logoBaseY = 155;
				this.logoXPositions[0] = 68;
				this.logoXPositions[1] = 120;
				this.logoXPositions[2] = 171;
			} else if (layoutMode == 5) {
				this.topLogoY = 73;
				this.middleLogoY = 100;
				this.bottomLogoY = 72;
				this.logoBaseY = 100;
				this.logoXPositions[0] = 50;
				this.logoXPositions[1] = 102;
				this.logoXPositions[2] = 153;
				return;
			} else {
				if (layoutMode != 6) {
					return;
				}

				this.topLogoY = 73;
				this.middleLogoY = 100;
				this.bottomLogoY = 72;
				this.logoBaseY = 100;
				this.logoXPositions[0] = 35;
				this.logoXPositions[1] = 88;
				this.logoXPositions[2] = 140;
			}
		} catch (Exception e) {
			// A failure at any point lands here and leaves the images and positions not yet set at
			// their defaults.
			System.out.println("there is a error when init");
		}

	}

	private void releaseImages() {
		this.backgroundImage =  null;
		this.logoImages =  null;
		this.logo51Image =  null;
		this.logo52Image =  null;
	}
}
