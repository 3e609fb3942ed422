// Stand-in for ColorDialog's PromptDialog (com.colordialog): a dialog with a title, a message and one button.
package com.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog type only changes the title's text colour in this stub, while the library's dialog
 * draws a coloured header with an icon for each type. Any int is accepted: 7 becomes index 7 % 5 =
 * 2.
 */
public class PromptDialog extends Dialog {
	/** Title colours by dialog type. */
	private static final int[] TYPE_COLORS = { 0xff2196f3, 0xff607d8b, 0xffe53935, 0xff43a047, 0xffffa000 };
	private final TextView title;
	private final TextView content;
	private final Button positive;

	public PromptDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		title = new TextView(context);
		title.setTextSize(18);
		title.setTextColor(TYPE_COLORS[0]);
		content = new TextView(context);
		content.setTextColor(Color.DKGRAY);
		content.setPadding(0, pad, 0, pad);
		positive = new Button(context);
		root.addView(title);
		root.addView(content);
		root.addView(positive);
		setContentView(root);
	}

	public PromptDialog setDialogType(int type) {
		title.setTextColor(TYPE_COLORS[Math.abs(type) % TYPE_COLORS.length]);
		return this;
	}

	public PromptDialog setTitleText(CharSequence text) {
		title.setText(text);
		return this;
	}

	public PromptDialog setContentText(CharSequence text) {
		content.setText(text);
		return this;
	}

	public PromptDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
		positive.setText(text);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(PromptDialog.this);
			}
		});
		return this;
	}

	public interface OnPositiveListener {
		void onClick(PromptDialog dialog);
	}
}
