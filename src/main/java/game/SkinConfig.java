package game;

/**
 * The fields stay public and writable, so a later assignment skips the constructor's narrowing and
 * can hold any value the field type allows.
 */
final class SkinConfig {

    public String path;

    public byte columns;

    public short frameWidth;

    public short frameHeight;
    public short offsetX;
    public short offsetY;
    public short hitWidth;
    public short hitHeight;

    /**
     * Each argument is cast to a narrower type, so values outside the range wrap instead of
     * failing. For example, a hit height of 40000 becomes -25536, and 200 columns become -56.
     */
    public SkinConfig(String path, int columns, int frameWidth, int frameHeight, int offsetX,
            int offsetY, int hitWidth, int hitHeight) {
        this.path = path;
        this.columns = (byte)columns;
        this.frameWidth = (short)frameWidth;
        this.frameHeight = (short)frameHeight;
        this.offsetX = (short)offsetX;
        this.offsetY = (short)offsetY;
        this.hitWidth = (short)hitWidth;
        this.hitHeight = (short)hitHeight;
    }
}
