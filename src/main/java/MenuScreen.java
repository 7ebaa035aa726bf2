/*
 * Runs the title menu and its sub-screens (help, settings, ranking, about, exit, delete-save) as a
 * small stack of screen ids, and draws in-game dialog boxes. pushScreen and popScreen keep
 * screenStack, stackTop and currentScreen in step. updateScreen reads keys only for currentScreen
 * and moves between screens. drawScreen then paints every screen on the stack, bottom first.
 * drawWrappedText and anchorPosition are shared by the scrolling help and about texts and by
 * drawDialog. loadImages has to run before screen 0 is drawn, because that case indexes images.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 菜单与静态对话框管理.
 */
public final class MenuScreen {
    /**
     * Capacity of screenStack; pushScreen grows the stack by one slot for each screen id that is
     * not already on it.
     */
    private static final int MAX_STACK = 15;

    private static final short[][] spriteRecords = new short[0][];
    /**
     * Indexed as tileData[tier][row][col], each cell a flat list of triples: record index, x, y.
     */
    private static short[][][][] tileData = new short[0][][][];
    /**
     * Maps a packed cell key (tier << 16 | row << 8 | col) to that cell's precomputed frame
     * rectangles; e.g. tier 1, row 2, col 3 gives key 65536 + 512 + 3 = 66051.
     */
    private static Hashtable frameTable;

    /**
     * Cursor triple, as laid out by initCursor: selected index, item count, mode.
     */
    private static byte[] cursorState;
    private static String[] menuItems;
    private static boolean exitConfirm;
    /**
     * Rectangle in the shared layout { unused, x, y, width, height }; the scrolling texts are
     * drawn in it, and its height 275 is the restart offset for scrollY.
     */
    private static int[] textBox;
    /**
     * Vertical offset added to each scrolled text line; it is decreased every frame and reset to
     * textBox[4] once the text has left the box.
     */
    private static int scrollY;
    private static int frameCounter;

    private static Image dialogImage;
    private static Image dialogImage2;

    private static int currentScreen;
    /**
     * Entries 0..stackTop are live screen ids, drawn in that order; slots above stackTop are not
     * read.
     */
    private static int[] screenStack;
    private static int stackTop;

    private static byte[] menuCursor;
    private static boolean noSaveFlag;
    /**
     * Frames left before the no-save message is hidden again.
     */
    private static int flashTimer;

    /**
     * Each entry is a list of rectangles in the { unused, x, y, w, h } layout, picked by
     * getLayout; a second rectangle, when present, is where drawDialog places the cursor.
     */
    private static int[][][] layoutTable;

    private static short[][] spriteIndex;
    /**
     * spriteData[0][0][0] is read in triples by drawScreen case 0, and the first value of each
     * triple indexes spriteIndex.
     */
    private static short[][][][] spriteData;

