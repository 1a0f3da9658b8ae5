package com.rennotec.backgammon;

import java.util.List;

/**
 * Gives strategies the grid size and the list of selectable cells.
 */
public abstract interface BoardModel
{
  public abstract List getPositions();

  public abstract int getColumns();

  public abstract int getRows();
}
