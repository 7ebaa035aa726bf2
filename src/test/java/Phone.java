import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Test helper: starts the game as the emulator does (Headless, one game per test JVM) and drives
 * it as a player, with key presses that wait for the game loop's tick, and screens read back as the
 * strings they draw.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, KEY5 = '5';

    static GameCanvas canvas;

    static synchronized void start() {
        if (canvas == null) {
            System.setProperty("java.awt.headless", "true");
            org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "GameMIDlet" });
            waitFor("the game to start", () -> GameState.midlet != null && GameState.midlet.canvas != null);
            canvas = GameState.midlet.canvas;
        }
    }

    /** Presses a key and waits until one tick of the game loop has acted on it. */
    static void press(int keyCode) {
        synchronized (canvas) {
            canvas.keyPressed(keyCode);
        }
        waitFor("a tick", () -> {
            synchronized (canvas) {
                return !KeyInput.isPressed(-1);
            }
        });
    }

    static void waitFor(String what, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The strings the menu screens draw now, joined by '|'; an outline's repeats count once. */
    static String screen() {
        Recorder g = new Recorder();
        synchronized (canvas) {
            MenuScreen.drawScreen(g);
        }
        return String.join("|", g.strings);
    }

    /** Moves the main menu's cursor down to item and checks it shows. */
    static void select(String item) {
        for (int i = 0; i < 7 && !screen().endsWith("|" + item); i++) {
            press(DOWN);
        }
        assertTrue(screen(), screen().endsWith("确定|" + item));
    }

    /** Draws the menu screens into a 240x320 image, as the canvas does. */
    static Image render() {
        Image image = Image.createImage(240, 320);
        synchronized (canvas) {
            canvas.paint(image.getGraphics());
        }
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** A Graphics that records the strings drawn; it draws nothing. */
    static final class Recorder extends Graphics {
        final List<String> strings = new ArrayList<String>();
        private int color;
        private Font font = Fonts.smallFont;

        public void drawString(String s, int x, int y, int anchor) {
            if (!strings.isEmpty() && strings.get(strings.size() - 1).equals(s)) {
                return;
            }
            strings.add(s);
        }

        public void setColor(int rgb) {
            color = rgb;
        }

        public int getColor() {
            return color;
        }

        public void setFont(Font f) {
            font = f;
        }

        public Font getFont() {
            return font;
        }

        public void setClip(int x, int y, int w, int h) {
        }

        public void drawImage(Image img, int x, int y, int anchor) {
        }

        public void fillRect(int x, int y, int w, int h) {
        }
    }
}
