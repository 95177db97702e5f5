/*
 * Shows a floating overlay window holding a 65dp launcher-icon button in one of four corner
 * containers, chosen from the position ButtonPositionStore returns. onCreate inflates
 * dragdroplayout, looks up the four corner FrameLayouts and the top and bottom LinearLayouts,
 * places the button, adds the whole root view to the WindowManager and then attaches touch and
 * drag listeners. The same stored position sets the window gravity, the corner that receives the
 * button and the button's own gravity inside that corner. onDestroy removes the root view that
 * onCreate added, so the two calls pair.
 */
package com.dallelor.pvscreen;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class DragDropButtonMainService extends Service {
	
	//create variables
	private Button dragButton;
	private Integer buttonHeight;
	private Integer buttonWidth;
	private ViewGroup rootView;
	private FrameLayout topLeftCorner;
	private FrameLayout topRightCorner;
	private FrameLayout bottomRightCorner;
	private FrameLayout bottomLeftCorner;
	private LinearLayout topContainer, bottomContainer;
	private Integer gravity;
	private LayoutInflater inflater;
	private final int sdkVersion = Build.VERSION.SDK_INT;
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Started rather than bound: binding returns no interface.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		dragButton= new Button(this);
		// Below API 18 the button uses setBackgroundResource; from API 18 on it gets setBackground
		// with the resolved drawable.
		if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			dragButton.setBackgroundResource(R.drawable.ic_launcher);
		} else {
			dragButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.ic_launcher));		
		}
		//get the layout inflater and the window manager
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    	WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
    	// TYPE_PHONE puts the view above other apps, FLAG_NOT_FOCUSABLE leaves key input to the
    	// window beneath, and FLAG_WATCH_OUTSIDE_TOUCH still reports touches outside it.
    	WindowManager.LayoutParams mParams =  new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PHONE,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
    	ButtonPositionStore storepos = new ButtonPositionStore();
    	mParams.gravity = storepos.getPosition(getApplicationContext());
		rootView =(ViewGroup) inflater.inflate(R.layout.dragdroplayout, null);
		//set the corner container views
		 topLeftCorner = (FrameLayout) rootView.findViewById(R.id.topLeft);
		 topRightCorner = (FrameLayout) rootView.findViewById(R.id.topRight);
		 bottomLeftCorner  = (FrameLayout) rootView.findViewById(R.id.bottomLeft);
		 bottomRightCorner  = (FrameLayout) rootView.findViewById(R.id.bottomRight);
		 //set top and bottom linear layouts 
		 topContainer = (LinearLayout) rootView.findViewById(R.id.top);
		 bottomContainer = (LinearLayout) rootView.findViewById(R.id.bottom);
		//get stored position
		 gravity = storepos.getPosition(getApplicationContext());
		 //add the button to the corner of the stored position
			if(gravity == (Gravity.TOP|Gravity.LEFT))
			{
				// Only the branch whose flags equal the stored value adds the button; a value
				// matching none of the four corners leaves the button in no container.
				topLeftCorner.addView(dragButton);
			}
			if(gravity == (Gravity.TOP|Gravity.RIGHT))
			{
				topRightCorner.addView(dragButton);			
			}
			if(gravity == (Gravity.BOTTOM|Gravity.RIGHT))
			{
				bottomRightCorner.addView(dragButton);		
			}
			if(gravity == (Gravity.BOTTOM|Gravity.LEFT))
			{
				bottomLeftCorner.addView(dragButton);
			}
			//initial button width and height
			 buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
          // The button is square: 65dp converted to pixels for the display density, e.g. 65 × 2.0
          // = 130 px on each side.
          buttonHeight = buttonWidth; 
			FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(buttonWidth,buttonHeight);
			
			//set button size and position
			buttonParams.gravity    = storepos.getPosition(getApplicationContext());		
	
		dragButton.setLayoutParams(buttonParams);
		// The root view goes into the window only after the button has its layout params, so it is
		// laid out at its final size in its corner.
		wm.addView(rootView, mParams);
		dragButton.setOnTouchListener(new TouchListener());
	    topLeftCorner.setOnDragListener(new CornerDragListener());
	    topRightCorner.setOnDragListener(new CornerDragListener());
	    bottomLeftCorner.setOnDragListener(new CornerDragListener());
	    bottomRightCorner.setOnDragListener(new CornerDragListener());
		Log.d("tok", "add mview");
		
	}

	@Override
	public void onDestroy() {
		// Removes the overlay root view that onCreate added to the WindowManager.
		super.onDestroy();
		((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(rootView);
	}
	

}
