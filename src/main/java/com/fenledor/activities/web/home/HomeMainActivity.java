/*
 * Hosts the app's main screen: three bottom radio buttons switch the fragments shown in one
 * content frame, keyed by fixed tags. onCreate registers the message receiver and then sets the
 * layout, and the overridden setContentView wires the tabs, so the views exist before they are
 * looked up. Each switch method hides the other two tagged fragments and shows its own, creating
 * and adding it only the first time. Fragments are never removed, so each tab keeps its page while
 * hidden. Lifecycle callbacks keep a static foreground flag current, and destruction logs out
 * before the receiver is unregistered.
 */
package com.fenledor.activities.web.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jpushlib.JPMainActivity;
import com.fenledor.activities.strategy.HomeStrategyFragment;
import com.fenledor.activities.web.implpage.BaseWebActivity;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.HeaderSearchParcel;
import com.fenledor.network.ApiClient;

public class HomeMainActivity extends BaseWebActivity {

    FrameLayout vcontent;
    private HeaderSearchParcel searchParcelFortab2 = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessageReceiver();  // used for receive msg
        setContentView(R.layout.activity_menu);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTabs();
    }

    private void initTabs(){
        vcontent = (FrameLayout)findViewById(R.id.vcontent);
        RadioButton vmenu1 = (RadioButton)findViewById(R.id.rb1);
        RadioButton vmenu2 = (RadioButton)findViewById(R.id.rb2);
        RadioButton vmenu3 = (RadioButton)findViewById(R.id.rb3);
        RadioGroup vgroup = (RadioGroup)findViewById(R.id.main_bottom);
        // Routes each checked button to its tab; any other id is ignored.
        vgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb1){
                    replaceTabFirst();
                }else if(checkedId == R.id.rb2){
                    replaceTabSecond();
                }else if(checkedId == R.id.rb3){
                    replaceMenuThird();
                }
            }
        });

        // RadioGroup reports a change only when the checked state actually changes, so the direct
        // call below still shows tab A when rb1 is already checked in the layout.
        vmenu1.setChecked(true);
        replaceTabFirst();

    }

    /**
     * The tag strings must match across all three switch methods, since lookup by tag is the only
     * way a tab finds an existing fragment.
     */
    private void replaceTabFirst(){
        String TAG_HOME_TABA = "TAG_HOME_TABA";
        String TAG_HOME_TABB = "TAG_HOME_TABB";
        String TAG_HOME_TABC = "TAG_HOME_TABC";
        if(getSupportFragmentManager() != null){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fr1 = getSupportFragmentManager().findFragmentByTag(TAG_HOME_TABA);
            Fragment fr2 = getSupportFragmentManager().findFragmentByTag(TAG_HOME_TABB);
            Fragment fr3 = getSupportFragmentManager().findFragmentByTag(TAG_HOME_TABC);
            if(fr2 != null)
                ft.hide(fr2);
            if(fr3 != null)
                ft.hide(fr3);
            // On first use fr1 is null, so a new fragment is added under its tag and later calls
            // show that same instance.
            if(fr1 != null){
                ft.show(fr1);
            }else{
                fr1 = new HomeTabAFragment();
                ft.add(R.id.vcontent, fr1, TAG_HOME_TABA);
            }
            // Unlike commit, this does not throw when called after the state has been saved, but
            // the change may then be lost if the activity is recreated.
            ft.commitAllowingStateLoss();
        }
    }

    private void replaceTabSecond(){
        String TAG_HOME_TABA = "TAG_HOME_TABA";
        String TAG_HOME_TABB = "TAG_HOME_TABB";
        String TAG_HOME_TABC = "TAG_HOME_TABC";
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fr1 = getSupportFragmentManager().findFragmentByTag(TAG_HOME_TABA);
        Fragment fr2 = getSupportFragmentManager().findFragmentByTag(TAG_HOME_TABB);
        Fragment fr3 = getSupportFragmentManager().findFragmentByTag(TAG_HOME_TABC);
        if(fr1 != null)
            ft.hide(fr1);
        if(fr3 != null)
            ft.hide(fr3);
        if(fr2 != null){
            ft.show(fr2);
        }else{
            // The strategy fragment gets a reference to this activity before it is added.
            fr2 = new HomeStrategyFragment();
            ((HomeStrategyFragment) fr2).setHostActivity(this);

            ft.add(R.id.vcontent, fr2, TAG_HOME_TABB);
        }
        ft.commitAllowingStateLoss();
    }

    private void replaceMenuThird(){
        String TAG_HOME_TABA = "TAG_HOME_TABA";
        String TAG_HOME_TABB = "TAG_HOME_TABB";
        String TAG_HOME_TABC = "TAG_HOME_TABC";
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fr1 = getSupportFragmentManager().findFragmentByTag(TAG_HOME_TABA);
        Fragment fr2 = getSupportFragmentManager().findFragmentByTag(TAG_HOME_TABB);
        Fragment fr3 = getSupportFragmentManager().findFragmentByTag(TAG_HOME_TABC);
        if(fr1 != null)
            ft.hide(fr1);
        if(fr2 != null)
            ft.hide(fr2);
        if(fr3 != null){
            ft.show(fr3);
        }else{
            fr3 = new HomeTabCFragment();
            ft.add(R.id.vcontent, fr3, TAG_HOME_TABC);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume and cleared on pause, so the flag is true only while this activity is in
        // the foreground.
        JPMainActivity.isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPMainActivity.isForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the logout call still receives a live activity.
        ApiClient.logout(this);

        super.onDestroy();
        unregisterMessageReceiver();  // used for receive msg
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // back key sends the task to the background instead of finishing
        if(keyCode == KeyEvent.KEYCODE_BACK){
            moveTaskToBack(true);
        }else{
            flag = super.onKeyDown(keyCode, event);
        }
        // Returns true for the back key, which consumes the event so the default handling that
        // finishes the activity never runs.
        return flag;
    }
}
