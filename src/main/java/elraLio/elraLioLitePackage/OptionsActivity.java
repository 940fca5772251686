/*
 * Shows the game-type choice screen and, on Continue, passes the chosen type 0, 1 or 2 to
 * OptionsActivity2 in a Bundle.
 */
package elraLio.elraLioLitePackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class OptionsActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optlayout);
		Button cntBtn = (Button) findViewById(R.id.continueBtn);

		// The demo build disables game types 1 and 2
		boolean isDemo = true;

		// With isDemo true, the radio1 and radio2 buttons stay visible but cannot be tapped.
		if (isDemo) {
			RadioButton radioBtn2 = (RadioButton) findViewById(R.id.radio2);
			radioBtn2.setEnabled(false);
			RadioButton radioBtn1 = (RadioButton) findViewById(R.id.radio1);
			radioBtn1.setEnabled(false);
			}
			
		cntBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
				// When nothing is checked the ID is -1, which matches no case and leaves the type
				// at 0.
				int checked = radioGroup.getCheckedRadioButtonId();
				int numTypeGame = 0;
				switch (checked) {
				case R.id.radio0:
					numTypeGame = 0;
					break;
				case R.id.radio1:
					numTypeGame = 1;
					break;
				case R.id.radio2:
					numTypeGame = 2;
					break;
				}

				Bundle bundle = new Bundle();
				// ElraLioActivity reads the game type under this same key.
				bundle.putInt("gameType", numTypeGame);
				Intent myIntent = new Intent(v.getContext(),
						OptionsActivity2.class);
				myIntent.putExtras(bundle);
				startActivity(myIntent);
			}
		});
	}
}
