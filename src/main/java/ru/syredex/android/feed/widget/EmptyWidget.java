package ru.syredex.android.feed.widget;

import e9.i_2;

import app.contract.BaseWidget;

/**
 * This class is concrete and has no body, so BaseWidget must declare no abstract methods.
 */
@i_2(generateAdapter = true)
public final class EmptyWidget implements BaseWidget {
}
