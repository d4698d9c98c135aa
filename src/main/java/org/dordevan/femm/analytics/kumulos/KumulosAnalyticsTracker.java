/*
 * Sends app analytics events and user identity to Kumulos and wires up its message callbacks. The
 * constructor initialises the SDK, then registers a single KumulosActionHandler for both in-app
 * deep links and push actions; that handler calls back into track. track turns the event's Bundle
 * into a JSONObject through bundleToJSONOBject and wrap before handing it to Kumulos.
 */
package org.dordevan.femm.analytics.kumulos;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.kumulos.android.Kumulos;
import com.kumulos.android.KumulosConfig;
import com.kumulos.android.KumulosInApp;

import java.util.Collection;
import java.util.Map;

import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.analytics.AnalyticsTracker;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KumulosAnalyticsTracker implements AnalyticsTracker {
	public KumulosAnalyticsTracker(Application app,
								   String apiKey,
								   String secretKey) {

		// With explicit-by-user consent, in-app messaging stays off until
		// updateInAppConsentForUser is called with true.
		KumulosConfig config = new KumulosConfig.Builder(apiKey, secretKey)
				.enableInAppMessaging(KumulosConfig.InAppConsentStrategy.EXPLICIT_BY_USER)
				.build();

		Kumulos.initialize(app, config);

		KumulosActionHandler handler = new KumulosActionHandler(this);
		KumulosInApp.setDeepLinkHandler(handler);
		Kumulos.setPushActionHandler(handler);
	}

	/**
	 * Coerces a Bundle value into something JSONObject accepts. null becomes JSONObject.NULL so
	 * the key is kept, and collections and maps become JSONArray and JSONObject. Boxed primitives
	 * and strings pass through unchanged. Other java.* objects, such as a Date, become their
	 * toString text. Anything else, or any exception during conversion, yields null.
	 */
	private Object wrap(Object o) {
		if (o == null) {
			return JSONObject.NULL;
		}

		if (o instanceof JSONArray || o instanceof JSONObject) {
			return o;
		}

		if (o.equals(JSONObject.NULL)) {
			return o;
		}

		try {
			if (o instanceof Collection) {
				return new JSONArray((Collection) o);
			} else if (o instanceof Map) {
				return new JSONObject((Map) o);
			} else if (o instanceof Boolean || o instanceof Byte || o instanceof Character || o instanceof Double ||
					o instanceof Float || o instanceof Integer || o instanceof Long || o instanceof Short ||
					o instanceof String) {
				return o;
			} else if (o.getClass().getPackage().getName().startsWith("java.")) {
				return o.toString();
			}
		} catch (Exception ignore) {

		}

		return null;
	}

	/**
	 * put removes a key whose wrapped value is null. A put that throws, for example on a NaN
	 * double, just skips that key, so the result holds only the convertible entries.
	 */
	private JSONObject bundleToJSONOBject(Bundle bundle) {
		JSONObject json = new JSONObject();

		for (String key : bundle.keySet()) {
			try {
				json.put(key, wrap(bundle.get(key)));
			} catch (JSONException e) {
				// eat up the exception
			}
		}

		return json;
	}

	@Override
	public void track(Context context, AnalyticsEvent event, Bundle parameters) {
		if (!event.shouldTrack(this)) {
			Log.w(getClass().getSimpleName(), event.getNameForAnalytics() + " shouldn't be tracked by this tracker");
		}

		// A null Bundle is replaced by an empty one, so the event is still sent with an empty JSON
		// object.
		if (parameters == null) {
			parameters = new Bundle();
		}

		Kumulos.trackEvent(context, event.getNameForAnalytics(), bundleToJSONOBject(parameters));
	}

	@Override
	public void associateUser(Context context, String userId, Bundle userData) {
		// Only the user id is associated with this install; userData is not forwarded.
		Kumulos.associateUserWithInstall(context, userId);
	}

	@Override
	public void clearUserAssociation(Context context) {
		Kumulos.clearUserAssociation(context);
	}

	public void updateInAppConsentForUser(boolean consent) {
		KumulosInApp.updateConsentForUser(consent);
	}
}
