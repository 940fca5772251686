package elraLio.elraLioLitePackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

// Esta clase es la que recoge la configuración de tiempo inicial, incremento por jugadas etc de la partida.
public class OptionsActivity2 extends Activity
{
	public int gameType;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optlayout2);		
		Bundle b=getIntent().getExtras();
		// Only gameType 0 disables the increment box; any other value leaves it editable.
		int gt=b.getInt("gameType");
		// si el juego no es con incremento deshabilitamos la caja...
		switch(gt)
		{
			case 0:
				EditText et=(EditText) findViewById(R.id.editTextIncrement);
				et.setEnabled(false);
				break;
		}
		
		// isDemo is always true here, so the six time fields are always disabled and the values
		// sent on start are whatever the layout preset in them.
		boolean isDemo=true;		
		if(isDemo)
		{
			// En la demo se deshabilitan los campos de tiempo y el incremento se fija a 0...
		
			findViewById(R.id.hh1).setEnabled(false);
			findViewById(R.id.mm1).setEnabled(false);
			findViewById(R.id.ss1).setEnabled(false);

			findViewById(R.id.hh2).setEnabled(false);
			findViewById(R.id.mm2).setEnabled(false);        	
			findViewById(R.id.ss2).setEnabled(false);
			
				((EditText) findViewById(R.id.editTextIncrement)).setText("0");
		}
		
		
		// y recogemos el valor de los campos.
		Button startBtn=(Button) findViewById(R.id.startOpt2);        	
		startBtn.setOnClickListener( 
		
		        new View.OnClickListener()
		        {
		        	public void onClick (View v)
		        	{
		        		// The incoming extras bundle is reused, so every extra from the launching
		        		// intent is forwarded along with the values added below.
		        		Bundle bSend=getIntent().getExtras();
		        		EditText et;
		        		et=(EditText) findViewById(R.id.hh1);
		        		// An empty or non-numeric field makes parseInt throw
		        		// NumberFormatException, so every box must hold digits before start is
		        		// pressed.
		        		int hh1=Integer.parseInt(et.getText().toString());
		        		
		        		et=(EditText) findViewById(R.id.mm1);
		        		int mm1=Integer.parseInt(et.getText().toString());
		        		
		        		et=(EditText) findViewById(R.id.ss1);
		        		int ss1=Integer.parseInt(et.getText().toString());
		        		
		        		et=(EditText) findViewById(R.id.hh2);
		        		int hh2=Integer.parseInt(et.getText().toString());
		        		
		        		et=(EditText) findViewById(R.id.mm2);
		        		int mm2=Integer.parseInt(et.getText().toString());

		        		et=(EditText) findViewById(R.id.ss2);
		        		int ss2=Integer.parseInt(et.getText().toString());
		        		
		        		et=(EditText) findViewById(R.id.editTextIncrement);
		        		int inc=Integer.parseInt(et.getText().toString());

		        		Intent myIntent = new Intent(v.getContext(), ElraLioActivity.class);                    	
		        		// recogemos los parametros.. y disparamos el activity con todos ellos...
		        		bSend.putInt("hh1",hh1);
		        		bSend.putInt("mm1",mm1);
		        		bSend.putInt("ss1",ss1);
		        		bSend.putInt("hh2", hh2);
		        		bSend.putInt("mm2", mm2);
		        		bSend.putInt("ss2", ss2);
		        		
		        		bSend.putInt("inc",inc);
		        		myIntent.putExtras(bSend);
		        		
		        		startActivity(myIntent);        		
		        	} 
		});
		
	}

}
