/*
 * Routes actions from Kumulos in-app message deep links and push notification buttons to app
 * screens. Both callbacks end in handleAction, which maps an action string to an Intent. The
 * Intent opens onboarding, registration, a HomeActivity tab with an optional extra action, or an
 * external web page. It starts from the activity currently on screen when there is one, otherwise
 * from the supplied context as a new task. The push callback also records delay taps through the
 * KumulosAnalyticsTracker it was given and ignores dismiss taps.
 */
package org.dordevan.femm.analytics.kumulos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.kumulos.android.InAppDeepLinkHandlerInterface;
import com.kumulos.android.PushActionHandlerInterface;
import com.kumulos.android.PushMessage;

import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.app.FemmApp;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.OnboardingActivity;
import org.dordevan.femm.view.RegisterActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class KumulosActionHandler implements InAppDeepLinkHandlerInterface, PushActionHandlerInterface {
	/**
	 * Key read from the in-app deep link JSON; its string value is the action name passed to
	 * handleAction.
	 */
	private static final String PROPERTY_ACTION = "action";

	private static final String ACTION_OPEN_ONBOARDING = "onboarding";
	private static final String ACTION_OPEN_REGISTRATION = "registration";
	private static final String ACTION_OPEN_DATA_ENTRY = "data_entry";
	private static final String ACTION_OPEN_SCIENCE_SECTION = "science";
	private static final String ACTION_OPEN_SUPPORT_SECTION = "support";
	private static final String ACTION_OPEN_WEBSITE = "open_website";
	private static final String ACTION_RATE = "rate";

	/**
	 * Push button ids consumed by the push callback itself rather than passed on to handleAction.
	 */
	private static final String ACTION_NOTIFICATION_DISMISS = "dismiss";
	private static final String ACTION_NOTIFICATION_DELAY = "delay";

	private static final String FEMM_WEBPAGE = "https://cycle-app.example/";

	private final KumulosAnalyticsTracker tracker;

	public KumulosActionHandler(KumulosAnalyticsTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Builds an implicit view Intent, so whichever installed app handles the URL scheme opens the
	 * page.
	 */
	private Intent createWebPageIntent(Context context, String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/**
	 * Action strings that match no case do nothing. Every case except registration returns early
	 * when no user is logged in, so those links are ignored before sign-in. When an activity is
	 * visible, the new screen is started from it and stacks on the current task.
	 */
	private void handleAction(Context context, String action) {
		Activity activity = FemmApp.getApp().getCurrentlyShownActivity();

		switch (action) {
		case ACTION_OPEN_ONBOARDING:
			if (!FemmApp.getApp().isUserLoggedIn()) {
				return;
			}

			if (activity != null) {
				activity.startActivity(OnboardingActivity.buildIntent(activity, false));
			} else {
				Intent intent = OnboardingActivity.buildIntent(context, false);
				// Starting an activity from a non-activity context such as the application
				// requires FLAG_ACTIVITY_NEW_TASK, otherwise Android throws at startActivity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			break;

		case ACTION_OPEN_REGISTRATION:
			if (activity != null) {
				activity.startActivity(RegisterActivity.buildIntent(activity, false));
			} else {
				Intent intent = RegisterActivity.buildIntent(context, false);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			break;

		case ACTION_OPEN_DATA_ENTRY:
			if (!FemmApp.getApp().isUserLoggedIn()) {
				return;
			}

			if (activity != null) {
				activity.startActivity(HomeActivity.buildIntent(activity, HomeActivity.TAB_DATA_ENTRY));
			} else {
				Intent intent = HomeActivity.buildIntent(context, HomeActivity.TAB_DATA_ENTRY);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			break;

		case ACTION_OPEN_SCIENCE_SECTION:
			if (!FemmApp.getApp().isUserLoggedIn()) {
				return;
			}

			if (activity != null) {
				activity.startActivity(HomeActivity.buildIntent(activity, HomeActivity.TAB_INSIGHTS));
			} else {
				Intent intent = HomeActivity.buildIntent(context, HomeActivity.TAB_INSIGHTS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			break;

		case ACTION_OPEN_SUPPORT_SECTION:
			if (!FemmApp.getApp().isUserLoggedIn()) {
				return;
			}

			if (activity != null) {
				activity.startActivity(HomeActivity.buildIntent(activity, HomeActivity.TAB_DATA_ENTRY, HomeActivity.ACTION_SHOW_HELP));
			} else {
				Intent intent = HomeActivity.buildIntent(context, HomeActivity.TAB_DATA_ENTRY, HomeActivity.ACTION_SHOW_HELP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			break;

		case ACTION_OPEN_WEBSITE:
			if (!FemmApp.getApp().isUserLoggedIn()) {
				return;
			}

			Intent intent = createWebPageIntent(context, FEMM_WEBPAGE);

			// Without a resolving app, startActivity would throw ActivityNotFoundException; here
			// the tap is instead dropped with no effect.
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				if (activity != null) {
					activity.startActivity(intent);
				} else {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}

			break;

		case ACTION_RATE:
			if (!FemmApp.getApp().isUserLoggedIn()) {
				return;
			}

			if (activity != null) {
				activity.startActivity(HomeActivity.buildIntent(activity, HomeActivity.TAB_DATA_ENTRY, HomeActivity.ACTION_RATE));
			} else {
				// Assigns to the intent local declared in the website case, whose scope runs to
				// the end of the switch block; declaring it again here would not compile.
				intent = HomeActivity.buildIntent(context, HomeActivity.TAB_DATA_ENTRY, HomeActivity.ACTION_RATE);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			break;
		}
	}

	//region Kumulos In-App Delegate

	@Override
	public void handle(Context context, JSONObject data) {
		// A payload without an action key makes getString throw JSONException, which is only
		// logged, so the tap has no effect.
		try {
			String action = data.getString(PROPERTY_ACTION);
			handleAction(context, action);
		} catch (JSONException e) {
			Log.e(getClass().getSimpleName(), e.getMessage());
		}
	}

	//endregion

	//region Kumulos Push Delegate

	@Override
	public void handle(Context context, PushMessage message, String actionType) {
		// Any button id other than delay and dismiss is treated as an action name for
		// handleAction, so push buttons and in-app deep links share one set of actions.
		switch (actionType) {
		case ACTION_NOTIFICATION_DELAY:
				// The delay tap is recorded with the notification's title and text as event
				// parameters; nothing is rescheduled here.
				Bundle notificationDelayedParams = new Bundle();
				notificationDelayedParams.putString("title", message.getTitle());
				notificationDelayedParams.putString("message", message.getMessage());
				tracker.track(context, AnalyticsEvent.DELAY_NOTIFICATION, notificationDelayedParams);
			break;

		case ACTION_NOTIFICATION_DISMISS:
			break;

		default:
			handleAction(context, actionType);
		}
	}

	//endregion
}
