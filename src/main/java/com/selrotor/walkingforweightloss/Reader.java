/*
 * Shows one chapter at a time. It parses the book asset again on its own and starts at the index
 * passed in the "chapter" extra. populateContent renders the current index and is called after
 * each change. prevChapter, nextChapter and action take a View, the signature of click handlers.
 * action opens the URL from User.getActionUrl in a browser.
 */
package com.selrotor.walkingforweightloss;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import helpers.AsyncResponse;

import objects.Book;
import objects.User;

import org.json.JSONException;
import org.json.JSONObject;

public class Reader extends Activity implements AsyncResponse{
	Book book;
	int currentChapter = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader);
		book = new Book(this);
		book.generateBook();
		// Expects the "chapter" extra that MainActivity puts in its intent.
		currentChapter = getIntent().getExtras().getInt("chapter");
		populateContent();
	}
	private void populateContent() {

		TextView contentView = findViewById(R.id.bookcontent);
		contentView.setText(Html.fromHtml(book.getChapter(currentChapter).getContent()));	
		TextView titleView = findViewById(R.id.booktitle);
		titleView.setText(Html.fromHtml("<h1>" + book.getChapter(currentChapter).getTitle() + "</h1>"));
		ImageView prevButton = findViewById(R.id.prevButton);
		ImageView nextButton = findViewById(R.id.nextButton);
		// With 5 chapters, index 0 hides the previous arrow and index 4 hides the next arrow; a
		// one-chapter book hides both.
		if(currentChapter == 0) {
			prevButton.setVisibility(View.INVISIBLE);

		} else {
			prevButton.setVisibility(View.VISIBLE);
		}
		if(currentChapter == book.getNumChapters() - 1) {
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}
		
		final ScrollView sv = findViewById(R.id.contentscroll);
		// Returns the scroll position to the top so a new chapter is not shown mid-page.
		sv.scrollTo(0, sv.getTop());

	}
	public void prevChapter(View view) {
		// The previous arrow redraws even when already at index 0, while nextChapter redraws only
		// when the index actually moves.
		if(currentChapter > 0) {
			currentChapter--;
		}
		populateContent();

	}
	public void action(View view) {
        
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse(new User().getActionUrl()));
		startActivity(intent);

	}
	public void nextChapter(View view) {
		
			if(currentChapter < book.getNumChapters() - 1) {
				currentChapter++;
				populateContent();
			}


	}
	@Override
	public void processFinish(JSONObject output) {
		try {
			// getString throws JSONException if "score" is missing; the exception is caught and
			// printed, not rethrown.
			Log.i("info", output.getString("score"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
		
}