    static {
        screenStack = new int[MAX_STACK];
        stackTop = -1;
        currentScreen = -1;
        // Fills every slot with -1 so that no slot holds a valid screen id before its first push.
        for (int i = screenStack.length - 1; i >= 0; i--) {
            screenStack[i] = -1;
        }
        frameTable = new Hashtable();
        Hashtable map = new Hashtable();
        // Only records whose first value is negative are kept, keyed by their index as a string,
        // so that tile triples can look them up by that index.
        for (int i = 0; i < spriteRecords.length; i++) {
            if (spriteRecords[i][0] < 0) {
                map.put(String.valueOf(i), spriteRecords[i]);
            }
        }
        // Precomputes centred frame rectangles for every tile cell that references a marked record
        if (map.size() != 0) {
            // Walks every tile cell and collects, for each triple whose record index is in the
            // map, a rectangle centred on the triple's point and shifted by (120, 160).
            for (int tier = 0; tier < tileData.length; tier++) {
                for (int row = 0; row < tileData[tier].length; row++) {
                    for (int col = 0; col < tileData[tier][row].length; col++) {
                        Vector<int[]> refs = new Vector<int[]>();
                        // Three shorts per reference; a cell holding fewer than three values still
                        // gets one pass over index 0.
                        int count = tileData[tier][row][col].length / 3;
                        if (count == 0) {
                            count = 1;
                        }
                        for (int i = 0; i < count; i++) {
                            String key = String.valueOf(tileData[tier][row][col][i * 3]);
                            if (!map.containsKey(key)) {
                                continue;
                            }
                            short[] record = (short[]) map.get(key);
                            short spriteId = record[0];
                            short frameW = record[4];
                            short frameH = record[5];
                            short absX = tileData[tier][row][col][i * 3 + 1];
                            short absY = tileData[tier][row][col][i * 3 + 2];
                            // Rectangle { spriteId, left, top, w, h }: the point is moved back by
                            // half the frame size, so absX 10 with frameW 40 gives left 10 - 20 +
                            // 120 = 110.
                            refs.addElement(new int[]{
                                spriteId,
                                absX - (frameW >> 1) + 120,
                                absY - (frameH >> 1) + 160,
                                frameW,
                                frameH
                            });
                        }
                        // Cells with no matching record get no frameTable entry, so a missing key
                        // means nothing to draw.
                        if (refs.size() == 0) {
                            continue;
                        }
                        int[][] frames = new int[refs.size()][5];
                        for (int i = 0; i < frames.length; i++) {
                            frames[i] = refs.elementAt(i);
                        }
                        // Row and column each take 8 bits of the key, so the packing stays unique
                        // only while both are below 256.
                        frameTable.put(String.valueOf((tier << 16) | (row << 8) | col), frames);
                    }
                }
            }
        }
    }

    private static String[] shopHeaders = { "名称", "价格", "数量" };
    private static String[] skillHeaders = { "名称", "熟练度", "消耗MP" };
    private static String[] shopItems = { "xx", "yy" };

    private MenuScreen() {
    }

    /**
     * Sets the index to 0, the count to total and the mode to 0; updateScreen moves the cursor
     * only in modes 0 and 1. startIndex is not read.
     */
    private static void initCursor(byte[] state, int total, int startIndex) {
        state[0] = 0;
        state[1] = (byte) total;
        state[2] = 0;
    }

    static {
        // Shop cursor sized to shopItems.
        cursorState = new byte[3];
        initCursor(cursorState, shopItems.length, 0);
    }

    static {
        menuItems = new String[] { "新游戏", "继续游戏", "帮助", "关于", "设置", "排行榜", "退出" };
        // The menu cursor counts all seven entries, so its index runs 0..6, and updateScreen maps
        // each index to one command.
        menuCursor = new byte[3];
        initCursor(menuCursor, menuItems.length, 0);
    }

    static {
        noSaveFlag = false;
        flashTimer = 0;
    }

    static {
        // x 5, y 5, width 230, height 275: a 240x320 screen with a 5-pixel margin on the left,
        // right and top.
        textBox = new int[] { -1, 5, 5, 230, 275 };
        frameCounter = 0;
    }

    static {
        // Four layouts for the four keys codes getLayout accepts; the last has a single rectangle
        // and so gets no cursor in drawDialog.
        layoutTable = new int[][][] {
            {{ -1, 8, 273, 224, 44 },{ -1, 0, 246, 16, 16 } },
            {{ -1, 0, 0, 240, 58 },{ -1, 224, 246, 16, 16 } },
            {{ -1, 0, 262, 240, 58 },{ -1, 0, 246, 16, 16 } },
            {{ -1, 50, 140, 136, 36 } }
        };
    }

    static Image[] images;
    private static String[] imagePaths = { "ui/menu" };

    static {
        // A single entry: image 0 drawn over the whole 240x320 screen.
        spriteIndex = new short[][] { { 0, 0, 0, 240, 320 } };
        spriteData = new short[][][][] { { { { 0, 0, 0 } } }, { { { 0, 0, 0 } } } };
    }

