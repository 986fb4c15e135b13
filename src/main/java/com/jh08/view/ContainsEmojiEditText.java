/*
 * Installs one input filter that drops the refused characters from each edit and keeps the rest in
 * order.
 */
package com.jh08.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText that refuses emoji: symbols, characters beyond the BMP, and their joiners. */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFilters replaces any filters set from the layout attributes, such as a maximum
		// length.
		setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder kept = new StringBuilder();
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					// Both halves of a surrogate pair are dropped, so a character such as U+1F600
					// goes entirely.
					if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL
							&& c != '\u200D' && c != '\uFE0F') {
						kept.append(c);
					}
				}
				// Null keeps the edit as typed; otherwise the kept text replaces it, so "Porch"
				// plus one emoji becomes "Porch".
				return kept.length() == end - start ? null : kept;
			}
		}});
	}
}
