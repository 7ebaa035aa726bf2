/**
 * The leaderboard's rows: as many as there are records, but at most max.
 */
public final class ScoreTable {
    private final int count;
    private final int max;

    public ScoreTable(int count, int max) {
        this.count = count;
        this.max = max;
    }

    public byte size() {
        return (byte) Math.min(count, max);
    }
}
