/*
 * Writes score rows straight into record store "records", opens the leaderboard from the main
 * menu, and checks its strings and pixels. An empty store shows a bright message. Seven stored
 * rows show only the first five. Each row has a label cut from fontImage by its second int and
 * digits cut from shiziImage spelling its third.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The leaderboard, with the records written to record store "records" by the test.
 */
public class LeaderboardTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    /**
     * Deleting first leaves exactly the given rows in the store, in order. The exception from a
     * store that is not there yet is ignored. Each row goes in as ints, and loadRecords reads
     * three from each record.
     */
    static void writeRecords(int[][] rows) throws Exception {
        try {
            RecordStore.deleteRecordStore("records");
        } catch (Exception e) {
            // no records yet
        }
        RecordStore store = RecordStore.openRecordStore("records", true);
        for (int[] row : rows) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int value : row) {
                out.writeInt(value);
            }
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
        }
        store.closeRecordStore();
    }

    /** An image of count cells of w by h, cell i filled with colour(i). */
    static Image strip(int w, int h, int count, boolean across) {
        Image image = Image.createImage(across ? w * count : w, across ? h : h * count);
        Graphics g = image.getGraphics();
        for (int i = 0; i < count; i++) {
            g.setColor(colour(i));
            g.fillRect(across ? i * w : 0, across ? 0 : i * h, w, h);
        }
        return image;
    }

    /**
     * Steps of 0x100810 never carry between channels for 0 to 9, so every cell has its own colour.
     * colour(0) is 0x102030 and colour(1) is 0x202840.
     */
    static int colour(int i) {
        return 0x102030 + i * 0x100810;
    }

    @Test
    public void emptyLeaderboardShowsTheMessageInWhite() throws Exception {
        writeRecords(new int[0][]);
        Phone.select("排行榜");
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("没有任何记录快玩游戏留下的记录|返回", Phone.screen());
        Image shown = Phone.render();
        // Counts pixels with every channel at 0x80 or more in the line starting at row 160. More
        // than 20 of them means light text is drawn there.
        int bright = 0;
        for (int x = 0; x < 240; x++) {
            for (int y = 160; y < 160 + Fonts.lineHeight; y++) {
                bright += (Phone.pixel(shown, x, y) & 0x808080) == 0x808080 ? 1 : 0;
            }
        }
        assertTrue("the message is seen", bright > 20);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("确定|排行榜", Phone.screen());
    }

    @Test
    public void filledLeaderboardShowsFiveRowsWithLabelsAndDigits() throws Exception {
        // Seven rows exceed the five the leaderboard shows.
        int[][] rows = { { 1, 3, 9081 }, { 2, 0, 765 }, { 3, 7, 42 }, { 4, 1, 3 }, { 5, 2, 10 }, { 6, 4, 8 }, { 7, 5, 1 } };
        writeRecords(rows);
        Phone.select("排行榜");
        Phone.press(Phone.LEFT_SOFT);
        String text = Phone.screen();
        // A row started "5 " but none started "6 " shows the table stops at five.
        assertTrue(text, text.contains("5 ") && !text.contains("6 "));
        // Both images are replaced under the canvas lock, so no tick or paint falls between the
        // two assignments.
        synchronized (Phone.canvas) {
            // Ten 6x9 digit cells side by side, as drawNumber cuts them. Below, eight 55x12 labels
            // one under another, as drawLabel cuts them.
            GameState.shiziImage = strip(6, 9, 10, true);
            GameState.fontImage = strip(55, 12, 8, false);
        }
        Image shown = Phone.render();
        for (int r = 0; r < 5; r++) {
            // Rows are 20 pixels apart from y 72. The +1 samples inside the cell.
            int y = 72 + r * 20 + 1;
            assertEquals(colour(rows[r][1]), Phone.pixel(shown, 71, y));
            String digits = String.valueOf(rows[r][2]);
            for (int i = 0; i < digits.length(); i++) {
                // Digit i is drawn at x 150 + 6i. For 9081, colours 9, 0, 8 and 1 appear at x 151,
                // 157, 163 and 169.
                assertEquals(colour(digits.charAt(i) - '0'), Phone.pixel(shown, 150 + i * 6 + 1, y));
            }
            // The pixel after the last digit is black, the fill paint starts with, so no extra
            // digit is drawn.
            assertEquals(0, Phone.pixel(shown, 150 + digits.length() * 6 + 1, y));
        }
        // The sixth row's label does not appear where it would stand.
        assertFalse(Phone.pixel(shown, 71, 72 + 5 * 20 + 1) == colour(rows[5][1]));
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("确定|排行榜", Phone.screen());
    }
}
