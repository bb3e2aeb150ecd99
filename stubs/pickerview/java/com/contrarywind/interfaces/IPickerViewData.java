// Stand-in for Android-PickerView (com.bigkoo.pickerview, with its com.contrarywind wheel interfaces), written from the app's callers.
package com.contrarywind.interfaces;

/**
 * An item that gives the picker the text to show for it; other items show toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
