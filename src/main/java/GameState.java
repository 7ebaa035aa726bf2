import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The game's shared state: save, play, leaderboard and the art the screens share.
 */
public final class GameState {
    static SpriteSheet[] sprites;
    static int cameraX;
    static int cameraY;

    /** The saved slot; above 0 means a save exists. */
    static int slot;
    static boolean hardMode;

    /** Play waits while this is above 0. */
    static int pauseTicks;
    static boolean playing;

    static int[][] scores = new int[0][];
    static ScoreTable scoreTable;
    static Image shiziImage;
    static Image fontImage;

    static int dialogType;

    static GameMIDlet midlet;

    private GameState() {
    }

    /**
     * Reads slot and hardMode from record store "save"; with none, slot is 0.
     */
    public static void loadSave() {
        slot = 0;
        try {
            RecordStore store = RecordStore.openRecordStore("save", true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                slot = in.readInt();
                hardMode = in.readBoolean();
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveGame() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(slot);
            out.writeBoolean(hardMode);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("save", true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets play's state and saves it over the old save.
     */
    public static void resetGame() {
        cameraX = 0;
        cameraY = 0;
        pauseTicks = 0;
        saveGame();
    }

    public static void selectSlot(int slot) {
        GameState.slot = slot;
        playing = true;
    }

    /**
     * The play tick: waits out pauseTicks; the left soft key brings the main menu back.
     */
    static void tick() {
        if (pauseTicks > 0) {
            pauseTicks--;
        } else if (KeyInput.isPressed(65536)) {
            playing = false;
            MenuScreen.pushScreen(0);
        }
    }

    /**
     * Ends the MIDlet.
     */
    public static void exitGame() {
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }

    public static void drawBackground(Graphics g, int index) {
        g.drawImage(MenuScreen.images[index], 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Fills scores from record store "records", three ints a record, in the store's order.
     */
    public static void loadRecords() {
        scores = new int[0][];
        try {
            RecordStore store = RecordStore.openRecordStore("records", true);
            int[][] rows = new int[store.getNumRecords()][3];
            for (int i = 0; i < rows.length; i++) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(i + 1)));
                for (int j = 0; j < 3; j++) {
                    rows[i][j] = in.readInt();
                }
            }
            store.closeRecordStore();
            scores = rows;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws label id of fontImage, whose labels stand one under another, each rect[3] by rect[4],
     * at (rect[1], rect[2]). Leaves the clip on the label.
     */
    public static void drawLabel(Graphics g, int id, int[] rect, int anchor) {
        g.setClip(rect[1], rect[2], rect[3], rect[4]);
        g.drawImage(fontImage, rect[1], rect[2] - id * rect[4], Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The dialog's cursor, a small triangle pointing down to (x, y), shown in the first half of
     * every 10 counts.
     */
    public static void drawCursor(Graphics g, byte kind, int counter, int x, int y) {
        if (counter % 10 < 5) {
            g.setColor(16579514);
            g.fillTriangle(x - 4, y - 6, x + 4, y - 6, x, y);
        }
    }
}
