/*
 * Switches between four identity-document sections of a form with a radio group, keeping the
 * form's id type code in step with the visible section. Each section's helper is built and
 * initialised only on its first selection and reused afterwards. After wiring the listener, the
 * constructor checks the radio button that matches the stored id type, defaulting to "1". That
 * check goes through the same listener to show the section.
 */
package com.fenledor.fragments.form;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.app.core.net.model.form.ApplicationForm;
import com.fenledor.jiecaitongzi.R;

public class IdTypeFragment extends BaseFormHelper {

  View idCardTabView, passportTabView, mainlandTabView, hkMacauTabView;
  IdCardTab idCardTab;
  PassportTab passportTab;
  MainlandPermitTab mainlandPermitTab;
  HkMacauPermitTab hkMacauPermitTab;
  ScrollView scrollView;

  public IdTypeFragment(final ApplicationForm form, Activity activity, View rootView) {
    super(form, activity, rootView);
    idCardTabView = rootView.findViewById(R.id.doc_sfxx_taba);
    passportTabView = rootView.findViewById(R.id.doc_sfxx_tabb);
    mainlandTabView = rootView.findViewById(R.id.doc_sfxx_tabc);
    hkMacauTabView = rootView.findViewById(R.id.doc_sfxx_tabd);
    // The root view's grandparent must be a ScrollView, or this cast throws.
    scrollView = (ScrollView)rootView.getParent().getParent();
    
    final RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.sfxx_user_group);

    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        String idType = null;
        scrollView.invalidate();
        scrollView.postInvalidate();
        // Buttons map to codes as follows: rb1 gives "1", rb2 "0", rb3 "3" and rb4 "2". The
        // initial selection below uses the same mapping in reverse.
        switch (checkedId) {
          case R.id.rb1:
            idType = "1";
            showTab(idCardTabView);
            if (idCardTab == null) {
              idCardTab = new IdCardTab(form, activity, idCardTabView);
              idCardTab.init();
            }
            break;
          case R.id.rb2:
            idType = "0";
            showTab(passportTabView);
            if (passportTab == null) {
              passportTab = new PassportTab(form, activity, passportTabView);
              passportTab.init();
            }
            break;
          case R.id.rb3:
            idType = "3";
            showTab(mainlandTabView);
            if (mainlandPermitTab == null) {
              mainlandPermitTab = new MainlandPermitTab(form, activity, mainlandTabView);
              mainlandPermitTab.init();
            }
            break;
          case R.id.rb4:
            idType = "2";
            showTab(hkMacauTabView);
            if (hkMacauPermitTab == null) {
              hkMacauPermitTab = new HkMacauPermitTab(form, activity, hkMacauTabView);
              hkMacauPermitTab.init();
            }
            break;
          default:
            break;
        }
        // An unrecognised id keeps idType null, so the stored type is not overwritten.
        if (idType != null) {
          userForm.getBasicInfo().setIdType(idType);
        }
      }
    });

    
    // Runs only when the activity is present. A null id type is stored as "1" first, so the form
    // holds a value even if no button change follows.
    runOnUiThreadSafe(new Runnable() {
      @Override
      public void run() {
        String idType = userForm.getBasicInfo().getIdType();
        if (idType == null) {
          idType = "1";
        }

        userForm.getBasicInfo().setIdType(idType);

        // A stored code outside the four known values checks no button, so no section is shown.
        if ("1".equals(idType)) {
          radioGroup.check(R.id.rb1);
        } else if ("3".equals(idType)) {
          radioGroup.check(R.id.rb3);
        } else if ("2".equals(idType)) {
          radioGroup.check(R.id.rb4);
        } else if ("0".equals(idType)) {
          radioGroup.check(R.id.rb2);
        } 
      }
    });
  }

  @Override
  public void onClick(View v) {}

  /**
   * Shows the given view and hides the other three, matching views by reference.
   */
  private void showTab(View show) {
    for (View view : new View[] {idCardTabView, passportTabView, mainlandTabView, hkMacauTabView}) {
      if (show == view) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    }
  }

}
