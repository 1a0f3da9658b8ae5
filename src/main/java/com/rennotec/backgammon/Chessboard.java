/*
 * Custom view that runs a two-player placement game on a grid sized to the view, drawing the grid
 * lines and each player's pieces. Touches drive it: in stage 1 any touch restarts and moves to
 * stage 2, then each ACTION_UP goes to handleMove, which maps pixels to a cell, ignores cells not
 * in positions, hands the cell to the current MoveStrategy, and then passes the turn, queues a
 * computer reply through MoveHandler, or ends the game. The positions list is shared with both
 * players through setBoard and with MainActivity's undo, which edits it directly. setOpponent and
 * setStatusText must run before the first touch, since restart calls setBoard on playerTwo and
 * setStage writes to statusText.
 */
package com.rennotec.backgammon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rennotec.backgammon.search.MoveSearch;
import com.rennotec.backgammon.impl.player.HumanPlayer;
import com.rennotec.backgammon.strategy.MoveStrategy;

import java.util.ArrayList;
import java.util.List;

public class Chessboard extends View implements BoardModel {
	/**
	 * Edge length in pixels of a cell and of each piece bitmap, and the divisor that turns the
	 * view size into columns and rows.
	 */
	private static int cellSize = 35;
	/**
	 * Static, like rows and the offsets, so every board instance sees the values from the latest
	 * onSizeChanged.
	 */
	private static int columns;
	private static int rows;
	
	// 1: waiting to start, 2: playing, 3: player one wins, 4: player two wins
	private int stage = 1;
	private final Paint paint = new Paint();
	private TextView statusText = null;
	
	/**
	 * Indices 0 and 2 hold player one's and player two's pieces; 1 and 3 hold the same players'
	 * most recent piece.
	 */
	private Bitmap[] pointBitmaps = new Bitmap[4];
	
	MoveStrategy playerOne = new HumanPlayer();
	MoveStrategy playerTwo;
	/**
	 * Both opponent objects live as long as the view; setOpponent points playerTwo at one of them,
	 * and handleMove compares by identity to decide whether to queue a computer reply.
	 */
	private MoveStrategy computerPlayer = new MoveSearch();
	private MoveStrategy humanPlayer = new HumanPlayer();
	
	/**
	 * Free cells only; empty until onSizeChanged or restart fills it, so taps before layout match
	 * nothing.
	 */
	private final List positions = new ArrayList();
	private List gridLines = new ArrayList();
	private MoveHandler moveHandler = new MoveHandler(this);
	// 1: player one's turn, 2: player two's turn, -1: a move is being processed
	private int turn = 1;
	private static int offsetX;
	private static int offsetY;
	
	public Chessboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		Resources r = this.getContext().getResources();
		renderPoint(0, r.getDrawable(R.drawable.black_point));
		renderPoint(1, r.getDrawable(R.drawable.new_black_point));
		renderPoint(2, r.getDrawable(R.drawable.white_point));
		renderPoint(3, r.getDrawable(R.drawable.new_white_point));
		
