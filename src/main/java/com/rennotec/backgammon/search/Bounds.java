/*
 * Holds the clamped rectangle of cells that chooseNext scans for candidate moves.
 */
package com.rennotec.backgammon.search;

final class Bounds {

  Bounds(MoveSearch enclosing) {
    this.owner = enclosing;
    this.minX = 0;
    this.minY = 0;
    this.maxX = 0;
    this.maxY = 0;
  }

  final MoveSearch owner;

  // Region to look for candidates
  int minX;

  int minY;

  int maxX;

  int maxY;
}
