/*
 * Shows a portrait consent screen for the EULA and privacy policy. The controller builds an
 * EulaLayout and hands itself in twice: as the callbacks that supply the background drawable and
 * the texts, and as the listener that gets the user's answer. The answer goes to
 * HomeBaseController and then the activity closes. Pause and resume events are passed on to
 * HomeBaseController so it can follow the activity's visibility.
 */
package com.aldenor.homebase.controllers;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.aldenor.homebase.HomeBaseController;
import com.aldenor.homebase.content.ImageData;
import com.aldenor.homebase.ui.eula.EulaCallbacks;
import com.aldenor.homebase.ui.eula.EulaLayout;
import com.aldenor.homebase.ui.eula.EulaListener;
import com.aldenor.homebase.ui.util.ViewUtils;

/**
 * The Class EulaController is responsible for displaying a EULA/privacy policy.
 */
public class EulaController extends BaseController implements EulaCallbacks, EulaListener {

    /** The eula view. */
    private View eulaView;

    /**
     * Creates a half transparent background image with the application icon
     * drawn in its center.
     *
     * @return the background drawable
     */
    @Override
    public Drawable createBackground() {
        // The backdrop comes from bundled image data held as Base64 text; decodeByteArray sizes
        // the result to whatever that image contains.
        byte[] imageBytes = Base64.decode(ImageData.getEncoded(), Base64.DEFAULT);
        Bitmap backdrop = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

        // The new bitmap is a writable ARGB_8888 copy at the backdrop's size, so the backdrop can
        // be drawn onto it at partial opacity.
        Bitmap image = Bitmap.createBitmap(backdrop.getWidth(), backdrop.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        Paint paint = new Paint();
        // An alpha of 128 out of 255 draws the backdrop at about half opacity over the new
        // bitmap's transparent pixels.
        paint.setAlpha(128);
        canvas.drawBitmap(backdrop, 0, 0, paint);
        // The source bitmap is freed only after it has been drawn, because it is not used again.
        backdrop.recycle();
        // The icon's half-extents are one ninth of the canvas, so the icon fills 2/9 of each
        // dimension. For a 900x1800 canvas, iconWidth is 100 and iconHeight is 200, which gives
        // bounds from (350,700) to (550,1100), centred.
        int iconWidth = (canvas.getWidth() / 9);
        int iconHeight = canvas.getHeight() / 9;
        Drawable icon = getActivity().getApplicationInfo().loadIcon(getActivity().getPackageManager());
        icon.setBounds(canvas.getWidth() / 2 - iconWidth, canvas.getHeight() / 2 - iconHeight, iconWidth
                + (canvas.getWidth() / 2), iconHeight + (canvas.getHeight() / 2));
        icon.draw(canvas);
        return new BitmapDrawable(getActivity().getResources(), image);
    }

    /**
     * Sets up the texts of the EULA screen.
     */
    @Override
    public void setupTexts(TextView header, TextView eulaTextView, TextView agreeButton,
            TextView disagreeButton) {
        header
                .setText("Thank you for downloading\n" + getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString() + "!");

        eulaTextView
                .setText(Html
                        .fromHtml("This app has an awesome feature that delivers stories directly to the lock screen. Click OK to enable.<br><br><a href='http://vendor.example/home/index.html?privacy'>Privacy Policy</a><br><a href='http://vendor.example/home/index.html?eula'>EULA</a><br>"));
        // Without a link movement method, the anchors from the HTML text would show but would not
        // respond to taps.
        eulaTextView.setMovementMethod(LinkMovementMethod.getInstance());
        agreeButton.setText(Html.fromHtml("<b>OK</b>"));

        disagreeButton.setText("Cancel");
    }

    // ///////////////////////////////////////////////////////////////////////
    // Event handlers.
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Handles the user's answer to the EULA.
     *
     * @param acceptedEula true, if the user accepted
     */
    @Override
    public void onAnswered(boolean acceptedEula) {
        // The answer is reported while the activity is still valid, and only then is the activity
        // finished.
        HomeBaseController.onEulaAnswered(getActivity(), acceptedEula);
        getActivity().finish();
    }

    // ///////////////////////////////////////////////////////////////////////
    // Lifecycle management.
    // ///////////////////////////////////////////////////////////////////////

    @Override
    public View getContentRoot() {
        return eulaView;
    }

    /* (non-Javadoc)
     * @see BaseController#onCreate(android.app.Activity, android.os.Bundle)
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout gets this controller both as its EulaCallbacks, which build the background
        // and texts, and as its EulaListener, which receives the answer.
        eulaView = new EulaLayout(activity, this, this);
        activity.setContentView(eulaView);
    }

    /* (non-Javadoc)
     * @see BaseController#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view tree is cleaned up before the reference is dropped. Calling getContentRoot
        // after this returns null.
        ViewUtils.cleanUp(eulaView);

        eulaView = null;
    }

    /* (non-Javadoc)
     * @see BaseController#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();

        HomeBaseController.onActivityPaused(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        HomeBaseController.onActivityResumed(getActivity());
    }
}
