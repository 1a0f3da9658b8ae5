/*
 * Mutable cell coordinate kept in lists of free and placed cells; equals compares x and y, so list
 * contains, remove and removeAll match any point for the same cell, not only the same object.
 */
package com.rennotec.backgammon;

public final class BoardPoint {
    public int x;
    public int y;

    public BoardPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            BoardPoint np = (BoardPoint) obj;
            if (x != np.x) {
                result = false;
            } else if(y != np.y) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return x + y;
    }
}
