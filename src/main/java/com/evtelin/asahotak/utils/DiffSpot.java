/*
 * Holds one difference's place and size, and whether the player has found it.
 */
package com.evtelin.asahotak.utils;

/**
 * One difference between a level's two pictures: a circle of the given radius around (x, y), in
 * the pictures' own pixels. The id is the spot's position in its level, 0, 1, 2 in file order,
 * and is what the game keeps in its list of found differences.
 */
public class DiffSpot {
    private final int id;
    private final int x;
    private final int y;
    private final int radius;
    /**
     * Starts false; only setFound changes it, and LevelData's searches skip spots where it is
     * true.
     */
    private boolean found = false;

    public DiffSpot(int id, int x, int y, int radius) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public int getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    boolean isFound() {
        return found;
    }

    /** True when the point lies inside the spot's circle, its edge included. */
    boolean covers(int pointX, int pointY) {
        int dx = pointX - x;
        int dy = pointY - y;
        // Compares squared distances, so no square root is needed: with a spot at (60, 50) of
        // radius 24, the point (80, 60) gives 400 + 100 = 500, which is at most 576, so it is
        // covered.
        return dx * dx + dy * dy <= radius * radius;
    }
}
