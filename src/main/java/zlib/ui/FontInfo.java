package zlib.ui;

import javax.microedition.lcdui.Font;

/**
 * Metrics of the small system font that the screens draw with.
 */
public final class FontInfo {
    /**
     * Static, so the font is fetched once, when the class is first used.
     */
    private static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // Width of one Chinese character, the widest glyph the menus and name plates hold.
    public static final int charWidth = font.charWidth('中');

    public static final int lineHeight = font.getHeight();
}
