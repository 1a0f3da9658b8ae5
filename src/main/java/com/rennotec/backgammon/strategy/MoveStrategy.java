package com.rennotec.backgammon.strategy;

import com.rennotec.backgammon.BoardModel;
import com.rennotec.backgammon.BoardPoint;

import java.util.List;

/**
 * Implemented by objects that choose next moves.
 */

public interface MoveStrategy {

  /**
   * Sets the board to play on.
   */
  void setBoard(BoardModel newBoard);

  /**
   * Chooses the next move and appends it to the placed cells.
   *
   * @param rivalMoves All moves made by the rival so far, the last one being
   *                   the most recent.
   * @param nextMove   The touched cell, which HumanPlayer plays; MoveSearch
   *                   ignores it. The chosen move is available through
   *                   {@link #getPlaced()}.
   */
  void chooseNext(List rivalMoves, BoardPoint nextMove);

  /**
   * True when the most recent placed cell completes five or more of our stones in one line.
   */
  boolean hasFiveInRow();

  /**
   * Our moves in play order; chooseNext appends one per call.
   */
  List getPlaced();
}
