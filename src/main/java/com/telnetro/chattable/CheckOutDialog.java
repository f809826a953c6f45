/*
 * Asks the user to confirm checking out of the first restaurant in their check-ins, then sends the
 * check-out request. newInstance puts the check-ins in the fragment arguments, onCreate reads them
 * back and gets the API, and onViewCreated wires the two buttons through OkClickListener and
 * CancelClickListener. The OK button calls performCheckOut, which disables both buttons and
 * registers this fragment as the request's callback. onErrorResponse re-enables the buttons, and
 * onResponse either dismisses the dialog or shows a toast, depending on the dismissed flag.
 */
package com.telnetro.chattable;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnetro.dialog.ErrorDialogFactory;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.comm.WebCallback;

public class CheckOutDialog extends DialogFragment implements WebCallback<Void> {
    private Button cancelButton;
    /**
     * Restored from the arguments in onCreate; only index 0 is read, and onViewCreated checks
     * hasRestaurants first.
     */
    private UserCheckIns checkIns;
    /**
     * Set in onDismiss. onResponse reads it to choose between closing the dialog and showing the
     * success toast.
     */
    boolean dismissed;
    private Button okButton;
    ChattableApi api;
    ProgressBar progressBar;
    TextView messageView;

    public static CheckOutDialog newInstance(UserCheckIns checkIns) {
        CheckOutDialog dialog = new CheckOutDialog();
        Bundle arguments = new Bundle();
        // The key must match the one onCreate reads, and arguments are kept by the framework when
        // the fragment is re-created.
        arguments.putParcelable("user_check_ins", checkIns);
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * CancelClickListener calls this, so cancelling dismisses the dialog without sending any
     * request.
     */
    void closeDialog() {
        dismiss();
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Re-enabling both buttons lets the user retry or cancel after a failed request.
        okButton.setEnabled(true);
        cancelButton.setEnabled(true);
        // The response can arrive after the fragment is detached, when there is no activity to
        // host an error dialog.
        if (getActivity() != null) {
            ErrorDialogFactory.create(this.getActivity(), R.string.error_checking_out, error).show();
        }
    }

    @Override
    public void onResponse(Void result) {
        if (!dismissed) {
            dismiss();
            return;
        }

        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.checkout_successful, Toast.LENGTH_LONG).show();
        }
    }

    void performCheckOut() {
        progressBar.setVisibility(View.VISIBLE);

        User user = SessionManager.getInstance(getActivity()).getClient();
        // Index 0 is reachable only after onViewCreated has found at least one restaurant, since
        // otherwise the dialog is dismissed before the OK button can be tapped.
        Restaurant restaurant = this.checkIns.getRestaurant(0);

        // This fragment receives the outcome through onResponse or onErrorResponse.
        this.api.checkOut(user, restaurant.id).addListener(this);

        // The buttons stay disabled until onErrorResponse. A successful check-out closes the dialog
        // instead.
        this.okButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before onViewCreated runs, because that method reads it to build the
        // message.
        checkIns = getArguments().getParcelable("user_check_ins");

        api = ApiProvider.getInstance(getActivity());

        // No title bar, and theme 0 lets the framework pick the default theme for that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_check_out, container);
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Set on every dismissal, including the one from onResponse and the one for empty
        // check-ins.
        dismissed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        messageView = (TextView) view.findViewById(R.id.text);
        // Stays hidden until performCheckOut starts a request.
        progressBar.setVisibility(View.GONE);

        okButton = (Button) view.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new OkClickListener(this));

        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // With no check-ins there is nothing to check out of, so the dialog closes immediately.
        if (checkIns.hasRestaurants()) {
            String text = getString(R.string.check_out_confirmation, checkIns.getRestaurant(0).name);
            messageView.setText(text);
        } else {
            dismiss();
        }
    }
}
