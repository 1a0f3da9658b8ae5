/*
 * Read-only contract for a grid board: its list of free cells and its column and row counts.
 */
package com.rennotec.backgammon;

import java.util.List;

public interface BoardModel
{
  List getPositions();

  int getColumns();

  int getRows();
}
