package com.rennotec.backgammon.search;

import com.rennotec.backgammon.BoardModel;
import com.rennotec.backgammon.BoardPoint;
import com.rennotec.backgammon.strategy.MoveStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds our placed cells and the board data shared by strategies. Win detection looks only at our
 * own stones.
 */
public abstract class BaseStrategy implements MoveStrategy {

  /**
   * Free cells of the board. Cells are removed from it as moves are made.
   */
  protected List freeCells;

  // The game board
  protected BoardModel board;

  // Board dimensions
  protected int width;
  protected int height;

  // Positions we have placed, in order.
  protected List placed = new ArrayList(200);
  /**
   * Reused probe for hasFiveInRow; its coordinates are overwritten on every call.
   */
  private final BoardPoint tmpPoint = new BoardPoint(0, 0);

  /**
   * Sets the board to play against.
   */
  @Override
  public final void setBoard(BoardModel newBoard) {
    board = newBoard;
    // Later moves remove cells from whatever list the board returns here.
    freeCells = board.getPositions();
    width = board.getColumns();
    height = board.getRows();

    // New game
    placed.clear();
  }

  @Override
  public final boolean hasFiveInRow() {
    // Fewer than five stones cannot make a line, so the scan is skipped.
    if (placed.size() < 5) {
      return false;
    }

    // Only lines through the most recent stone are checked, so this must be called after each move
    // to see every five.
    BoardPoint p = (BoardPoint) placed.get(placed.size() - 1);
    int startx = p.x;
    int starty = p.y;

    // Check for horizontal line
    int confirmed = 1;
    tmpPoint.x = startx;
    tmpPoint.y = starty;
    // Matching goes through placed.contains, so the probe matches stones by BoardPoint equality.
    // Example: stones at x=3..7 in one row with the last at 5. The left scan adds 4 and 3, and the
    // right scan adds 6 and 7, giving 5.
    for (tmpPoint.x--; placed.contains(tmpPoint); tmpPoint.x--) {
      if (tmpPoint.x < 0 || confirmed >= 5) {
        break;
      }
      confirmed++;
    }
    if (confirmed < 5) {
      tmpPoint.x = startx;
      tmpPoint.y = starty;
      for (tmpPoint.x++; placed.contains(tmpPoint); tmpPoint.x++) {
        if (tmpPoint.x >= width || confirmed >= 5) {
          break;
        }
        confirmed++;
      }
      if (confirmed < 5) {

        // Check for vertical line
        tmpPoint.x = startx;
        tmpPoint.y = starty;
        // Each axis restarts the count at 1, for the last stone itself.
        confirmed = 1;
        for (tmpPoint.y--; placed.contains(tmpPoint); tmpPoint.y--) {
          if (tmpPoint.y < 0) {
            break;
          }
          confirmed++;
        }
        if (confirmed < 5) {
          tmpPoint.x = startx;
          tmpPoint.y = starty;
          for (tmpPoint.y++; placed.contains(tmpPoint); tmpPoint.y++) {
            if (tmpPoint.y >= height || confirmed >= 5) {
              break;
            }
            confirmed++;
          }
          if (confirmed < 5) {

            // Check for "/" line
            tmpPoint.x = startx;
            tmpPoint.y = starty;
            confirmed = 1;
            // On the "/" axis one step is x-1,y+1 and the other is x+1,y-1.
            tmpPoint.x--;
            tmpPoint.y++;
            for (; placed.contains(tmpPoint); tmpPoint.x--, tmpPoint.y++) {
              if (tmpPoint.x < 0 || tmpPoint.y >= height) {
                break;
              }
              confirmed++;
            }
            if (confirmed < 5) {
              tmpPoint.x = startx;
              tmpPoint.y = starty;
              tmpPoint.x++;
              tmpPoint.y--;
              for (; placed.contains(tmpPoint); tmpPoint.x++, tmpPoint.y--) {
                if (tmpPoint.x >= width || tmpPoint.y < 0 || confirmed >= 6) {
                  break;
                }
                confirmed++;
              }
              if (confirmed < 5) {

                // Check for "\" line
                tmpPoint.x = startx;
                tmpPoint.y = starty;
                confirmed = 1;
                for (tmpPoint.x--, tmpPoint.y--; placed.contains(tmpPoint); tmpPoint.x--, tmpPoint.y--) {
                  if (tmpPoint.x < 0 || tmpPoint.y < 0) {
                    break;
                  }
                  confirmed++;
                }
                if (confirmed < 5) {
                  tmpPoint.x = startx;
                  tmpPoint.y = starty;
                  for (tmpPoint.x++, tmpPoint.y++; placed.contains(tmpPoint); tmpPoint.x++, tmpPoint.y++) {
                    if (tmpPoint.x >= width || tmpPoint.y >= height || confirmed >= 5) {
                      break;
                    }
                    confirmed++;
                  }
                  if (confirmed < 5) {
                    // Reached only when no axis got to five; every earlier return of true means
                    // one did.
                    return false;
                  }
                  return true;
                }
                return true;
              }
              return true;
            }
            return true;
          }
          return true;
        }
        return true;
      }
      return true;
    }
    return true;
  }

  /**
   * Returns the list of cells we have placed. Empty at the start of a game.
   */
  @Override
  public final List getPlaced() {
    return placed;
  }
}
