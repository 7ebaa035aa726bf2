import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image loading and the drawing helpers shared by the screens.
 */
public final class UiDraw {
    private UiDraw() {
    }

    /**
     * Loads "/" + name + ".png" from the game's jar; on failure prints the error and returns null.
     */
    public static Image loadImage(String name) {
        try {
            return Image.createImage("/" + name + ".png");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws text at (x, y) with a MIDP anchor (0 is TOP|LEFT), outlined one pixel around.
     */
    public static void drawText(Graphics g, String text, int x, int y, int anchor, int color, int outlineColor) {
        g.setColor(outlineColor);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                g.drawString(text, x + dx, y + dy, anchor);
            }
        }
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    /** The last translucent fill, kept because the prompts redraw the same one every frame. */
    private static Image shade;
    private static int shadeArgb;

    /**
     * Fills a rectangle with a translucent ARGB colour. An alpha image is drawn rather than
     * drawRGB, which MicroEmulator copies over the screen without blending.
     */
    public static void fillRect(Graphics g, int x, int y, int w, int h, int argb) {
        if (shade == null || shade.getWidth() != w || shade.getHeight() != h || shadeArgb != argb) {
            int[] pixels = new int[w * h];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = argb;
            }
            shade = Image.createRGBImage(pixels, w, h, true);
            shadeArgb = argb;
        }
        g.drawImage(shade, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws value's decimal digits from (rect[1], rect[2]), each cut from the strip digits (0..9
     * left to right, each w by h). Leaves the clip on the last digit.
     */
    public static void drawNumber(Graphics g, Image digits, int value, int[] rect, int w, int h) {
        String text = String.valueOf(value);
        for (int i = 0; i < text.length(); i++) {
            int x = rect[1] + i * w;
            g.setClip(x, rect[2], w, h);
            g.drawImage(digits, x - (text.charAt(i) - '0') * w, rect[2], Graphics.TOP | Graphics.LEFT);
        }
    }
}
