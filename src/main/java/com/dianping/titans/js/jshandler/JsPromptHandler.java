/*
 * Shows a modal dialog with a text field for a JavaScript bridge request and responds once the
 * user presses a button. The request supplies the title, message, initial text, placeholder and
 * button labels. The dialog is a vertical layout with a message TextView above an EditText, and a
 * layout listener on the EditText opens the soft keyboard. The positive button responds with "ret"
 * true plus the typed "text"; the negative button responds with "ret" false. The dialog cannot be
 * cancelled, so one of these two responses is how a shown dialog ends the call.
 */
package com.dianping.titans.js.jshandler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class JsPromptHandler extends BaseJsHandler {
	public static ChangeQuickRedirect patchRedirect;
	
	/**
	 * 接受js传值，弹有输入的框。
	 * 
	 */
	@Override
	public final void onCreate() {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6435)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6435);
		} else {
			// optString returns an empty string for a missing parameter, and the TextUtils.isEmpty
			// checks below treat that as not provided.
			String message = getRequest().params.optString("message");
			String title = getRequest().params.optString("title");
			String okButton = getRequest().params.optString("okButton");
			String cancelButton = getRequest().params.optString("cancelButton");
			String text = getRequest().params.optString("text");
			AlertDialog.Builder builder = new AlertDialog.Builder(getHost().getContext());

			if (!TextUtils.isEmpty(title)) {
				builder.setTitle(title);
			}
			LinearLayout infoLinearLayout = new LinearLayout(getHost().getContext());
			infoLinearLayout.setOrientation(LinearLayout.VERTICAL);
			TextView messageTextView = new TextView(getHost().getContext());
			// Declared final so the anonymous listeners below can read the typed text and aim the
			// keyboard at this field.
			final EditText input = new EditText(getHost().getContext());
			String placeholder = getRequest().params.optString("placeholder");
			if (!TextUtils.isEmpty(placeholder)) {
				input.setHint(placeholder);
			}
			if (!TextUtils.isEmpty(text)) {
				input.setText(text);
				// Puts the cursor after the prefilled text; for example, text "abc" places it at
				// index 3.
				input.setSelection(text.length());
			}
			// This listener fires on every global layout pass of the view tree, not only the
			// first, and it is never removed here, so the keyboard request repeats on each layout.
			input.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						public static ChangeQuickRedirect patchRedirect;

						@Override
						public final void onGlobalLayout() {
							if (patchRedirect != null
									&& PatchProxy.isSupport(
											new Object[0], this,
											patchRedirect, false, 6464)) {
								PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6464);
							} else {
								InputMethodManager inputManager = (InputMethodManager) getHost()
										.getContext().getSystemService(
												Context.INPUT_METHOD_SERVICE);
								inputManager.showSoftInput(input, 0);
							}
						}
					});
			messageTextView.setText(message);
			infoLinearLayout.addView(messageTextView);
			infoLinearLayout.addView(input);
			builder.setView(infoLinearLayout);
			// An empty okButton falls back to the built-in OK label; cancelButton falls back to
			// the built-in cancel label in the same way.
			builder.setPositiveButton(TextUtils.isEmpty(okButton) ? "确定"
					: okButton, new DialogInterface.OnClickListener() {
				public static ChangeQuickRedirect patchRedirect;

				@Override
				public final void onClick(DialogInterface dialog, int which) {
					if (patchRedirect != null
							&& PatchProxy.isSupport(
									new Object[]{dialog, new Integer(
											which)}, this,
									patchRedirect, false, 6426)) {
						PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(
								which)}, this, patchRedirect, false, 6426);
					} else {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("ret", true);
							jsonObject.put("text", input.getText()
									.toString());
						} catch (JSONException e) {
						}
						respond(jsonObject);
					}
				}
			}).setNegativeButton(
					TextUtils.isEmpty(cancelButton) ? "取消" : cancelButton,
					new DialogInterface.OnClickListener() {
						public static ChangeQuickRedirect patchRedirect;

						@Override
						public final void onClick(DialogInterface dialog, int which) {
							if (patchRedirect != null
									&& PatchProxy.isSupport(
											new Object[]{dialog,
													new Integer(which)},
											this, patchRedirect,
											false, 6474)) {
								PatchProxy.accessDispatchVoid(new Object[]{dialog,
										new Integer(which)}, this,
										patchRedirect, false, 6474);
							} else {
								JSONObject jsonObject = new JSONObject();
								try {
									jsonObject.put("ret", false);
								} catch (JSONException e) {
								}
								respond(jsonObject);
							}
						}
					});

			// Because the dialog cannot be cancelled, back and outside touches do not close it;
			// only the two buttons do, and each one responds to the page.
			builder.setCancelable(false);

			// Any exception from show() is swallowed; in that case no button can be pressed and no
			// response is sent.
			try {
				builder.show();
			} catch (Exception e) {
			}
		}
	}
}
