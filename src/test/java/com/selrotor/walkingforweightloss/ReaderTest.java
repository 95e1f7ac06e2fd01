/*
 * Opens Reader under Robolectric at a chapter index passed in the "chapter" extra, then checks the
 * styled title and content, the previous and next buttons and their hiding at the ends, the
 * browser action and the logging in processFinish. The shown helper trims the title text, so
 * comparisons ignore any whitespace around the chapter name.
 */
package com.selrotor.walkingforweightloss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import objects.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	private Reader open(int chapter) {
		// Uses the same int extra key that MainActivityTest expects a chapter button to send.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Reader.class).putExtra("chapter", chapter);
		return Robolectric.buildActivity(Reader.class, intent).setup().get();
	}

	private CharSequence text(Reader reader, int id) {
		return ((TextView) reader.findViewById(id)).getText();
	}

	private String shown(Reader reader) {
		return text(reader, R.id.booktitle).toString().trim();
	}

	@Test
	public void showsTheChapterWithNavigationHiddenAtTheEnds() {
		Reader reader = open(0);
		Spanned title = (Spanned) text(reader, R.id.booktitle);
		assertEquals("Why Walk", shown(reader));
		// A single RelativeSizeSpan is expected, enlarging the title as a whole.
		assertEquals(1, title.getSpans(0, title.length(), RelativeSizeSpan.class).length);
		String content = text(reader, R.id.bookcontent).toString();
		assertTrue(content.contains("no gym") && content.contains("half hour"));
		// Chapter 0 must hold its own phrases and none from chapter 1, so the content is expected
		// to end where the next chapter begins.
		assertTrue(!content.contains("short guide") && !content.contains("Begin with"));
		// INVISIBLE rather than GONE keeps the button's space in the layout; chapter 0 hides
		// previous, and the last chapter, index 2, hides next.
		assertEquals(View.INVISIBLE, reader.findViewById(R.id.prevButton).getVisibility());
		assertEquals(View.VISIBLE, reader.findViewById(R.id.nextButton).getVisibility());

		reader = open(2);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.prevButton).getVisibility());
		assertEquals(View.INVISIBLE, reader.findViewById(R.id.nextButton).getVisibility());
		Spanned bold = (Spanned) text(open(1), R.id.bookcontent);
		// Chapter 1's content should carry exactly one StyleSpan, the bold text.
		assertEquals(1, bold.getSpans(0, bold.length(), StyleSpan.class).length);
	}

	@Test
	public void previousAndNextMoveOneChapterAndStopAtTheEnds() {
		// Trace: from 1, next goes to 2, next at 2 stays, previous goes to 1, then two presses
		// reach 0 and stay there.
		Reader reader = open(1);
		reader.findViewById(R.id.nextButton).performClick();
		assertEquals("Staying With It", shown(reader));
		reader.findViewById(R.id.nextButton).performClick();
		assertEquals("Staying With It", shown(reader));
		reader.findViewById(R.id.prevButton).performClick();
		assertEquals("Getting Started", shown(reader));
		reader.findViewById(R.id.prevButton).performClick();
		reader.findViewById(R.id.prevButton).performClick();
		assertEquals("Why Walk", shown(reader));
	}

	@Test
	public void actionOpensTheSiteInABrowser() {
		Reader reader = open(0);
		((ViewGroup) reader.findViewById(R.id.prevButton).getParent()).getChildAt(1).performClick();
		Intent started = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
		// getActionUrl returns User.SITE, so the browser should open the site's address exactly.
		assertEquals(new User().getActionUrl(), started.getDataString());
	}

	@Test
	public void processFinishLogsTheScoreAndCatchesItsAbsence() throws Exception {
		Reader reader = open(0);
		reader.processFinish(new JSONObject().put("score", 42));
		// 42 is stored as an int and expected as the text "42" under the "info" tag; the later
		// call without "score" only has to complete without throwing.
		assertEquals("42", ShadowLog.getLogsForTag("info").get(0).msg);
		reader.processFinish(new JSONObject());
	}
}
