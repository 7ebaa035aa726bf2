/*
 * Drives new game, continue, the delete-save prompt, settings and play's pause from the main menu.
 * Before each test the save record is rewritten, so the menu reads a known save. Tests set slot
 * and hardMode directly and read playing, slot and pauseTicks after each press. Each test ends
 * either in the menu or in play, which the next setup leaves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * New game, continue, the delete-save prompt, settings and play's pause, with the save written to
 * record store "save" by the test.
 */
public class PlayTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    /** Each test starts in the main menu with no save. */
    @Before
    public void noSave() throws Exception {
        // tick drops every key while pauseTicks is above 0. The pause must run out first, or the
        // left soft press that returns to the menu would be lost.
        if (GameState.playing) {
            Phone.waitFor("the pause to end", () -> GameState.pauseTicks == 0);
            Phone.press(Phone.LEFT_SOFT);
        }
        writeSave(-1, false);
    }

    /** Replaces the save with (slot, hardMode); slot -1 leaves no save. */
    static void writeSave(int slot, boolean hardMode) throws Exception {
        try {
            RecordStore.deleteRecordStore("save");
        } catch (Exception e) {
            // no save yet
        }
        // Same layout as saveGame: an int slot, then a boolean, in the store's first record.
        if (slot >= 0) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(slot);
            out.writeBoolean(hardMode);
            RecordStore store = RecordStore.openRecordStore("save", true);
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
            store.closeRecordStore();
        }
    }

    @Test
    public void newGameWithoutSaveStartsPlayInSlotZero() {
        // Setting slot to 5 first shows that the later 0 comes from new game, not a leftover
        // value.
        GameState.slot = 5;
        Phone.select("新游戏");
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(GameState.playing);
        assertEquals(0, GameState.slot);
        // While playing, the menu screens draw no strings.
        assertEquals("", Phone.screen());
    }

    @Test
    public void newGameWithSaveAsksBeforeDeletingIt() throws Exception {
        writeSave(2, false);
        Phone.select("新游戏");
        Phone.press(Phone.FIRE);
        // A saved slot of 2 is above 0, so new game asks first. The right soft key declines,
        // keeping the menu and the save.
        assertEquals("是否删除存档?|确定|返回", Phone.screen());
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(GameState.playing);
        assertTrue(Phone.screen(), Phone.screen().endsWith("确定|新游戏"));

        // The first fire reopens the prompt and the second confirms it. Play starts in slot 0, and
        // the reloaded record now holds slot 0 too.
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        assertTrue(GameState.playing);
        assertEquals(0, GameState.slot);
        assertTrue(GameState.pauseTicks > 0 && GameState.pauseTicks <= 75);
        GameState.loadSave();
        assertEquals(0, GameState.slot);
    }

    @Test
    public void continueResumesTheSavedSlot() throws Exception {
        writeSave(4, false);
        Phone.select("继续游戏");
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(GameState.playing);
        assertEquals(4, GameState.slot);
        // Entering play also sets a pause of up to 75 ticks.
        assertTrue(GameState.pauseTicks > 0 && GameState.pauseTicks <= 75);
    }

    @Test
    public void continueWithoutSaveShowsNoticeForAWhile() {
        Phone.select("继续游戏");
        Phone.press(Phone.LEFT_SOFT);
        assertFalse(GameState.playing);
        assertEquals("确定|继续游戏|没有存档!", Phone.screen());
        Phone.waitFor("the notice to hide", () -> !Phone.screen().contains("没有存档!"));

        // Once the notice has hidden itself, another press shows it again, and a press while it
        // shows hides it.
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Phone.screen().contains("没有存档!"));
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("确定|继续游戏", Phone.screen());
    }

    @Test
    public void settingsToggleAndSaveTheDifficulty() {
        GameState.hardMode = false;
        Phone.select("设置");
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen().startsWith("难度：容易"));
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen().startsWith("难度：困难"));
        // Two key-5 presses leave the difficulty at hard, as the reload below shows.
        Phone.press(Phone.KEY5);
        Phone.press(Phone.KEY5);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("确定|设置", Phone.screen());

        // hardMode is cleared, so reading true back shows that leaving settings wrote the save
        // record.
        GameState.hardMode = false;
        GameState.loadSave();
        assertTrue(GameState.hardMode);
    }

    @Test
    public void playWaitsOutThePauseThenLeftSoftKeyBringsTheMenu() throws Exception {
        writeSave(3, false);
        Phone.select("继续游戏");
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(GameState.playing);
        // This press comes during the pause, so tick ignores it and play goes on.
        Phone.press(Phone.LEFT_SOFT);
        assertTrue("play waits while paused", GameState.playing && GameState.pauseTicks > 0);
        // At about 80 ms a tick, a 75-tick pause ends within about 6000 ms, inside waitFor's
        // 10-second limit.
        Phone.waitFor("the pause to end", () -> GameState.pauseTicks == 0);
        // Once the pause is over, the left soft key returns to the menu with continue still
        // selected.
        Phone.press(Phone.LEFT_SOFT);
        assertFalse(GameState.playing);
        assertEquals("确定|继续游戏", Phone.screen());
    }
}
