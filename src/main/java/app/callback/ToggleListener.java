/*
 * Extends AdLoadListener over AdSlotHolder with no-op onOpen and onClose; isActive defaults to
 * true.
 */
package app.callback;

import ads.AdSlotHolder;

public interface ToggleListener extends AdLoadListener<AdSlotHolder> {

    default void onOpen(){}

    default boolean isActive(){
        return true;
    }

    default void onClose(){}
}
