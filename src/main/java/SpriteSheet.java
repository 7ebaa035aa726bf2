import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image cut into equal frames, left to right, and its animations: for each animation, pairs
 * of (frame, ticks).
 */
public final class SpriteSheet {
    private final Image image;
    private final int frameW;
    private final int frameH;
    private final short[][] anims;

    public SpriteSheet(Image image, int frameW, int frameH, short[][] anims) {
        this.image = image;
        this.frameW = frameW;
        this.frameH = frameH;
        this.anims = anims;
    }

    /**
     * Advances state one tick: state[1] counts the ticks shown of step state[0]; when they are
     * spent, the next step, and after the last one back to [0, 0].
     */
    public void setAnim(short animId, short[] state) {
        short[] anim = anims[animId];
        state[1]++;
        if (state[1] >= anim[state[0] * 2 + 1]) {
            state[1] = 0;
            state[0]++;
            if (state[0] * 2 >= anim.length) {
                state[0] = 0;
            }
        }
    }

    /**
     * Draws step frame of an animation with its top-left at (x, y), mirrored when flip.
     */
    public void drawFrame(Graphics g, short animId, short frame, int x, int y, boolean flip) {
        int cell = anims[animId][frame * 2];
        g.drawRegion(image, cell * frameW, 0, frameW, frameH, flip ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                x, y, Graphics.TOP | Graphics.LEFT);
    }
}
