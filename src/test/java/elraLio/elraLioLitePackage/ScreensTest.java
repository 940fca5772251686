/*
 * Tests the splash, game-type and time set-up screens under Robolectric. Each screen is built from
 * the intent the one before it recorded, so it gets exactly the extras that were sent. next()
 * reads that intent, checks which class it targets and starts it. tap and next are also used by
 * ClockTest.
 */
package elraLio.elraLioLitePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash, game type and time set-up screens, each started from the intent before it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Presses and releases at fractions of the view's size, as a finger would. */
	static void tap(View view, float fx, float fy) {
		// Down and up share one timestamp, so the tap has no duration and is never read as a long
		// press.
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Coordinates are fractions of the view's size, e.g. 0.5 and 0.78 on a 480×800 view
			// gives (240, 624); on a view not yet laid out every tap lands at the origin.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
					fx * view.getWidth(), fy * view.getHeight(), 0));
		}
	}

	/** Starts the activity that the given one asked for, with the intent it sent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Each call removes the recorded intent, so a second call returns null, which the splash
		// test relies on; a null here fails at the next line.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static OptionsActivity optionsScreen() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class)
				.setup().get();
		// The new-game zone is at the horizontal centre, 78% of the way down.
		tap(splash.findViewById(R.id.touchView), 0.5f, 0.78f);
		return next(splash, OptionsActivity.class);
	}

	@Test
	public void splashOpensGameTypeOnlyFromTheNewGameZone() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class)
				.setup().get();
		View touch = splash.findViewById(R.id.touchView);
		// The centre, the left side at the zone's height and a point below the zone must start
		// nothing.
		tap(touch, 0.5f, 0.5f);
		tap(touch, 0.2f, 0.78f);
		tap(touch, 0.5f, 0.9f);
		assertNull(shadowOf(splash).getNextStartedActivity());
		tap(touch, 0.5f, 0.78f);
		next(splash, OptionsActivity.class);
		// one tap, one screen
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void demoGameTypeDisablesTypesOneAndTwoAndSendsType0() {
		// In the demo, types 1 and 2 cannot be chosen and type 0 is sent.
		OptionsActivity options = optionsScreen();
		assertFalse(options.findViewById(R.id.radio1).isEnabled());
		assertFalse(options.findViewById(R.id.radio2).isEnabled());
		options.findViewById(R.id.continueBtn).performClick();
		// The −1 default tells a missing extra apart from a sent 0.
		assertEquals(0, next(options, OptionsActivity2.class).getIntent().getIntExtra("gameType", -1));
	}

	@Test
	public void gameTypeIs0WhenNothingIsChecked() {
		OptionsActivity options = optionsScreen();
		((RadioGroup) options.findViewById(R.id.radioGroup1)).clearCheck();
		options.findViewById(R.id.continueBtn).performClick();
		assertEquals(0, next(options, OptionsActivity2.class).getIntent().getIntExtra("gameType", -1));
	}

	@Test
	public void demoTimeSetUpSendsThePresetTimes() {
		OptionsActivity options = optionsScreen();
		options.findViewById(R.id.continueBtn).performClick();
		OptionsActivity2 times = next(options, OptionsActivity2.class);
		// In the demo every time box and the increment box are locked.
		for (int id : new int[] {R.id.hh1, R.id.mm1, R.id.ss1, R.id.hh2, R.id.mm2, R.id.ss2,
				R.id.editTextIncrement}) {
			assertFalse(times.findViewById(id).isEnabled());
		}
		assertEquals("0", ((EditText) times.findViewById(R.id.editTextIncrement)).getText().toString());
		times.findViewById(R.id.startOpt2).performClick();
		// The demo presets five minutes each with no increment; each −1 default would show a
		// missing key.
		Bundle sent = next(times, ElraLioActivity.class).getIntent().getExtras();
		assertEquals(0, sent.getInt("gameType", -1));
		assertEquals(0, sent.getInt("hh1", -1));
		assertEquals(5, sent.getInt("mm1", -1));
		assertEquals(0, sent.getInt("ss1", -1));
		assertEquals(0, sent.getInt("hh2", -1));
		assertEquals(5, sent.getInt("mm2", -1));
		assertEquals(0, sent.getInt("ss2", -1));
		assertEquals(0, sent.getInt("inc", -1));
	}

	@Test
	public void incrementBoxStaysEnabledForOtherGameTypes() {
		// Built directly with type 1, without going through the earlier screens.
		OptionsActivity2 times = Robolectric.buildActivity(OptionsActivity2.class,
				new Intent().putExtra("gameType", 1)).setup().get();
		assertTrue(times.findViewById(R.id.editTextIncrement).isEnabled());
	}
}
