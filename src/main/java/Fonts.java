import javax.microedition.lcdui.Font;

/**
 * The game's fonts and the line metrics of the small one.
 */
public final class Fonts {
    public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font bigFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public static final int lineHeight = smallFont.getHeight();

    /**
     * How far the baseline lies below the middle of a line.
     */
    public static final int labelOffset = smallFont.getBaselinePosition() - (lineHeight >> 1);

    private Fonts() {
    }
}
