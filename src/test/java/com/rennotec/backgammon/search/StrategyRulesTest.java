/*
 * Checks the five-in-a-row rule and the computer's choice of move on a square board whose free
 * cells are a plain list. Players get the board through setBoard and take their cells out of that
 * list as they move, so the list is the state the test and the players share. reply removes every
 * seeded stone from it before asking for a move.
 */
package com.rennotec.backgammon.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennotec.backgammon.BoardModel;
import com.rennotec.backgammon.BoardPoint;
import com.rennotec.backgammon.impl.player.HumanPlayer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The rules that the game's jobs rest on: five in a row, and the computer's choice of move. */
public class StrategyRulesTest {
  private int size;
  /**
   * Returned as the board's positions; players remove cells from this same list when they place.
   */
  private final List<BoardPoint> free = new ArrayList<>();
  private final BoardModel board = new BoardModel() {
    @Override
    public List getPositions() {
      return free;
    }

    @Override
    public int getColumns() {
      return size;
    }

    @Override
    public int getRows() {
      return size;
    }
  };

  public StrategyRulesTest() {
    resize(15);
  }

  /**
   * Refills the free list column by column, (0, 0), (0, 1) and so on, which fixes which cell
   * counts as the first free one.
   */
  private void resize(int cells) {
    size = cells;
    free.clear();
    for (int x = 0; x < size; x++) {
      for (int y = 0; y < size; y++) {
        free.add(new BoardPoint(x, y));
      }
    }
  }

  private static List<BoardPoint> cells(int... xy) {
    List<BoardPoint> points = new ArrayList<>();
    for (int i = 0; i < xy.length; i += 2) {
      points.add(new BoardPoint(xy[i], xy[i + 1]));
    }
    return points;
  }

  /**
   * Passes null as the rival's moves, which HumanPlayer never reads.
   */
  private HumanPlayer play(int... xy) {
    HumanPlayer player = new HumanPlayer();
    player.setBoard(board);
    for (BoardPoint cell : cells(xy)) {
      player.chooseNext(null, cell);
    }
    return player;
  }

  @Test
  public void fiveInARowCountsBothWaysAlongEachDirectionAndNotAcrossAGap() {
    // The four directions are horizontal, vertical and both diagonals.
    for (int[] d : new int[][] {{1, 0}, {0, 1}, {1, -1}, {1, 1}}) {
      int dx = d[0];
      int dy = d[1];
      String direction = Arrays.toString(d);
      // Two stones on each side of (7, 7), with the centre placed last, make five.
      assertTrue(direction, play(7 - 2 * dx, 7 - 2 * dy, 7 - dx, 7 - dy, 7 + dx, 7 + dy, 7 + 2 * dx, 7 + 2 * dy, 7, 7)
          .hasFiveInRow());
      // Five stones again, but with (7, 7) empty, so no run is longer than three.
      assertFalse(direction, play(7 - 3 * dx, 7 - 3 * dy, 7 - 2 * dx, 7 - 2 * dy, 7 - dx, 7 - dy, 7 + dx, 7 + dy,
          7 + 2 * dx, 7 + 2 * dy).hasFiveInRow());
    }
  }

  /** The computer's move after the rival's stones, with its own stones already on the board. */
  private BoardPoint reply(List<BoardPoint> rival, List<BoardPoint> own) {
    MoveSearch computer = new MoveSearch();
    computer.setBoard(board);
    free.removeAll(rival);
    free.removeAll(own);
    // The computer's own stones go straight into placed; they were already taken out of free.
    computer.getPlaced().addAll(own);
    // The point is null because the computer picks its own cell.
    computer.chooseNext(rival, null);
    List placed = computer.getPlaced();
    // The chosen cell must have left the free list.
    assertFalse(free.contains(placed.get(placed.size() - 1)));
    return (BoardPoint) placed.get(placed.size() - 1);
  }

  @Test
  public void firstReplyIsBesideTheRivalOrInTheCentreWhenTheRivalIsOnAnEdge() {
    // Beside an inner rival stone the reply goes one column to its left; a rival stone on the left
    // edge gets the centre of the 15 by 15 board instead.
    assertEquals(new BoardPoint(4, 5), reply(cells(5, 5), cells()));
    assertEquals(new BoardPoint(7, 7), reply(cells(0, 5), cells()));
  }

  @Test
  public void computerCompletesItsOwnFiveBeforeBlocking() {
    // Both sides have four in a row; the move must complete the computer's own five, not block row
    // 8.
    BoardPoint move = reply(cells(2, 8, 3, 8, 4, 8, 5, 8), cells(2, 3, 3, 3, 4, 3, 5, 3));
    assertTrue(cells(1, 3, 6, 3).contains(move));
  }

  @Test
  public void computerBlocksTheRivalsFive() {
    // The computer's (1, 8) already closes the left end, so (6, 8) is the only block.
    assertEquals(new BoardPoint(6, 8), reply(cells(2, 8, 3, 8, 4, 8, 5, 8), cells(1, 8, 6, 2)));
  }

  @Test
  public void computerBlocksAnOpenFourBeforeMakingItsOwnOpenThree() {
    // The rival's three from (5, 7) to (7, 7) would become an open four; the computer takes an end
    // of it rather than lengthening its own two.
    BoardPoint move = reply(cells(5, 7, 6, 7, 7, 7), cells(5, 6, 6, 6));
    assertTrue(cells(4, 7, 8, 7).contains(move));
  }

  @Test
  public void computerPlaysTheFirstFreeCellWhereNoFiveFitsAndNothingOnAFullBoard() {
    resize(4);
    // No line of five fits on a 4 by 4 board, so the move is the first free cell in refill order,
    // (0, 0).
    assertEquals(new BoardPoint(0, 0), reply(cells(1, 1, 2, 2), cells(0, 1)));
    // Nine stones fill the 3 by 3 board.
    resize(3);
    // Nothing is added, so the last stone is still the computer's own (2, 1).
    assertEquals(new BoardPoint(2, 1), reply(cells(0, 0, 1, 1, 0, 1, 2, 0, 2, 2), cells(1, 0, 0, 2, 1, 2, 2, 1)));
  }
}
