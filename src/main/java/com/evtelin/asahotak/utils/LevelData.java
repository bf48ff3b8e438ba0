/*
 * Found flags live on the DiffSpot objects, so they last as long as this LevelData does, and
 * nothing in this class clears them.
 */
package com.evtelin.asahotak.utils;

import java.util.List;

/**
 * One level of the spot-the-differences game: the asset paths of its two pictures and its
 * differences, in file order, so getDiff(id) is the spot whose id is id. Which spots are found is
 * kept on the spots while the level is played.
 */
public class LevelData {
    private final String image1;
    private final String image2;
    private final List<DiffSpot> diffs;

    public LevelData(String image1, String image2, List<DiffSpot> diffs) {
        this.image1 = image1;
        this.image2 = image2;
        this.diffs = diffs;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public int getDiffCount() {
        return diffs.size();
    }

    public DiffSpot getDiff(int id) {
        // Ids run from 0 to getDiffCount() - 1; any other id makes List.get throw
        // IndexOutOfBoundsException.
        return diffs.get(id);
    }

    /**
     * The first spot not yet found that covers (x, y), in picture pixels, or null when none does.
     * With mark set, that spot is marked found, so a second tap on it finds nothing.
     */
    public DiffSpot findDiff(int x, int y, boolean mark) {
        // Where circles overlap, the spot earlier in the list wins; with mark false a caller can
        // probe a point without changing any state.
        for (DiffSpot diff : diffs) {
            if (!diff.isFound() && diff.covers(x, y)) {
                if (mark) {
                    diff.setFound(true);
                }
                return diff;
            }
        }
        return null;
    }

    /** The first spot not yet found, marked found when mark is set; null once all are found. */
    public DiffSpot getNextDiff(boolean mark) {
        // Always hands out the lowest id not yet found: after spot 0 is found, the next call
        // returns spot 1.
        for (DiffSpot diff : diffs) {
            if (!diff.isFound()) {
                if (mark) {
                    diff.setFound(true);
                }
                return diff;
            }
        }
        return null;
    }
}
