/*
 * Builds the menu activity under Robolectric to check its buttons, the banner placed in adLayout,
 * and the more button that a launch counter reveals. It also checks the settings screen, whose
 * saved colour the game activity shows as its window background. Every launch counts, so a test
 * that needs the more button launches three times first.
 */
package com.rennotec.backgammon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import net.youmi.android.banner.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1, 2 and 5: the menu, its more button and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

  /**
   * Each call builds a new activity and adds one to the launch count kept under times in the
   * wonderful preferences.
   */
  private static MenuActivity launch() {
    return Robolectric.buildActivity(MenuActivity.class).setup().get();
  }

  @Test
  public void launchShowsTheMenuAndBannerAndMoreFromTheThirdLaunch() {
    MenuActivity menu = launch();
    assertEquals(View.VISIBLE, menu.findViewById(R.id.human).getVisibility());
    assertEquals(View.VISIBLE, menu.findViewById(R.id.computer).getVisibility());
    assertEquals(View.VISIBLE, menu.findViewById(R.id.setting).getVisibility());
    LinearLayout adLayout = menu.findViewById(R.id.adLayout);
    assertTrue(adLayout.getChildAt(0) instanceof AdView);
    // The first and second launches keep more hidden; the third shows it.
    assertEquals(View.GONE, menu.findViewById(R.id.more).getVisibility());
    assertEquals(View.GONE, launch().findViewById(R.id.more).getVisibility());
    menu = launch();
    assertEquals(View.VISIBLE, menu.findViewById(R.id.more).getVisibility());
    assertEquals(3, menu.getSharedPreferences("wonderful", 0).getInt("times", 0));
  }

  @Test
  public void moreOpensTheOffersWall() {
    launch();
    launch();
    launch().findViewById(R.id.more).performClick();
    // The offers manager here only logs under this tag, so one entry means the wall was asked for
    // once.
    assertEquals(1, ShadowLog.getLogsForTag("OffersManager").size());
  }

  private static int gameBackground() {
    MenuActivity menu = launch();
    menu.findViewById(R.id.human).performClick();
    Intent intent = shadowOf(menu).getNextStartedActivity();
    MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // Fails with a cast error if the background is not a plain colour.
    return ((ColorDrawable) game.getWindow().getDecorView().getBackground()).getColor();
  }

  private static int colour(int drawable) {
    return ((ColorDrawable) RuntimeEnvironment.getApplication().getDrawable(drawable)).getColor();
  }

  @Test
  public void settingsSaveTheCheckedColourThatTheGameShows() {
    // With no colour saved, the game shows bkcolor5.
    assertEquals(colour(R.drawable.bkcolor5), gameBackground());

    MenuActivity menu = launch();
    menu.findViewById(R.id.setting).performClick();
    Intent intent = shadowOf(menu).getNextStartedActivity();
    assertEquals(SetActivity.class.getName(), intent.getComponent().getClassName());
    SetActivity set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
    // Checking setcolor9 and then pressing the button with id setting saves the choice and closes
    // the screen.
    set.findViewById(R.id.setcolor9).performClick();
    set.findViewById(R.id.setting).performClick();
    assertTrue(set.isFinishing());
    SharedPreferences prefs = set.getSharedPreferences("backgammon", 0);
    assertEquals(9, prefs.getInt("color", 0));
    // The value key is saved as 35 alongside the colour index.
    assertEquals(35, prefs.getInt("value", 0));
    assertEquals(colour(R.drawable.bkcolor9), gameBackground());
  }
}
