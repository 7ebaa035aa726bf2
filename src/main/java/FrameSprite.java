import javax.microedition.lcdui.Graphics;

/**
 * Plays a sprite animation a given number of times.
 */
public final class FrameSprite {
    private short[] state = new short[2];

    /** <pre>
     * ID of animation
     * </pre>
     */
    short spriteId = 0;

    /** <pre>
     * ID of frame sequence in animation
     * </pre>
     */
    short animId = 0;

    /** <pre>
     * Draw position X
     * </pre>
     */
    int posX = -100;

    /** <pre>
     * Draw position Y
     * </pre>
     */
    int posY = -100;

    /** <pre>
     * Location relative to camera and not character
     * </pre>
     */
    boolean followCamera;

    /** <pre>
     * The animation is only advanced and drawn while this equals 100
     * </pre>
     */
    private int phase = 0;

    private int offsetX = 0;
    private int offsetY = 0;
    public int repeatCount;

    public FrameSprite(short spriteId, short animId, int posX, int posY, int offsetX, int offsetY, boolean followCamera, int repeatCount, int phase) {
        this.spriteId = spriteId;
        this.animId = animId;
        resetState();
        this.posX = posX;
        this.posY = posY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.followCamera = followCamera;
        this.repeatCount = repeatCount;
        this.phase = phase;
    }

    /**
     * Draws frame. Returns true if animation is complete
     */
    public final boolean draw(Graphics g, int x, int y, int index) {
        // A sprite that has finished keeps returning true without drawing. Only the call that
        // brings repeatCount to 0 sets done below.
        if (repeatCount == 0) {
            return true;
        }

        boolean done = false;
        // Any phase other than 100 neither draws nor counts repeats.
        if (phase == 100) {
            GameState.sprites[spriteId].setAnim(animId, state);
            try {
                SpriteSheet gfx = GameState.sprites[spriteId];

                if (followCamera) {
                    gfx.drawFrame(g, animId, state[0], posX - GameState.cameraX, posY - GameState.cameraY, false);
                } else {
                    gfx.drawFrame(g, animId, state[0], x + offsetX, y + offsetY, false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A state of [0, 0] is taken as a wrap back to the first frame, so one repetition is
            // counted. A negative repeatCount never reaches 0, so such a sprite never reports
            // done.
            if (state[0] == 0 && state[1] == 0) {
                repeatCount--;
                if (repeatCount == 0) {
                    done = true;
                }
            }
        }

        return done;
    }

    /**
     * Resets animation to initial frame
     */
    public final void resetState() {
        state[1] = 0;
        state[0] = 0;
    }
}
