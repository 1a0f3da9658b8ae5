/*
 * Start menu: each button calls myHandler, which by view id opens the game screen with an "action"
 * extra of "human" or "computer", opens the settings screen, or shows the offers wall. onCreate
 * attaches an ad banner and counts launches in the "wonderful" preferences, showing the more
 * button from the third launch on.
 */
package com.rennotec.backgammon;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.offers.OffersManager;

public class MenuActivity extends Activity {
	private Bundle extras;
	public void myHandler(View view) {
    	extras = new Bundle();
        Intent intent = new Intent(this, MainActivity.class);
        switch(view.getId()) {
        case R.id.human:
        	extras.putString("action", "human");
        	intent.putExtras(extras);
        	startActivityForResult(intent, 0);
        	break;
        case R.id.computer:
        	extras.putString("action", "computer");
        	intent.putExtras(extras);
        	startActivityForResult(intent, 0);
        	break;
        case R.id.setting:
        	startActivityForResult(new Intent(this, SetActivity.class), 0);
        	break;
        case R.id.more:
    		OffersManager.getInstance(this).showOffersWall();
    		break;
    	default:
    		break;
        }
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
        AdView adView = new AdView(this, AdSize.SIZE_320x50);
	    LinearLayout adLayout =(LinearLayout)findViewById(R.id.adLayout);
	    adLayout.addView(adView);
	    SharedPreferences prefs = getSharedPreferences("wonderful", 0);
	    int start = prefs.getInt("times", 0);
	    // A negative stored count is reset to 10, so after the increment 11 is saved and the more
	    // button shows.
	    if (start < 0)
	    	start = 10;
	    SharedPreferences.Editor editor = prefs.edit();
	    // The pre-increment saves the updated count: the first launch reads 0 and stores 1.
	    editor.putInt("times", ++start);
	    editor.commit();

	    if (start >= 3) {
	    	View moreButton = findViewById(R.id.more);
	    	moreButton.setVisibility(View.VISIBLE);
	    }
	}
}
