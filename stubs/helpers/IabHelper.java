/*
 * Stand-in for the app store's in-app billing helper, a billing service that is not rebuilt here.
 * It starts no purchase, so it handles no activity result: the app stays unpaid.
 */
package helpers;

import android.content.Context;
import android.content.Intent;

public class IabHelper {
	public IabHelper(Context context) {
	}
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
