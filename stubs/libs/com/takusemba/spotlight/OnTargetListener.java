// Stand-in for Spotlight (com.takusemba.spotlight), which no registry here serves.
// Told when a target starts being highlighted and when its highlight has ended.
package com.takusemba.spotlight;

public interface OnTargetListener {

    void onStarted();

    void onEnded();
}
