/*
 * Callback for the version check; isUpdate true asks for an update prompt.
 */
package com.peldeto.vacuumcleanerprank;

public interface WSCallerVersionListener {
    void onGetResponse(boolean isUpdate);
}
