/*
 * Base track view: showing reconnects the shared socket manager, hiding pauses it, and the attach
 * and detach hooks are empty.
 */
package com.zenverio.android.adsb;

public abstract class AbstractTrackView {

    public void onAttach() {

    }

    public void show() {
        SocketManager.getInstance().reconnect();
    }
    public void hide() {
        SocketManager.getInstance().pause();
    }

    public void onDetach() {

    }
}
