/*
 * Fragment that only inflates the dlna_phone_test layout and adds no behaviour.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvirex.multiscreen.R;

public class TransparentFragment extends Fragment {
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // With a null parent, the layout's root is inflated without layout parameters from a
      // container.
      View view = inflater.inflate(R.layout.dlna_phone_test, null);
      return view;
   }
}
