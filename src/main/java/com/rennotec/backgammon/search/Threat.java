package com.rennotec.backgammon.search;

import com.rennotec.backgammon.BoardPoint;

/**
 * Encapsulates a threat found at a specific position.
 */
final class Threat {

  /**
   * Defaults are one stone, no cell, horizontal and open.
   */
  Threat(MoveSearch enclosing) {
    this(enclosing, 1, null, 0, 1);
  }

  Threat(MoveSearch enclosing, int count, BoardPoint cell, int direction, int open) {
    this.owner = enclosing;
    this.count = count;
    this.cell = cell;
    this.direction = direction;
    this.open = open;
  }

  final MoveSearch owner;

  // Stones in the line, counting the cell itself
  int count;

  BoardPoint cell;

  /**
   * 0 is horizontal and 1 is vertical. 2 steps x+1,y-1 forward and 3 steps x+1,y+1 forward, as in
   * MoveSearch.step.
   */
  int direction;

  // 1 while neither end of the line is blocked
  int open;
}
