/**
 * Keys pressed since the last reset, one bit a key.
 */
public final class KeyInput {
    private static int pressed;

    private KeyInput() {
    }

    /**
     * Sets the bit of a key code as the canvas gets it: 4 up, 8 down, 512 key 5, 65536 left soft
     * key, 131072 right soft key, 262144 centre key.
     */
    public static void keyPressed(int keyCode) {
        switch (keyCode) {
            case -1:
                pressed |= 4;
                break;
            case -2:
                pressed |= 8;
                break;
            case '5':
                pressed |= 512;
                break;
            case -6:
                pressed |= 65536;
                break;
            case -7:
                pressed |= 131072;
                break;
            case -5:
                pressed |= 262144;
                break;
            default:
                break;
        }
    }

    public static boolean isPressed(int mask) {
        return (pressed & mask) != 0;
    }

    public static void reset() {
        pressed = 0;
    }
}
