/*
 * Queues and runs the computer's reply: scheduleMove posts message 0 after 10 ms, and
 * handleMessage has playerTwo choose with no tapped point, redraws, and then either gives player
 * one the turn or ends the game with stage 4.
 */
package com.rennotec.backgammon;

import android.os.Handler;
import android.os.Message;

final class MoveHandler extends Handler {
	final Chessboard board;
	
	MoveHandler(Chessboard board) {
		super();
		this.board = board;
	}
	
    public final void scheduleMove() {
    	// Dropping any queued message keeps at most one reply pending.
    	removeMessages(0);
        sendMessageDelayed(obtainMessage(0), 10L);
    }
    
    @Override
	public final void handleMessage(Message msg) {
		board.playerTwo.chooseNext(board.playerOne.getPlaced(), null);
		board.redraw();
		if (!board.playerTwo.hasFiveInRow()) {
			board.setPlayerOneTurn();
		} else {
			board.setStage(4);
		}
	}
}
