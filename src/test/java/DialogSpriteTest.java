/*
 * Checks MenuScreen.drawDialog and FrameSprite by drawing into new 240x320 images, which MIDP
 * fills with white, and reading pixels back. Dialog type 0 and type 3 each place their art in a
 * different box. Only the first call passes a code that also draws the blinking cursor. Sprites
 * follow the camera or a given point, finish after their repeat count, and stay blank with a zero
 * last argument.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The static dialog box and the sprite animation player, drawn into an image and read back.
 */
public class DialogSpriteTest {
    static final int WHITE = 0xFFFFFF;

    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void dialogPlacesArtByTypeAndCursorOnlyWithSecondRectangle() {
        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        g.setColor(0x123456);
        GameState.dialogType = 0;
        MenuScreen.drawDialog(g, 327681, 0, false);
        // drawDialog must give the caller's colour back.
        assertEquals(0x123456, g.getColor());
        // Type 0's art starts at row 262 and reaches the bottom-right corner (239, 319).
        assertEquals(WHITE, Phone.pixel(image, 0, 261));
        int dlg = Phone.pixel(image, 0, 262);
        assertTrue(dlg != WHITE && dlg == Phone.pixel(image, 239, 319));
        // layout 1's second rectangle is (224, 246, 16, 16): the cursor points down to its baseline centre.
        int cursorY = 246 + 8 + Fonts.labelOffset - 2;
        // The cursor's tip sits on the baseline 246 + 8 + labelOffset, and drawCursor fills six
        // rows above it. Two rows up at x 232, the rectangle's centre 224 + 8, is inside the
        // triangle.
        assertFalse(Phone.pixel(image, 232, cursorY) == WHITE);

        image = Image.createImage(240, 320);
        // A counter of 5 gives 5 % 10 = 5, which is not below 5, so drawCursor draws nothing.
        MenuScreen.drawDialog(image.getGraphics(), 327681, 5, false);
        assertEquals("the cursor blinks", WHITE, Phone.pixel(image, 232, cursorY));

        image = Image.createImage(240, 320);
        GameState.dialogType = 3;
        MenuScreen.drawDialog(image.getGraphics(), 327683, 0, false);
        // Type 3's art fills the 140 by 40 box from (50, 140) to (189, 179). One pixel left of it
        // and the row below it stay white.
        assertEquals(WHITE, Phone.pixel(image, 49, 140));
        assertEquals(WHITE, Phone.pixel(image, 50, 180));
        assertEquals(dlg, Phone.pixel(image, 50, 140));
        assertEquals(dlg, Phone.pixel(image, 189, 179));
        // A cursor pixel would be a third colour, neither white nor the dialog's.
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 240; x++) {
                assertTrue("no cursor without a second rectangle",
                        Phone.pixel(image, x, y) == WHITE || Phone.pixel(image, x, y) == dlg);
            }
        }
    }

    @Test
    public void spriteFollowsCameraRunsRepeatCountTimesAndWaitsForPhase() {
        GameState.cameraX = 10;
        GameState.cameraY = 20;
        // With the camera at (10, 20), the sprite at (50, 60) is drawn from (40, 40). The 16x16
        // frame covers up to (55, 55).
        FrameSprite onCamera = new FrameSprite((short) 0, (short) 0, 50, 60, 3, 4, true, 2, 100);
        Image image = Image.createImage(240, 320);
        assertFalse(onCamera.draw(image.getGraphics(), 0, 0, 0));
        int art = Phone.pixel(image, 40, 40);
        assertTrue(art != WHITE && art == Phone.pixel(image, 55, 55));
        assertEquals(WHITE, Phone.pixel(image, 39, 40));
        assertEquals(WHITE, Phone.pixel(image, 56, 56));

        // The sheet's one animation shows two frames for two ticks each: a run is four draws.
        int draws = 1;
        // The first draw is already counted. With a repeat count of 2 and four draws a run, the
        // eighth draw is the first to report done.
        do {
            draws++;
        } while (!onCamera.draw(image.getGraphics(), 0, 0, 0) && draws < 100);
        assertEquals(8, draws);
        image = Image.createImage(240, 320);
        // Once done, draw keeps returning true and paints nothing.
        assertTrue(onCamera.draw(image.getGraphics(), 0, 0, 0));
        assertEquals("done draws nothing", WHITE, Phone.pixel(image, 40, 40));

        FrameSprite onCharacter = new FrameSprite((short) 0, (short) 0, 50, 60, 3, 4, false, 1, 100);
        image = Image.createImage(240, 320);
        // Built with false, the sprite is placed from the given (100, 100): its art starts at
        // (103, 104), and x 102 stays white.
        onCharacter.draw(image.getGraphics(), 100, 100, 0);
        assertEquals(art, Phone.pixel(image, 103, 104));
        assertEquals(WHITE, Phone.pixel(image, 102, 104));

        // Built with 0 as its last argument, the sprite neither paints nor finishes in ten draws.
        FrameSprite idle = new FrameSprite((short) 0, (short) 0, 50, 60, 3, 4, true, 1, 0);
        image = Image.createImage(240, 320);
        for (int i = 0; i < 10; i++) {
            assertFalse(idle.draw(image.getGraphics(), 0, 0, 0));
        }
        assertEquals(WHITE, Phone.pixel(image, 40, 40));
    }
}
