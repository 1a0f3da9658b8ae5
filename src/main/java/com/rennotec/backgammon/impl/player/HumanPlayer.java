/*
 * Turns the cell it is given into this player's move. The rival's moves are never read, so callers
 * may pass null, and each call moves one cell from the free cells into placed.
 */
package com.rennotec.backgammon.impl.player;

import com.rennotec.backgammon.BoardPoint;
import com.rennotec.backgammon.search.BaseStrategy;

import java.util.List;

/**
 * A player that plays the cell touched on the board.
 */

public class HumanPlayer extends BaseStrategy {

  /**
   * Takes the touched cell out of the free cells and appends it to placed.
   */
  @Override
  public final void chooseNext(List rivalMoves, BoardPoint nextMove) {
    this.freeCells.remove(nextMove);
    this.placed.add(nextMove);
  }
}
