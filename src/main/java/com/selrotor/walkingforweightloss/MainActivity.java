/*
 * Builds the home screen: it may first ask for an e-mail registration, then parses the book and
 * adds one button per chapter title. Each button's view id is that chapter's index. Tapping a
 * button stores the id in chapterToRead and starts Reader with it under the "chapter" key.
 * Registration state lives in the "PREFERENCE" shared preferences, which launchBootstrap reads and
 * the dialog's Submit handler writes. Activity results go to the in-app billing helper before
 * default handling.
 */
package com.selrotor.walkingforweightloss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import helpers.IabHelper;
import helpers.PostEmail;

import java.util.ArrayList;

import objects.Book;
import objects.User;

public class MainActivity extends Activity {
	/**
	 * Written by a chapter button's click handler just before openReader reads it, so the two must
	 * run in that order.
	 */
	int chapterToRead;
	/**
	 * When true, launchBootstrap skips the registration dialog even if no e-mail is stored.
	 */
	boolean developerMode = false;
 	IabHelper mHelper;
 	User user;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new IabHelper(this);
		setContentView(R.layout.main);
		// The dialog this may show does not block, so the chapter buttons below are still built
		// and sit behind it.
		launchBootstrap();
		Book book = new Book(this);
		book.generateBook();
		ArrayList<String> titles = book.getTitles();
		LinearLayout buttonContainer = findViewById(R.id.buttonContainer);
		int id = 0;
		// Titles come in document order, so the third button gets id 2 and opens chapter index 2.
		for(String title:titles) {
			Button chapterButton = new Button(this);
			chapterButton.setText(title);
			chapterButton.setTextColor(Color.BLACK);
			// The button id is the chapter index
			chapterButton.setId(id);
			chapterButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
                	
        			chapterToRead = v.getId();
	            	openReader();
	
	            }
	        });
			buttonContainer.addView(chapterButton);
			id++;
		}	
	}

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                // The helper gets the first chance at each result; only results it does not claim
                // reach the default handling.
                if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                        super.onActivityResult(requestCode, resultCode, data);
                }
        }

   
    private void startDownloadIfInternet() {
    	if(isInternetAvailable() == false) {
			new AlertDialog.Builder(this)
			    .setTitle("No Internet Connection")
			    .setMessage("It appears like you're not connected to the Internet. Please connect to the Internet so you can download this audio.")
			    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			        // The dialog only informs; OK just dismisses it.
			        public void onClick(DialogInterface dialog, int which) { 
			        }
			     })
			     .setIcon(android.R.drawable.ic_dialog_alert).show();
         
    	}
    	
    }

    
    private void openReader() {
    	Bundle dataBundle = new Bundle();
    	// Reader reads the index back from this same "chapter" key, so the two key strings must
    	// match.
    	dataBundle.putInt("chapter", chapterToRead);
    	Intent myIntent = new Intent(this,Reader.class);
    	myIntent.putExtras(dataBundle);
		startActivity(myIntent);
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm =
            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Any active network counts as available; nothing checks whether it actually reaches the
        // Internet.
        if (netInfo != null)
        {
            return true;
        }
        return false;
    }
    
    public void firstLaunchModal (String message) {
    	LinearLayout dialogLayout= new LinearLayout(this);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		final EditText nameInput = new EditText(this);
		final EditText emailInput = new EditText(this);
		nameInput.setHint("Enter your first name.");
		emailInput.setHint("Enter your e-mail address here.");
		dialogLayout.addView(emailInput);	
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Quick Registration");

		alert.setView(dialogLayout);
		alert.setMessage(message);
        // With cancel disabled and Submit as the only button, the user can leave only by
        // submitting.
        alert.setCancelable(false);
		alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, 
                                      int whichButton) {
                	  
                	  String name = "";
                	  String email = emailInput.getText().toString().trim();
                	  User u = new User(name, email);
                	  PostEmail postIt = new PostEmail(u);
                	  // A valid address is posted and then saved, so later launches find a stored
                	  // e-mail and skip the dialog.
                	  if(PostEmail.isValidEmail(email) == true) {
	                	  postIt.post();
	          			// commit writes synchronously, so the e-mail is stored before the handler
	          			// returns.
	          			getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putString("name", name).putString("email", email).commit();
                	  } else {
                		  // A new dialog with a stricter message replaces the dismissed one,
                		  // repeating until a valid address is entered.
                		  firstLaunchModal("Please Enter a Valid E-mail Address to Continue.");
                	  }
                	  
                  }
        });
		AlertDialog alertDialog = alert.create();
    	alertDialog.show();
		
        // Keeps the soft keyboard open for typing the address while the dialog shows.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
    }

    public void launchBootstrap() {
    	// The empty-string default makes a missing key and a stored empty value count the same,
    	// both triggering registration.
    	if(getSharedPreferences("PREFERENCE", MODE_PRIVATE).getString("email", "").equals("") && !developerMode ) {
    		firstLaunchModal("Quick registration. Enter your e-mail address below to save your settings and receive " +
    				"updates.");
    	} else {
    		// user is set only on this branch, so after a first-launch registration it stays null
    		// until the next launch.
    		user = new User(getSharedPreferences("PREFERENCE", MODE_PRIVATE).getString("name", ""),getSharedPreferences("PREFERENCE", MODE_PRIVATE).getString("email", ""));
    	}
    }




}