    public static void loadImages() {
        // Images are loaded once; later calls return at once while the array is set.
        if (images != null) {
            return;
        }
        images = new Image[imagePaths.length];
        for (int i = 0; i < images.length; i++) {
            images[i] = UiDraw.loadImage(imagePaths[i]);
        }
    }

    /**
     * rect uses the layout shared by this class: [1] x, [2] y, [3] width, [4] height; [0] is not
     * read. The cases are MIDP Graphics anchor combinations. For textBox with HCENTER|VCENTER the
     * point is (5 + 115, 5 + 137) = (120, 142). An unlisted anchor yields (0, 0).
     */
    private static int[] anchorPosition(int[] rect, int anchor) {
        int[] pos = new int[2];
        switch (anchor) {
            case Graphics.HCENTER | Graphics.VCENTER:
                pos[0] = rect[1] + (rect[3] >> 1);
                pos[1] = rect[2] + (rect[4] >> 1);
                break;
            case Graphics.VCENTER | Graphics.LEFT:
                pos[0] = rect[1];
                pos[1] = rect[2] + (rect[4] >> 1);
                break;
            case Graphics.VCENTER | Graphics.RIGHT:
                pos[0] = rect[1] + rect[3];
                pos[1] = rect[2] + (rect[4] >> 1);
                break;
            case Graphics.HCENTER | Graphics.TOP:
                pos[0] = rect[1] + (rect[3] >> 1);
                pos[1] = rect[2];
                break;
            case Graphics.TOP | Graphics.LEFT:
                pos[0] = rect[1];
                pos[1] = rect[2];
                break;
            case Graphics.TOP | Graphics.RIGHT:
                pos[0] = rect[1] + rect[3];
                pos[1] = rect[2];
                break;
            case Graphics.HCENTER | Graphics.BOTTOM:
                pos[0] = rect[1] + (rect[3] >> 1);
                pos[1] = rect[2] + rect[4];
                break;
            case Graphics.BOTTOM | Graphics.LEFT:
                pos[0] = rect[1];
                pos[1] = rect[2] + rect[4];
                break;
            case Graphics.BOTTOM | Graphics.RIGHT:
                pos[0] = rect[1] + rect[3];
                pos[1] = rect[2] + rect[4];
                break;
            case Graphics.HCENTER | Graphics.BASELINE:
                pos[0] = rect[1] + (rect[3] >> 1);
                // The baseline case adds Fonts.labelOffset to the vertical centre, so drawString's
                // baseline anchor lands a fixed distance below the box's middle.
                pos[1] = rect[2] + (rect[4] >> 1) + Fonts.labelOffset;
                break;
            default:
                break;
        }
        return pos;
    }

    /**
     * Splits text into lines and draws each one through anchorPosition with the given anchor. A
     * line ends at '&', which is dropped from the output, at the character that would push the
     * summed widths past box[3], or at the last character. Returns the y just below the last line,
     * leaving out offsetY. With box y 5 and Fonts.lineHeight 12, three lines return 5 + 3 * 14 =
     * 47.
     */
    public static final int drawWrappedText(Graphics g, String text, int offsetY, int[] box, int anchor) {
        String line = null;
        int total = 0;
        int lineStart = 0;
        int x = box[1];
        int y = box[2];
        int maxWidth = box[3];
        int lastLineY = 0;
        int lineHeight = 0;
        for (int i = 0; i < text.length(); i++) {
            int charWidth = g.getFont().charWidth(text.charAt(i));
            total += charWidth;
            if (text.charAt(i) == '&') {
                line = text.substring(lineStart, i);
                lineStart = i + 1;
                total = 0;
            } else if (total > maxWidth) {
                // Steps back so the character that overflowed is left out of this line and is
                // measured again as the first character of the next one.
                i--;
                line = text.substring(lineStart, i + 1);
                total = 0;
                lineStart = i + 1;
            } else if (i == text.length() - 1) {
                line = text.substring(lineStart, i + 1);
                total = 0;
            }

            if (line != null) {
                // Clips to the whole box so lines scrolled outside it by offsetY are cut off; the
                // full 240x320 clip is restored after each line.
                g.setClip(box[1], box[2], box[3], box[4]);
                // Each line gets a row of height lineHeight + 2 at the current y, and the anchor
                // is resolved inside that row.
                int[] frame = { -1, x, y, box[3], Fonts.lineHeight + 2 };
                int[] pos = anchorPosition(frame, anchor);
                g.drawString(line, pos[0], pos[1] + offsetY, anchor);
                lineHeight = Fonts.lineHeight + 2;
                y += lineHeight;
                lastLineY = y;
                line = null;
                g.setClip(0, 0, 240, 320);
            }
        }
        return lastLineY;
    }

