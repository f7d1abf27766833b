package game;

import javax.microedition.lcdui.Font;

// Gameplay constants, fonts and lookup tables.
public final class GameConstants {
    public static int state = 0;

    public static unnamed.MusicPlayer musicPlayer = unnamed.MusicPlayer.getInstance();

    // Difficulty of the running stage and the one picked on the map, and the item carried in.
    public static int difficulty;
    public static int savedIndex;
    public static unnamed.SpawnData carriedItem;
    public static int extraShots;

    // Values handed to UnitPool.obtain as life, damage, defence and health; the
    // stage screen sets them for its difficulty when a stage starts.
    public static int enemyLife;
    public static int carrierLife;
    public static int enemyDamage;
    public static int enemyDefence;
    public static int enemyHealth;
    public static int shotDamage;
    public static int dynamiteLife;
    public static int dynamiteDefence;
    public static int dynamiteHealth;
    public static int offsetX;
    public static int offsetY;

    public static final Font smallFont;
    public static int centerY;
    public static int entryStopX;

    public static final byte[] stageUp;
    public static final byte[] stageDown;
    public static final byte[] stageLeft;
    public static final byte[] stageRight;
    static {
        // Only smallFont is kept; the other two getFont calls discard their results.
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(0, 0, 0);
        Font.getFont(0, 0, 16);

        GameConstants.centerY = 163840;
        GameConstants.entryStopX = 204800;

        stageUp = new byte[] { 5, 0, 2, 9, 5, 2, 6, 7, 7 };
        stageDown = new byte[] { 4, 1, 5, 9, 4, 0, 5, 8, 0 };
        stageLeft = new byte[] { 4, 0, 2, 9, 1, 5, 7, 2, 5 };
        stageRight = new byte[] { 1, 4, 7, 9, 0, 6, 6, 6, 6 };
    }

    public static final short[] optionLabelX = new short[] { 80, 160 };

    public static final short namePlateWidth;
    public static final short namePlateHeight;
    public static final short namePlateY;
    public static final short[] nodeX;
    public static final short[] nodeY;
    public static final short[] mapOffsetX;
    public static final short[] mapOffsetY;
    static {
        // The margins depend on FontInfo metrics, so they are fixed when the class loads and do
        // not track later font changes.
        namePlateWidth = (short)(zlib.ui.FontInfo.charWidth * 3 + 8);
        namePlateHeight = (short)(zlib.ui.FontInfo.lineHeight + 6);
        namePlateY = (short)(226 - namePlateHeight + 3);

        nodeX = new short[] { 114, 131, 39, 0, 70, 56, 185, 121, 152 };

        // mapOffsetX and mapOffsetY are sized from nodeY, so nodeX must be at least as long or the
        // loop below reads past the end of nodeX.
        mapOffsetX = new short[(nodeY = new short[] { 174, 212, 106, 0, 205, 167, 39, 76, 127 }).length];
        mapOffsetY = new short[GameConstants.nodeY.length];
        // Clamp each offset from the reference point to a small range.
        for (int i = 0; i < GameConstants.nodeX.length; ++i) {
            // X offset from 120 is clamped to -6..6; for example 114 gives 6 and 185 gives -65,
            // clamped to -6.
            int fx = 120 - GameConstants.nodeX[i];
            if (fx > 6) {
                fx = 6;
            }
            if (fx < -6) {
                fx = -6;
            }
            GameConstants.mapOffsetX[i] = (short)fx;
            // Y offset from 109 is clamped to -18..6; for example 212 gives -103, clamped to -18.
            int fy = 109 - GameConstants.nodeY[i];
            if (fy > 6) {
                fy = 6;
            }
            if (fy < -18) {
                fy = -18;
            }
            GameConstants.mapOffsetY[i] = (short)fy;
        }
    }
}
