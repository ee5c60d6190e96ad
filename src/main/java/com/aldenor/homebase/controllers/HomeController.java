/*
 * Runs the main screen activity: the category content, the enable and disable controls, and the
 * feedback and camera shortcuts. In onCreate, a close request from LockScreenIntent finishes the
 * activity at once. Otherwise the saved category mask and AppState feed a MainLayoutController,
 * whose view becomes either a system overlay window or the ordinary content view, as
 * WindowUtils.useOverlay decides. onCreate also registers a service status receiver and installs
 * this object as the default uncaught exception handler, and onDestroy undoes each of these. The
 * layout reports user actions back through MainCallbacks. fromLockScreen keeps onResume from
 * refreshing content when the activity was opened from the lock screen.
 */
package com.aldenor.homebase.controllers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import com.aldenor.homebase.HomeBaseController;
import com.aldenor.homebase.MainCallbacks;
import com.aldenor.homebase.MainPresenter;
import com.aldenor.homebase.config.app.AppState;
import com.aldenor.homebase.content.CategorySet;
import com.aldenor.homebase.device.DeviceState;
import com.aldenor.homebase.device.WindowUtils;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.MainLayoutController;
import com.aldenor.homebase.ui.MainView;

/**
 * The main activity for HomeBase is responsible for managing lockscreen
 * functions and settings.
 */
