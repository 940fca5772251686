package elraLio.elraLioLitePackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

// modelo generico para crear una actividad con pantalla inicial y referencias...

public class SplashScreenActivity extends Activity implements View.OnTouchListener 
{		
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		View touchView=findViewById(R.id.touchView);
		touchView.setOnTouchListener(
				new View.OnTouchListener() {        	        
					@Override
					public boolean onTouch(View v, MotionEvent e) 
					{
						// Preparamos las variables para el tamaño de la pantalla...
						DisplayMetrics displaymetrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
						int ht = displaymetrics.heightPixels;
		    		    int wt = displaymetrics.widthPixels;
							    		   
						// Recogemos el punto pulsado...
    		    		float x = e.getX();
    		    		float y = e.getY();
    		    				    		        	    			
    		    		// Calculamos la zona donde se ha pulsado para habilitar directamente un boton...
    		    		final float xFactor=x/wt;
    		    		// The hit zone is a fraction of the display, not of the view. On a 480x800
    		    		// screen the x range 0.35 to 0.66 is 168 to 316.8 px and the y range 0.7
    		    		// to 0.85 is 560 to 680 px, with both ends excluded. It only lines up with
    		    		// the view if the view fills the screen.
    		    		final float yFactor=y/ht;
    		    		
    		    		// si estamos en el boton de nuevo juego lanzamos la pantalla de opciones
    		    		if (e.getAction()==MotionEvent.ACTION_DOWN && xFactor>0.35 && xFactor<0.66)
    		    		{
    		    			if (yFactor>0.7 && yFactor<0.85)
    		    			{
	    		        		Intent myIntent = new Intent(v.getContext(), OptionsActivity.class);
	    		        		startActivity(myIntent);        		
    		    			}
    		    		}    		        	    		
    		        	// Only the press opens the options, but every event of a gesture is
    		        	// consumed.
    		        	return true;
    		        }
        	});
				
	}
		
	private static class SplashView extends View implements View.OnClickListener
	{
		private Bitmap mCover;
		public int mScreenHeight;
		public int mScreenWidth;

		public SplashView(Context context)
		{
			super(context);
			
			setFocusable(true);
			setClickable(true);
			setOnClickListener(this);
			
		}

		
        /**
         * The stored size is what onTouchEvent divides by. Before the first layout both are 0, so
         * the float ratios come out Infinity or NaN and no zone matches.
         */
        @Override protected void onSizeChanged(int xn, int yn, int xo, int yo) 
        {
            super.onSizeChanged(xn, yn, xo, yo);
            mScreenWidth=xn;
            mScreenHeight=yn;
            
        }
		
        
		@Override
	    public boolean onTouchEvent(MotionEvent e) 
	    {
	    	if (e.getAction()==MotionEvent.ACTION_DOWN)
    		{	
    		    	// Recogemos el punto pulsado...
	    		final float x = e.getX();
    		    final float y = e.getY();
    		    	
    		    	// Calculamos la posición relativa del punto pulsado...
    		    final float xFactor=x/mScreenWidth;
	    		final float yFactor=y/mScreenHeight;
    		    		
	    		if (xFactor>0.35 && xFactor<0.66)
    		    {
		    		if (yFactor>0.7 && yFactor<0.85)
		    		{
    		    		// The cast requires the view to be built with an Activity context, or it
    		    		// throws ClassCastException.
    		    		Intent myIntent = new Intent(this.getContext(), OptionsActivity.class);
    		    		((Activity) getContext()).startActivity(myIntent);        		
		    		}
	    		}
    		}
	    	// Returning false on ACTION_DOWN means no later events of the gesture reach this view.
	    	return false;
    	}
		
		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.drawBitmap(mCover, 0, 0, null);
		}

		public Button mButtonStart;
		
		public void onClick(View v) 
		{			
			
			LinearLayout layout = (LinearLayout) findViewById(R.layout.main);
	        mButtonStart = new Button(v.getContext()); 
	        mButtonStart.setText("Start New Game");  
	        layout.addView(mButtonStart);

		}		
	}

	public boolean onTouch(View arg0, MotionEvent event) 
	{
    	// This uses the same hit zone as the listener in onCreate, but it reacts only on
    	// ACTION_DOWN.
    	if (event.getAction()==MotionEvent.ACTION_DOWN)
		{	
			// Preparamos las variables para el tamaño de la pantalla...
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int ht = displaymetrics.heightPixels;
		    int wt = displaymetrics.widthPixels;
			    		
			    	// Recogemos el punto pulsado...
    		final float x = event.getX();
		    final float y= event.getY();
			    	
			    	// Calculamos la posición relativa del punto pulsado...
		    final float xFactor=x/wt;
    		final float yFactor=y/ht;
			    		
    		if (xFactor>0.35 && xFactor<0.66)
		    {
		    	if (yFactor>0.7 && yFactor<0.85)
	    		{
			      		Intent myIntent = new Intent(this, OptionsActivity.class);
			      		startActivity(myIntent);        		
	    		}
    		}
		}
    	// The Activity's own onTouchEvent result is returned as this listener's consume flag.
    	return super.onTouchEvent(event);
	}
}
