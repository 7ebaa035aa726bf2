import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas and the game loop: a tick about every 80 ms, then a repaint. Ticks, key
 * presses and painting hold this canvas's lock, so a press is seen by exactly one tick.
 */
public class GameCanvas extends Canvas implements Runnable {
    volatile boolean running = true;

    public GameCanvas() {
        setFullScreenMode(true);
    }

    public void run() {
        while (running) {
            synchronized (this) {
                if (GameState.playing) {
                    GameState.tick();
                } else {
                    MenuScreen.updateScreen();
                }
                KeyInput.reset();
            }
            repaint();
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected synchronized void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setFont(Fonts.smallFont);
        if (!GameState.playing) {
            MenuScreen.drawScreen(g);
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        KeyInput.keyPressed(keyCode);
    }
}
