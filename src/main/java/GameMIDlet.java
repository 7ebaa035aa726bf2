/*
 * Starts the game once: the first startApp records this MIDlet in GameState, loads menu art, the
 * save and the single sprite sheet, opens the main menu and starts the canvas's loop thread. Later
 * calls only show the canvas again.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: the emulator constructs this MIDlet and calls startApp().
 */
public class GameMIDlet extends MIDlet {
    GameCanvas canvas;

    protected void startApp() {
        if (canvas == null) {
            GameState.midlet = this;
            MenuScreen.loadImages();
            GameState.loadSave();
            GameState.sprites = new SpriteSheet[] {
                new SpriteSheet(UiDraw.loadImage("sprite"), 16, 16, new short[][] { { 0, 2, 1, 2 } })
            };
            MenuScreen.pushScreen(0);
            canvas = new GameCanvas();
            new Thread(canvas).start();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // Clearing the flag ends the loop after its current tick.
        canvas.running = false;
    }
}