public class HomeController extends BaseController implements MainCallbacks, MainView,
        Thread.UncaughtExceptionHandler {

    /** The selected categories. */
    CategorySet selectedCategories;

    /** The main layout which displays everything in HomeBase. */
    MainLayoutController mainLayoutController;

    /** Tracks if this activity was opened from the lock screen. */
    boolean fromLockScreen;

    /** Listens for service status broadcasts. */
    BroadcastReceiver statusReceiver;

    /** The default uncaught exception handler this controller replaced. */
    Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Creates the layout params for HomeBase when running windowed.
     *
     * @return the layout params for the top level view
     */
    private WindowManager.LayoutParams createWindowParams() {
        // The keyguard is dismissed on every version. SHOW_WHEN_LOCKED is added only below
        // Lollipop, and hardware acceleration only from Honeycomb on. The window fills the screen
        // as an opaque system alert layer.
        int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        }
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, flags,
                PixelFormat.OPAQUE);
    }

    // ///////////////////////////////////////////////////////////////////////
    // Main layout callbacks.
    // ///////////////////////////////////////////////////////////////////////

	@Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Handles when the user changes the selected set of features.
     *
     * @param selectedFeatures the now selected features
     */
    @Override
    public void onCategoriesSelected(CategorySet selectedFeatures) {
        // The mask is saved under the same "selectedCategories" key that onCreate here and
        // TutorialController read, so both screens share one selection.
        Prefs.putInt(getActivity(), "selectedCategories", selectedFeatures.getMask());

        // The measured size of the main view sets the content dimensions, so this assumes the view
        // has already been laid out.
        ContentLoader.load(getActivity(), selectedFeatures.getSelected(), mainLayoutController.getView().getMeasuredWidth(), mainLayoutController
                .getView().getMeasuredHeight());
    }

    /**
     * When called, opens a URL.
     *
     * @param url the URL to open
     */
    @Override
    public void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Any failure to start a viewer, for example when nothing handles the URL, is ignored.
        try {
            getActivity().startActivity(browserIntent);
        } catch (Exception e) {
        }
    }
    
    /**
     * Finishes the activity and optionally opens the camera.
     *
     * @param open true, to open the camera
     */
    @Override
    public void finishWithCamera(boolean open) {
    	// The activity is finished before the camera starts, so the camera opens on its own in a
    	// new task.
    	getActivity().finish();
    	if (open) {
	        PackageManager packageManager = getActivity().getPackageManager();
	        if(packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)){
	            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);       
	            // When more than one activity handles image capture, the capture intent is started
	            // directly. Otherwise the single resolved handler's activity is launched as a
	            // MAIN/LAUNCHER entry. When nothing resolves, or the device reports no camera,
	            // nothing is launched.
	            if(packageManager.queryIntentActivities(intent, 0).size()>1)
	            {
	                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                getActivity().startActivity(intent);
	            }
	            else
	            {
	                ResolveInfo ri = packageManager.resolveActivity(intent, 0);
	                if(ri!=null)
	                {
	                    Intent launcherIntent = new Intent();
	                    launcherIntent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
	                    launcherIntent.setAction(Intent.ACTION_MAIN);
	                    launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	                    launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    getActivity().startActivity(launcherIntent);
	                }
	            }
	        }
    	}
    }

    @Override
    public void onDisableClicked() {
        HomeBaseController.disable(getActivity());
        // The layout is reset after the state change so it shows the new enabled state.
        updateState();
    }

    @Override
    public void onEnableClicked() {
        HomeBaseController.enable(getActivity());
        updateState();
    }

    /** Shows the new enabled state. */
    void updateState() {
        mainLayoutController.reset(getActivity());
    }

    @Override
    public void sendFeedback() {
        // ACTION_SENDTO with a mailto URI limits the chooser to email handlers.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@support.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on LockScreen v.3.06");
        getActivity().startActivity(Intent.createChooser(emailIntent, "Send feedback via:"));
    }

    // ///////////////////////////////////////////////////////////////////////
    // Lifecycle management.
    // ///////////////////////////////////////////////////////////////////////

    @Override
    public View getContentRoot() {
        return mainLayoutController.getView();
    }

    /* (non-Javadoc)
     * @see BaseController#onCreate(android.app.Activity, android.os.Bundle)
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        LockScreenIntent lockScreenIntent = new LockScreenIntent(activity.getIntent());
        // On a close request nothing else is built, so mainLayoutController and statusReceiver
        // stay null. onDestroy checks for that.
        if (lockScreenIntent.isCloseRequest()) {
            activity.finish();
        } else {
            fromLockScreen = lockScreenIntent.isFromLockScreen();
            // The previous default handler is saved before it is replaced so that onDestroy can
            // put it back.
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);

            // Setup the initial featured set.
	        selectedCategories = new CategorySet(Prefs.getInt(activity, "selectedCategories"));

            mainLayoutController = new MainLayoutController(activity, new MainPresenter(this), this, selectedCategories, AppState.load(activity));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // With an overlay, the view is added to the WindowManager using createWindowParams. In
            // that case onDestroy must remove it explicitly, because it is not the activity's
            // content view.
            if (WindowUtils.useOverlay(activity)) {
                activity.getWindowManager().addView(mainLayoutController.getView(), createWindowParams());
            } else {
                activity.setContentView(mainLayoutController.getView());
            }
            statusReceiver = new ServiceStatusReceiver(this);
            // Listens for the RssServiceStatusIntent action. It is unregistered in onDestroy.
            activity.registerReceiver(statusReceiver, new IntentFilter(RssServiceStatusIntent.getActionName()));
    		// attach runs only after the view has been placed in a window or set as the content.
    		mainLayoutController.attach(activity);
        }
    }

    /* (non-Javadoc)
     * @see BaseController#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (statusReceiver != null) {
            getActivity().unregisterReceiver(statusReceiver);
        }

        // The previous handler is restored only if this controller is still the default, so a
        // handler installed later is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }

        if (mainLayoutController != null) {
            if (WindowUtils.useOverlay(getActivity())) {
                // removeViewImmediate takes the overlay out of the window manager at once. If it
                // stayed, the view would remain attached after the activity is gone.
                getActivity().getWindowManager().removeViewImmediate(mainLayoutController.getView());
            }

            mainLayoutController.detach(getActivity());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // When the device is not active, the activity is finished and a command broadcast with the
        // LOCK_SCREEN extra is sent. SdkCommandReceiver matches that action and calls
        // HomeBaseController.showLockScreen.
        if (!DeviceState.isActive(getActivity())) {
            getActivity().finish();
            getActivity().sendBroadcast(new Intent("com.aldenor.homebasesdk.action.COMMAND").putExtra("LOCK_SCREEN", true));
        }
    }

    /* (non-Javadoc)
     * @see BaseController#onNewIntent(android.content.Intent)
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LockScreenIntent lockScreenIntent = new LockScreenIntent(intent);
        if (lockScreenIntent.isCloseRequest()) {
            getActivity().finish();
        } else {
            // A new intent that is not a close request clears fromLockScreen, so the next onResume
            // refreshes content.
            fromLockScreen = false;
            mainLayoutController.reset(getActivity());
        }
    }

    /* (non-Javadoc)
     * @see BaseController#onResume()
     */
    @Override
	public void onResume() {
		super.onResume();

		// The keyguard-dismiss flag is applied again on every resume, whichever way the view is
		// hosted.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		if (!fromLockScreen) {
			// Content is refreshed for the saved selection only when the activity was not opened
			// from the lock screen.
			ContentLoader.refresh(getActivity(), selectedCategories.getSelected());
		}
	}

    // ///////////////////////////////////////////////////////////////////////
    // Uncaught exception handling.
    // ///////////////////////////////////////////////////////////////////////

    /* (non-Javadoc)
     * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread, java.lang.Throwable)
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        HomeBaseController.reportCrash(getActivity(), ex);
    }
}
