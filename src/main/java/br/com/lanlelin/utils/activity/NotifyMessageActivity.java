/*
 * Shows one fixed line of text as its whole screen, built in code without a layout resource.
 */
package br.com.lanlelin.utils.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NotifyMessageActivity extends Activity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		TextView tv = new TextView(this);
		tv.setText("Activity after click on notification");
		setContentView(tv);
	}

}
