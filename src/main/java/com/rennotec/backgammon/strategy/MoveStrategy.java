package com.rennotec.backgammon.strategy;

import com.rennotec.backgammon.Board;
import com.rennotec.backgammon.Point;

import java.util.List;

/**
 * Implemented by objects that choose next moves.
 */

public interface MoveStrategy {

  /**
   * Sets the board to play on.
   */
  void setBoard(Board newBoard);

  /**
   * Chooses the next move and appends it to the placed cells.
   *
   * @param rivalMoves All moves made by the rival so far, the last one being
   *                   the most recent.
   * @param nextMove   Not used by the implementations; the chosen move is
   *                   available through {@link #getPlaced()}.
   */
  void chooseNext(List rivalMoves, Point nextMove);

  /**
   * True when the most recent placed cell completes five or more of our stones in one line.
   */
  boolean hasFiveInRow();

  /**
   * Our moves in play order; chooseNext appends one per call.
   */
  List getPlaced();
}
