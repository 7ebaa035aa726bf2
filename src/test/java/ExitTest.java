/*
 * Selects the exit item and presses fire, which opens a confirmation over a dimmed menu. The right
 * soft key goes back to the menu with exit still selected. Two left soft presses end the MIDlet,
 * which stops the game loop and leaves no screen strings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Exit from the main menu; it ends the game, so it has a JVM of its own.
 */
public class ExitTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void exitAsksOverTheDimmedMenuThenEndsTheMidlet() {
        Phone.select("退出");
        Phone.press(Phone.FIRE);
        assertEquals("确定退出游戏吗？|确定|返回", Phone.screen());
        Image shown = Phone.render();
        int menu = 0x1c2438;
        int dimmed = Phone.pixel(shown, 100, 100);
        // Dimmed means not the menu's background colour 0x1c2438 and not black, with less blue
        // than the background.
        assertTrue(Integer.toHexString(dimmed), dimmed != menu && dimmed != 0 && (dimmed & 0xFF) < (menu & 0xFF));
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("确定|退出", Phone.screen());

        // The first press reopens the prompt and the second confirms it.
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.LEFT_SOFT);
        assertFalse("the game loop stops", Phone.canvas.running);
        assertEquals("", Phone.screen());
    }
}
