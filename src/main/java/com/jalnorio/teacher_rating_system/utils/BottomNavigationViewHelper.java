/*
 * Turns off the shifting animation of a BottomNavigationView so every item keeps its label and
 * width. It reaches a private flag by reflection, then updates each item. If the field is missing
 * or the cast fails, the exception is printed and the view keeps its default behaviour.
 */
package com.jalnorio.teacher_rating_system.utils;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {

	public static void disableShiftMode(BottomNavigationView navigation) {
		// Expects the menu view to be the navigation's first child.
		BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
		try {
			Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
			shiftingMode.setAccessible(true);
			shiftingMode.setBoolean(menuView, false);
			// Access is switched back off once the value has been written.
			shiftingMode.setAccessible(false);
			for (int i = 0; i < menuView.getChildCount(); i++) {
				BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
				item.setShiftingMode(false);
				// set once again checked value, so view will be updated
				item.setChecked(item.getItemData().isChecked());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
