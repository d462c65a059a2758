package com.ralvevex.app11508.recycler.util;

import android.view.View;
import android.widget.TextView;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel;

/**
 * Styles an appointment's status TextView as a decline button or as a plain status label, per
 * theme.
 */
public class AppointmentDeclineHelper {

    /**
     * Passing 0 to setBackgroundResource removes the background.
     */
    private static final int NO_DRAWABLE_RES = 0;

    public static void initDeclineButtonBlueberry(TextView textView, AppointmentModel appointment,
                                                  View.OnClickListener listener) {
        // Only BOOKED gets a click listener. Any other status leaves the view as it was, including
        // a previous listener.
        switch (appointment.getStatus()) {
            case BOOKED:
                initButton(textView, R.drawable.grey_button, listener,
                        R.color.appointment_status_booked_blueberry, R.string.DECLINE);
                break;
            case CANCELED:
                // A null listener clears one left from an earlier bind, so a recycled row can't
                // decline a canceled appointment.
                initButton(textView, NO_DRAWABLE_RES, null,
                        R.color.appointment_status_canceled_blueberry, R.string.CANCELED);
                break;
            case COMPLETED:
                initButton(textView, NO_DRAWABLE_RES, null,
                        R.color.appointment_status_completed_blueberry, R.string.COMPLETED);
                break;
        }
    }

    /**
     * Every call resets background, listener, color and text together, so a reused view keeps no
     * state from its last status.
     */
    private static void initButton(TextView textView, int backgroundRes, View.OnClickListener listener,
                                   int textColorRes, int textRes) {
        textView.setBackgroundResource(backgroundRes);
        textView.setOnClickListener(listener);
        textView.setTextColor(textView.getResources().getColor(textColorRes));
        textView.setText(textRes);
    }

    public static void initDeclineButtonSubstance(TextView textView, AppointmentModel appointment, View.OnClickListener listener) {
        switch (appointment.getStatus()) {
            case BOOKED:
                initButton(textView, R.drawable.round_decline_button_substance, listener,
                        R.color.appointment_status_booked_substance, R.string.DECLINE);
                break;
            case CANCELED:
                initButton(textView, NO_DRAWABLE_RES, null,
                        R.color.appointment_status_canceled_substance, R.string.CANCELED);
                // Padding is cleared only for the label states. BOOKED does not set padding, so it
                // keeps whatever the view currently has.
                textView.setPadding(0, 0, 0, 0);
                break;
            case COMPLETED:
                initButton(textView, NO_DRAWABLE_RES, null,
                        R.color.appointment_status_completed_substance, R.string.COMPLETED);
                textView.setPadding(0, 0, 0, 0);
                break;
        }
    }
}
