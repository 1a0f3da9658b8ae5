/*
 * Drives the menu and game activities under Robolectric by tapping cell centres on the board view,
 * then checks each player's placed stones, the result text and the drawn pixels. Every test begins
 * with start, which clicks a menu button and builds the game from the intent that button launched.
 * The computer's reply reaches the board only after the main looper is idled. Taps made before
 * that, and a restart in between, show how the game treats a pending reply.
 */
package com.rennotec.backgammon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 3, 4, 6, 7 and 8: the game screen, started from the menu's buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
  private MainActivity game;
  private Chessboard board;

  /**
   * Fails early if the button does not start the game activity with the expected action extra;
   * board is then the view with id snake.
   */
  private void start(int button, String action) {
    MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    menu.findViewById(button).performClick();
    Intent intent = shadowOf(menu).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(action, intent.getStringExtra("action"));
    game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    board = game.findViewById(R.id.snake);
  }

  /**
   * Gives the pixel centre of a cell along one axis, with 35-pixel cells centred in the view. For
   * a size of 400 and 10 cells, the grid starts at (400 - 350) / 2 = 25, so cell 2's centre is 25
   * + 70 + 17 = 112.
   */
  private int centre(int size, int cells, int cell) {
    return (size - 35 * cells) / 2 + 35 * cell + 17;
  }

  /**
   * Sends only an ACTION_UP at the cell's centre, so the board must act on the lifted touch alone;
   * column picks x and row picks y.
   */
  private void tap(int column, int row) {
    board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
        centre(board.getWidth(), board.getColumns(), column), centre(board.getHeight(), board.getRows(), row), 0));
  }

  /**
   * Reads the arguments as column, row pairs; an odd count would index past the end.
   */
  private void taps(int... cells) {
    for (int i = 0; i < cells.length; i += 2) {
      tap(cells[i], cells[i + 1]);
    }
  }

  /**
   * Builds an expected placed list in order, from column, row pairs.
   */
  private static List<BoardPoint> cells(int... xy) {
    BoardPoint[] points = new BoardPoint[xy.length / 2];
    for (int i = 0; i < points.length; i++) {
      points[i] = new BoardPoint(xy[2 * i], xy[2 * i + 1]);
    }
    return Arrays.asList(points);
  }

  private String result() {
    return ((TextView) game.findViewById(R.id.text)).getText().toString();
  }

  /**
   * Clicks the item with id redo, which these tests rely on to take moves back.
   */
  private void undo() {
    shadowOf(game).clickMenuItem(R.id.redo);
  }

  @Test
  public void twoPlayersTakeTurnsUntilFiveInARow() {
    start(R.id.human, "human");
    // The second tap on (0, 0) lands on a taken cell and is skipped without passing the turn, so
    // player two's first stone is (0, 1).
    taps(0, 0, 0, 0, 0, 1);
    assertEquals(cells(0, 0), board.getPlayerOne().getPlaced());
    assertEquals(cells(0, 1), board.getPlayerTwo().getPlaced());
    // Player one fills row 0 and player two fills row 1, four stones each, so nobody has won yet.
    taps(1, 0, 1, 1, 2, 0, 2, 1, 3, 0, 3, 1);
    assertEquals("", result());
    tap(4, 0);
    assertEquals(game.getString(R.string.player_two_lost), result());

    // The first tap after a finished game starts a new one: the old stones are gone and player one
    // places again.
    tap(5, 5);
    assertEquals(cells(5, 5), board.getPlayerOne().getPlaced());
    assertTrue(board.getPlayerTwo().getPlaced().isEmpty());
    assertEquals("", result());
    // Player two takes (8, 0) to (8, 4) down column 8 while player one scatters stones, so player
    // two's five ends the game.
    taps(8, 0, 6, 6, 8, 1, 6, 8, 8, 2, 4, 6, 8, 3, 4, 8, 8, 4);
    assertEquals(game.getString(R.string.player_one_lost), result());
  }

  @Test
  public void computerAnswersEachMoveAndItsFiveEndsTheGame() {
    start(R.id.computer, "computer");
    // The computer's reply is posted rather than made at once.
    tap(4, 4);
    assertTrue(board.getPlayerTwo().getPlaced().isEmpty());
    // A tap while the reply is still pending is ignored.
    tap(6, 6);
    assertEquals(cells(4, 4), board.getPlayerOne().getPlaced());
    // Idling the main looper runs the reply, which lands beside the first stone.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    assertEquals(cells(3, 4), board.getPlayerTwo().getPlaced());

    // Player one's corner stones never line up, while each idled reply extends the computer's
    // column 3 up and down until it holds five.
    for (int[] cell : new int[][] {{0, 0}, {8, 0}, {0, 9}, {8, 9}}) {
      tap(cell[0], cell[1]);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    assertEquals(cells(3, 4, 3, 3, 3, 5, 3, 2, 3, 1), board.getPlayerTwo().getPlaced());
    assertEquals(game.getString(R.string.player_one_lost), result());
  }

  @Test
  public void restartEmptiesTheBoardAndDropsTheComputersPendingReply() {
    start(R.id.computer, "computer");
    tap(4, 4);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    tap(6, 6);
    // Restart comes while the reply to (6, 6) is still pending; idling afterwards shows that this
    // reply never lands.
    shadowOf(game).clickMenuItem(R.id.restart);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    assertTrue(board.getPlayerOne().getPlaced().isEmpty());
    assertTrue(board.getPlayerTwo().getPlaced().isEmpty());
    // Every cell is free again.
    assertEquals(board.getColumns() * board.getRows(), board.getPositions().size());
    tap(1, 1);
    assertEquals(cells(1, 1), board.getPlayerOne().getPlaced());
  }

  @Test
  public void undoTakesBackTheLastMoverUntilFive() {
    start(R.id.human, "human");
    tap(0, 0);
    // This undo takes back player one's only stone.
    undo();
    assertTrue(board.getPlayerOne().getPlaced().isEmpty());
    taps(0, 1, 1, 1);
    // This undo takes back player two's stone, and the turn returns to player two, as the next tap
    // shows.
    undo();
    assertTrue(board.getPlayerTwo().getPlaced().isEmpty());
    tap(2, 2);
    assertEquals(cells(0, 1), board.getPlayerOne().getPlaced());
    assertEquals(cells(2, 2), board.getPlayerTwo().getPlaced());

    // Player one makes five down column 0 while player two fills row 2; once the game is over,
    // undo leaves the five in place.
    taps(0, 2, 3, 2, 0, 3, 4, 2, 0, 4, 5, 2, 0, 5);
    undo();
    assertEquals(cells(0, 1, 0, 2, 0, 3, 0, 4, 0, 5), board.getPlayerOne().getPlaced());
  }

  @Test
  public void undoAgainstTheComputerTakesBackOneMoveOfEachSide() {
    start(R.id.computer, "computer");
    tap(4, 4);
    // An undo while the computer's reply is pending takes nothing back.
    undo();
    assertEquals(cells(4, 4), board.getPlayerOne().getPlaced());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    // Once the reply has landed, one undo removes both the computer's stone and player one's.
    undo();
    assertTrue(board.getPlayerOne().getPlaced().isEmpty());
    assertTrue(board.getPlayerTwo().getPlaced().isEmpty());
    assertEquals(board.getColumns() * board.getRows(), board.getPositions().size());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void boardDrawsGridAndLatestPiecesInTheirNewImage() {
    start(R.id.human, "human");
    // Player one holds (0, 0) and (0, 2) and player two holds (1, 1) and (1, 3), so each side has
    // one older stone and one latest stone.
    taps(0, 0, 1, 1, 0, 2, 1, 3);
    Bitmap drawn = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
    board.draw(new Canvas(drawn));
    int width = board.getWidth();
    int height = board.getHeight();
    int columns = board.getColumns();
    int rows = board.getRows();
    // Older stones are drawn black and white; each side's latest stone gets its own colour, red
    // for player one and blue for player two.
    assertEquals(Color.BLACK, drawn.getPixel(centre(width, columns, 0), centre(height, rows, 0)));
    assertEquals(Color.rgb(200, 30, 30), drawn.getPixel(centre(width, columns, 0), centre(height, rows, 2)));
    assertEquals(Color.WHITE, drawn.getPixel(centre(width, columns, 1), centre(height, rows, 1)));
    assertEquals(Color.rgb(40, 160, 255), drawn.getPixel(centre(width, columns, 1), centre(height, rows, 3)));
    // The grid line between columns 4 and 5 runs along this pixel's edge; the next one is empty.
    assertTrue(Color.alpha(drawn.getPixel(centre(width, columns, 4), centre(height, rows, 5) + 10)) > 0);
    // getPixel gives 0 inside an empty cell away from the lines, so no fill is painted behind the
    // grid.
    assertEquals(0, drawn.getPixel(centre(width, columns, 4) + 10, centre(height, rows, 5) + 10));
  }
}
