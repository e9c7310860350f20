/*
 * Keeps a table of full-screen ViewGroups keyed by view id and slides them on or off the activity
 * by animating their x or y position. Callers register views with addScreens first, then mark ids
 * as navigational or dynamic. slideScreen checks those lists to keep two stacks: navigational
 * screens brought on leftward, and dynamic screens currently shown. getFreeScreen uses the dynamic
 * stack to pick a dynamic screen that is not in use.
 */
package com.mivavel.sepsis;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.mivavel.sepsis.model.AnimationCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ScreenAnimationController implements Animator.AnimatorListener {

	private Activity activity;
	/**
	 * Filled by addScreens; showScreen and slideScreen do nothing for an id not stored here.
	 */
	private SparseArray<ViewGroup> screens;
	/**
	 * A navigational id is pushed when it slides on leftward and removed when it slides off
	 * rightward, so the top is the newest forward screen.
	 */
	private Stack<Integer> screenStack; // for back purposes
	public List<Integer> navigationScreens;

	// Stuff for dynamic views, not Tool Workflows.
	private List<Integer> dynamicScreens;
	/**
	 * Ids of dynamic screens now on screen; each appears at most once, because it is pushed only
	 * when absent.
	 */
	private Stack<Integer> dynamicStack; // for back purposes
	
	/**
	 * Id of the last screen slid on; 0 until the first slide.
	 */
	private int currentScreen;
	
	private final static int animationDuration = 300;
	private final static int animationDelayStart = 10;
	
	//OVERLAY STACK
	public List<Integer> NavigationViewStack;
	public List<String> NavigationViewNamesStack;
	
	public ScreenAnimationController(Activity pActivity) {
		this.activity = pActivity;
		screens = new SparseArray<ViewGroup>();
		screenStack = new Stack<Integer>();
		navigationScreens = new ArrayList<Integer>();
		dynamicScreens = new ArrayList<Integer>();
		dynamicStack = new Stack<Integer>();
		currentScreen = 0;
		NavigationViewStack = new ArrayList<Integer>();
		NavigationViewNamesStack = new ArrayList<String>();
	}

	/**
	 * Looks each id up in the activity's current layout, so call this after the content view is
	 * set; an id not found is stored as null and later treated as unregistered.
	 */
	public void addScreens(int[] pIds) {
		for (int id : pIds) {
			ViewGroup screenView = (ViewGroup) activity.findViewById(id);
			screens.put(id, screenView);
		}
	}
	
	public void addNavigationalScreens(int[] pIds) {
		for (int id : pIds) {
			navigationScreens.add(id);
		}
	}
	
	public void addDynamicScreens(int[] pIds) {
		for (int id : pIds) {
			dynamicScreens.add(id);
		}
	}

	/**
	 * Puts a screen in place without animation by clearing both translations and raising it above
	 * its siblings.
	 */
	public void showScreen(int pId) {
		ViewGroup screen = screens.get(pId);
		if (screen != null) {
			screen.setTranslationX(0);
			screen.setTranslationY(0);
			screen.bringToFront();
		}
	}

	/**
	 * Slides a registered screen on or off in the given direction.
	 * 
	 * @param id screen view id
	 * @param onOff true to slide the screen on, false to slide it off
	 * @param direction "left", "right", "up" or "down"
	 * @param overlap amount of the screen left visible when sliding off
	 * @param delyed whether the animation starts after a short delay
	 */
	public void slideScreen(int id, boolean onOff, String direction, int overlap, boolean delyed) {
		String animatableProperty = "";
		float moveToValue = 0;
		
		ViewGroup screen = screens.get(id);
		
		if (screen == null) {
			return;
		}
		// To slide on, the screen is raised and first moved one full width or height past the edge
		// opposite the direction, then animated to 0; for "left" it starts at translationX =
		// width, off the right edge, and only this direction pushes onto the navigation stack.
		if (onOff == true) {
			screen.bringToFront();
			currentScreen = id;
			if (direction.equals("left")) {
				animatableProperty = "x";
				moveToValue = 0;
				screen.setTranslationX(screen.getWidth());
				screen.setTranslationY(0);
				if (navigationScreens.contains(id)&&!screenStack.contains(id)) {
					screenStack.add(id);
				}
			}			
			if (direction.equals("right")) {
				animatableProperty = "x";
				moveToValue = 0;
				screen.setTranslationX(-screen.getWidth());
				screen.setTranslationY(0);
			}
			if (direction.equals("up")) {
				animatableProperty = "y";
				moveToValue = 0;
				screen.setTranslationY(screen.getHeight());
				screen.setTranslationX(0);
			}			
			if (direction.equals("down")) {
				animatableProperty = "y";
				moveToValue = 0;
				screen.setTranslationY(-screen.getHeight());
				screen.setTranslationX(0);
			}
			if (dynamicScreens.contains(id)&&!dynamicStack.contains(id)) {
				dynamicStack.add(id);
			}
		} else {
			// Sliding off leaves overlap pixels in view: with width 1080 and overlap 100, "left"
			// targets x = -980 and "right" targets x = 980.
			if (direction.equals("left")) {
				animatableProperty = "x";
				moveToValue = -screen.getWidth()+overlap; 
			}
			if (direction.equals("right")) {
				animatableProperty = "x";
				moveToValue = screen.getWidth()-overlap; 
				// Only a rightward exit removes a navigational screen, matching the leftward entry
				// that pushed it.
				if (navigationScreens.contains(id)&&screenStack.contains(id)) {
					screenStack.removeElement(id);
				}
			}
			if (direction.equals("up")) {
				animatableProperty = "y";
				moveToValue = -screen.getHeight()+overlap;
			}			
			if (direction.equals("down")) {
				animatableProperty = "y";
				moveToValue = screen.getHeight()-overlap;
			}
			if (dynamicStack.contains(id)) {
				dynamicStack.removeElement(id);
			}
		}
		// "x" and "y" are absolute positions (left edge plus translation), so a target of 0 lines
		// the screen up with its parent's left or top edge.
		ObjectAnimator animator = ObjectAnimator.ofFloat(screen,
				animatableProperty, moveToValue);
		animator.setDuration(animationDuration);
		if (delyed==true) {
			animator.setStartDelay(animationDelayStart);
		}
		animator.start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	/**
	 * Animates x only: sliding off leftward targets -width plus the current x (width 1080 at x =
	 * 200 gives -880), and every other case targets 0; this controller is attached as listener
	 * only when sliding off.
	 */
	public void completeSlide(int id, boolean onOff, String direction) {
		String animatableProperty = "x";
		ViewGroup screen = screens.get(id);
		float moveToValue = 0;
		if (onOff == true) {
			if (direction.equals("left")) {
				moveToValue = 0;
			} 
		} else {
			if (direction.equals("left")) {
				moveToValue = -screen.getWidth()+screen.getX();
			}

		}
		ObjectAnimator animator = ObjectAnimator.ofFloat(screen,
				animatableProperty, moveToValue);
		animator.setDuration(animationDuration);
		if (onOff == false) {
			animator.addListener(this);
		}
		animator.start();
	}

	public void slideScreen(AnimationCommand cmd) {
		slideScreen(cmd.getScreenId(), cmd.isComingOn(), cmd.getDirection(),cmd.getOverlap(), cmd.isDelayed());
	}

	public void slideScreens(Intent intent) {
		// TODO Slide Multiple
		
	}
	
	public int getScreenCount() {
		return screenStack.size();
	}
	
	/**
	 * Stack.lastElement throws NoSuchElementException when empty, so check getScreenCount first.
	 */
	public int getLastScreen() {
		return screenStack.lastElement();
	}
	
	public int getSecondLastScreen() {
		return 0;
	}
	
	/**
	 * With no screen in use it returns the first dynamic id, so at least one must be registered;
	 * otherwise it returns the last registered id not on the stack, e.g. [A,B,C] with A in use
	 * gives C, or 0 when all are in use.
	 */
	public int getFreeScreen() {
		if (dynamicStack.empty()) {
			return dynamicScreens.get(0);	
		} else {
			int result = 0;
		    for (Integer name : dynamicScreens) {
		        if (!dynamicStack.contains(name)) {
		            result = name; 
		        }
		    }
		    return result;
		}
		
	}

	public int getCurrentScreen() {
		return currentScreen;
	}
}
