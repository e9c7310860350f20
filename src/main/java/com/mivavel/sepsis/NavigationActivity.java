/*
 * Base activity that shows screens as a stack over a fixed set of layout containers. The screen at
 * depth n lives in viewcontainers[n], so a push adds the fragment to the next free container and
 * slides it in from the left, and a pop slides the one beneath back in from the right.
 * ScreenAnimationController holds two parallel lists, the container ids and the fragment class
 * names, and each push or pop changes both by one entry. A modal uses the selectview container and
 * goes on the same stack. prepareController must run after animationController is assigned and
 * before the second push.
 */
package com.mivavel.sepsis;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class NavigationActivity extends Activity {

	public ScreenAnimationController animationController;

	private int fragid = 0;
	private int[] viewcontainers;

	public int getFragid() {
		return fragid;
	}

	public void setFragid(int id) {
		fragid = id;
	}

	/**
	 * Pops the FragmentManager back stack, which the navigation methods below do not add to.
	 */
	public void popStack() {
		FragmentManager fm = getFragmentManager();
		fm.popBackStack();
	}

	// navigation features

	public void popFragment() {

		int stackcount = animationController.NavigationViewStack.size();
		if (stackcount > 1) {
			animationController.slideScreen(viewcontainers[stackcount - 2],
					true, "right", 0, false);
			animationController.slideScreen(viewcontainers[stackcount - 1],
					false, "right", 0, false);

			animationController.NavigationViewStack
					.remove(animationController.NavigationViewStack.size() - 1);
			animationController.NavigationViewNamesStack
					.remove(animationController.NavigationViewNamesStack.size() - 1);
		}

	}

	/**
	 * Slides container1 in and the top container out. Containers in between are not animated,
	 * since each was slid out when a screen was pushed over it.
	 */
	public void popHome() {

		int stackcount = animationController.NavigationViewStack.size();

		animationController.slideScreen(viewcontainers[0], true, "right", 0,
				false);
		animationController.slideScreen(viewcontainers[stackcount - 1], false,
				"right", 0, false);

		// Removes entries from the top down to index 1. With stackcount 4 it removes indices 3, 2
		// and 1, which leaves the bottom screen only.
		for (int i = 1; i < stackcount; i++) {
			int idx = stackcount - i;
			if (idx < stackcount) {
				animationController.NavigationViewStack.remove(idx);
				animationController.NavigationViewNamesStack.remove(idx);
			}
		}

	}

	/**
	 * A screen whose class name equals the top entry's is not pushed again. Any exception, such as
	 * a depth past the last of the fourteen containers, is printed, and the push does not happen.
	 */
	public void pushFragment(Fragment frag) {
		try {
			int stackcount = animationController.NavigationViewStack.size();
			if (stackcount > 0) {
				// Check if this fragment has already been pushed
				String name = frag.getClass().getName();
				String topname = animationController.NavigationViewNamesStack
						.get(stackcount - 1);
				if (name != topname) {
					FragmentManager fm = getFragmentManager();
					// The fragment's id becomes the container's id when it is added, which lets
					// the lists below record frag.getId(). With two screens on the stack, the new
					// one goes into container3.
					fm.beginTransaction().add(viewcontainers[stackcount], frag)
							.commit();

					animationController.slideScreen(
							viewcontainers[stackcount], true, "left", 0, false);
					animationController.slideScreen(
							viewcontainers[stackcount - 1], false, "left", 0,
							false);
					animationController.NavigationViewStack
							.add(frag.getId());
					animationController.NavigationViewNamesStack.add(frag
							.getClass().getName());
				}
			} else {
				// With an empty stack the first screen is added to container1 with no animation.
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.add(R.id.container1, frag);
				ft.commit();

				animationController.NavigationViewStack
						.add(frag.getId());
				animationController.NavigationViewNamesStack.add(frag
						.getClass().getName());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void slideinFragment(Fragment frag) {
		try {

			FragmentManager fm = getFragmentManager();
			// Uses replace, so the container holds one modal at a time. Its id is still added to
			// the stack like a pushed screen.
			fm.beginTransaction().replace(R.id.selectview, frag).commit();

			animationController.slideScreen(R.id.selectview, true, "left", 0,
					false);

			animationController.NavigationViewStack.add(frag.getId());
			animationController.NavigationViewNamesStack.add(frag.getClass()
					.getName());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assumes the modal is the top entry, since it removes the last item of both lists.
	 */
	public void slideoutFragment() {
		try {
			animationController.slideScreen(R.id.selectview, false, "right", 0,
					false);

			animationController.NavigationViewStack
					.remove(animationController.NavigationViewStack.size() - 1);
			animationController.NavigationViewNamesStack
					.remove(animationController.NavigationViewNamesStack.size() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Runtime creation of references to the containers
	public void prepareController() {

		animationController
				.addScreens(new int[] { R.id.container1, R.id.container2,
						R.id.container3, R.id.container4, R.id.container5,
						R.id.container6, R.id.container7, R.id.container8,
						R.id.container9, R.id.container10, R.id.container11, R.id.container12,R.id.container13,
						R.id.selectview, R.id.transient1,
						R.id.text_search_container, R.id.dynamic1,
						R.id.dynamic2 });

		animationController.addNavigationalScreens(new int[] {
				R.id.container1, R.id.container2, R.id.container3,
				R.id.container4, R.id.container5, R.id.container6,
				R.id.container7, R.id.container8, R.id.container9,
				R.id.container10, R.id.container11, R.id.container12,R.id.container13,
				R.id.selectview });

		animationController.addDynamicScreens(new int[] { R.id.dynamic1,
				R.id.dynamic2 });

		viewcontainers = new int[] { R.id.container1, R.id.container2,
				R.id.container3, R.id.container4, R.id.container5,
				R.id.container6, R.id.container7, R.id.container8,
				R.id.container9, R.id.container10, R.id.container11, R.id.container12,R.id.container13,
				R.id.selectview };

	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);

	}

}