    /**
     * 更新菜单选择与按键响应.
     */
    public static void updateScreen() {
        // Handles input for currentScreen only, even though drawScreen may paint several stacked
        // screens.
        switch (currentScreen) {
            case 0:
                // Key code 4 moves up and wraps from the first item to the last: with seven items,
                // index 0 becomes 6.
                if ((menuCursor[2] == 0 && KeyInput.isPressed(4))
                        || (menuCursor[2] == 1 && KeyInput.isPressed(4))) {
                    menuCursor[0]--;
                    menuCursor[0] = menuCursor[0] < 0 ? (byte) (menuCursor[1] - 1) : menuCursor[0];
                }
                // Key code 8 moves down and wraps: index 6 becomes 0.
                if ((menuCursor[2] == 0 && KeyInput.isPressed(8))
                        || (menuCursor[2] == 1 && KeyInput.isPressed(8))) {
                    menuCursor[0]++;
                    menuCursor[0] = menuCursor[0] > menuCursor[1] - 1 ? 0 : menuCursor[0];
                }

                int command = 0;
                // 327680 is the confirm code; it is tested first, so it takes priority over 131072
                // when both are reported.
                if (KeyInput.isPressed(327680)) {
                    command = -1;
                } else if (KeyInput.isPressed(131072)) {
                    command = -2;
                }

                // Only the confirm command acts here; each menu item replaces the menu on top of
                // the stack through a pop followed by a push.
                switch (command) {
                    case -1:
                        switch (menuCursor[0]) {
                            case 0:
                                // New game: when a save slot exists, the delete-save prompt
                                // (screen 6) opens; otherwise play starts in slot 0 at once.
                                GameState.loadSave();
                                if (GameState.slot > 0) {
                                    popScreen();
                                    pushScreen(6);
                                } else {
                                    popScreen();
                                    GameState.selectSlot(0);
                                }
                                break;
                            case 1:
                                GameState.loadSave();
                                // Continue without a save toggles the no-save message and sets a
                                // 10-frame timer; the early return skips this frame's countdown.
                                if (GameState.slot <= 0) {
                                    flashTimer = 10;
                                    noSaveFlag = !noSaveFlag;
                                    return;
                                } else {
                                    popScreen();
                                    GameState.selectSlot(GameState.slot);
                                    // Continuing a save also sets pauseTicks to 75.
                                    GameState.pauseTicks = 75;
                                }
                                break;
                            case 2:
                                popScreen();
                                pushScreen(1);
                                break;
                            case 3:
                                popScreen();
                                pushScreen(4);
                                break;
                            case 4:
                                popScreen();
                                pushScreen(2);
                                break;
                            case 5:
                                popScreen();
                                pushScreen(3);
                                break;
                            case 6:
                                popScreen();
                                pushScreen(5);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;

                }

                // Counts the message down once per frame: it stays shown until the decrement takes
                // the timer below 0, which is 11 frames after it was set to 10.
                if (noSaveFlag && --flashTimer < 0) {
                    noSaveFlag = !noSaveFlag;
                }
                break;
            case 1:
                if (KeyInput.isPressed(131072)) {
                    popScreen();
                    pushScreen(0);
                }
                break;
            case 2:
                if (KeyInput.isPressed(131072)) {
                    // On screen 2, key 131072 saves before returning to the menu, and keys 262144
                    // or 512 flip the difficulty.
                    GameState.saveGame();
                    popScreen();
                    pushScreen(0);
                } else if (KeyInput.isPressed(262144) || KeyInput.isPressed(512)) {
                    GameState.hardMode = !GameState.hardMode;
                }
                break;
            case 3:
                if (KeyInput.isPressed(131072)) {
                    popScreen();
                    pushScreen(0);
                }
                break;
            case 4:
                if (KeyInput.isPressed(131072)) {
                    popScreen();
                    pushScreen(0);
                }
                break;
            case 5:
                // exitConfirm is set by pushScreen(5) and cleared on cancel, so keys count on this
                // screen only after that push.
                if (exitConfirm) {
                    if (KeyInput.isPressed(327680)) {
                        popScreen();
                        GameState.exitGame();
                    } else if (KeyInput.isPressed(131072)) {
                        exitConfirm = false;
                        popScreen();
                        pushScreen(0);
                    }
                }
                break;
            case 6:
                // Confirming the delete prompt clears the slot, resets the game and starts slot 0
                // with the same 75-tick pause as continue.
                if (KeyInput.isPressed(327680)) {
                    GameState.slot = 0;
                    GameState.resetGame();
                    popScreen();
                    GameState.selectSlot(0);
                    GameState.pauseTicks = 75;
                    break;
                } else if (KeyInput.isPressed(131072)) {
                    // This push has no pop before it: if screen 0 is not already on the stack, the
                    // menu is stacked above screen 6, which stays beneath it; if it is, the stack
                    // is cut back to it.
                    pushScreen(0);
                }
                break;
            default:
                break;

        }
    }

    public static void drawScreen(Graphics g) {
        // Draws from the bottom of the stack to the top, so higher screens paint over lower ones.
        for (int i = 0; i <= stackTop; i++) {
            switch (screenStack[i]) {
                case 0: {
                    int count;
                    // One full-screen image per triple in spriteData; an empty list still draws
                    // once from index 0.
                    if ((count = spriteData[0][0][0].length / 3) == 0) {
                        count = 1;
                    }

                    for (int part = 0; part < count; part++) {
                        short spriteId = spriteData[0][0][0][part * 3];
                        g.drawImage(images[spriteIndex[spriteId][0]], 0, 0, Graphics.TOP | Graphics.LEFT);
                    }

                    g.setColor(16777215);
                    g.drawString("确定", 20, 315, Graphics.HCENTER | Graphics.BOTTOM);
                    // Only the selected menu item is drawn, centred above y 270, so the cursor
                    // index chooses which label appears.
                    g.drawString(menuItems[menuCursor[0]], 120, 270, Graphics.HCENTER | Graphics.BOTTOM);
                    g.setFont(Fonts.bigFont);
                    if (noSaveFlag) {
                        g.setColor(16777215);
                        g.drawString("没有存档!", 120, 150, Graphics.HCENTER | Graphics.TOP);
                    }
                    g.setFont(Fonts.smallFont);
                    break;
                }
                case 1:
                    drawHelp(g);
                    break;
                case 2:
                    GameState.drawBackground(g, 0);
                    g.setColor(16777215);
                    if (GameState.hardMode) {
                        g.drawString("难度：困难", 120, 180, Graphics.HCENTER | Graphics.TOP);
                    } else {
                        g.drawString("难度：容易", 120, 180, Graphics.HCENTER | Graphics.TOP);
                    }
                    UiDraw.drawText(g, "返回", 202, 300, 0, 16579514, 6369797);
                    break;
                case 3: {
                    GameState.drawBackground(g, 0);
                    g.fillRect(0, 0, 160, 240);
                    g.fillRect(160, 0, 160, 240);
                    if (GameState.scores.length == 0) {
                        g.setColor(16777215);
                        g.drawString("没有任何记录快玩游戏留下的记录", 120, 160, Graphics.HCENTER | Graphics.TOP);
                        UiDraw.drawText(g, "返回", 202, 300, 0, 16579514, 6369797);
                        break;
                    }

                    // Rows sit 20 pixels apart from y 72, so rank index 2 is drawn at y 112, with
                    // its label at x 70 and its number at x 150.
                    byte count = GameState.scoreTable.size();
                    for (int rank = 0; rank < count; rank++) {
                        g.setColor(16777215);
                        g.drawString("排行榜", 120, 60, Graphics.HCENTER | Graphics.BOTTOM);
                        UiDraw.drawText(g, "" + (rank + 1) + " ", 30, 72 + rank * 20, 0, 16579514, 6369797);
                        GameState.drawLabel(g, GameState.scores[rank][1], new int[] { 0, 70, 72 + rank * 20, 55, 12 }, 0);
                        UiDraw.drawNumber(g, GameState.shiziImage, GameState.scores[rank][2], new int[] { 0, 150, 72 + rank * 20, 55, 12 }, 6, 9);
                        // Restores the full-screen clip, which the label and number drawing may
                        // have changed.
                        g.setClip(0, 0, 240, 320);
                    }

                    UiDraw.drawText(g, "返回", 202, 300, 0, 16579514, 6369797);
                    break;
                }
                case 4:
                    GameState.drawBackground(g, 0);
                    g.setClip(0, 0, 240, 320);
                    g.setColor(16777215);
                    // scrollY is the vertical offset of the text and moves up 3 pixels per frame.
                    // Once it has moved past the full text height, it restarts at textBox[4] so
                    // the text comes in again from below.
                    int totalLen = drawWrappedText(g, "样例软件工作室&000-00000000&www.studio.example&support@studio.example", scrollY -= 3, textBox, Graphics.HCENTER | Graphics.BASELINE);
                    if (-scrollY > totalLen) {
                        scrollY = textBox[4];
                    }

                    UiDraw.drawText(g, "返回", 202, 300, 0, 16579514, 6369797);
                    break;
                case 5:
                    if (exitConfirm) {
                        GameState.drawBackground(g, 0);
                        UiDraw.fillRect(g, 0, 0, 240, 320, 1711276032);
                        g.setColor(16777215);
                        UiDraw.drawText(g, "确定退出游戏吗？", 120, 160, Graphics.HCENTER | Graphics.BASELINE, 16579514, 6369797);
                        UiDraw.drawText(g, "确定", 0, 300, 0, 16579514, 6369797);
                        UiDraw.drawText(g, "返回", 198, 300, 0, 16579514, 6369797);
                    }
                    break;
                case 6:
                    GameState.drawBackground(g, 0);
                    UiDraw.fillRect(g, 0, 0, 240, 320, 1711276032);
                    g.setColor(16777215);
                    g.setFont(Fonts.boldFont);
                    UiDraw.drawText(g, "是否删除存档?", 120, 160, Graphics.HCENTER | Graphics.BASELINE, 16579514, 6369797);
                    UiDraw.drawText(g, "确定", 1, 295, 0, 16579514, 6369797);
                    UiDraw.drawText(g, "返回", 195, 295, 0, 16579514, 6369797);
                    g.setFont(Fonts.smallFont);
                    break;
                default:


            }

        }

    }

    /**
     * 入栈并初始化屏幕状态.
     */
    public static void pushScreen(int screen) {
        // A screen already on the stack is not added twice: the stack is cut back to it. Pushing 2
        // onto [0, 2, 5] leaves [0, 2] with stackTop 1.
        boolean found = false;
        for (int i = 0; i <= stackTop; i++) {
            if (screenStack[i] == screen) {
                found = true;
                stackTop = i;
                currentScreen = screenStack[stackTop];
                break;
            }
        }

        if (!found) {
            currentScreen = screen;
            stackTop++;
            screenStack[stackTop] = currentScreen;
        }

        // Per-screen setup runs on every push, including one that only cuts the stack back.
        switch (currentScreen) {
            case 1:
                resetScrollY();
                break;
            case 0:
                KeyInput.reset();
                break;
            case 2:
                KeyInput.reset();
                break;
            case 3:
                KeyInput.reset();
                GameState.loadRecords();
                // The ranking screen reloads the records and rebuilds its table and images each
                // time it is opened.
                GameState.scoreTable = new ScoreTable(GameState.scores.length, 5);
                GameState.shiziImage = UiDraw.loadImage("shizi");
                GameState.fontImage = UiDraw.loadImage("font");
                break;
            case 4:
                KeyInput.reset();
                // Starting scrollY at the box height places the about text below the box, so it
                // scrolls in from the bottom.
                scrollY = textBox[4];
                break;
            case 5:
                KeyInput.reset();
                exitConfirm = true;
                break;
            default:
                break;
        }
    }

    private static void popScreen() {
        // Popping an empty stack leaves stackTop at -1 rather than going lower, with currentScreen
        // -1 meaning no screen.
        stackTop--;
        if (stackTop >= 0) {
            currentScreen = screenStack[stackTop];
            return;
        }
        currentScreen = -1;
        if (stackTop < -1) {
            stackTop = -1;
        }
    }

    public static final void resetScrollY() {
        KeyInput.reset();
        scrollY = textBox[4];
    }

    /**
     * Help uses the same scroll scheme as the about screen but moves 2 pixels per frame and
     * restarts at textBox[4] once -scrollY passes the returned text bottom.
     */
    public static final void drawHelp(Graphics g) {
        GameState.drawBackground(g, 0);
        frameCounter++;
        g.setClip(0, 0, 240, 320);
        g.setColor(16770218);
        int totalLen = drawWrappedText(g, "主菜单操作：&方向键:移动选项&左软键:确定&右软键:返回&游戏操作：&方向键或(2,4,6,8键):控制主角跑动&中间键或(5键):攻击或对话&1，3，7，9键:控制主角释放大招。&左软键：调出系统菜单。", scrollY -= 2, textBox, Graphics.HCENTER | Graphics.BASELINE);
        if (-scrollY > totalLen) {
            scrollY = textBox[4];
        }
        UiDraw.drawText(g, "返回", 202, 300, 0, 16579514, 6369797);
    }

    /**
     * keys selects the layout via getLayout. The dialog image is chosen by GameState.dialogType
     * and loaded once on first use; types other than 0, 1 and 3 draw no image. The previous colour
     * is restored at the end.
     */
    public static final void drawDialog(Graphics g, int keys, int counter, boolean highlight) {
        int oldColor = g.getColor();
        int[][] layout = getLayout(keys);
        try {
            switch (GameState.dialogType) {
                case 0:
                case 1:
                    if (dialogImage == null) {
                        dialogImage = UiDraw.loadImage("dlg");
                    }
                    break;
                case 3:
                    if (dialogImage2 == null) {
                        dialogImage2 = UiDraw.loadImage("dlg2");
                    }
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (GameState.dialogType) {
            case 0:
            case 1:
                if (dialogImage != null) {
                    // Anchored to the bottom edge: a 60-pixel-high image is drawn from y 260.
                    g.drawImage(dialogImage, 0, 320 - dialogImage.getHeight(), Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 3:
                if (dialogImage2 != null) {
                    g.drawImage(dialogImage2, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                }
                break;
            default:
                break;

        }

        // The cursor is drawn at the baseline-centre of the second rectangle; for layout 0 that is
        // x 0 + 8 = 8 and y 246 + 8 + Fonts.labelOffset.
        if (layout.length > 1) {
            int[] menuBox = layout[1];
            int[] pos = anchorPosition(menuBox, Graphics.HCENTER | Graphics.BASELINE);
            GameState.drawCursor(g, (byte) 1, counter, pos[0], pos[1]);
        }
        g.setColor(oldColor);
    }

    public static final int[][] getLayout(int keys) {
        // The four accepted codes are consecutive and map to layoutTable entries 0 to 3; any other
        // value returns null.
        switch (keys) {
            case 327680:
                return layoutTable[0];
            case 327681:
                return layoutTable[1];
            case 327682:
                return layoutTable[2];
            case 327683:
                return layoutTable[3];
            default:
                return null;
        }
    }

}
