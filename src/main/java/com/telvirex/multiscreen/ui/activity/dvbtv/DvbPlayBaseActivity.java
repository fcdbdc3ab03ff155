/*
 * Base activity that wraps every content view in a GestureFrameLayout at full size, so subclass
 * layouts sit inside that container. It also keeps the application object, reports screen size
 * from the default display, treats every touch it receives as consumed, and records that state was
 * saved.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.dlna.server.ControllerEventListener;
import com.telvirex.multiscreen.ApplicationMulScreen;
import com.telvirex.multiscreen.ui.activity.base.PhoneBaseActivity;
import com.telvirex.multiscreen.ui.widget.GestureFrameLayout;

public abstract class DvbPlayBaseActivity extends PhoneBaseActivity implements View.OnTouchListener, ControllerEventListener {

    private final String logTag = "DvbPlayBaseActivity";
    private final boolean touchEnabled = false;
    protected ApplicationMulScreen app = null;
    private boolean isSaved = false;
    private GestureFrameLayout container = null;

    @Override
	public Point getScreenSize() {
        Display d = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        d.getSize(outSize);
        return outSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (ApplicationMulScreen) getApplication();
        this.container = new GestureFrameLayout(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super is not called, so the framework's default saving of view state does not run here;
        // only isSaved is set.
        this.isSaved = true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Must be called after this class's onCreate, where container is created; each call adds
     * another child to the same container instead of replacing the previous one.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the layout's own root parameters are replaced by
        // MATCH_PARENT (-1) in both directions.
        View mainView = LayoutInflater.from(this).inflate(layoutResID, null);
        this.container.addView(mainView, new ViewGroup.LayoutParams(-1, -1));
        super.setContentView(this.container);
    }

    @Override
    public void setContentView(View view) {
        this.container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        super.setContentView(this.container);
    }
    
}
