/*
 * Runs a two-player countdown game clock drawn full-screen from bitmaps. The activity turns the
 * launching intent's hours, minutes and seconds into one total in seconds per player. The nested
 * view reads those totals, the game type and the increment back from its context when it is
 * constructed. The view loads and scales its images in onSizeChanged, a Handler runnable takes one
 * second from the running clock per tick, and onTouchEvent starts or pauses the clock, passes the
 * turn and adds increments. onDraw formats both totals into digit strings that drawNumbers lays
 * out with unit, flag, play/pause and bonus labels.
 */
package elraLio.elraLioLitePackage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class ElraLioActivity extends Activity {
	public int mGameType;
	/**
	 * Starting time of each player in whole seconds, and the increment in seconds that game types
	 * 1 and 2 add.
	 */
	public int mSec1;
	public int mSec2;
	public int mIncrement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bundle.getInt returns 0 for any absent key, so an intent without time extras gives both
		// players zero seconds.
		Bundle bundle = getIntent().getExtras();
		mGameType = bundle.getInt("gameType");
		int h1 = bundle.getInt("hh1");
		int m1 = bundle.getInt("mm1");
		int s1 = bundle.getInt("ss1");
		int h2 = bundle.getInt("hh2");
		int m2 = bundle.getInt("mm2");
		int s2 = bundle.getInt("ss2");
		// For example 1 h 5 min 30 s gives 3600 + 300 + 30 = 3930 seconds.
		mSec1 = h1 * 3600 + m1 * 60 + s1;
		mSec2 = h2 * 3600 + m2 * 60 + s2;
		
		mIncrement = bundle.getInt("inc");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// ClockView copies mGameType, mSec1, mSec2 and mIncrement in its constructor, so they must
		// all be set before this line.
		View theView = new ClockView(this);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(theView);
	}

	/**
	 * Draws and runs both clocks; mPlayer false means the left clock (player 1) is running and
	 * true means the right one (player 2).
	 */
	static class ClockView extends View implements View.OnClickListener {
		Handler mHandler = new Handler();

		private Bitmap[] mNumbers;
		public int mNumberWidth;
		public int mNumberHeight;
		public int mScreenWidth;
		public int mScreenHeight;
		private Bitmap mBmpBackgroundPlayer2;
		private Bitmap mBmpBackgroundPlayer1;
		private Bitmap mBmpSideWhite;
		private Bitmap mBmpSideBlack;
		private Bitmap mBmpPoints;
		private Bitmap mBmpTwoPoints;
		private Bitmap mBmpHrs;
		private Bitmap mBmpMin;
		private Bitmap mBmpSec;
		private Bitmap mBmpFlag;
		private Bitmap mBmpDelay;
		private Bitmap mBmpBonus;
		private Bitmap mBmpPlay;
		private Bitmap mBmpPause;

		private int mGameType;
		private Paint mPaint;
		/**
		 * Which side shows the white marker; only taps made before the clock first starts swap it.
		 */
		private boolean mWhite;
		boolean mPlayer;
		/**
		 * mIsPaused starts true so the first play press unpauses, and mStartTime stays 0 until
		 * that press, which the touch handler uses as the not-yet-started state.
		 */
		boolean mIsPaused;
		long mStartTime;

		private boolean mDrawBonus1;
		private boolean mDrawDelay1;
		private boolean mDrawBonus2;
		private boolean mDrawDelay2;
		boolean mDrawFlag1;
		boolean mDrawFlag2;
		/**
		 * Remaining seconds of each clock; the tick never takes them below 0, because at 0 it
		 * raises the flag instead of decrementing.
		 */
		long mTimePlayer1;
		long mTimePlayer2;
		private long mLastTimePlayer1;
		private long mLastTimePlayer2;
		/**
		 * Elapsed time since mStartTime as split by the tick: mSeconds is kept modulo 60 and
		 * drives the blinking, while mMinutes and mHours are totals, not taken modulo 60.
		 */
		long mSeconds;
		long mMinutes;
		long mHours;

		private SoundPool soundPool;
		private int soundTick;
		private int soundClick;
		private int mIncrement;

		public ClockView(Context context) {
			super(context);
			setFocusable(true);

			// Casting getContext() requires the view to be created by ElraLioActivity.
			mGameType = ((ElraLioActivity) getContext()).mGameType;
			int sec1 = ((ElraLioActivity) getContext()).mSec1;
			int sec2 = ((ElraLioActivity) getContext()).mSec2;
			mIncrement = ((ElraLioActivity) getContext()).mIncrement;

			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPlayer = false;
			mWhite = true;
			mIsPaused = true;
			mStartTime = 0;
			mDrawBonus1 = false;
			mDrawDelay1 = false;
			mDrawBonus2 = false;
			mDrawDelay2 = false;
			mDrawFlag1 = false;
			mDrawFlag2 = false;
			mTimePlayer1 = sec1;
			mTimePlayer2 = sec2;
			// Game types 1 and 2 begin with one increment already added, so a 300 s clock with a 5
			// s increment starts at 305.
			if (mGameType == 1 || mGameType == 2) {
				mDrawBonus1 = true;
				mDrawBonus2 = true;
				mTimePlayer1 += mIncrement;
				mTimePlayer2 += mIncrement;
			}
			// Snapshot that game type 2 uses to cap the clocks on the next change of player.
			mLastTimePlayer1 = mTimePlayer1;
			mLastTimePlayer2 = mTimePlayer2;

			setClickable(true);
			setOnClickListener(this);

			// Up to 10 streams; the IDs returned by load are what play() needs, and the pool is
			// released when the view is detached.
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			soundTick = soundPool.load(context, R.raw.ticreloj, 1);
			soundClick = soundPool.load(context, R.raw.clickplay, 1);
		}

		/**
		 * Lays out one clock from colon-separated fields such as "2:5:" from onDraw; split drops
		 * the trailing empty field, leaving two. A one-digit first field gets a blank slot and
		 * later ones a leading zero, so "2:5:" draws as " 2:05". Each separator backs up half a
		 * digit width before it is drawn, then moves on by that half plus a fifth of a digit
		 * width.
		 */
		public void drawNumbers(Canvas canvas, String s, int nPlayer) {
			String[] numbers = s.split(":");
			int startX = (int) (mScreenWidth * 0.125);
			if (nPlayer == 2)
				startX = (int) (mScreenWidth * 0.58);
			int startY = (int) (mScreenHeight * 0.62);
			int deltaX = mNumberWidth + mScreenWidth / 100;
			int deltaX2 = mNumberWidth / 2;
			int maxIdx = numbers.length;
			int idx, idx2;
			idx = 0;

			for (String n : numbers) {
				if (n.length() == 1) {
					if (idx != 0) {
						canvas.drawBitmap(mNumbers[0], startX, startY, null);
					}
					startX += deltaX;
				}
				// Each character must be a decimal digit, because its value indexes mNumbers
				// directly.
				for (idx2 = 0; idx2 < n.length(); idx2++) {
					char c = n.charAt(idx2);
					int i = Integer.parseInt(String.valueOf(c));
					canvas.drawBitmap(mNumbers[i], startX, startY, null);
					startX += deltaX;
				}
				idx++;
				if (idx != maxIdx) {
					startX -= deltaX2;
					// Under 1200 seconds the clock shows minutes:seconds with a fixed colon. From
					// 1200 up it shows hours:minutes, and while this clock runs the dot is drawn
					// only on even mSeconds, so it shows on every other tick; when paused or idle
					// the dot always shows.
					if (nPlayer == 1) {
						if (mTimePlayer1 <= 1199) {
							canvas.drawBitmap(mBmpTwoPoints, startX, startY,
									null);
						} else {							
							if (mPlayer == (nPlayer == 2)	&& (mSeconds % 2 == 0)) {
								canvas.drawBitmap(mBmpPoints, startX, startY,null);
							}
							if (mIsPaused || mPlayer != (nPlayer == 2))
								canvas.drawBitmap(mBmpPoints, startX, startY,null);
						}
					} else {
						if (mTimePlayer2 <= 1199) {
							canvas.drawBitmap(mBmpTwoPoints, startX, startY,
									null);
						} else {
							if (!(mPlayer == (nPlayer == 1)) && (mSeconds % 2 == 0))
								canvas.drawBitmap(mBmpPoints, startX, startY,null);
							if (mIsPaused || mPlayer == (nPlayer == 1))
								canvas.drawBitmap(mBmpPoints, startX, startY,null);
						}

					}
					startX += deltaX2 + (int) (deltaX2 / 2.5f);
				}
			}

			int startX1 = (int) (mScreenWidth * 0.400f);
			int startX2 = (int) (mScreenWidth * 0.855f);
			int startY1 = (int) (mScreenHeight * 0.705f);

			// Side markers sit at fixed fractions of the screen next to each clock, and mWhite
			// picks which side gets the white one.
			if (mWhite) {
				canvas.drawBitmap(mBmpSideWhite, startX1, startY1, null);
				canvas.drawBitmap(mBmpSideBlack, startX2, startY1, null);
			} else {
				canvas.drawBitmap(mBmpSideBlack, startX1, startY1, null);
				canvas.drawBitmap(mBmpSideWhite, startX2, startY1, null);
			}

			startY = (int) (mScreenHeight * 0.620f);
			// Unit labels use the same 1199 s threshold as the digits: hours over minutes for the
			// long format, minutes over seconds for the short one.
			if (mTimePlayer1 > 1199) {
				canvas.drawBitmap(mBmpHrs, startX1, startY, null);
				startY = (int) (mScreenHeight * 0.645f);
				canvas.drawBitmap(mBmpMin, startX1, startY, null);
			} else {
				startY = (int) (mScreenHeight * 0.645f);
				canvas.drawBitmap(mBmpMin, startX1, startY, null);
				startY = (int) (mScreenHeight * 0.670f);
				canvas.drawBitmap(mBmpSec, startX1, startY, null);
			}
			if (mTimePlayer2 > 1199) {
				startY = (int) (mScreenHeight * 0.620f);
				canvas.drawBitmap(mBmpHrs, startX2, startY, null);
				startY = (int) (mScreenHeight * 0.645f);
				canvas.drawBitmap(mBmpMin, startX2, startY, null);
			} else {
				startY = (int) (mScreenHeight * 0.645f);
				canvas.drawBitmap(mBmpMin, startX2, startY, null);
				startY = (int) (mScreenHeight * 0.670f);
				canvas.drawBitmap(mBmpSec, startX2, startY, null);
			}

			int startXf1 = (int) (mScreenWidth * 0.100f);
			int startXf2 = (int) (mScreenWidth * 0.555f);
			int startYf = (int) (mScreenHeight * 0.610f);

			// A clock that reached 0 shows its flag only on even mSeconds, so the flag flashes
			// while ticks continue.
			if (mDrawFlag1 && mSeconds % 2 == 0)
				canvas.drawBitmap(mBmpFlag, startXf1, startYf, null);
			if (mDrawFlag2 && mSeconds % 2 == 0)
				canvas.drawBitmap(mBmpFlag, startXf2, startYf, null);

			startX = (int) (mScreenWidth * 0.475f);
			startY = (int) (mScreenHeight * 0.685f);
			if (mIsPaused)
				canvas.drawBitmap(mBmpPause, startX, startY, null);
			else
				canvas.drawBitmap(mBmpPlay, startX, startY, null);

			startX1 = (int) (mScreenWidth * 0.130f);
			startX2 = (int) (mScreenWidth * 0.195f);
			startY = (int) (mScreenHeight * 0.770f);
			if (mDrawBonus1)
				canvas.drawBitmap(mBmpBonus, startX1, startY, null);
			if (mDrawDelay1)
				canvas.drawBitmap(mBmpDelay, startX2, startY, null);

			startX1 = (int) (mScreenWidth * 0.585f);
			startX2 = (int) (mScreenWidth * 0.650f);
			if (mDrawBonus2)
				canvas.drawBitmap(mBmpBonus, startX1, startY, null);
			if (mDrawDelay2)
				canvas.drawBitmap(mBmpDelay, startX2, startY, null);
		}

		/**
		 * Decodes a raw image resource and scales it by view width/1920 and height/1080, so on a
		 * 960x540 view a 200x100 image becomes 100x50. It reads mScreenWidth and mScreenHeight, so
		 * it gives a usable result only after onSizeChanged has set them.
		 */
		protected Bitmap createBmp(int idRes) {
			Bitmap image;
			Context context = getContext();

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bitmaps are designed for a 1920x1080 screen
			float scaleWidth = mScreenWidth / 1920.0f;
			float scaleHeight = mScreenHeight / 1080.0f;

			image = BitmapFactory.decodeStream(
					context.getResources().openRawResource(idRes), null,
					options);
			image = Bitmap
					.createScaledBitmap(image,
							(int) (image.getWidth() * scaleWidth),
							(int) (image.getHeight() * scaleHeight), true);
			return image;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

			Context context = getContext();
			mScreenWidth = w;
			mScreenHeight = h;
			// Digits are sized from the view, 108x148 on a 1920x1080 view, and the ten digit
			// bitmaps and the dot bitmap are all scaled to exactly this size.
			mNumberWidth = (int) (mScreenWidth / 17.770f);
			mNumberHeight = (int) (mScreenHeight / 7.270f);

			Bitmap rawImage;
			BitmapFactory.Options options = new BitmapFactory.Options();

			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.elralio_bk0), null, options);
			// Both backgrounds are stretched to the full view whatever its aspect ratio, and
			// onDraw picks one by the running player.
			mBmpBackgroundPlayer2 = Bitmap.createScaledBitmap(rawImage, mScreenWidth,
					mScreenHeight, true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.elralio_bk1), null, options);
			mBmpBackgroundPlayer1 = Bitmap.createScaledBitmap(rawImage, mScreenWidth,
					mScreenHeight, true);

			// The side markers are padded by 20 source pixels in each direction before the same
			// 1920x1080 scaling that createBmp applies.
			int xb = 20, yb = 20;
			float scaleWidth;
			float scaleHeight;

			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.side_white), null, options);
			scaleWidth = mScreenWidth / 1920.0f;
			scaleHeight = mScreenHeight / 1080.0f;
			mBmpSideWhite = Bitmap.createScaledBitmap(rawImage,
					(int) ((rawImage.getWidth() + xb) * scaleWidth),
					(int) ((rawImage.getHeight() + yb) * scaleHeight), true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.side_black), null, options);
			mBmpSideBlack = Bitmap.createScaledBitmap(rawImage,
					(int) ((rawImage.getWidth() + xb) * scaleWidth),
					(int) ((rawImage.getHeight() + yb) * scaleHeight), true);

			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.punto), null, options);
			mBmpPoints = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);

			mBmpHrs = createBmp(R.drawable.txt_hrs);
			mBmpMin = createBmp(R.drawable.txt_min);
			mBmpSec = createBmp(R.drawable.txt_sec);
			mBmpFlag = createBmp(R.drawable.flag);
			mBmpBonus = createBmp(R.drawable.txt_bonus);
			mBmpDelay = createBmp(R.drawable.txt_delay);
			mBmpPlay = createBmp(R.drawable.playon);
			mBmpPause = createBmp(R.drawable.paused);

			mBmpTwoPoints = createBmp(R.drawable.dospuntos);

			// mNumbers[i] must hold the image for digit i, because drawNumbers indexes the array
			// with the parsed digit value.
			mNumbers = new Bitmap[10];
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.number0), null, options);
			mNumbers[0] = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.number1), null, options);
			mNumbers[1] = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.number2), null, options);
			mNumbers[2] = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.number3), null, options);
			mNumbers[3] = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.number4), null, options);
			mNumbers[4] = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.number5), null, options);
			mNumbers[5] = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.number6), null, options);
			mNumbers[6] = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.number7), null, options);
			mNumbers[7] = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.number8), null, options);
			mNumbers[8] = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);
			rawImage = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.number9), null, options);
			mNumbers[9] = Bitmap.createScaledBitmap(rawImage, mNumberWidth,
					mNumberHeight, true);

		}

		// Ticks once per second, counting down the active player's time
		private Runnable mUpdateTimeTask = new Runnable() {
			// The runnable reschedules itself first, then charges one second to the running clock
			// unless paused. Ticks continue while paused, so mSeconds keeps advancing for the
			// blinking.
			public void run() {
				final long start = mStartTime;

				long millis = SystemClock.uptimeMillis() - start;
				mSeconds = millis / 1000;
				mMinutes = mSeconds / 60;
				mHours = mMinutes / 60;
				mSeconds = mSeconds % 60;

				// Schedules the next run at the next whole second after mStartTime rather than
				// 1000 ms from now, so handler delays do not add up. For example, at 3.2 s elapsed
				// it is set for start + 4000 ms.
				mHandler.postAtTime(this, start
						+ (((mMinutes * 60) + mSeconds + 1) * 1000));

				// A clock at 0 raises its flag even while paused; otherwise only the running clock
				// loses one second, and only when not paused.
				if (!mPlayer) {
					if (mTimePlayer1 == 0)
						mDrawFlag1 = true;
					else if (!mIsPaused)
						mTimePlayer1--;
				} else {
					if (mTimePlayer2 == 0)
						mDrawFlag2 = true;
					else if (!mIsPaused)
						mTimePlayer2--;
				}
				invalidate();
			}
		};

		@Override
		protected void onDraw(Canvas canvas) {

			if (mPlayer)
				canvas.drawBitmap(mBmpBackgroundPlayer2, 0, 0, null);
			else
				canvas.drawBitmap(mBmpBackgroundPlayer1, 0, 0, null);

			long h, m, s;
			h = mTimePlayer1 / 3600;
			m = (mTimePlayer1 % 3600) / 60;
			s = (mTimePlayer1 % 3600) % 60;
			String timeS;
			// Above 1199 s a clock is shown as hours and minutes, otherwise as minutes and
			// seconds, and each string ends with a ':' that the split in drawNumbers discards. For
			// example 3725 s gives "1:2:" and 125 s gives "2:5:".
			if (mTimePlayer1 > 1199) {
				timeS = Long.toString(h) + ":";
				timeS += Long.toString(m) + ":";
			} else {
				timeS = Long.toString(m) + ":";
				timeS += Long.toString(s) + ":";
			}
			drawNumbers(canvas, timeS, 1);

			h = mTimePlayer2 / 3600;
			m = (mTimePlayer2 % 3600) / 60;
			s = (mTimePlayer2 % 3600) % 60;
			if (mTimePlayer2 > 1199) {
				timeS = Long.toString(h) + ":";
				timeS += Long.toString(m) + ":";
			} else {
				timeS = Long.toString(m) + ":";
				timeS += Long.toString(s) + ":";
			}
			drawNumbers(canvas, timeS, 2);
		}

		private void endOfGame(String message) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

			alert.setTitle("Game Over");
			alert.setMessage(message);

			alert.setPositiveButton("Continue",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			alert.show();
		}

		public void onClick(View v) {

		}

		// The view leaves its window when the activity is destroyed: stop the ticks and free the
		// sounds.
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			mHandler.removeCallbacks(mUpdateTimeTask);
			soundPool.release();
		}

		@Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN is handled, so each tap acts once; other actions just redraw.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                  invalidate();
                  return super.onTouchEvent(event);
            }

            AudioManager audioManager = (AudioManager) 
                  getContext().getSystemService(AUDIO_SERVICE);
        
            // Sounds play at the music stream's current volume as a fraction of its maximum, so 6
            // of 15 gives 0.4.
            float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volume = actualVolume / maxVolume;

			boolean pressPlay = false;
			boolean changedPlayer = false;
			boolean pressedLeft = true;
			float x = event.getX();
			float y = event.getY();
			float pctX = x / mScreenWidth;
			float pctY = y / mScreenHeight;

			if (pctX > 0.5) {
				pressedLeft = false;
			}

			// The play/pause button is the bottom 10% of the screen between 33% and 66% across. It
			// lies over both halves, so pressPlay keeps the same tap from also counting as a turn
			// change below.
			if (pctX > 0.33 && pctX < 0.66 && pctY > 0.9) {
				// The first press records the start time and schedules the first tick one second
				// later; later presses only toggle mIsPaused.
				if (mStartTime == 0) {
					mStartTime = SystemClock.uptimeMillis();
					mHandler.removeCallbacks(mUpdateTimeTask);
					mHandler.postDelayed(mUpdateTimeTask, 1000);
				}
				pressPlay = true;
				mIsPaused = !mIsPaused;
				soundPool.play(soundClick, volume, volume, 1, 0, 1f);

			}

			// Before the first start, tapping the half of the running clock hands the turn to the
			// other clock and swaps the white and black markers.
			if (mStartTime == 0) {// Initial status
				if (!pressPlay && (pressedLeft && !mPlayer || !pressedLeft && mPlayer)) {
					mWhite = (!mWhite);
					mPlayer = (!mPlayer);
					soundPool.play(soundTick, volume, volume, 1, 0, 1f);
				}
			} else {
				// Change player
				if (!pressPlay && !mIsPaused && (pressedLeft && !mPlayer || !pressedLeft
						&& mPlayer)) {

					// After the start, a tap on the running clock's half ends the turn only while
					// not paused. In game types 1 and 2 the player ending the turn gets the
					// increment, unless that clock has already reached 0.
					if (mGameType == 1 || mGameType == 2) {
						if (!mPlayer && (mTimePlayer1 != 0))
							mTimePlayer1 += mIncrement;
						if (mPlayer && (mTimePlayer2 != 0))
							mTimePlayer2 += mIncrement;
					}

					mPlayer = (!mPlayer);
					changedPlayer = true;
					soundPool.play(soundTick, volume, volume, 1, 0, 1f);
				}
			}

			// Game type 2 lets no clock rise above its value at the previous change of player.
			// Example: 300 then, 297 after a 3 s move, plus 5 gives 302, capped to 300. Taps
			// that change no player leave that value alone.
			if (mGameType == 2) {
				if (mTimePlayer1 > mLastTimePlayer1)
					mTimePlayer1 = mLastTimePlayer1;
				if (mTimePlayer2 > mLastTimePlayer2)
					mTimePlayer2 = mLastTimePlayer2;
			}
			// The snapshot is taken after the increment and the cap, so in game type 2 the next
			// cap is the time each clock held when this turn change finished.
			if (changedPlayer) {
				mLastTimePlayer1 = mTimePlayer1;
				mLastTimePlayer2 = mTimePlayer2;
			}
			invalidate();
			return super.onTouchEvent(event);
		}
	}
}
