/*
 * One grid segment in pixel coordinates, built by Chessboard.onSizeChanged and drawn by its
 * onDraw.
 */
package com.rennotec.backgammon;

final class GridLine {
	final Chessboard board;
	float startX;
	float startY;
	float endX;
	float endY;
	
	public GridLine(Chessboard board, float startX, float startY, float endX, float endY) {
		this.board = board;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}
}
