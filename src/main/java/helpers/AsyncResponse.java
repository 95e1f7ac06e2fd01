package helpers;

import org.json.JSONObject;

/**
 * Receives the JSON result of a background task.
 */
public interface AsyncResponse {
	void processFinish(JSONObject output);
}
