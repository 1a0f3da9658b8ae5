/*
 * Settings screen that saves the checked background colour number (1 to 11) and a fixed value into
 * the "backgammon" preferences, which MainActivity reads when a game screen is created, then
 * closes.
 */
package com.rennotec.backgammon;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

public class SetActivity extends Activity {
	private int value = 35;
	private int color = 1;
	public void myHandler(View view) {
		// The eleven radio buttons are checked in order and the last checked one wins; if none is
		// checked, color keeps its previous value, 1 at first.
		switch (view.getId()) {
		case R.id.setting:
			RadioButton button = (RadioButton)findViewById(R.id.setcolor1);
			if (button.isChecked())
				color = 1;
			button = (RadioButton)findViewById(R.id.setcolor2);
			if (button.isChecked())
				color = 2;
			button = (RadioButton)findViewById(R.id.setcolor3);
			if (button.isChecked())
				color = 3;
			button = (RadioButton)findViewById(R.id.setcolor4);
			if (button.isChecked())
				color = 4;
			button = (RadioButton)findViewById(R.id.setcolor5);
			if (button.isChecked())
				color = 5;
			button = (RadioButton)findViewById(R.id.setcolor6);
			if (button.isChecked())
				color = 6;
			button = (RadioButton)findViewById(R.id.setcolor7);
			if (button.isChecked())
				color = 7;
			button = (RadioButton)findViewById(R.id.setcolor8);
			if (button.isChecked())
				color = 8;
			button = (RadioButton)findViewById(R.id.setcolor9);
			if (button.isChecked())
				color = 9;
			button = (RadioButton)findViewById(R.id.setcolor10);
			if (button.isChecked())
				color = 10;
			button = (RadioButton)findViewById(R.id.setcolor11);
			if (button.isChecked())
				color = 11;
			SharedPreferences prefs = getSharedPreferences("backgammon", 0);
			SharedPreferences.Editor editor = prefs.edit();
			// value is never changed in this class, so 35 is always stored.
			editor.putInt("value", value);
			editor.putInt("color", color);
			editor.commit();
			// The colour takes effect on the next game screen, since MainActivity reads it only in
			// onCreate.
			finish();
		default:
			break;
		}
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setview);
	}
}
