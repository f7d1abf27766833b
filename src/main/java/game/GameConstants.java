package game;

import javax.microedition.lcdui.Font;

// Gameplay constants, fonts and lookup tables.
public final class GameConstants {
    public static int state = 0;

    public static unnamed.MusicPlayer renderer = unnamed.MusicPlayer.getInstance();

    // Difficulty of the running stage and the one picked on the map, and the item carried in.
    public static int difficulty;
    public static int savedIndex;
    public static unnamed.SpawnData carriedItem;
    public static int extraShots;

    // Values handed to UnitPool.obtain as life (angle), damage (width), height and health; the
    // stage screen sets them for its difficulty when a stage starts.
    public static int enemyAngle;
    public static int itemAngle;
    public static int unitWidth;
    public static int unitHeight;
    public static int unitHealth;
    public static int width;
    public static int dynamiteHealth;
    public static int dynamiteWidth;
    public static int dynamiteHeight;
    public static int offsetX;
    public static int offsetY;

    public static boolean paused = false;

    public static final Font smallFont;
    public static int limitA;
    public static int limitB;
    public static int limitC;

    public static final byte[] digitsA;
    public static final byte[] digitsB;
    public static final byte[] digitsC;
    public static final byte[] digitsD;
    static {
        // Only smallFont is kept; the other two getFont calls discard their results.
        smallFont = Font.getFont(0, 0, 8);
        Font.getFont(0, 0, 0);
        Font.getFont(0, 0, 16);

        GameConstants.limitA = 256000;
        GameConstants.limitB = 163840;
        GameConstants.limitC = 204800;

        digitsA = new byte[] { 5, 0, 2, 9, 5, 2, 6, 7, 7 };
        digitsB = new byte[] { 4, 1, 5, 9, 4, 0, 5, 8, 0 };
        digitsC = new byte[] { 4, 0, 2, 9, 1, 5, 7, 2, 5 };
        digitsD = new byte[] { 1, 4, 7, 9, 0, 6, 6, 6, 6 };
    }

    public static final short[] offsetsA = new short[] { 0, 0, 0, 0, 67 };

    public static final short[] offsetsB = new short[] { 210, 250, 52, 163, 79 };

    public static final short[] offsetsC = new short[] { 256, 206, 0, 320, 0 };

    public static final short[] spawnPairs = new short[] { 80, 160 };

    public static final short widthMargin;
    public static final short heightMargin;
    public static final short gapMargin;
    private static short baseOffset;
    public static final short[] deltasX;
    public static final short[] deltasY;
    public static final short[] adjustX;
    public static final short[] adjustY;
    static {
        // The margins depend on FontInfo metrics, so they are fixed when the class loads and do
        // not track later font changes.
        widthMargin = (short)(zlib.ui.FontInfo.charWidth * 3 + 8);
        heightMargin = (short)(zlib.ui.FontInfo.lineHeight + 6);
        gapMargin = (short)(226 - heightMargin + 3);
        GameConstants.baseOffset = (short)((zlib.ui.FontInfo.charWidth << 2) + 10);

        deltasX = new short[] { 114, 131, 39, 0, 70, 56, 185, 121, 152 };

        // adjustX and adjustY are sized from deltasY, so deltasX must be at least as long or the
        // loop below reads past the end of deltasX.
        adjustX = new short[(deltasY = new short[] { 174, 212, 106, 0, 205, 167, 39, 76, 127 }).length];
        adjustY = new short[GameConstants.deltasY.length];
        // Clamp each offset from the reference point to a small range.
        for (int i = 0; i < GameConstants.deltasX.length; ++i) {
            // X offset from 120 is clamped to -6..6; for example 114 gives 6 and 185 gives -65,
            // clamped to -6.
            int fx = 120 - GameConstants.deltasX[i];
            if (fx > 6) {
                fx = 6;
            }
            if (fx < -6) {
                fx = -6;
            }
            GameConstants.adjustX[i] = (short)fx;
            // Y offset from 109 is clamped to -18..6; for example 212 gives -103, clamped to -18.
            int fy = 109 - GameConstants.deltasY[i];
            if (fy > 6) {
                fy = 6;
            }
            if (fy < -18) {
                fy = -18;
            }
            GameConstants.adjustY[i] = (short)fy;
        }
    }
}
