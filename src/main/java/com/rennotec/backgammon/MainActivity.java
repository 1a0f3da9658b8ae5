/*
 * Game screen: binds the board and its status text, sets the opponent from the launching intent's
 * "action" extra, and picks the window background from the saved "color" preference. Its menu
 * restarts the board or takes moves back. Undo removes points from the players' placed lists, adds
 * them back to the board's free positions, then redraws.
 */
package com.rennotec.backgammon;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.List;

public class MainActivity extends Activity {
	private Chessboard board;
	private String action;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameview);
		board = (Chessboard) findViewById(R.id.snake);
    	board.setStatusText((TextView) findViewById(R.id.text));
        Bundle bundle = this.getIntent().getExtras();
        // The intent must carry extras; MenuActivity sends "action" as "human" or "computer".
        action = bundle.getString("action");
        board.setOpponent(action);
        SharedPreferences prefs = getSharedPreferences("backgammon", 0);
        // Written by SetActivity under the same preferences name; 5 is used until a colour has
        // been saved.
        int which = prefs.getInt("color", 5);
        Resources r = getResources();
        // Only 1 to 11 map to a drawable; any other value leaves the window background unchanged.
        switch (which) {
        case 1:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor1));
        	break;
        case 2:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor2));
        	break;
        case 3:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor3));
        	break;
        case 4:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor4));
        	break;
        case 5:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor5));
        	break;
        case 6:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor6));
        	break;
        case 7:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor7));
        	break;
        case 8:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor8));
        	break;
        case 9:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor9));
        	break;
        case 10:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor10));
        	break;
        case 11:
        	getWindow().setBackgroundDrawable(r.getDrawable(R.drawable.bkcolor11));
        	break;
        default: break;
        }
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.menu, menu);
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case R.id.restart:
    		board.restart();
    		break;
    	case R.id.redo:
    		// Undo is refused once either side has won.
    		if (!board.getPlayerOne().hasFiveInRow() && !board.getPlayerTwo().hasFiveInRow()) {
	    		if ("computer".equals(action)) {
	    			// Against the computer, one move of each side is taken back and both points
	    			// return to the free positions. Nothing is taken back while its reply is pending.
	    			if (board.isPlayerOneTurn() && board.getPlayerOne().getPlaced().size() > 0) {
		    			BoardPoint pointTwo = (BoardPoint)board.getPlayerTwo().getPlaced().get(board.getPlayerTwo().getPlaced().size() - 1);
		    			BoardPoint pointOne = (BoardPoint)board.getPlayerOne().getPlaced().get(board.getPlayerOne().getPlaced().size() - 1);
			            board.getPlayerTwo().getPlaced().remove(pointTwo);
			            board.getPlayerOne().getPlaced().remove(pointOne);
			            // handleMove only tests membership, so appending the freed points at the
			            // end is enough.
			            List points = board.getPositions();
			            points.add(pointOne);
			            points.add(pointTwo);
		    			board.redraw();
	    			}
	    		} else {
	    			// Between two humans only the latest move is taken back. On player one's turn
	    			// player two moved last, so player two's point is freed and the turn returns
	    			// to player two; the else branch mirrors this for player one.
	    			if (board.isPlayerOneTurn()) {
	    				if (board.getPlayerTwo().getPlaced().size() > 0) {
		    				BoardPoint point = (BoardPoint)board.getPlayerTwo().getPlaced().get(board.getPlayerTwo().getPlaced().size() - 1);
		    				board.getPlayerTwo().getPlaced().remove(point);
			            	board.getPositions().add(point);
			            	board.setPlayerTwoTurn();
			            	board.redraw();
	    				}
	    			} else {
	    				if (board.getPlayerOne().getPlaced().size() > 0) {
		    				BoardPoint point = (BoardPoint)board.getPlayerOne().getPlaced().get(board.getPlayerOne().getPlaced().size() - 1);
		    				board.getPlayerOne().getPlaced().remove(point);
			            	board.getPositions().add(point);
			            	board.setPlayerOneTurn();
			            	board.redraw();
	    				}
	    			}
	    		}
    		}
    		
    		break;
    	default:
    		break;
    	}
        return super.onOptionsItemSelected(item);
    }
}
