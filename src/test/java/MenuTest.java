/*
 * Checks the main menu through the strings it draws. It starts on the first item. Up from the
 * first item wraps to the last, and seven down presses walk through every item and back. Help and
 * about open and close with the soft keys. drawWrappedText breaks at '&' and at the box width.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main menu, its help and about screens, and the wrapped text they rest on.
 */
public class MenuTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void startShowsMainMenu() {
        assertEquals("确定|新游戏", Phone.screen());
    }

    @Test
    public void upAndDownStepThroughItemsAndWrap() {
        Phone.select("新游戏");
        Phone.press(Phone.UP);
        assertEquals("确定|退出", Phone.screen());
        String[] items = { "新游戏", "继续游戏", "帮助", "关于", "设置", "排行榜", "退出" };
        for (int i = 0; i < items.length; i++) {
            Phone.press(Phone.DOWN);
            assertEquals("确定|" + items[i], Phone.screen());
        }
    }

    @Test
    public void helpAndAboutOpenAndGoBack() {
        Phone.select("帮助");
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen().startsWith("主菜单操作：|方向键:移动选项|"));
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("确定|帮助", Phone.screen());

        Phone.select("关于");
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("样例软件工作室|000-00000000|www.studio.example|support@studio.example|返回", Phone.screen());
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("确定|关于", Phone.screen());
    }

    @Test
    public void wrappedTextBreaksAtAmpersandAndWrapsLongLines() {
        // As with drawLabel, index 0 is skipped: x 5, y 5, width 230, height 275.
        int[] box = { -1, 5, 5, 230, 275 };
        int line = Fonts.lineHeight + 2;
        Phone.Recorder g = new Phone.Recorder();
        // Each line moves down lineHeight + 2 from y 5, so two lines return 5 + 2 * line.
        assertEquals(5 + 2 * line, MenuScreen.drawWrappedText(g, "ab&cd", 0, box, Graphics.HCENTER | Graphics.BASELINE));
        assertEquals("[ab, cd]", g.strings.toString());

        g = new Phone.Recorder();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            // Sixty consecutive CJK characters with no '&', so breaks come only from the 230-pixel
            // width.
            text.append((char) ('一' + i));
        }
        int bottom = MenuScreen.drawWrappedText(g, text.toString(), 0, box, Graphics.HCENTER | Graphics.BASELINE);
        assertTrue(g.strings.size() > 1);
        assertEquals(5 + g.strings.size() * line, bottom);
        // The joined lines equal the text, so a wrap neither drops nor repeats a character.
        assertEquals(text.toString(), String.join("", g.strings));
        for (String s : g.strings) {
            assertTrue(Fonts.smallFont.stringWidth(s) <= 230);
        }

        // Empty text returns 0, not the box's top of 5.
        assertEquals(0, MenuScreen.drawWrappedText(new Phone.Recorder(), "", 0, box, Graphics.HCENTER | Graphics.BASELINE));
    }
}
