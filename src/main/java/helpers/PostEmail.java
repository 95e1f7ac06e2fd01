package helpers;

import android.util.Log;
import android.util.Patterns;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import objects.User;

/**
 * Registers a user with the site's mailing list.
 */
public class PostEmail {
	private User user;
	public PostEmail(User u) {
		user = u;
	}
	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	/**
	 * Posts the name and e-mail as a form on a thread of its own, as Android refuses network calls
	 * on the main thread. A failure is logged, not thrown.
	 */
	public void post() {
		new Thread(new Runnable() {
			public void run() {
				try {
					String form = "name=" + URLEncoder.encode(user.getName(), "UTF-8")
							+ "&email=" + URLEncoder.encode(user.getEmail(), "UTF-8");
					HttpURLConnection connection = (HttpURLConnection) new URL(User.SITE + "/register").openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(form.getBytes("UTF-8"));
					out.close();
					Log.i("PostEmail", "registration answered " + connection.getResponseCode());
					connection.disconnect();
				} catch (Exception e) {
					Log.e("PostEmail", "registration failed", e);
				}
			}
		}).start();
	}
}
