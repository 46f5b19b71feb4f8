/*
 * Extends AdLoadListener over AdSlotHolder with a no-op onStart and isVisible defaulting to true.
 */
package app.callback;

import ads.AdSlotHolder;

public interface PanelListener extends AdLoadListener<AdSlotHolder> {

    default void onStart(){}

    default boolean isVisible(){
        return true;
    }
}
