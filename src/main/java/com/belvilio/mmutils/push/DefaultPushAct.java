/*
 * Simple screen for a push message: it shows the intent's message extra in a text view and closes
 * when the confirm button is clicked.
 */
package com.belvilio.mmutils.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class DefaultPushAct extends Activity {

	private String message = "";
	private TextView messageView;
	private View confirmButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(app.resids.LayoutIds.push_default);
		messageView = (TextView) findViewById(app.resids.ViewIds.push_text);
		confirmButton = findViewById(app.resids.ViewIds.p_clear_confirm);
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		String action_type = intent.getStringExtra("action_type");
		message = intent.getStringExtra("message");
		String issueID = intent.getStringExtra("issueID");
		String title = intent.getStringExtra("title");
		String json_url = intent.getStringExtra("json_url");
		// The concatenation turns a missing extra into the text "null" instead of failing.
		messageView.setText("" + message);
		confirmButton.setOnClickListener(new ActivityCloseListener(this));
	}
}
