/*
 * Tests the clock screen under Robolectric. Each test builds ElraLioActivity from an intent whose
 * extras split seconds into hours, minutes and seconds. It then drives the ClockView with taps and
 * by moving the main looper's fake clock forward, and checks the view's fields, its drawn pixels
 * and the sounds it played. clock() must run first, because it sets controller and activity for
 * the rest of that test.
 */
package elraLio.elraLioLitePackage;

import static elraLio.elraLioLitePackage.ScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

/** The clock screen, started with the extras that the time set-up screen sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockTest {
	// colours of the placeholder art
	static final int DIGIT = 0xFF102030, HRS = 0xFFFFF59D, SEC = 0xFFF8BBD0;

	/**
	 * Set by clock() so a test can later drive the lifecycle, as the pause test does when it
	 * destroys the screen.
	 */
	ActivityController<ElraLioActivity> controller;
	ElraLioActivity activity;

	/**
	 * Splits each total into the extras the set-up screen sends, e.g. 3930 gives hh 1, mm 65 % 60
	 * = 5 and ss 30.
	 */
	ElraLioActivity.ClockView clock(int gameType, int sec1, int sec2, int inc) {
		Intent intent = new Intent().putExtra("gameType", gameType)
				.putExtra("hh1", sec1 / 3600).putExtra("mm1", sec1 / 60 % 60).putExtra("ss1", sec1 % 60)
				.putExtra("hh2", sec2 / 3600).putExtra("mm2", sec2 / 60 % 60).putExtra("ss2", sec2 % 60)
				.putExtra("inc", inc);
		// setup() runs create, start and resume, so the view exists and is laid out before it is
		// read.
		controller = Robolectric.buildActivity(ElraLioActivity.class, intent).setup();
		activity = controller.get();
		// Runs the tasks already posted to the paused main looper before the test looks at the
		// view.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Expects the clock view to be the first child of the content frame; the cast throws
		// otherwise.
		return (ElraLioActivity.ClockView) content.getChildAt(0);
	}

	static void seconds(int n) {
		// Moves the looper's clock forward and runs the delayed tasks due in that span, so a clock
		// ticks in test time, not real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	static void playPause(ElraLioActivity.ClockView view) {
		// The bottom centre, at 95% of the height, is where these tests press play and pause.
		tap(view, 0.5f, 0.95f);
	}

	static Bitmap drawn(ElraLioActivity.ClockView view) {
		// Sized to the laid-out view; createBitmap throws if either side is zero.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	/** Whether a colour close to the given one is drawn between the x fractions. */
	static boolean shows(Bitmap shot, int colour, float fromX, float toX) {
		// Scans columns from the floor of fromX·width up to, but not including, toX·width, over
		// every row; on a 480-wide view, 0.4 to 0.5 covers x 192 to 239.
		for (int x = (int) (fromX * shot.getWidth()); x < toX * shot.getWidth(); x++) {
			for (int y = 0; y < shot.getHeight(); y++) {
				int p = shot.getPixel(x, y);
				// Sums the absolute red, green and blue differences and ignores alpha. Red and
				// blue each off by 10 gives 20, which is under 24 and matches, so blended edge
				// pixels still count.
				if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
						+ Math.abs(Color.blue(p) - Color.blue(colour)) < 24) {
					return true;
				}
			}
		}
		return false;
	}

	ShadowSoundPool sounds(ElraLioActivity.ClockView view) throws Exception {
		// soundPool is a private field, read by reflection; renaming it makes this throw
		// NoSuchFieldException.
		Field field = ElraLioActivity.ClockView.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return shadowOf((SoundPool) field.get(view));
	}

	@Test
	public void clockScreenTurnsTheExtrasIntoSecondsAndDrawsBothClocks() {
		// 1200 s arrives as 0 h 20 min 0 s, and 3930 s as 1 h 5 min 30 s.
		ElraLioActivity.ClockView view = clock(0, 1200, 3930, 0);
		assertEquals(1200, activity.mSec1);
		assertEquals(3930, activity.mSec2);
		Bitmap shot = drawn(view);
		assertTrue(shows(shot, DIGIT, 0.1f, 0.4f));
		assertTrue(shows(shot, DIGIT, 0.55f, 0.85f));
		// above 1199 s a clock reads h:min, up to it min:sec
		assertTrue(shows(shot, HRS, 0.85f, 1f));
		assertTrue(shows(shot, HRS, 0.4f, 0.5f));
		// One running second takes player 1 from 1200 to 1199, so the strip beside its digits
		// changes from the HRS art to the SEC art.
		playPause(view);
		seconds(1);
		shot = drawn(view);
		assertTrue(shows(shot, SEC, 0.4f, 0.5f));
		assertFalse(shows(shot, HRS, 0.4f, 0.5f));
	}

	@Test
	public void beforeTheStartTheMovingPlayersTapPassesTheMoveAndSwapsSides() throws Exception {
		ElraLioActivity.ClockView view = clock(0, 300, 300, 0);
		// The marker pixel sits at 40.5% of the width and 72% of the height; it is white before
		// any move and black once the sides swap.
		int markerX = (int) (view.getWidth() * 0.405f), markerY = (int) (view.getHeight() * 0.72f);
		assertEquals(Color.WHITE, drawn(view).getPixel(markerX, markerY));
		// A tap on the right half before the start leaves player 1 to move; the tap on the left
		// then passes the move and plays the tick.
		tap(view, 0.75f, 0.5f);
		assertFalse(view.mPlayer);
		tap(view, 0.25f, 0.5f);
		assertTrue(view.mPlayer);
		assertEquals(Color.BLACK, drawn(view).getPixel(markerX, markerY));
		assertTrue(sounds(view).wasResourcePlayed(R.raw.ticreloj));
		// Nothing has been started, so three seconds take nothing from player 2.
		seconds(3);
		assertEquals(300, view.mTimePlayer2);
	}

	@Test
	public void playPauseStartsThenPausesWithNoTimeLost() throws Exception {
		ElraLioActivity.ClockView view = clock(0, 300, 300, 0);
		playPause(view);
		assertFalse(view.mIsPaused);
		// Starting plays the click but not the tick, which only a passed move plays.
		assertTrue(sounds(view).wasResourcePlayed(R.raw.clickplay));
		assertFalse(sounds(view).wasResourcePlayed(R.raw.ticreloj));
		seconds(2);
		playPause(view);
		assertTrue(view.mIsPaused);
		// Five paused seconds leave the 298 reached after two running ones.
		seconds(5);
		assertEquals(298, view.mTimePlayer1);
		// A move tap while paused does not pass the move, and one resumed second brings player 1
		// to 297.
		tap(view, 0.25f, 0.5f);
		assertFalse(view.mPlayer);
		playPause(view);
		seconds(1);
		assertEquals(297, view.mTimePlayer1);
		// leaving the screen stops the ticks
		controller.pause().stop().destroy();
		seconds(3);
		assertEquals(297, view.mTimePlayer1);
	}

	@Test
	public void countdownStopsAtZeroAndRaisesTheFlag() {
		ElraLioActivity.ClockView view = clock(0, 3, 300, 0);
		playPause(view);
		seconds(2);
		assertEquals(1, view.mTimePlayer1);
		assertEquals(300, view.mTimePlayer2);
		assertFalse(view.mDrawFlag1);
		// Five seconds in all from 3 s leave player 1 at 0, not below, with only its flag raised.
		seconds(3);
		assertEquals(0, view.mTimePlayer1);
		assertTrue(view.mDrawFlag1);
		assertFalse(view.mDrawFlag2);
	}

	@Test
	public void incrementGameAddsToBothAtTheStartAndToThePlayerEndingTheMove() {
		// Game type 1 adds the 5 s increment to both clocks at once, giving 305 each.
		ElraLioActivity.ClockView view = clock(1, 300, 300, 5);
		assertEquals(305, view.mTimePlayer1);
		assertEquals(305, view.mTimePlayer2);
		playPause(view);
		seconds(3);
		// 305 − 3 run + 5 = 307 for player 1; then player 2 gets 305 − 2 + 5 = 308.
		tap(view, 0.25f, 0.5f);
		assertTrue(view.mPlayer);
		assertEquals(307, view.mTimePlayer1);
		seconds(2);
		tap(view, 0.75f, 0.5f);
		assertFalse(view.mPlayer);
		assertEquals(308, view.mTimePlayer2);
	}

	@Test
	public void noIncrementForAPlayerWhoseTimeIsOut() {
		ElraLioActivity.ClockView view = clock(1, 1, 300, 2);
		playPause(view);
		// Four seconds against 1 s leave 0, and the tap passes the move without adding the 2 s.
		seconds(4);
		tap(view, 0.25f, 0.5f);
		assertTrue(view.mPlayer);
		assertEquals(0, view.mTimePlayer1);
	}

	@Test
	public void cappedGameKeepsAClockAtItsValueAtThePreviousPress() {
		ElraLioActivity.ClockView view = clock(2, 300, 300, 5);
		playPause(view);
		seconds(3);
		// 305 − 3 + 5 = 307 is held at 305, player 1's value at the previous press, the start.
		tap(view, 0.25f, 0.5f);
		assertTrue(view.mPlayer);
		assertEquals(305, view.mTimePlayer1);
		// a stray tap on the waiting side and a pause mid-move keep the cap at the move's start
		seconds(1);
		tap(view, 0.25f, 0.5f);
		playPause(view);
		playPause(view);
		seconds(2);
		// Player 2 runs 1 + 2 s to 302; 302 + 5 = 307 is held at 305.
		tap(view, 0.75f, 0.5f);
		assertFalse(view.mPlayer);
		assertEquals(305, view.mTimePlayer2);
	}

	@Test
	public void volumeKeysSetTheMusicStream() {
		clock(0, 300, 300, 0);
		// The volume keys adjust the music stream, which is the stream the clock sounds use.
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}
}