		paint.setColor(Color.BLACK);
		paint.setARGB(255, 90, 77, 66);
		
	}
	
	/**
	 * Scans the columns and rows for the span that holds the pixel; a coordinate outside the grid
	 * matches nothing and stays 0. With cellSize 35 and offsetX 12, x = 50 gives column 1 (47 <=
	 * 50 < 82), and x = 5 gives column 0.
	 */
	private static BoardPoint pointAt(float x, float y) {
		BoardPoint point = new BoardPoint(0, 0);
		for (int i = 0; i < columns; i++) {
			if (cellSize * i + offsetX <= x && x < (i + 1) * cellSize + offsetX) {
				point.x = i;
			}
		}
		for (int i = 0; i < rows; i++) {
			if (cellSize * i + offsetY <= y && y < (i + 1) * cellSize + offsetY) {
				point.y = i;
			}
		}
		return point;
	}
	
	private void renderPoint(int what, Drawable d) {
		Bitmap b = Bitmap.createBitmap(cellSize, cellSize, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		
		d.setBounds(0, 0, cellSize, cellSize);
		d.draw(c);
		
		pointBitmaps[what] = b;
	}
	
	private void drawPiece(Canvas canvas, BoardPoint point, int which) {
		canvas.drawBitmap(pointBitmaps[which], point.x * cellSize + offsetX, point.y * cellSize + offsetY, paint);
	}
	
	/**
	 * Setting turn to -1 before chooseNext makes onTouchEvent drop further taps until the turn is
	 * handed on; it stays -1 after a win and while a computer reply is queued.
	 */
	private synchronized void handleMove(MotionEvent event) {
		if (isPlayerOneTurn()) {
			BoardPoint np = pointAt(event.getX(), event.getY());
			// positions holds only free cells, so a tap on a taken cell is ignored and the turn
			// does not change.
			if (positions.contains(np)) {
				turn = -1;
				playerOne.chooseNext(playerTwo.getPlaced(), np);
				this.invalidate();
				if (!playerOne.hasFiveInRow()) {
					// Against the computer the turn stays -1 here; MoveHandler gives it back to
					// player one after the reply.
					if (playerTwo == computerPlayer) {
						moveHandler.scheduleMove();
					} else {
						turn = 2;
					}
				} else {
					setStage(3);
				}
			}
		} else if (turn == 2) {
			BoardPoint np = pointAt(event.getX(), event.getY());
			if (positions.contains(np)) {
				turn = -1;
				playerTwo.chooseNext(playerOne.getPlaced(), np);
				this.invalidate();
				if (!playerTwo.hasFiveInRow()) {
					turn = 1;
				} else {
					setStage(4);
				}
			}
		}
		
		
	}
	
	/**
	 * Rebuilds all columns × rows cells in column-major order; for example, 13 × 20 gives 260
	 * points.
	 */
	private void fillPositions() {
		positions.clear();
		for (int i = 0; i < columns; i++) {
			for (int j = 0; j < rows; j++) {
				positions.add(new BoardPoint(i, j));
			}
		}
	}
	
	public final void restart() {
		// A computer reply still pending belongs to the old game.
		moveHandler.removeMessages(0);
		fillPositions();
		// playerTwo must already be set by setOpponent; turn then returns to 1, so player one
		// opens every game.
		playerOne.setBoard(this);
		playerTwo.setBoard(this);
		turn = 1;
		invalidate();
	}
	
	/**
	 * Win stages 3 and 4 only show a message and drop back to 1, so the next touch restarts the
	 * game.
	 */
	public final void setStage(int newStage) {
		stage = newStage;
		if (stage == 3) {
			statusText.setText(R.string.player_two_lost);
			stage = 1;
		} else if (stage == 2) {
			statusText.setText(null);
		} else if (stage == 4) {
			statusText.setText(R.string.player_one_lost);
			stage = 1;
		}
	}
	
	public final void setStatusText(TextView tv) {
		statusText = tv;
	}
	
	/**
	 * Any value other than "computer", including null, selects the human opponent.
	 */
	public final void setOpponent(String whichOpponent) {
		if ("computer".equals(whichOpponent)) {
			playerTwo = computerPlayer;
		} else {
			playerTwo = humanPlayer;
		}
	}
	
	public final void setPlayerOneTurn() {
		turn = 1;
	}
	
	public final boolean isPlayerOneTurn() {
		return turn == 1;
	}
	
	public final void setPlayerTwoTurn() {
		turn = 2;
	}
	
	public final void redraw() {
		invalidate();
	}
	
	@Override
	public final List getPositions() {
		return positions;
	}
	
	@Override
	public final int getColumns() {
		return columns;
	}
	
	@Override
	public final int getRows() {
		return rows;
	}
	
	public final MoveStrategy getPlayerOne() {
		return playerOne;
	}
	
	public final MoveStrategy getPlayerTwo() {
		return playerTwo;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		for (GridLine line : (List<GridLine>)gridLines) {
			canvas.drawLine(line.startX, line.startY, line.endX, line.endY, paint);
		}
		
		// length is the index of the last placed piece, which is drawn with the highlighted
		// bitmap; -1 on an empty list skips drawing.
		int length = playerOne.getPlaced().size() - 1;
		
		if (length >= 0) {
			for (int i = 0; i < length; i++) {
				BoardPoint point = (BoardPoint)playerOne.getPlaced().get(i);
				drawPiece(canvas, point, 0);
			}
			
			drawPiece(canvas, (BoardPoint)playerOne.getPlaced().get(length), 1);
		}
		
		if (playerTwo != null) {
			length = playerTwo.getPlaced().size() - 1;
			
			if (length >= 0) {
				for (int i = 0; i < length; i++) {
					BoardPoint point = (BoardPoint)playerTwo.getPlaced().get(i);
					drawPiece(canvas, point, 2);
				}
				
				drawPiece(canvas, (BoardPoint)playerTwo.getPlaced().get(length), 3);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Integer division floors. Example: w = 480 gives 13 columns and offsetX = (480 -
		// 455) / 2 = 12, centring the grid.
		columns = w / cellSize;
		rows = h / cellSize;
		offsetX = (w - cellSize * columns) / 2;
		offsetY = (h - cellSize * rows) / 2;
		gridLines.clear();
		for (int i = 0; i <= columns; i++) {
			gridLines.add(new GridLine(this, i * cellSize + offsetX - cellSize / 2, offsetY + cellSize / 2 + 1, i * cellSize + offsetX - cellSize / 2, rows * cellSize + offsetY - cellSize / 2));
		}
		for (int i = 0; i <= rows; i++) {
			gridLines.add(new GridLine(this, offsetX + cellSize / 2 + 1, i * cellSize + offsetY - cellSize / 2, columns * cellSize + offsetX - cellSize / 2, i * cellSize + offsetY - cellSize / 2));
		}
		fillPositions();
		// Pieces already on the board keep their cells taken.
		positions.removeAll(playerOne.getPlaced());
		if (playerTwo != null) {
			positions.removeAll(playerTwo.getPlaced());
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any event in stage 1 starts a new game, while only ACTION_UP places a piece, so one tap
		// can restart on its down event and make the first move on its up event.
		if (stage == 1) {
			restart();
			setStage(2);
		}
		
		if (stage == 2 && (event.getAction() == MotionEvent.ACTION_UP) && (turn != -1)) {
			handleMove(event);
		}
		// Returning true keeps the later events of the gesture, including ACTION_UP, coming to
		// this view.
		return true;
	}
}
