/*
 * Static drawing helpers for the fixed 240x320 screen: a black clear, shadowed and outlined
 * strings, a three-line frame, soft-key labels and a bottom text panel. Both panel methods draw
 * the one shared TextScroller, so whatever text it holds shows in whichever panel is drawn.
 */
package game;

import javax.microedition.lcdui.Graphics;

import unnamed.TextScroller;

public final class MessageBox {

	public static TextScroller instance;

	public static void clearScreen(Graphics g, int unusedValue) {
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
	}

	public static void drawEmbossedText(Graphics g, String text, int x, int y, int anchor) {
		g.setColor(0);
		// The black copy one pixel left of and below the white one gives a drop shadow; anchor 17
		// is HCENTER|TOP.
		g.drawString(text, 119, 41, 17);
		g.setColor(16777215);
		g.drawString(text, 120, 40, 17);
	}

	public static void drawTitle(Graphics g, String text, int x, int y, int anchor) {
		g.setColor(0);
		g.drawString(text, x - 1, y + 1, anchor);
		g.setColor(16761856);
		g.drawString(text, x, y, anchor);
	}

	public static void drawOutlinedText(Graphics g, String text, int x, int y, int anchor) {
		// Eight black copies at every one-pixel neighbour, then white on top, give a one-pixel
		// outline at the cost of nine drawString calls.
		g.setColor(0);
		g.drawString(text, x - 1, y - 1, anchor);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x - 1, y + 1, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.drawString(text, x + 1, y - 1, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(16777215);
		g.drawString(text, x, y, anchor);
	}

	public static void drawFrame(Graphics g, int x, int y, int width, int height) {
		g.setColor(2238254);
		g.drawRect(x, y, width, height);
		g.setColor(2238254);
		// drawRect covers width+1 by height+1 pixels, so insets of 0, 1 and 2 put the three
		// rectangles edge to edge: for (6, 226, 228, 80) they span x 6 to 234, 7 to 233 and 8 to
		// 232.
		g.drawRect(x + 2, y + 2, width - 4, height - 4);
		g.setColor(5028550);
		g.drawRect(x + 1, y + 1, width - 2, height - 2);
	}

	public static void drawLeftSoftKey(Graphics g, String text) {
		// Anchor 36 is LEFT|BOTTOM and 40 is RIGHT|BOTTOM, so the labels sit 2 pixels in from the
		// lower corners.
		drawOutlinedText(g, text, 2, 318, 36);
	}

	public static void drawRightSoftKey(Graphics g, String text) {
		drawOutlinedText(g, text, 238, 318, 40);
	}

	/**
	 * Panel spans x 6 to 234 and y 226 to 306; the text starts 4 pixels inside it, in the 224x76
	 * area instance was built with.
	 */
	public static void drawMessage(Graphics g) {
		g.setColor(1396583);
		g.fillRect(6, 226, 228, 80);
		drawFrame(g, 6, 226, 228, 80);
		g.setColor(16777215);
		// While the scroller is empty the panel is left blank.
		if (!instance.isEmpty()) {
			instance.draw(g, 10, 230);
		}

	}

	public static void drawSelectorBar(Graphics g, int x, int y) {
		g.setColor(1396583);
		g.fillRect(10, y, GameConstants.namePlateWidth, GameConstants.namePlateHeight);
		drawFrame(g, 10, y, GameConstants.namePlateWidth, GameConstants.namePlateHeight);
	}

	/**
	 * Unlike drawMessage, the frame is drawn after the text so text reaching the edge stays
	 * under the frame.
	 */
	public static void drawDescription(Graphics g) {
		g.setColor(1396583);
		g.fillRect(6, 226, 228, 80);
		g.setColor(16777215);
		if (!instance.isEmpty()) {
			instance.drawBottom(g, 10, 230);
		}

		drawFrame(g, 6, 226, 228, 80);
	}

	static {
		instance = new TextScroller(224, 76, GameConstants.smallFont);
	}
}
