package com.telnetro.chattable;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * A fragment without a view, kept across configuration changes, so an object stored here outlives
 * the activity that stored it.
 */
public class RetainedFragment extends Fragment {

  // data object we want to retain
  private Object value;

  // this method is only called once for this fragment
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // retain this fragment
    setRetainInstance(true);
  }

  @SuppressWarnings("unchecked")
  private <T> T getValue() {
    return (T) value;
  }

  /**
   * Reuses the fragment with this tag when one exists, otherwise adds one. In both cases the value
   * is replaced.
   */
  public static <T> void attach(FragmentManager fm, T value, String fragmentTag) {

    RetainedFragment fragment = (RetainedFragment) fm.findFragmentByTag(fragmentTag);
    // create the fragment and data the first time
    if (fragment == null) {
      // add the fragment
      fragment = new RetainedFragment();
      fm.beginTransaction().add(fragment, fragmentTag).commit();
    }
    fragment.setValue(value);
  }

  public static void detach(FragmentManager fm, String fragmentTag) {
    RetainedFragment fragment = (RetainedFragment) fm.findFragmentByTag(fragmentTag);
    // Does nothing when no fragment has this tag.
    if (fragment != null) {
      // detach
      fm.beginTransaction().remove(fragment).commit();
    }
  }

  private <T> void setValue(T data) {
    this.value = data;
  }

  @SuppressWarnings("unchecked")
  public static <T> T find(FragmentManager fm, String fragmentTag) {
    RetainedFragment fragment = (RetainedFragment) fm.findFragmentByTag(fragmentTag);
    if (fragment != null) {
      return fragment.getValue();
    }
    return null;
  }
}
