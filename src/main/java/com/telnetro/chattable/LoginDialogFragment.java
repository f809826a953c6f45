package com.telnetro.chattable;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.ApiError;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.session.AccountListener;
import com.telnetro.chattable.session.SessionManager;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;

import org.json.JSONObject;

/**
 * Dialog to ask the user for a sign in action.
 */
public class LoginDialogFragment extends android.app.DialogFragment
        implements View.OnClickListener, AccountListener {


  private UiLifecycleHelper uiLifecycleHelper;
  private LoginDialogListener listener;
  private Bundle arguments;
  private boolean noUserAction;
  ProgressDialog progressDialog;
  private final Session.StatusCallback sessionCallback = new LoginSessionCallback(this);
  ChattableApi userService;
  FacebookTokenRequest tokenRequest;

  /**
   * Creates a new instance. Sets the title to {@link R.string#please_sign_in}
   * @param listener The listener that is called when the user created an account or logged in, not
   *            called when the user just closed the dialog
   * @return A new instance of this fragment
   */
  public static LoginDialogFragment newInstance(LoginDialogListener listener) {
    LoginDialogFragment dialog = new LoginDialogFragment();
    dialog.setListener(listener);
    return dialog;
  }

  /**
   * Creates a new instance with the given arguments. Sets the title to {@link
   * R.string#please_sign_in}
   * @param listener The listener that is called when the user created an account or logged in, not
   *            called when the user just closed the dialog
   * @return A new instance of this fragment
   */
  public static LoginDialogFragment newInstanceWithArguments(LoginDialogListener listener,
                                                             Bundle arguments) {
    LoginDialogFragment dialog = new LoginDialogFragment();
    dialog.setListener(listener);
    dialog.setArguments(arguments);
    return dialog;
  }

  /**
   * Creates a new instance where the user did not perform a login action. Sets the title to {@link
   * R.string#sign_in}
   * @param listener The listener that is called when the user created an account or logged in, not
   *            called when the user just closed the dialog
   * @return A new instance of this fragment
   */
  public static LoginDialogFragment newInstanceNoUserAction(LoginDialogListener listener) {
    LoginDialogFragment dialog = new LoginDialogFragment();
    Bundle args = new Bundle();
    // Read back in onCreate; it switches the dialog title and the explanation text.
    args.putBoolean("no_user_action", true);
    dialog.setArguments(args);
    dialog.setListener(listener);
    return dialog;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    uiLifecycleHelper.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SessionManager.getInstance(getActivity()).removeListener(this);
    uiLifecycleHelper.onDestroy();
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(getActivity(), LoginActivity.class);
    intent.putExtra("from_login_dialog", true);
    // The result for request code 999 is handled in onActivityResult.
    startActivityForResult(intent, 999);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setTitle(noUserAction ? R.string.sign_in : R.string.please_sign_in);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_login, container);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 999 comes from the sign-up screen and 888 from the profile screen. Both finish the login
    // with the stored client when they return RESULT_OK; a cancelled result leaves the dialog
    // open. Other codes belong to the Facebook flow.
    if (requestCode == 999 || requestCode == 888) {
      if (resultCode == Activity.RESULT_OK) {
        finishLogin(SessionManager.getInstance(getActivity()).getClient());
      }
    } else {
      uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  void onFacebookError(VolleyError error) {
    Log.i("LoginDialogFragment", "onFacebookError with error: " + error.toString());
    hideProgress();
    // The Facebook session is closed on error so the next attempt starts from a fresh login.
    clearSession();
    if (error instanceof ApiError) {
      ApiError apiError = (ApiError) error;
      // Only PROFILE_INCOMPLETE leads anywhere. Any other error just hides the progress and leaves
      // the dialog open.
      if ("PROFILE_INCOMPLETE".equals(apiError.key)) {
        startProfileIncomplete(apiError.context);
      }
    }
  }

  void onFacebookSuccess(User user) {
    Log.i("LoginDialogFragment", "onFacebookSuccess userInfo: "
        + user.userName);
    ChattableApplication.trackScreenView(getActivity(), "/sign-in-fb/");
    hideProgress();
    // The Facebook session is only needed to obtain the token. Once the app user is returned, the
    // session is closed and the user is stored.
    clearSession();
    User.putValues(SessionManager.getInstance(getActivity()).getEditor(), user);
    finishLogin(user);
  }

  void finishLogin(User client) {
    if (listener != null) {
      // The listener gets the arguments this dialog was created with, or null when none were
      // given.
      listener.onLoginFinished(arguments);
    }
    dismiss();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    userService = ApiProvider.getInstance(activity);
  }

  public void setListener(LoginDialogListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClientReady(User user) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("DialogFragment", "onCreate");
    // Read here so that noUserAction is set before onCreateDialog and onViewCreated choose the
    // title and text.
    arguments = getArguments();
    if (arguments != null) {
      noUserAction = arguments.getBoolean("no_user_action", false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    AppEventsLogger.activateApp(getActivity());
    // A session that is already opened or closed is replayed on resume, so its state is handled
    // even when no callback arrives.
    Session session = Session.getActiveSession();
    if (session != null &&
        (session.isOpened() || session.isClosed())) {
      onSessionStateChange(session, session.getState(), null);
    }
    uiLifecycleHelper.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    AppEventsLogger.deactivateApp(getActivity());
    uiLifecycleHelper.onPause();
  }

  void onSessionStateChange(Session session, SessionState state, Exception exception) {
    Log.i("LoginDialog", "onSessionStateChange: " + state.toString());
    // Only an opened session with a non-empty token starts a request. FacebookTokenRequest drops a
    // repeat of the same token.
    if (state.isOpened()) {
      String facebookAccessToken = session.getAccessToken();
      if (!TextUtils.isEmpty(facebookAccessToken)) {
        showProgress();
        tokenRequest.requestToken(facebookAccessToken);
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextView message = (TextView) view.findViewById(R.id.message);
    message.setText(noUserAction ? R.string.sign_in_explanation_no_action : R.string.sign_in_explanation);
    view.findViewById(R.id.sign_up).setOnClickListener(this);
    LoginButton facebookButton = (LoginButton) view.findViewById(R.id.facebook_login);
    facebookButton.setReadPermissions("public_profile", "user_location", "email", "user_likes",
        "user_birthday", "user_friends", "user_work_history");
    // Must exist before uiLifecycleHelper is created, because session callbacks call
    // tokenRequest.requestToken. restore() runs right after creation with the tag "login_fb".
    tokenRequest = new FacebookTokenRequest(this,getFragmentManager(),"login_fb");
    tokenRequest.restore();
    SessionManager.getInstance(getActivity()).addListener(this);
    uiLifecycleHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
    uiLifecycleHelper.onCreate(savedInstanceState);
  }

  private void clearSession() {
    Session session = Session.getActiveSession();
    if (session != null) {
      session.closeAndClearTokenInformation();
    }
  }

  private void hideProgress() {
    if (progressDialog != null) {
      // hide() keeps the instance so that showProgress can reuse it.
      progressDialog.hide();
    }
  }

  private void showProgress() {
    // Created on first use and reused afterwards.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setMessage(getString(R.string.verifying_fb_account));
    }
    progressDialog.show();
  }

  private void startProfileIncomplete(JSONObject response) {
    Intent intent = new Intent(getActivity(), ProfileIncompleteActivity.class);
    // The values come from the "input" object of the error context. optString yields an empty
    // string for absent keys.
    JSONObject input = response.optJSONObject("input");
    String location = input.optString("locationName");
    String email = input.optString("email");
    String firstName = input.optString("name");
    String lastName = input.optString("surname");
    String platformToken = input.optString("platformToken");
    intent.putExtra("location", location);
    intent.putExtra("email", email);
    intent.putExtra("firstName", firstName);
    intent.putExtra("lastName", lastName);
    intent.putExtra("token", platformToken);
    intent.putExtra("from_login_dialog", true);
    // Result code 888 comes back through onActivityResult to finishLogin.
    startActivityForResult(intent, 888);
  }
}
